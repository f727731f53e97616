package model;

/**
 * One SDP box as listed by SDPBoxAdapter: its name and its signal status. The status is a decimal
 * string ("0", "1", "3" or "5") that the adapter maps to a proximity icon.
 */
public class SDPBox {

    String name, status;

    public SDPBox() {
    }

    public SDPBox(String name, String status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
