/*
 * Holds one record of sixteen text values as a mutable bean, each with a getter and setter that
 * store and return the value unchanged. Fields start as null and carry no access modifier, so
 * classes in package model can also reach them directly.
 */
package model;

public class DataBaseModel {

    /**
     * date and time are stored as separate strings with no format enforced, and joining or parsing
     * them happens outside this class.
     */
    String date;
    String time;
    String mine_name;
    String ble_name;
    /**
     * The three uuid fields are plain strings, and nothing here checks that they are well-formed.
     * java.util.UUID.fromString on a malformed value throws IllegalArgumentException.
     */
    String ble_service_uuid;
    String ble_detain_uuid;
    String ble_detaout_uuid;
    String ble_flags;
    /**
     * pin_code is text, so a value such as "0123" keeps its leading zero, which an int field would
     * drop.
     */
    String pin_code;
    String sdp_name;
    String pump_mode;
    String auto_mode_type;
    String save_date;
    String device_address;
    String language;
    String unit;

    public String getDevice_address() {
        return device_address;
    }

    public void setDevice_address(String device_address) {
        this.device_address = device_address;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMine_name() {
        return mine_name;
    }

    public void setMine_name(String mine_name) {
        this.mine_name = mine_name;
    }

    public String getBle_name() {
        return ble_name;
    }

    public void setBle_name(String ble_name) {
        this.ble_name = ble_name;
    }

    public String getBle_service_uuid() {
        return ble_service_uuid;
    }

    public void setBle_service_uuid(String ble_service_uuid) {
        this.ble_service_uuid = ble_service_uuid;
    }

    public String getBle_detain_uuid() {
        return ble_detain_uuid;
    }

    public void setBle_detain_uuid(String ble_detain_uuid) {
        this.ble_detain_uuid = ble_detain_uuid;
    }

    public String getBle_detaout_uuid() {
        return ble_detaout_uuid;
    }

    public void setBle_detaout_uuid(String ble_detaout_uuid) {
        this.ble_detaout_uuid = ble_detaout_uuid;
    }

    public String getBle_flags() {
        return ble_flags;
    }

    public void setBle_flags(String ble_flags) {
        this.ble_flags = ble_flags;
    }

    public String getPin_code() {
        return pin_code;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public String getSdp_name() {
        return sdp_name;
    }

    public void setSdp_name(String sdp_name) {
        this.sdp_name = sdp_name;
    }

    public String getPump_mode() {
        return pump_mode;
    }

    public void setPump_mode(String pump_mode) {
        this.pump_mode = pump_mode;
    }

    public String getAuto_mode_type() {
        return auto_mode_type;
    }

    public void setAuto_mode_type(String auto_mode_type) {
        this.auto_mode_type = auto_mode_type;
    }

    public String getSave_date() {
        return save_date;
    }

    /**
     * save_date is independent of date. The setter replaces whatever is stored, including with
     * null, and nothing here fills it in automatically.
     */
    public void setSave_date(String save_date) {
        this.save_date = save_date;
    }
}
