/*
 * Holds one saved unit's settings as Strings, among them id and name values, language and unit,
 * date and time, mine name, the SL_ble_* values, a PIN code, pump mode, auto mode type, a save
 * date and dumb_value. Each field has a getter and setter that store and return the value
 * unchanged. Every field except Sl_select_tab_value starts as "", so an unset one reads back as an
 * empty string. Sl_select_tab_value reads back null until it is set.
 */
package model;

public class SDPListModel {
    /**
     * Sl_select_tab_value is the only field in the class without an initializer. All fields have
     * package access, so code in the model package can assign them without the setters.
     */
    String Sl_select_tab_value,SL_sdp_id= "",SL_language = "", SL_unit="",
            SL_date = "",SL_time = "",SL_mine_name="",SL_ble_name="",SL_ble_service_uuid="",SL_ble_datain_uuid="",
            SL_ble_dataout_uuid = "",SL_ble_flags = "",SL_pin_code= "",SL_sdp_name = "",SL_pump_mode = "",SL_auto_mode_type = "",SL_save_date="",SL_unit_name = "";

    public String getSL_unit_name() {
        return SL_unit_name;
    }

    public void setSL_unit_name(String SL_unit_name) {
        this.SL_unit_name = SL_unit_name;
    }

    public String getSl_select_tab_value() {
        return Sl_select_tab_value;
    }

    /**
     * The assignment uses the bare field name because the parameter's lowercase first letter keeps
     * it distinct from the field; if the parameter were renamed to match, this line would assign
     * the parameter to itself and leave the field unchanged.
     */
    public void setSl_select_tab_value(String sl_select_tab_value) {
        Sl_select_tab_value = sl_select_tab_value;
    }

    public String getSL_sdp_id() {
        return SL_sdp_id;
    }

    public void setSL_sdp_id(String SL_sdp_id) {
        this.SL_sdp_id = SL_sdp_id;
    }

    public String getSL_language() {
        return SL_language;
    }

    public void setSL_language(String SL_language) {
        this.SL_language = SL_language;
    }

    public String getSL_unit() {
        return SL_unit;
    }

    public void setSL_unit(String SL_unit) {
        this.SL_unit = SL_unit;
    }

    public String getSL_date() {
        return SL_date;
    }

    public void setSL_date(String SL_date) {
        this.SL_date = SL_date;
    }

    public String getSL_time() {
        return SL_time;
    }

    public void setSL_time(String SL_time) {
        this.SL_time = SL_time;
    }

    public String getSL_mine_name() {
        return SL_mine_name;
    }

    public void setSL_mine_name(String SL_mine_name) {
        this.SL_mine_name = SL_mine_name;
    }

    public String getSL_ble_name() {
        return SL_ble_name;
    }

    public void setSL_ble_name(String SL_ble_name) {
        this.SL_ble_name = SL_ble_name;
    }

    public String getSL_ble_service_uuid() {
        return SL_ble_service_uuid;
    }

    public void setSL_ble_service_uuid(String SL_ble_service_uuid) {
        this.SL_ble_service_uuid = SL_ble_service_uuid;
    }

    public String getSL_ble_datain_uuid() {
        return SL_ble_datain_uuid;
    }

    public void setSL_ble_datain_uuid(String SL_ble_datain_uuid) {
        this.SL_ble_datain_uuid = SL_ble_datain_uuid;
    }

    public String getSL_ble_dataout_uuid() {
        return SL_ble_dataout_uuid;
    }

    public void setSL_ble_dataout_uuid(String SL_ble_dataout_uuid) {
        this.SL_ble_dataout_uuid = SL_ble_dataout_uuid;
    }

    public String getSL_ble_flags() {
        return SL_ble_flags;
    }

    public void setSL_ble_flags(String SL_ble_flags) {
        this.SL_ble_flags = SL_ble_flags;
    }

    public String getSL_pin_code() {
        return SL_pin_code;
    }

    /**
     * Stored and returned as the same String reference with no formatting, so any leading zeros in
     * the given text are kept.
     */
    public void setSL_pin_code(String SL_pin_code) {
        this.SL_pin_code = SL_pin_code;
    }

    public String getSL_sdp_name() {
        return SL_sdp_name;
    }

    public void setSL_sdp_name(String SL_sdp_name) {
        this.SL_sdp_name = SL_sdp_name;
    }

    public String getSL_pump_mode() {
        return SL_pump_mode;
    }

    public void setSL_pump_mode(String SL_pump_mode) {
        this.SL_pump_mode = SL_pump_mode;
    }

    public String getSL_auto_mode_type() {
        return SL_auto_mode_type;
    }

    public void setSL_auto_mode_type(String SL_auto_mode_type) {
        this.SL_auto_mode_type = SL_auto_mode_type;
    }

    public String getSL_save_date() {
        return SL_save_date;
    }

    public void setSL_save_date(String SL_save_date) {
        this.SL_save_date = SL_save_date;
    }

    public String getDumb_value() {
        return dumb_value;
    }

    public void setDumb_value(String dumb_value) {
        this.dumb_value = dumb_value;
    }

    /**
     * Although it is declared after its accessors, field order does not matter to the methods
     * above; like the other fields it starts as "".
     */
    String dumb_value = "";
}
