/*
 * Holds one alarm history record as a mutable bean: nine text fields plus a selection flag, each
 * read and written through a plain getter and setter pair with no checks or conversion. The fields
 * carry no access modifier, so other classes in package model can also read and assign them
 * directly.
 */
package model;

public class AlarmHistoryModel {

    /**
     * None of the String fields has an initializer, so each starts as null, and a getter called
     * before its setter returns null.
     */
    String sdp_id;
    String sdp_index_id;
    String event_id;
    String fault_class_msb;
    String fault_id_msb;
    String index_msb;
    /**
     * isactive is kept as text, not a boolean, so nothing here limits it to two values.
     */
    String isactive;
    String date_alarm_history;
    String save_date;
    /**
     * selection is the only field with an explicit start value and the only non-text one, so every
     * new record begins unselected.
     */
    boolean selection=false;

    /**
     * Uses the is prefix that JavaBeans naming gives boolean properties, so the property reads as
     * selection.
     */
    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    public String getSdp_id() {
        return sdp_id;
    }

    public void setSdp_id(String sdp_id) {
        this.sdp_id = sdp_id;
    }

    public String getSdp_index_id() {
        return sdp_index_id;
    }

    public void setSdp_index_id(String sdp_index_id) {
        this.sdp_index_id = sdp_index_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getFault_class_msb() {
        return fault_class_msb;
    }

    public void setFault_class_msb(String fault_class_msb) {
        this.fault_class_msb = fault_class_msb;
    }

    public String getFault_id_msb() {
        return fault_id_msb;
    }

    public void setFault_id_msb(String fault_id_msb) {
        this.fault_id_msb = fault_id_msb;
    }

    public String getIndex_msb() {
        return index_msb;
    }

    public void setIndex_msb(String index_msb) {
        this.index_msb = index_msb;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getDate_alarm_history() {
        return date_alarm_history;
    }

    public void setDate_alarm_history(String date_alarm_history) {
        this.date_alarm_history = date_alarm_history;
    }

    public String getSave_date() {
        return save_date;
    }

    public void setSave_date(String save_date) {
        this.save_date = save_date;
    }
}
