/*
 * Keeps one local SQLite database of four tables for pump devices, each keyed by the text id held
 * in Constant.ble_service_id: a device list, a wide detail row, a current-alarm row and an alarm
 * history log. The three add methods that take no arguments insert a placeholder row for the
 * current id, mostly empty strings, and the update methods then overwrite one column at a time in
 * the rows that match that same id. Read methods run SELECT * and map columns by position, so each
 * getString index depends on the column order written in onCreate. Most queries read
 * Constant.ble_service_id at call time, so it must point at the wanted device first. Most methods
 * catch exceptions, print them and return a default such as -1, null or an empty list.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.AlarmHistoryModel;
import model.DataBaseModel;
import model.DatabaseAlaramModel;
import model.SDPDetailsModel;
import model.SDPListModel;

import util.Constant;

/**
 * The framework calls onCreate the first time the database file is opened and onUpgrade when the
 * stored version is lower than DATABASE_VERSION. Every getWritableDatabase and getReadableDatabase
 * call below goes through this helper and shares the database it opens.
 */
public class SDP_DataBase extends SQLiteOpenHelper {

    /**
     * Schema version passed to SQLiteOpenHelper. Raising it makes the helper call onUpgrade on
     * installs that already have the file, which drops and rebuilds all four tables. A column
     * added only to a CREATE statement reaches such installs only through that bump.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * File name of the database. Changing it makes the helper open a different, empty file while
     * the old file stays where it was.
     */
    private static final String DATABASE_NAME = "SDPDataBase";

    /**
     * Alarm history log, one row per stored event. Unlike the other three tables its columns carry
     * no NOT NULL constraint, so any column an insert leaves out stays NULL.
     */
    private static final String TABLE_SDP_ALARM_HISTORY="sdp_Alarm_History";
    /**
     * Declared INTEGER PRIMARY KEY, so SQLite fills it with the next rowid on each insert; it sits
     * at cursor position 0 and no reader maps it.
     */
    public static final String SAH_id="id";
    /**
     * Position 1. Set from Constant.ble_service_id at insert time, and the only filter
     * getValueOfAlarmHistory applies.
     */
    public  static  final  String SAH_sdp_id="sdp_id";
    /**
     * Position 2. addValues_alaramHistory never puts it, so rows written by this class hold NULL
     * here.
     */
    public  static  final  String SAH_sdp_index_id="sdp_index_id";
    /**
     * Position 3, filled from the model's event id on insert.
     */
    public  static  final  String SAH_event_id="event_id";
    /**
     * Positions 4 and 5 hold fault_class_msb and fault_id_msb, both copied from the model as
     * given.
     */
    public  static  final  String SAH_fault_class_msb="fault_class_msb";
    public  static  final  String SAH_fault_id_msb="fault_id_msb";
    /**
     * Position 6. Like sdp_index_id it is not put by addValues_alaramHistory and stays NULL.
     */
    public  static  final  String SAH_index_msb="index_msb";
    /**
     * Position 7, stored as text exactly as the model supplies it.
     */
    public  static  final  String SAH_isactive="isactive";
    /**
     * Positions 8 and 9. Both dates are TEXT, so any SQL comparison or sort on them compares
     * strings, not dates.
     */
    public  static  final  String SAH_date_alarm_history="date_alarm_history";
    public  static  final  String SAH_save_date="save_date";



    /**
     * Detail table: one wide row of text columns per device. The constants below follow the order
     * of the CREATE statement in onCreate, and getValueOfSDPDeatils depends on that order, reading
     * sdp_id at 1 through select_tab_value at 127.
     */
    private static final String TABLE_SDP_DETAIL = "sdp_detail";
    /**
     * Primary key alias of rowid, filled by SQLite. No reader in this class maps position 0 of
     * this table.
     */
    public static final String SD_id = "id";
    /**
     * Position 1. getValueOfSDPDeatils and update_SDPDetails match it against
     * Constant.ble_service_id, and getUDID lists it for every row.
     */
    public static final String SD_sdp_id = "sdp_id";
    /**
     * From here on every detail column is TEXT NOT NULL, including readings that look numeric such
     * as voltage and current, so each holds whatever string was last written through
     * update_SDPDetails.
     */
    public static final String SD_running_status = "running_status";
    public static final String SD_connected_date = "connected_date";
    public static final String SD_total_run_time = "total_run_time";
    public static final String SD_no_starts = "no_starts";
    public static final String SD_voltage = "voltage";
    public static final String SD_current = "current";
    public static final String SD_temperature = "temperature";
    public static final String SD_power = "power";
    public static final String SD_product_code = "product_code";
    public static final String SD_serial_number = "serial_number";
    public static final String SD_product_number = "product_number";
    public static final String SD_approvals = "approvals";
    public static final String SD_curve_number = "curve_number";
    public static final String SD_number_of_phases = "number_of_phases";
    public static final String SD_current_type = "current_type";
    public static final String SD_frequency = "frequency";
    public static final String SD_delivery_connection = "delivery_connection";
    public static final String SD_rated_star_voltage = "rated_star_voltage";
    public static final String SD_rated_delta_voltage = "rated_delta_voltage";
    public static final String SD_rated_star_current = "rated_star_current";
    public static final String SD_rated_delta_current = "rated_delta_current";
    public static final String SD_rated_shaft_power = "rated_shaft_power";
    public static final String SD_rated_input_power = "rated_input_power";
    public static final String SD_rower_factor_cos_phi = "rower_factor_cos_phi";
    public static final String SD_rated_speed = "rated_speed";
    public static final String SD_max_submergence = "max_submergence";
    public static final String SD_direction_of_rotation = "direction_of_rotation";
    public static final String SD_product_weight = "product_weight";
    public static final String SD_max_ambient_temperature = "max_ambient_temperature";
    public static final String SD_impeller_type = "impeller_type";
    public static final String SD_duty_class = "duty_class";
    public static final String SD_duty_factor = "duty_factor";
    public static final String SD_electronic_module_part_number = "electronic_module_part_number";
    public static final String SD_voltage_rms = "voltage_rms";
    public static final String SD_l1_voltage = "l1_voltage";
    public static final String SD_l2_voltage = "l2_voltage";
    public static final String SD_l3_voltage = "l3_voltage";
    public static final String SD_phase_rotation = "phase_rotation";
    public static final String SD_power_current = "power_current";
    public static final String SD_l1_current = "l1_current";
    public static final String SD_l2_current = "l2_current";
    public static final String SD_l3_current = "l3_current";
    public static final String SD_l1_l2_phase_angle = "l1_l2_phase_angle";
    public static final String SD_l1_power = "l1_power";
    public static final String SD_l1_power_factor = "l1_power_factor";
    public static final String SD_PT100_Temperature = "PT100_Temperature";
    public static final String SD_float = "float";
    public static final String SD_thermal = "thermal";
    public static final String SD_Pump_Controller_Temp = "Pump_Controller_Temp";
    public static final String SD_relays = "relays";
    public static final String SD_forward = "forward";
    public static final String SD_reverse = "reverse";
    public static final String SD_run = "run";
    public static final String SD_fault = "fault";
    public static final String SD_float_switch = "float_switch";
    public static final String SD_overload_switch = "overload_switch";
    public static final String SD_input_1 = "input_1";
    public static final String SD_input_2 = "input_2";
    public static final String SD_status_lamp = "status_lamp";
    public static final String SD_sytem_info = "sytem_info";
    public static final String SD_system_voltage = "system_voltage";
    public static final String SD_rtc_battery_voltage = "rtc_battery_voltage";
    public static final String SD_system_temperature = "system_temperature";
    public static final String SD_usb_overcurrent = "usb_overcurrent";
    public static final String SD_save_date_time = "save_date_time";
    public static final String SD_max_temp = "max_temp";
    public static final String SD_reset_counters = "reset_counters";
    public static final String SD_tba_cci_input = "tba_cci_input";
    public static final String SD_rotation = "rotation";
    public static final String SD_snore_threshold = "snore_threshold";
    public static final String SD_minimum_pause_Time = "minimum_pause_Time";
    public static final String SD_maximum_pause_Time = "maximum_pause_Time";
    /**
     * Same column text as SA_service_alarm, but this one lives in sdp_detail at position 74, so
     * the two are separate columns.
     */
    public static final String SD_service_alarm = "service_alarm";
    public static final String SD_nominal_voltage = "nominal_voltage";
    public static final String SD_nominal_flc = "nominal_flc";
    public static final String SD_ct_primary_current = "ct_primary_current";
    public static final String SD_thermal_switch_fitted = "thermal_switch_fitted";
    public static final String SD_float_switch_fitted = "float_switch_fitted";
    public static final String SD_fls_fitted = "fls_fitted";
    public static final String SD_pt100_fitted = "pt100_fitted";
    public static final String SD_wifi_status = "wifi_status";
    public static final String SD_wifi_connected = "wifi_connected";
    public static final String SD_wifi_rssi = "wifi_rssi";
    public static final String SD_ble_status = "ble_status";
    public static final String SD_ble_Connected = "ble_Connected";
    public static final String SD_ble_rssi = "ble_rssi";
    public static final String SD_modbus_ethernet_online = "modbus_ethernet_online";
    public static final String SD_modbus_ethernet_transmitted = "modbus_ethernet_transmitted";
    public static final String SD_modbus_ethernet_received = "modbus_ethernet_received";
    public static final String SD_modbus_ethernet_error = "modbus_ethernet_error";
    public static final String SD_cci_online = "cci_online";
    public static final String SD_cci_transmitted = "cci_transmitted";
    public static final String SD_cci_received = "cci_received";
    public static final String SD_cci_error = "cci_error";
    public static final String SD_modbus_rs485_online = "modbus_rs485_online";
    public static final String SD_modbus_rs485_transmitted = "modbus_rs485_transmitted";
    public static final String SD_modbus_rs485_received = "modbus_rs485_received";
    public static final String SD_modbus_rs485_error = "modbus_rs485_error";
    public static final String SD_wifi_slave_id = "wifi_slave_id";
    public static final String SD_wifi_enabled = "wifi_enabled";
    public static final String SD_wifi_ssid = "wifi_ssid";
    public static final String SD_wifi_password = "wifi_password";
    public static final String SD_wifi_local_ip = "wifi_local_ip";
    public static final String SD_wifi_net_mask = "wifi_net_mask";
    public static final String SD_wifi_default_gateway = "wifi_default_gateway";
    public static final String SD_wifi_regulatory_domain = "wifi_regulatory_domain";
    public static final String SD_ble_enabled = "ble_enabled";
    public static final String SD_ethernet_slave_ip = "ethernet_slave_ip";
    public static final String SD_ethernet_local_ip = "ethernet_local_ip";
    public static final String SD_ethernet_net_mask = "ethernet_net_mask";
    public static final String SD_ethernet_default_gateway = "ethernet_default_gateway";
    public static final String SD_rs485_slave_address = "rs485_slave_address";
    public static final String SD_rs485_baud_rate = "rs485_baud_rate";
    public static final String SD_rs485_parity = "rs485_parity";
    public static final String SD_rs485_number_of_data_bits = "rs485_number_of_data_bits";
    public static final String SD_rs485_Inter_character_timeout = "rs485_Inter_character_timeout";
    public static final String SD_rs485_on_time = "rs485_on_time";
    public static final String SD_rs485_off_time = "rs485_off_time";
    public static final String SD_ip_degree = "ip_degree";
    public static final String SD_thermal_protection="thermal_protection";
    public static final String SD_thermal_class="thermal_class";
    public static final String SD_locked_rotor_code="locked_rotor_code";
    public static final String SD_refreance_power="refreance_power";
    public static final String SD_level_setting="level_setting";
    public static final String SD_service_interval="service_interval";
    /**
     * Despite the SL prefix, this is the last column of sdp_detail, position 127, and not a column
     * of sdp_list.
     */
    public static final String SL_select_tab_value = "select_tab_value";

    /**
     * Device list table. It has no id column and no key, so sdp_id is position 0, and nothing
     * stops two rows from sharing one sdp_id; a second addValues_SDPList call for the same device
     * adds a second row.
     */
    private static final String TABLE_SDP_LIST = "sdp_list";
    /**
     * Private, unlike the other SL_ columns, so outside code cannot reach it through a constant.
     * Every WHERE on this table that selects by device uses it.
     */
    private static final String SL_sdp_id = "sdp_id";
    /**
     * Position 1. addValues_SDPList starts it as "0"; every other list column except sdp_id starts
     * empty.
     */
    public static final String SL_language = "language";
    public static final String SL_unit = "unit";
    /**
     * Positions 3 and 4, read by every list reader and copied into DataBaseModel by getPumpValues.
     */
    public static final String SL_date ="date";
    public static final String SL_time = "time";
    /**
     * Position 5, and the filter column of getValuesMineName, where the name is bound as a
     * parameter.
     */
    public static final String SL_mine_name = "mine_name";
    public static final String SL_ble_name = "ble_name";
    public static final String SL_ble_service_uuid = "ble_service_uuid";
    public static final String SL_ble_datain_uuid = "ble_datain_uuid";
    public static final String SL_ble_dataout_uuid = "ble_dataout_uuid";
    public static final String SL_ble_flags = "ble_flags";
    public static final String SL_pin_code = "pin_code";
    /**
     * Position 12. getSDPCount and getPumpValues filter on it, both binding the name rather than
     * writing it into the SQL.
     */
    public static final String SL_sdp_name ="sdp_name";
    public static final String SL_pump_mode = "pump_mode";
    public static final String SL_auto_mode_type ="auto_mode_type";
    /**
     * Position 15, the last column that every list reader maps.
     */
    public static final String SL_save_date = "save_date";
    /**
     * Position 16. Only getAllValueOfSDPList, getSingleValueOfSDPList and getSingleValueOfSDPList1
     * read it; getValues, getValuesMineName and getPumpValues skip it.
     */
    public static final String SL_unit_name = "unit_name";
    /**
     * Last list column, position 17. getValues, getValuesMineName and GetDumbPumpValue read it,
     * and the readers that map positions 0 to 16 leave it out.
     */
    public static final String SL_dumb_pump = "dumb_pump";


    /**
     * Current alarm flags, one row per device inserted by addValues_alaram. Position 0 is id and 1
     * is sdp_id, then alarm_a at 2 through service_alarm at 22, the order both alarm readers use.
     */
    private static final String TABLE_SDP_ALARM = "sdp_Alarm";
    /**
     * Private rowid alias; both alarm readers start at position 1 and never map it.
     */
    private static final String SA_id ="id";
    /**
     * Position 1. getAllValue_alaram, getUuidValues_alaram and update_SDPAlarm select rows by it.
     */
    public  static  final  String SA_sdp_id="sdp_id";
    /**
     * Positions 2 and 3, mapped to setAlaram_a and setAlaram_b.
     */
    public  static  final  String SA_alarm_a="alarm_a";
    public  static  final  String SA_alarm_b="alarm_b";
    public  static  final  String SA_over_voltage_alarm_active="over_voltage_alarm_active";
    public  static  final  String SA_under_voltage_alarm_active="under_voltage_alarm_active";
    public  static  final  String SA_seal_leakage_fault_active="seal_leakage_fault_active";
    public  static  final  String SA_pump_thermal_fault_active="pump_thermal_fault_active";
    public  static  final  String SA_motor_over_temperature="motor_over_temperature";
    public  static  final  String SA_motor_overload_protection_active="motor_overload_protection_active";
    public  static  final  String SA_volts_phase_imbalance_active="volts_phase_imbalance_active";
    public  static  final  String SA_pump_current_phase_imbalance_active="pump_current_phase_imbalance_active";
    public  static  final  String SA_limited_pump_communications="limited_pump_communications";
    public  static  final  String SA_pump_communication_failure="pump_communication_failure";
    public  static  final  String SA_voltage_dataplate_mismatch="voltage_dataplate_mismatch";
    public  static  final  String SA_current_dataplate_mismatch="current_dataplate_mismatch";
    public  static  final  String SA_pump_hours_run_service_interval="pump_hours_run_service_interval";
    public  static  final  String SA_no_pump_current_detected="no_pump_current_detected";
    public  static  final  String SA_pump_current_mismatch_detected="pump_current_mismatch_detected";
    public  static  final  String SA_pump_snoring="pump_snoring";
    /**
     * Position 20 of the alarm table, passed to setUnder_current_alarm by both readers.
     */
    public static final String SA_under_current_alarm_active="under_current_alarm";

    /**
     * Positions 21 and 22, the two last alarm columns, mapped to setPump_thermal_warning and
     * setService_alarm.
     */
    public static final String SA_pump_thermal_warning="pump_thermal_warning";
    public static final String SA_service_alarm="service_alarm";

      /**
       * Only registers the name and version. No file is opened and onCreate does not run until the
       * first getWritableDatabase or getReadableDatabase call.
       */
      public SDP_DataBase(Context context) {
        super(context, DATABASE_NAME,null, DATABASE_VERSION);
    }

    /**
     * Runs when the file has no schema yet, and again from onUpgrade. All four CREATE statements
     * share one try block, so if one throws, the tables after it are not created and the error is
     * only printed. Later calls on a missing table then end in their own catch blocks, or in -1
     * from insert.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    try{


        // This column order fixes every cursor position read in getValueOfSDPDeatils. Example: a
        // new column placed just after sdp_id would move running_status from 2 to 3 while the
        // reader still asks for 2, and every later field would shift by one.
        String CREATE_SDP_DETAIL_TABLE = "CREATE TABLE " + TABLE_SDP_DETAIL + "("
                + " " + SD_id + " INTEGER PRIMARY KEY NOT NULL,"
                + SD_sdp_id + " TEXT NOT NULL,"
                + SD_running_status + " TEXT NOT NULL,"
                + SD_connected_date + " TEXT NOT NULL,"
                + SD_total_run_time + " TEXT NOT NULL,"
                + SD_no_starts + " TEXT NOT NULL,"
                + SD_voltage + " TEXT NOT NULL,"
                + SD_current + " TEXT NOT NULL,"
                + SD_temperature + " TEXT NOT NULL,"
                + SD_power + " TEXT NOT NULL,"
                + SD_product_code + " TEXT NOT NULL,"
                + SD_serial_number + " TEXT NOT NULL,"
                + SD_product_number + " TEXT NOT NULL,"
                + SD_approvals + " TEXT NOT NULL,"
                + SD_curve_number + " TEXT NOT NULL,"
                + SD_number_of_phases + " TEXT NOT NULL,"
                + SD_current_type + " TEXT NOT NULL,"
                + SD_frequency + " TEXT NOT NULL,"
                + SD_delivery_connection + " TEXT NOT NULL,"
                + SD_rated_star_voltage + " TEXT NOT NULL,"
                + SD_rated_delta_voltage + " TEXT NOT NULL,"
                + SD_rated_star_current + " TEXT NOT NULL,"
                + SD_rated_delta_current + " TEXT NOT NULL,"
                + SD_rated_shaft_power + " TEXT NOT NULL,"
                + SD_rated_input_power + " TEXT NOT NULL,"
                + SD_rower_factor_cos_phi + " TEXT NOT NULL,"
                + SD_rated_speed + " TEXT NOT NULL,"
                + SD_max_submergence + " TEXT NOT NULL,"
                + SD_direction_of_rotation + " TEXT NOT NULL,"
                + SD_product_weight + " TEXT NOT NULL,"
                + SD_max_ambient_temperature + " TEXT NOT NULL,"
                + SD_impeller_type + " TEXT NOT NULL,"
                + SD_duty_class + " TEXT NOT NULL,"
                + SD_duty_factor + " TEXT NOT NULL,"
                + SD_electronic_module_part_number + " TEXT NOT NULL,"
                + SD_voltage_rms + " TEXT NOT NULL,"
                + SD_l1_voltage + " TEXT NOT NULL,"
                + SD_l2_voltage + " TEXT NOT NULL,"
                + SD_l3_voltage + " TEXT NOT NULL,"
                + SD_phase_rotation + " TEXT NOT NULL,"
                + SD_power_current + " TEXT NOT NULL,"
                + SD_l1_current + " TEXT NOT NULL,"
                + SD_l2_current + " TEXT NOT NULL,"
                + SD_l3_current + " TEXT NOT NULL,"
                + SD_l1_l2_phase_angle + " TEXT NOT NULL,"
                + SD_l1_power + " TEXT NOT NULL,"
                + SD_l1_power_factor + " TEXT NOT NULL,"
                + SD_PT100_Temperature + " TEXT NOT NULL,"
                + SD_float + " TEXT NOT NULL,"
                + SD_thermal + " TEXT NOT NULL,"
                + SD_Pump_Controller_Temp + " TEXT NOT NULL,"
                + SD_relays + " TEXT NOT NULL,"
                + SD_forward + " TEXT NOT NULL,"
                + SD_reverse + " TEXT NOT NULL,"
                + SD_run + " TEXT NOT NULL,"
                + SD_fault + " TEXT NOT NULL,"
                + SD_float_switch + " TEXT NOT NULL,"
                + SD_overload_switch + " TEXT NOT NULL,"
                + SD_input_1 + " TEXT NOT NULL,"
                + SD_input_2 + " TEXT NOT NULL,"
                + SD_status_lamp + " TEXT NOT NULL,"
                + SD_sytem_info + " TEXT NOT NULL,"
                + SD_system_voltage + " TEXT NOT NULL,"
                + SD_rtc_battery_voltage + " TEXT NOT NULL,"
                + SD_system_temperature + " TEXT NOT NULL,"
                + SD_usb_overcurrent + " TEXT NOT NULL,"
                + SD_save_date_time + " TEXT NOT NULL,"
                + SD_max_temp + " TEXT NOT NULL,"
                + SD_reset_counters + " TEXT NOT NULL,"
                + SD_tba_cci_input + " TEXT NOT NULL,"
                + SD_rotation + " TEXT NOT NULL,"
                + SD_snore_threshold + " TEXT NOT NULL,"
                + SD_minimum_pause_Time + " TEXT NOT NULL,"
                + SD_maximum_pause_Time + " TEXT NOT NULL,"
                + SD_service_alarm + " TEXT NOT NULL,"
                + SD_nominal_voltage + " TEXT NOT NULL,"
                + SD_nominal_flc + " TEXT NOT NULL,"
                + SD_ct_primary_current + " TEXT NOT NULL,"
                + SD_thermal_switch_fitted + " TEXT NOT NULL,"
                + SD_float_switch_fitted + " TEXT NOT NULL,"
                + SD_fls_fitted + " TEXT NOT NULL,"
                + SD_pt100_fitted + " TEXT NOT NULL,"
                + SD_wifi_status + " TEXT NOT NULL,"
                + SD_wifi_connected + " TEXT NOT NULL,"
                + SD_wifi_rssi + " TEXT NOT NULL,"
                + SD_ble_status + " TEXT NOT NULL,"
                + SD_ble_Connected + " TEXT NOT NULL,"
                + SD_ble_rssi + " TEXT NOT NULL,"
                + SD_modbus_ethernet_online + " TEXT NOT NULL,"
                + SD_modbus_ethernet_transmitted + " TEXT NOT NULL,"
                + SD_modbus_ethernet_received + " TEXT NOT NULL,"
                + SD_modbus_ethernet_error + " TEXT NOT NULL,"
                + SD_cci_online + " TEXT NOT NULL,"
                + SD_cci_transmitted + " TEXT NOT NULL,"
                + SD_cci_received + " TEXT NOT NULL,"
                + SD_cci_error + " TEXT NOT NULL,"
                + SD_modbus_rs485_online + " TEXT NOT NULL,"
                + SD_modbus_rs485_transmitted + " TEXT NOT NULL,"
                + SD_modbus_rs485_received + " TEXT NOT NULL,"
                + SD_modbus_rs485_error + " TEXT NOT NULL,"
                + SD_wifi_slave_id + " TEXT NOT NULL,"
                + SD_wifi_enabled + " TEXT NOT NULL,"
                + SD_wifi_ssid + " TEXT NOT NULL,"
                + SD_wifi_password + " TEXT NOT NULL,"
                + SD_wifi_local_ip + " TEXT NOT NULL,"
                + SD_wifi_net_mask + " TEXT NOT NULL,"
                + SD_wifi_default_gateway + " TEXT NOT NULL,"
                + SD_wifi_regulatory_domain + " TEXT NOT NULL,"
                + SD_ble_enabled + " TEXT NOT NULL,"
                + SD_ethernet_slave_ip + " TEXT NOT NULL,"
                + SD_ethernet_local_ip + " TEXT NOT NULL,"
                + SD_ethernet_net_mask + " TEXT NOT NULL,"
                + SD_ethernet_default_gateway + " TEXT NOT NULL,"
                + SD_rs485_slave_address + " TEXT NOT NULL,"
                + SD_rs485_baud_rate + " TEXT NOT NULL,"
                + SD_rs485_parity + " TEXT NOT NULL,"
                + SD_rs485_number_of_data_bits + " TEXT NOT NULL,"
                + SD_rs485_Inter_character_timeout + " TEXT NOT NULL,"
                + SD_rs485_on_time + " TEXT NOT NULL,"
                + SD_rs485_off_time + " TEXT NOT NULL,"
                + SD_ip_degree + " TEXT NOT NULL,"
                + SD_thermal_protection+" TEXT NOT NULL,"
                + SD_thermal_class+" TEXT NOT NULL,"
                + SD_locked_rotor_code+" TEXT NOT NULL,"
                + SD_refreance_power+" TEXT NOT NULL,"
                + SD_level_setting+" TEXT NOT NULL,"
                + SD_service_interval+" TEXT NOT NULL,"
                + SL_select_tab_value + " TEXT NOT NULL" + ")";
        // Runs first, so a failure here also leaves the alarm, history and list tables uncreated.
        db.execSQL(CREATE_SDP_DETAIL_TABLE);


        // Every alarm column is TEXT NOT NULL, so addValues_alaram has to supply a value, an empty
        // string, for all 22 columns after id, or the insert is rejected.
        String CREATE_PUMP_ALARM_TABLE="CREATE TABLE "+TABLE_SDP_ALARM+"("
                + " "+SA_id+" INTEGER PRIMARY KEY NOT NULL,"
                +SA_sdp_id+" TEXT NOT NULL,"
                +SA_alarm_a+" TEXT NOT NULL,"
                +SA_alarm_b+" TEXT NOT NULL,"
                +SA_over_voltage_alarm_active+" TEXT NOT NULL,"
                +SA_under_voltage_alarm_active+" TEXT NOT NULL,"
                +SA_seal_leakage_fault_active+" TEXT NOT NULL,"
                +SA_pump_thermal_fault_active+" TEXT NOT NULL,"
                +SA_motor_over_temperature+" TEXT NOT NULL,"
                +SA_motor_overload_protection_active+" TEXT NOT NULL,"
                +SA_volts_phase_imbalance_active+" TEXT NOT NULL,"
                +SA_pump_current_phase_imbalance_active+" TEXT NOT NULL,"
                +SA_limited_pump_communications+" TEXT NOT NULL,"
                +SA_pump_communication_failure+" TEXT NOT NULL,"
                +SA_voltage_dataplate_mismatch+" TEXT NOT NULL,"
                +SA_current_dataplate_mismatch+" TEXT NOT NULL,"
                +SA_pump_hours_run_service_interval+" TEXT NOT NULL,"
                +SA_no_pump_current_detected+" TEXT NOT NULL,"
                +SA_pump_current_mismatch_detected+" TEXT NOT NULL,"
                +SA_pump_snoring+" TEXT NOT NULL,"
                +SA_under_current_alarm_active+" TEXT NOT NULL,"
                +SA_pump_thermal_warning+" TEXT NOT NULL,"
                +SA_service_alarm+" TEXT NOT NULL"+")";
        db.execSQL(CREATE_PUMP_ALARM_TABLE);

        // The only table without NOT NULL, so addValues_alaramHistory can leave sdp_index_id and
        // index_msb out of its insert.
        String CREATE_SDP_ALARM_HISTORY="CREATE TABLE "+TABLE_SDP_ALARM_HISTORY+"("
                +SAH_id+" INTEGER PRIMARY KEY,"
                +SAH_sdp_id+" TEXT ,"
                +SAH_sdp_index_id+" TEXT ,"
                +SAH_event_id+" TEXT ,"
                +SAH_fault_class_msb+" TEXT ,"
                +SAH_fault_id_msb+" TEXT ,"
                +SAH_index_msb+" TEXT ,"
                +SAH_isactive+" TEXT ,"
                +SAH_date_alarm_history+" TEXT ,"
                +SAH_save_date+" TEXT "+")";
        db.execSQL(CREATE_SDP_ALARM_HISTORY);


        // No id column: sdp_id is position 0 and dumb_pump position 17. All eighteen columns are
        // NOT NULL, so addValues_SDPList fills each one.
        String CREATE_SDP_LIST_TABLE = "CREATE TABLE " + TABLE_SDP_LIST + "("
                +SL_sdp_id + " TEXT NOT NULL,"
                +SL_language + " TEXT NOT NULL,"
                +SL_unit + " TEXT NOT NULL,"
                +SL_date + " TEXT NOT NULL,"
                +SL_time + " TEXT NOT NULL,"
                + SL_mine_name + " TEXT NOT NULL,"
                +SL_ble_name + " TEXT NOT NULL,"
                +SL_ble_service_uuid + " TEXT NOT NULL,"
                +SL_ble_datain_uuid + " TEXT NOT NULL,"
                +SL_ble_dataout_uuid + " TEXT NOT NULL,"
                +SL_ble_flags + " TEXT NOT NULL,"
                +SL_pin_code + " TEXT NOT NULL,"
                +SL_sdp_name + " TEXT NOT NULL,"
                +SL_pump_mode + " TEXT NOT NULL,"
                +SL_auto_mode_type + " TEXT NOT NULL,"
                +SL_save_date + " TEXT NOT NULL,"
                +SL_unit_name+" TEXT NOT NULL,"
                +SL_dumb_pump+" TEXT NOT NULL"+")";
        // Created last, so it is the first table missing when any earlier statement throws.
        db.execSQL(CREATE_SDP_LIST_TABLE);
    }catch ( Exception e){
        // The exception is swallowed, so onCreate returns normally and the helper records the
        // version; a partly built schema then stays until DATABASE_VERSION is raised.
        e.printStackTrace();
    }
    }



    /**
     * Inserts a placeholder list row for Constant.ble_service_id, which later update_SingleSL
     * calls fill in column by column. It returns the new rowid from insert, or -1 if the insert
     * fails or anything before it throws. It does not look for an existing row, so a caller that
     * wants one row per device has to check first, for example with getDevice.
     */
    public long addValues_SDPList(){
        long result=-1;
        try{
        ContentValues values = new ContentValues();
        // A null Constant.ble_service_id goes in as NULL, the NOT NULL constraint on sdp_id
        // rejects the row, and the method returns -1.
        values.put(SL_sdp_id,Constant.ble_service_id);
        values.put(SL_language,"0");
        values.put(SL_unit,"");
        values.put(SL_date,"");
        values.put(SL_time,"");
        values.put(SL_mine_name,"");
        values.put(SL_ble_name,"");
        values.put(SL_ble_service_uuid,"");
        values.put(SL_ble_datain_uuid,"");
        values.put(SL_ble_dataout_uuid,"");
        values.put(SL_ble_flags,"");
        values.put(SL_pin_code,"");
        values.put(SL_sdp_name,"");
        values.put(SL_pump_mode,"");
        values.put(SL_auto_mode_type,"");
        values.put(SL_save_date,"");
        values.put(SL_unit_name,"");
        values.put(SL_dumb_pump,"");
        // On a fresh install this first writable open is what runs onCreate.
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            // SQLiteDatabase.insert catches SQL errors itself and returns -1, so constraint
            // failures reach the caller as the return value rather than through this catch.
            result =database.insert(TABLE_SDP_LIST,null,values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }



    /**
     * Counts list rows whose sdp_name equals the argument by running the full SELECT and taking
     * the cursor's row count; 0 means no match or a caught error. Example: two rows named P1 give
     * 2 for getSDPCount("P1"). A null argument turns into the text null through String.valueOf, so
     * it matches only rows whose name is that text.
     */
    public int getSDPCount(String sdp_name){
        int sdpCount=0;
        try {
            String countQuery = "SELECT * FROM " + TABLE_SDP_LIST + " WHERE " + SL_sdp_name + "=?";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(sdp_name)});
            sdpCount = cursor.getCount();
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return  sdpCount;
    }

    /**
     * Returns every list row whose sdp_id equals the id passed in, rather than
     * Constant.ble_service_id, with the id bound as a parameter. Positions 0 to 16 are mapped, so
     * dumb_pump is left unset on each model. An empty list means no match or a caught error.
     */
    public ArrayList<SDPListModel> getAllValueOfSDPList(String ble_service_id){

        ArrayList<SDPListModel> sdpListModels=new ArrayList<>();
        try{
        String SELECT_QUERY="SELECT * FROM "+ TABLE_SDP_LIST+" where "+SL_sdp_id+"=?";
        Cursor cursor=null;
        SQLiteDatabase database=this.getWritableDatabase();
        try{
            cursor=database.rawQuery(SELECT_QUERY,new String[]{String.valueOf(ble_service_id)});
            // moveToFirst is false on an empty result, so the do-while body never runs without a
            // current row.
            if(cursor.moveToFirst()){
                do {
                   SDPListModel data=new SDPListModel();
                    // Positions follow the CREATE order of sdp_list because the query selects
                    // every column with *.
                    data.setSL_sdp_id(cursor.getString(0));
                    data.setSL_language(cursor.getString(1));
                    data.setSL_unit(cursor.getString(2));
                    data.setSL_date(cursor.getString(3));
                    data.setSL_time(cursor.getString(4));
                    data.setSL_mine_name(cursor.getString(5));
                    data.setSL_ble_name(cursor.getString(6));
                    data.setSL_ble_service_uuid(cursor.getString(7));
                    data.setSL_ble_datain_uuid(cursor.getString(8));
                    data.setSL_ble_dataout_uuid(cursor.getString(9));
                    data.setSL_ble_flags(cursor.getString(10));
                    data.setSL_pin_code(cursor.getString(11));
                    data.setSL_sdp_name(cursor.getString(12));
                    data.setSL_pump_mode(cursor.getString(13));
                    data.setSL_auto_mode_type(cursor.getString(14));
                    data.setSL_save_date(cursor.getString(15));
                    data.setSL_unit_name(cursor.getString(16));
                    sdpListModels.add(data);
                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Closes the cursor whether mapping finished or threw part way; rows already added
            // stay in the returned list.
            if(cursor!=null){
                cursor.close();
            }
        }

        }catch (Exception e){
            e.printStackTrace();
        }
        return  sdpListModels;
    }


    /**
     * column is joined into the SQL text as a name, and only value is bound. Callers must
     * therefore pass one of the SL_ column constants of sdp_list. The WHERE clause limits the
     * change to rows whose sdp_id equals Constant.ble_service_id at call time, and that includes
     * every duplicate row with that id.
     */
    public  void  update_SingleSL(String column,String value){
        try{
            SQLiteDatabase database = this.getReadableDatabase();
            // Example: with ble_service_id set to A1, update_SingleSL(SL_pin_code, "1234") runs
            // UPDATE sdp_list SET pin_code= ? WHERE sdp_id='A1' with 1234 bound. If no row
            // matches, nothing changes and no error is raised.
            String UPDATE_SINGLE_SL_QUERY = "UPDATE  " + TABLE_SDP_LIST + " SET " + column + "= ?" + " WHERE " + SL_sdp_id + "='" +Constant.ble_service_id + "'";
            // execSQL returns nothing, so the caller cannot tell an update that touched no rows
            // from one that did.
            database.execSQL(UPDATE_SINGLE_SL_QUERY, new String[]{value});
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the sdp_id at position 0 of every list row, across all devices, in the order SQLite
     * yields and with duplicates kept, so a device inserted twice appears twice. After a caught
     * error the list holds whatever was collected before it.
     */
    public ArrayList<String> getDevice(){
        ArrayList<String> mDevice = new ArrayList<String>();
        Cursor cursor=null;
        try{
            cursor=this.getWritableDatabase().rawQuery("SELECT * FROM " + TABLE_SDP_LIST,null);
            if(cursor.moveToFirst()){
                do{
                    mDevice.add(cursor.getString(0));
                }while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return mDevice;
    }


    /**
     * Looks up list rows for Constant.ble_service_id, which is quoted into the SQL text rather
     * than bound. The loop builds a fresh model for each row, so with duplicate rows the result is
     * the last row read; with no match or an error it is null, and callers must handle that.
     * dumb_pump is not mapped.
     */
    public  SDPListModel getSingleValueOfSDPList(){
       SDPListModel sdpListModel=null;
        try{
        String SELECT_QUERY="SELECT * FROM "+ TABLE_SDP_LIST+" where "+SL_sdp_id+"='"+Constant.ble_service_id+"'";
        Cursor cursor=null;
        SQLiteDatabase database=this.getWritableDatabase();
        try{
            cursor=database.rawQuery(SELECT_QUERY,null);
            if(cursor.moveToFirst()){
                do {
                    sdpListModel=new SDPListModel();
                    sdpListModel.setSL_sdp_id(cursor.getString(0));
                    sdpListModel.setSL_language(cursor.getString(1));
                    sdpListModel.setSL_unit(cursor.getString(2));
                    sdpListModel.setSL_date(cursor.getString(3));
                    sdpListModel.setSL_time(cursor.getString(4));
                    sdpListModel.setSL_mine_name(cursor.getString(5));
                    sdpListModel.setSL_ble_name(cursor.getString(6));
                    sdpListModel.setSL_ble_service_uuid(cursor.getString(7));
                    sdpListModel.setSL_ble_datain_uuid(cursor.getString(8));
                    sdpListModel.setSL_ble_dataout_uuid(cursor.getString(9));
                    sdpListModel.setSL_ble_flags(cursor.getString(10));
                    sdpListModel.setSL_pin_code(cursor.getString(11));
                    sdpListModel.setSL_sdp_name(cursor.getString(12));
                    sdpListModel.setSL_pump_mode(cursor.getString(13));
                    sdpListModel.setSL_auto_mode_type(cursor.getString(14));
                    sdpListModel.setSL_save_date(cursor.getString(15));
                    sdpListModel.setSL_unit_name(cursor.getString(16));
                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  sdpListModel;

    }

    /**
     * Returns a model for every row of sdp_list, with no WHERE clause, mapping positions 0 to 16
     * as getAllValueOfSDPList does; dumb_pump stays unset.
     */
    public ArrayList<SDPListModel> getSingleValueOfSDPList1(){

        ArrayList<SDPListModel> sdpListModels=new ArrayList<>();
        try{
        String SELECT_QUERY="SELECT * FROM "+ TABLE_SDP_LIST;
        Cursor cursor=null;
        SQLiteDatabase database=this.getWritableDatabase();
        try{
            cursor=database.rawQuery(SELECT_QUERY,null);
            if(cursor.moveToFirst()){
                do {
                    SDPListModel data=new SDPListModel();
                    data.setSL_sdp_id(cursor.getString(0));
                    data.setSL_language(cursor.getString(1));
                    data.setSL_unit(cursor.getString(2));
                    data.setSL_date(cursor.getString(3));
                    data.setSL_time(cursor.getString(4));
                    data.setSL_mine_name(cursor.getString(5));
                    data.setSL_ble_name(cursor.getString(6));
                    data.setSL_ble_service_uuid(cursor.getString(7));
                    data.setSL_ble_datain_uuid(cursor.getString(8));
                    data.setSL_ble_dataout_uuid(cursor.getString(9));
                    data.setSL_ble_flags(cursor.getString(10));
                    data.setSL_pin_code(cursor.getString(11));
                    data.setSL_sdp_name(cursor.getString(12));
                    data.setSL_pump_mode(cursor.getString(13));
                    data.setSL_auto_mode_type(cursor.getString(14));
                    data.setSL_save_date(cursor.getString(15));
                    data.setSL_unit_name(cursor.getString(16));
                    sdpListModels.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }

        }catch (Exception e){
            e.printStackTrace();
        }

        return  sdpListModels;
    }





    /**
     * Returns a model for every sdp_list row, reading positions 0 to 15 and dumb_pump at 17, so
     * unit_name is left unset on each model.
     */
    public ArrayList<SDPListModel> getValues() {

        ArrayList<SDPListModel> sdpListModels = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_SDP_LIST;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            cursor = database.rawQuery(SELECT_QUERY, null);
            if (cursor.moveToFirst()) {
                // Checks isAfterLast before each row instead of using do-while; after moveToFirst
                // succeeds both forms visit each row once.
                while (!cursor.isAfterLast()) {
                    SDPListModel mListModel = new SDPListModel();
                    mListModel.setSL_sdp_id(cursor.getString(0));
                    mListModel.setSL_language(cursor.getString(1));
                    mListModel.setSL_unit(cursor.getString(2));
                    mListModel.setSL_date(cursor.getString(3));
                    mListModel.setSL_time(cursor.getString(4));
                    mListModel.setSL_mine_name(cursor.getString(5));
                    mListModel.setSL_ble_name(cursor.getString(6));
                    mListModel.setSL_ble_service_uuid(cursor.getString(7));
                    mListModel.setSL_ble_datain_uuid(cursor.getString(8));
                    mListModel.setSL_ble_dataout_uuid(cursor.getString(9));
                    mListModel.setSL_ble_flags(cursor.getString(10));
                    mListModel.setSL_pin_code(cursor.getString(11));
                    mListModel.setSL_sdp_name(cursor.getString(12));
                    mListModel.setSL_pump_mode(cursor.getString(13));
                    mListModel.setSL_auto_mode_type(cursor.getString(14));
                    mListModel.setSL_save_date(cursor.getString(15));
                    mListModel.setDumb_value(cursor.getString(17));
                    sdpListModels.add(mListModel);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sdpListModels;
    }


    /**
     * Returns the rows whose mine_name equals the argument. Like getValues it fills the dumb_pump
     * value, from position 17; unit_name at 16 is not read.
     */
    public ArrayList<SDPListModel> getValuesMineName(String mine_name){
        ArrayList<SDPListModel> sdpListModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            String SELECT_QUERY = "SELECT * FROM " + TABLE_SDP_LIST+" where "+SL_mine_name+"=?";
            SQLiteDatabase database = this.getWritableDatabase();
            // The name is bound, so a value containing quotes or spaces is matched exactly as
            // stored.
            cursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(mine_name)});
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SDPListModel mListModel = new SDPListModel();
                    mListModel.setSL_sdp_id(cursor.getString(0));
                    mListModel.setSL_language(cursor.getString(1));
                    mListModel.setSL_unit(cursor.getString(2));
                    mListModel.setSL_date(cursor.getString(3));
                    mListModel.setSL_time(cursor.getString(4));
                    mListModel.setSL_mine_name(cursor.getString(5));
                    mListModel.setSL_ble_name(cursor.getString(6));
                    mListModel.setSL_ble_service_uuid(cursor.getString(7));
                    mListModel.setSL_ble_datain_uuid(cursor.getString(8));
                    mListModel.setSL_ble_dataout_uuid(cursor.getString(9));
                    mListModel.setSL_ble_flags(cursor.getString(10));
                    mListModel.setSL_pin_code(cursor.getString(11));
                    mListModel.setSL_sdp_name(cursor.getString(12));
                    mListModel.setSL_pump_mode(cursor.getString(13));
                    mListModel.setSL_auto_mode_type(cursor.getString(14));
                    mListModel.setSL_save_date(cursor.getString(15));
                    mListModel.setDumb_value(cursor.getString(17));
                    sdpListModels.add(mListModel);
                    cursor.moveToNext();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return  sdpListModels;
    }


    /**
     * Returns the dumb_pump text at position 17 for Constant.ble_service_id. The starting empty
     * string is returned unchanged when no row matches or an error occurs. Otherwise the result is
     * whatever update_SingleSL(SL_dumb_pump, ...) last wrote, or the empty string
     * addValues_SDPList put there.
     */
    public String GetDumbPumpValue(){
        String values="";
        try{

            SQLiteDatabase database=this.getWritableDatabase();
            String SELECT_QUERY="SELECT * FROM "+ TABLE_SDP_LIST+" WHERE "+SL_sdp_id+"='"+Constant.ble_service_id+"'";
            Cursor cursor=null;
            try{
                cursor=database.rawQuery(SELECT_QUERY,null);
                if(cursor.moveToFirst()){
                    do{
                        // Each pass overwrites values, so with duplicate rows only the last row
                        // read counts.
                        values=cursor.getString(17);
                    }while (cursor.moveToNext());
                    cursor.close();
                }

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(cursor!=null){
                    cursor.close();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return values;
    }

    /**
     * Maps the sdp_list rows whose sdp_name equals pumpName into DataBaseModel entries; sdp_id at
     * position 0 is the device address.
     */
    public ArrayList<DataBaseModel> getPumpValues(String pumpName, String unitname){

        ArrayList<DataBaseModel> dataBaseModels = new ArrayList<DataBaseModel>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_SDP_LIST+" where "+SL_sdp_name+"=?";
        // The database is opened outside the try, so a failure to open it reaches the caller as an
        // exception instead of an empty list.
        SQLiteDatabase database=this.getWritableDatabase();
        Cursor cursor=null;
        try{
            // The pump name is bound as a parameter, matching sdp_name exactly.
            cursor=database.rawQuery(SELECT_QUERY,new String[]{String.valueOf(pumpName)});
            if(cursor.moveToFirst()){

                do{

                    DataBaseModel dataBaseModel = new DataBaseModel();
                    dataBaseModel.setLanguage(cursor.getString(1));
                    dataBaseModel.setUnit(cursor.getString(2));
                    dataBaseModel.setDate(cursor.getString(3));
                    dataBaseModel.setTime(cursor.getString(4));
                    dataBaseModel.setMine_name(cursor.getString(5));
                    dataBaseModel.setBle_name(cursor.getString(6));
                    dataBaseModel.setBle_service_uuid(cursor.getString(7));
                    dataBaseModel.setBle_detain_uuid(cursor.getString(8));
                    dataBaseModel.setBle_detaout_uuid(cursor.getString(9));
                    dataBaseModel.setBle_flags(cursor.getString(10));
                    dataBaseModel.setPin_code(cursor.getString(11));
                    dataBaseModel.setSdp_name(cursor.getString(12));
                    dataBaseModel.setPump_mode(cursor.getString(13));
                    dataBaseModel.setAuto_mode_type(cursor.getString(14));
                    dataBaseModel.setDevice_address(cursor.getString(0));
                    // Mapping stops at position 15; unit_name at 16 and dumb_pump at 17 are not
                    // copied into DataBaseModel.
                    dataBaseModel.setSave_date(cursor.getString(15));
                    dataBaseModels.add(dataBaseModel);
                }while (cursor.moveToNext());
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }

        return dataBaseModels;
    }



    /**
     * Inserts a placeholder detail row for Constant.ble_service_id with an empty string in each of
     * the 126 columns after sdp_id, which the NOT NULL constraints demand. It returns the new
     * rowid or -1. It does not check for an existing row, so repeated calls give one device
     * several detail rows, and update_SDPDetails then changes all of them.
     */
    public long addValues_SDPDetails(){
        long result=-1;
        try{
        ContentValues values = new ContentValues();
        values.put(SD_sdp_id,Constant.ble_service_id);
        values.put(SD_running_status,"");
        values.put(SD_connected_date,"");
        values.put(SD_total_run_time,"");
        values.put(SD_no_starts,"");
        values.put(SD_voltage,"");
        values.put(SD_current,"");
        values.put(SD_temperature,"");
        values.put(SD_power,"");
        values.put(SD_product_code,"");
        values.put(SD_serial_number,"");

        values.put(SD_product_number,"");
        values.put(SD_approvals,"");
        values.put(SD_curve_number,"");
        values.put(SD_number_of_phases,"");
        values.put(SD_current_type,"");
        values.put(SD_frequency,"");
        values.put(SD_delivery_connection,"");
        values.put(SD_rated_star_voltage,"");
        values.put(SD_rated_delta_voltage,"");
        values.put(SD_rated_star_current,"");
        values.put(SD_rated_delta_current,"");
        values.put(SD_rated_shaft_power,"");
        values.put(SD_rated_input_power,"");
        values.put(SD_rower_factor_cos_phi,"");
        values.put(SD_rated_speed,"");
        values.put(SD_max_submergence,"");
        values.put(SD_direction_of_rotation,"");
        values.put(SD_product_weight,"");
        values.put(SD_max_ambient_temperature,"");
        values.put(SD_impeller_type,"");
        values.put(SD_duty_class,"");
        values.put(SD_duty_factor,"");
        values.put(SD_electronic_module_part_number,"");
        values.put(SD_voltage_rms,"");
        values.put(SD_l1_voltage,"");
        values.put(SD_l2_voltage,"");
        values.put(SD_l3_voltage,"");
        values.put(SD_phase_rotation,"");
        values.put(SD_power_current,"");
        values.put(SD_l1_current,"");
        values.put(SD_l2_current,"");
        values.put(SD_l3_current,"");
        values.put(SD_l1_l2_phase_angle,"");
        values.put(SD_l1_power,"");
        values.put(SD_l1_power_factor,"");
        values.put(SD_PT100_Temperature,"");
        values.put(SD_float,"");
        values.put(SD_thermal,"");
        values.put(SD_Pump_Controller_Temp,"");
        values.put(SD_relays,"");
        values.put(SD_forward,"");
        values.put(SD_reverse,"");
        values.put(SD_run,"");
        values.put(SD_fault,"");
        values.put(SD_float_switch,"");
        values.put(SD_overload_switch,"");
        values.put(SD_input_1,"");
        values.put(SD_input_2,"");
        values.put(SD_status_lamp,"");
        values.put(SD_sytem_info,"");
        values.put(SD_system_voltage,"");
        values.put(SD_rtc_battery_voltage,"");
        values.put(SD_system_temperature,"");
        values.put(SD_usb_overcurrent,"");
        values.put(SD_save_date_time,"");
        values.put(SD_max_temp,"");
        values.put(SD_reset_counters,"");
        values.put(SD_tba_cci_input,"");
        values.put(SD_rotation,"");
        values.put(SD_snore_threshold,"");
        values.put(SD_minimum_pause_Time,"");
        values.put(SD_maximum_pause_Time,"");
        values.put(SD_service_alarm,"");
        values.put(SD_nominal_voltage,"");
        values.put(SD_nominal_flc,"");
        values.put(SD_ct_primary_current,"");
        values.put(SD_thermal_switch_fitted,"");
        values.put(SD_float_switch_fitted,"");
        values.put(SD_fls_fitted,"");
        values.put(SD_pt100_fitted,"");
        values.put(SD_wifi_status,"");
        values.put(SD_wifi_connected,"");
        values.put(SD_wifi_rssi,"");
        values.put(SD_ble_status,"");
        values.put(SD_ble_Connected,"");
        values.put(SD_ble_rssi,"");
        values.put(SD_modbus_ethernet_online,"");
        values.put(SD_modbus_ethernet_transmitted,"");
        values.put(SD_modbus_ethernet_received,"");
        values.put(SD_modbus_ethernet_error,"");
        values.put(SD_cci_online,"");
        values.put(SD_cci_transmitted,"");
        values.put(SD_cci_received,"");
        values.put(SD_cci_error,"");
        values.put(SD_modbus_rs485_online,"");
        values.put(SD_modbus_rs485_transmitted,"");
        values.put(SD_modbus_rs485_received,"");
        values.put(SD_modbus_rs485_error,"");
        values.put(SD_wifi_slave_id,"");
        values.put(SD_wifi_enabled,"");
        values.put(SD_wifi_ssid,"");
        values.put(SD_wifi_password,"");
        values.put(SD_wifi_local_ip,"");
        values.put(SD_wifi_net_mask,"");
        values.put(SD_wifi_default_gateway,"");
        values.put(SD_wifi_regulatory_domain,"");
        values.put(SD_ble_enabled,"");
        values.put(SD_ethernet_slave_ip,"");
        values.put(SD_ethernet_local_ip,"");
        values.put(SD_ethernet_net_mask,"");
        values.put(SD_ethernet_default_gateway,"");
        values.put(SD_rs485_slave_address,"");
        values.put(SD_rs485_baud_rate,"");
        values.put(SD_rs485_parity,"");
        values.put(SD_rs485_number_of_data_bits,"");
        values.put(SD_rs485_Inter_character_timeout,"");
        values.put(SD_rs485_on_time,"");
        values.put(SD_rs485_off_time,"");
        values.put(SD_ip_degree,"");
        values.put(SD_thermal_protection,"");
        values.put(SD_thermal_class,"");
        values.put(SD_locked_rotor_code,"");
        values.put(SD_refreance_power,"");
        values.put(SD_level_setting,"");
        values.put(SD_service_interval,"");
        // SL_select_tab_value is the last detail column. Leaving out any column here, this one
        // included, makes the NOT NULL check reject the whole row.
        values.put(SL_select_tab_value,"");

        SQLiteDatabase database = this.getWritableDatabase();
        try {
            result =database.insert(TABLE_SDP_DETAIL,null,values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the detail row of Constant.ble_service_id into one model, mapping positions 1 to 127
     * and skipping id at 0. It returns null when no row matches or the query fails. When several
     * rows share the id, each pass replaces the model, so the last row read is kept.
     */
    public SDPDetailsModel getValueOfSDPDeatils(){
        SDPDetailsModel sdpDetailsModel=null;
        try{
        String SELECT_QUERY = "SELECT * FROM " + TABLE_SDP_DETAIL+" where "+SD_sdp_id+"='"+Constant.ble_service_id+"'";
        SQLiteDatabase database=this.getWritableDatabase();
        Cursor cursor=null;
        try{
            cursor=database.rawQuery(SELECT_QUERY,null);
            if(cursor.moveToFirst()){

                do{
                    sdpDetailsModel=new SDPDetailsModel();
                    // Every index here must equal the column's place in the CREATE statement; only
                    // a column appended after select_tab_value leaves all of them correct.
                    sdpDetailsModel.setSD_sdp_id(cursor.getString(1));
                    sdpDetailsModel.setSD_running_status(cursor.getString(2));
                    sdpDetailsModel.setSD_connected_date(cursor.getString(3));
                    sdpDetailsModel.setSD_total_run_time(cursor.getString(4));
                    sdpDetailsModel.setSD_no_starts(cursor.getString(5));
                    sdpDetailsModel.setSD_voltage(cursor.getString(6));
                    sdpDetailsModel.setSD_current(cursor.getString(7));
                    sdpDetailsModel.setSD_temperature(cursor.getString(8));
                    sdpDetailsModel.setSD_power(cursor.getString(9));
                    sdpDetailsModel.setSD_product_code(cursor.getString(10));
                    sdpDetailsModel.setSD_serial_number(cursor.getString(11));
                    sdpDetailsModel.setSD_product_number(cursor.getString(12));
                    sdpDetailsModel.setSD_approvals(cursor.getString(13));
                    sdpDetailsModel.setSD_curve_number(cursor.getString(14));
                    sdpDetailsModel.setSD_number_of_phases(cursor.getString(15));
                    sdpDetailsModel.setSD_current_type(cursor.getString(16));
                    sdpDetailsModel.setSD_frequency(cursor.getString(17));
                    sdpDetailsModel.setSD_delivery_connection(cursor.getString(18));
                    sdpDetailsModel.setSD_rated_star_voltage(cursor.getString(19));
                    sdpDetailsModel.setSD_rated_delta_voltage(cursor.getString(20));
                    sdpDetailsModel.setSD_rated_star_current(cursor.getString(21));
                    sdpDetailsModel.setSD_rated_delta_current(cursor.getString(22));
                    sdpDetailsModel.setSD_rated_shaft_power(cursor.getString(23));
                    sdpDetailsModel.setSD_rated_input_power(cursor.getString(24));
                    sdpDetailsModel.setSD_rower_factor_cos_phi(cursor.getString(25));
                    sdpDetailsModel.setSD_rated_speed(cursor.getString(26));
                    sdpDetailsModel.setSD_max_submergence(cursor.getString(27));
                    sdpDetailsModel.setSD_direction_of_rotation(cursor.getString(28));
                    sdpDetailsModel.setSD_product_weight(cursor.getString(29));
                    sdpDetailsModel.setSD_max_ambient_temperature(cursor.getString(30));
                    sdpDetailsModel.setSD_impeller_type(cursor.getString(31));
                    sdpDetailsModel.setSD_duty_class(cursor.getString(32));
                    sdpDetailsModel.setSD_duty_factor(cursor.getString(33));
                    sdpDetailsModel.setSD_electronic_module_part_number(cursor.getString(34));
                    sdpDetailsModel.setSD_voltage_rms(cursor.getString(35));
                    sdpDetailsModel.setSD_l1_voltage(cursor.getString(36));
                    sdpDetailsModel.setSD_l2_voltage(cursor.getString(37));
                    sdpDetailsModel.setSD_l3_voltage(cursor.getString(38));
                    sdpDetailsModel.setSD_phase_rotation(cursor.getString(39));
                    sdpDetailsModel.setSD_power_current(cursor.getString(40));
                    sdpDetailsModel.setSD_l1_current(cursor.getString(41));
                    sdpDetailsModel.setSD_l2_current(cursor.getString(42));
                    sdpDetailsModel.setSD_l3_current(cursor.getString(43));
                    sdpDetailsModel.setSD_l1_l2_phase_angle(cursor.getString(44));
                    sdpDetailsModel.setSD_l1_power(cursor.getString(45));
                    sdpDetailsModel.setSD_l1_power_factor(cursor.getString(46));
                    sdpDetailsModel.setSD_PT100_Temperature(cursor.getString(47));
                    sdpDetailsModel.setSD_float(cursor.getString(48));
                    sdpDetailsModel.setSD_thermal(cursor.getString(49));
                    sdpDetailsModel.setSD_Pump_Controller_Temp(cursor.getString(50));
                    sdpDetailsModel.setSD_relays(cursor.getString(51));
                    sdpDetailsModel.setSD_forward(cursor.getString(52));
                    sdpDetailsModel.setSD_reverse(cursor.getString(53));
                    sdpDetailsModel.setSD_run(cursor.getString(54));
                    sdpDetailsModel.setSD_fault(cursor.getString(55));
                    sdpDetailsModel.setSD_float_switch(cursor.getString(56));
                    sdpDetailsModel.setSD_overload_switch(cursor.getString(57));
                    sdpDetailsModel.setSD_input_1(cursor.getString(58));
                    sdpDetailsModel.setSD_input_2(cursor.getString(59));
                    sdpDetailsModel.setSD_status_lamp(cursor.getString(60));
                    sdpDetailsModel.setSD_sytem_info(cursor.getString(61));
                    sdpDetailsModel.setSD_system_voltage(cursor.getString(62));
                    sdpDetailsModel.setSD_rtc_battery_voltage(cursor.getString(63));
                    sdpDetailsModel.setSD_system_temperature(cursor.getString(64));
                    sdpDetailsModel.setSD_usb_overcurrent(cursor.getString(65));
                    sdpDetailsModel.setSD_save_date_time(cursor.getString(66));
                    sdpDetailsModel.setSD_max_temp(cursor.getString(67));
                    sdpDetailsModel.setSD_reset_counters(cursor.getString(68));
                    sdpDetailsModel.setSD_tba_cci_input(cursor.getString(69));
                    sdpDetailsModel.setSD_rotation(cursor.getString(70));
                    sdpDetailsModel.setSD_snore_threshold(cursor.getString(71));
                    sdpDetailsModel.setSD_minimum_pause_Time(cursor.getString(72));
                    sdpDetailsModel.setSD_maximum_pause_Time(cursor.getString(73));
                    sdpDetailsModel.setSD_service_alarm(cursor.getString(74));
                    sdpDetailsModel.setSD_nominal_voltage(cursor.getString(75));
                    sdpDetailsModel.setSD_nominal_flc(cursor.getString(76));
                    sdpDetailsModel.setSD_ct_primary_current(cursor.getString(77));
                    sdpDetailsModel.setSD_thermal_switch_fitted(cursor.getString(78));
                    sdpDetailsModel.setSD_float_switch_fitted(cursor.getString(79));
                    sdpDetailsModel.setSD_fls_fitted(cursor.getString(80));
                    sdpDetailsModel.setSD_pt100_fitted(cursor.getString(81));
                    sdpDetailsModel.setSD_wifi_status(cursor.getString(82));
                    sdpDetailsModel.setSD_wifi_connected(cursor.getString(83));
                    sdpDetailsModel.setSD_wifi_rssi(cursor.getString(84));
                    sdpDetailsModel.setSD_ble_status(cursor.getString(85));
                    sdpDetailsModel.setSD_ble_Connected(cursor.getString(86));
                    sdpDetailsModel.setSD_ble_rssi(cursor.getString(87));
                    sdpDetailsModel.setSD_modbus_ethernet_online(cursor.getString(88));
                    sdpDetailsModel.setSD_modbus_ethernet_transmitted(cursor.getString(89));
                    sdpDetailsModel.setSD_modbus_ethernet_received(cursor.getString(90));
                    sdpDetailsModel.setSD_modbus_ethernet_error(cursor.getString(91));
                    sdpDetailsModel.setSD_cci_online(cursor.getString(92));
                    sdpDetailsModel.setSD_cci_transmitted(cursor.getString(93));
                    sdpDetailsModel.setSD_cci_received(cursor.getString(94));
                    sdpDetailsModel.setSD_cci_error(cursor.getString(95));
                    sdpDetailsModel.setSD_modbus_rs485_online(cursor.getString(96));
                    sdpDetailsModel.setSD_modbus_rs485_transmitted(cursor.getString(97));
                    sdpDetailsModel.setSD_modbus_rs485_received(cursor.getString(98));
                    sdpDetailsModel.setSD_modbus_rs485_error(cursor.getString(99));
                    sdpDetailsModel.setSD_wifi_slave_id(cursor.getString(100));
                    sdpDetailsModel.setSD_wifi_enabled(cursor.getString(101));
                    sdpDetailsModel.setSD_wifi_ssid(cursor.getString(102));
                    sdpDetailsModel.setSD_wifi_password(cursor.getString(103));
                    sdpDetailsModel.setSD_wifi_local_ip(cursor.getString(104));
                    sdpDetailsModel.setSD_wifi_net_mask(cursor.getString(105));
                    sdpDetailsModel.setSD_wifi_default_gateway(cursor.getString(106));
                    sdpDetailsModel.setSD_wifi_regulatory_domain(cursor.getString(107));
                    sdpDetailsModel.setSD_ble_enabled(cursor.getString(108));
                    sdpDetailsModel.setSD_ethernet_slave_ip(cursor.getString(109));
                    sdpDetailsModel.setSD_ethernet_local_ip(cursor.getString(110));
                    sdpDetailsModel.setSD_ethernet_net_mask(cursor.getString(111));
                    sdpDetailsModel.setSD_ethernet_default_gateway(cursor.getString(112));
                    sdpDetailsModel.setSD_rs485_slave_address(cursor.getString(113));
                    sdpDetailsModel.setSD_rs485_baud_rate(cursor.getString(114));
                    sdpDetailsModel.setSD_rs485_parity(cursor.getString(115));
                    sdpDetailsModel.setSD_rs485_number_of_data_bits(cursor.getString(116));
                    sdpDetailsModel.setSD_rs485_Inter_character_timeout(cursor.getString(117));
                    sdpDetailsModel.setSD_rs485_on_time(cursor.getString(118));
                    sdpDetailsModel.setSD_rs485_off_time(cursor.getString(119));
                    sdpDetailsModel.setSD_ip_degree(cursor.getString(120));
                    sdpDetailsModel.setSD_thermal_protection(cursor.getString(121));
                    sdpDetailsModel.setSD_thermal_class(cursor.getString(122));
                    sdpDetailsModel.setSD_locked_rotor_code(cursor.getString(123));
                    sdpDetailsModel.setSD_refreance_power(cursor.getString(124));
                    sdpDetailsModel.setSD_level_setting(cursor.getString(125));
                    sdpDetailsModel.setSD_service_interval(cursor.getString(126));
                    // A throw from any getString above leaves the model already created only
                    // partly filled, and that partial model is still returned after the catch.
                    sdpDetailsModel.setSL_select_tab_value(cursor.getString(127));


                }while (cursor.moveToNext());
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }


        return sdpDetailsModel;
    }


    /**
     * Returns the sdp_id of every detail row for all devices, with a repeat for each extra row a
     * device has. Unlike getDevice, which reads sdp_list, this lists only devices that have a
     * detail row.
     */
    public ArrayList<String> getUDID()
    {
        ArrayList<String> mDevice = new ArrayList<String>();
        Cursor cursor=null;
        try{
            String SELECT_QUERY = "SELECT * FROM " + TABLE_SDP_DETAIL;

            SQLiteDatabase database=this.getWritableDatabase();
            try {
                cursor = database.rawQuery(SELECT_QUERY, null);

                if (cursor.moveToFirst()) {
                    do {

                        // Position 1, because position 0 of sdp_detail is the id key.
                        mDevice.add(cursor.getString(1));
                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return mDevice;
    }


    /**
     * Sets one detail column in every row whose sdp_id equals Constant.ble_service_id. column is
     * joined into the SQL as a name and must be an SD_ constant or SL_select_tab_value; value is
     * bound. No row is created when none matches, so addValues_SDPDetails must run first for the
     * change to be kept.
     */
    public void  update_SDPDetails(String column,String value){
        try{
            SQLiteDatabase database = this.getReadableDatabase();
            // Example: update_SDPDetails(SD_voltage, "230") with ble_service_id B7 becomes UPDATE
            // sdp_detail SET voltage= ? WHERE sdp_id='B7' with 230 bound.
            String UPDATE_SDP_DETAILS_QUERY= "UPDATE  " + TABLE_SDP_DETAIL+ " SET " + column+ "= ?" + " WHERE " + SD_sdp_id+ "='" +Constant.ble_service_id+ "'";
            database.execSQL(UPDATE_SDP_DETAILS_QUERY, new String[]{value});
        }catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Inserts the placeholder alarm row for Constant.ble_service_id with an empty string in all 21
     * flag columns and returns the rowid or -1. update_SDPAlarm can only change flags once this
     * row exists, and calling this twice gives the device two alarm rows.
     */
    public long addValues_alaram(){
        long result=-1;
        try{
        ContentValues values = new ContentValues();
        values.put(SA_sdp_id,Constant.ble_service_id);
        values.put(SA_alarm_a,"");
        values.put(SA_alarm_b,"");
        values.put(SA_over_voltage_alarm_active,"");
        values.put(SA_under_voltage_alarm_active,"");
        values.put(SA_seal_leakage_fault_active,"");
        values.put(SA_pump_thermal_fault_active,"");
        values.put(SA_motor_over_temperature,"");
        values.put(SA_motor_overload_protection_active,"");
        values.put(SA_volts_phase_imbalance_active,"");
        values.put(SA_pump_current_phase_imbalance_active,"");
        values.put(SA_limited_pump_communications,"");
        values.put(SA_pump_communication_failure,"");
        values.put(SA_voltage_dataplate_mismatch,"");
        values.put(SA_current_dataplate_mismatch,"");
        values.put(SA_pump_hours_run_service_interval,"");
        values.put(SA_no_pump_current_detected,"");
        values.put(SA_pump_current_mismatch_detected,"");
        values.put(SA_pump_snoring,"");
        values.put(SA_under_current_alarm_active,"");
        values.put(SA_pump_thermal_warning, "");
        values.put(SA_service_alarm,"");
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            result =database.insert(TABLE_SDP_ALARM,null,values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

 /**
  * Returns one model per alarm row of Constant.ble_service_id, mapping positions 1 to 22, with the
  * sdp_id at position 1 going into setUuid. The list is empty when addValues_alaram never ran for
  * the id and has more than one element when it ran more than once.
  */
 public ArrayList<DatabaseAlaramModel> getAllValue_alaram(){
     ArrayList<DatabaseAlaramModel> mAlaramModelsList = new ArrayList<>();
     Cursor cursor=null;
     try {
         String SELECT_QUERY = "SELECT * FROM " + TABLE_SDP_ALARM+" where "+SA_sdp_id+"='"+Constant.ble_service_id+"'";
         SQLiteDatabase database = this.getWritableDatabase();
         cursor = database.rawQuery(SELECT_QUERY, null);
         if (cursor.moveToFirst()) {
             do {
                 DatabaseAlaramModel mAlaramModels = new DatabaseAlaramModel();
                 mAlaramModels.setUuid(cursor.getString(1));
                 mAlaramModels.setAlaram_a(cursor.getString(2));
                 mAlaramModels.setAlaram_b(cursor.getString(3));
                 mAlaramModels.setOver_voltage_alaram_active(cursor.getString(4));
                 mAlaramModels.setUnder_voltage_alaram_active(cursor.getString(5));
                 mAlaramModels.setSeal_leakage_falut_active(cursor.getString(6));
                 mAlaramModels.setPump_thermal_fault_active(cursor.getString(7));
                 mAlaramModels.setMoter_over_temrature(cursor.getString(8));
                 mAlaramModels.setMoter_overload_protection(cursor.getString(9));
                 mAlaramModels.setVolts_phase_imbalance_active(cursor.getString(10));
                 mAlaramModels.setPump_current_phase_imbalance(cursor.getString(11));
                 mAlaramModels.setLimited_pump_communication(cursor.getString(12));
                 mAlaramModels.setPump_communication_failure(cursor.getString(13));
                 mAlaramModels.setVoltage_dataplate_mismatch(cursor.getString(14));
                 mAlaramModels.setCuurent_dataplate_mismatch(cursor.getString(15));
                 mAlaramModels.setPump_hours_run_service(cursor.getString(16));
                 mAlaramModels.setNo_pump_current_detected(cursor.getString(17));
                 mAlaramModels.setPump_current_mismatch_detected(cursor.getString(18));
                 mAlaramModels.setPump_snoring(cursor.getString(19));
                 mAlaramModels.setUnder_current_alarm(cursor.getString(20));

                 mAlaramModels.setPump_thermal_warning(cursor.getString(21));
                 mAlaramModels.setService_alarm(cursor.getString(22));
                 mAlaramModelsList.add(mAlaramModels);
             } while (cursor.moveToNext());
         }
     } catch (Exception e) {
         e.printStackTrace();
     } finally {
         if (cursor != null) {
             cursor.close();
         }
     }
     return mAlaramModelsList;
 }


    /**
     * Maps like getAllValue_alaram, but for an id passed in and bound as a parameter, and returns
     * one model: the last matching row, or null when none matches or an error occurs.
     */
    public DatabaseAlaramModel getUuidValues_alaram(String ble_service_id){
        DatabaseAlaramModel alarmModel = null;
        try{
        String SELECT_QUERY = "SELECT * FROM " + TABLE_SDP_ALARM+" where "+SA_sdp_id+"=?";
        Cursor cursor=null;
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            cursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(ble_service_id)});
            if (cursor.moveToFirst()) {
                do {
                    alarmModel = new DatabaseAlaramModel();
                    alarmModel.setUuid(cursor.getString(1));
                    alarmModel.setAlaram_a(cursor.getString(2));
                    alarmModel.setAlaram_b(cursor.getString(3));
                    alarmModel.setOver_voltage_alaram_active(cursor.getString(4));
                    alarmModel.setUnder_voltage_alaram_active(cursor.getString(5));
                    alarmModel.setSeal_leakage_falut_active(cursor.getString(6));
                    alarmModel.setPump_thermal_fault_active(cursor.getString(7));
                    alarmModel.setMoter_over_temrature(cursor.getString(8));
                    alarmModel.setMoter_overload_protection(cursor.getString(9));
                    alarmModel.setVolts_phase_imbalance_active(cursor.getString(10));
                    alarmModel.setPump_current_phase_imbalance(cursor.getString(11));
                    alarmModel.setLimited_pump_communication(cursor.getString(12));
                    alarmModel.setPump_communication_failure(cursor.getString(13));
                    alarmModel.setVoltage_dataplate_mismatch(cursor.getString(14));
                    alarmModel.setCuurent_dataplate_mismatch(cursor.getString(15));
                    alarmModel.setPump_hours_run_service(cursor.getString(16));
                    alarmModel.setNo_pump_current_detected(cursor.getString(17));
                    alarmModel.setPump_current_mismatch_detected(cursor.getString(18));
                    alarmModel.setPump_snoring(cursor.getString(19));
                    alarmModel.setUnder_current_alarm(cursor.getString(20));

                    alarmModel.setPump_thermal_warning(cursor.getString(21));
                    alarmModel.setService_alarm(cursor.getString(22));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return alarmModel;
    }

    /**
     * column is joined into the SQL text and must be an SA_ constant. For the under-current
     * alarm, the column text is under_current_alarm, which SA_under_current_alarm_active already
     * holds.
     */
    public  void  update_SDPAlarm(String column,String value){
        try{
            SQLiteDatabase database = this.getReadableDatabase();
            // Example: update_SDPAlarm(SA_pump_snoring, "1") sets pump_snoring to 1 in each alarm
            // row of the current id and leaves the rows of other devices alone.
            String UPDATE_SINGLE_SA_QUERY = "UPDATE  " + TABLE_SDP_ALARM + " SET " + column + "= ?" + " WHERE " + SA_sdp_id + "='" +Constant.ble_service_id + "'";
            database.execSQL(UPDATE_SINGLE_SA_QUERY, new String[]{value});
        }catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Appends one history row for Constant.ble_service_id from the model's event id, fault class,
     * fault id, active flag and two dates. sdp_index_id and index_msb are not put, so they stay
     * NULL. The rowid from insert is discarded, so callers get no sign of failure, and calling
     * twice with the same event stores two rows.
     */
    public  void addValues_alaramHistory(AlarmHistoryModel alarmHistoryModel){
        try{
        ContentValues values=new ContentValues();
        // The owning device comes from Constant.ble_service_id, not from the model, so it must
        // point at the right device when this runs.
        values.put(SAH_sdp_id,Constant.ble_service_id);
        values.put(SAH_event_id,alarmHistoryModel.getEvent_id());
        values.put(SAH_fault_class_msb,alarmHistoryModel.getFault_class_msb());
        values.put(SAH_fault_id_msb,alarmHistoryModel.getFault_id_msb());
        values.put(SAH_isactive,alarmHistoryModel.getIsactive());
        values.put(SAH_date_alarm_history,alarmHistoryModel.getDate_alarm_history());
        values.put(SAH_save_date,alarmHistoryModel.getSave_date());
        SQLiteDatabase database=this.getWritableDatabase();
        try{
            database.insert(TABLE_SDP_ALARM_HISTORY,null,values);

        }catch (Exception e){
            e.printStackTrace();
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Returns every history row of Constant.ble_service_id, mapping positions 1 to 9, in the order
     * SQLite yields, since the query has no ORDER BY. An empty list means no rows or a caught
     * error; an error part way keeps the rows already added.
     */
    public  ArrayList<AlarmHistoryModel> getValueOfAlarmHistory(){
     ArrayList<AlarmHistoryModel> arrayList=new ArrayList<>();
        try{
        // The id is quoted into the SQL text, so it must match the stored sdp_id exactly.
        String SELECT_QUERY = "SELECT * FROM " + TABLE_SDP_ALARM_HISTORY+" where "+SAH_sdp_id+"='"+Constant.ble_service_id+"'";
        Cursor cursor=null;
        SQLiteDatabase database = this.getWritableDatabase();
            cursor = database.rawQuery(SELECT_QUERY, null);
            if (cursor.moveToFirst()) {
                do {
                    AlarmHistoryModel  alarmHistoryModel=new AlarmHistoryModel();
                    alarmHistoryModel.setSdp_id(cursor.getString(1));
                    alarmHistoryModel.setSdp_index_id(cursor.getString(2));
                    alarmHistoryModel.setEvent_id(cursor.getString(3));
                    alarmHistoryModel.setFault_class_msb(cursor.getString(4));
                    alarmHistoryModel.setFault_id_msb(cursor.getString(5));
                    alarmHistoryModel.setIndex_msb(cursor.getString(6));
                    alarmHistoryModel.setIsactive(cursor.getString(7));
                    alarmHistoryModel.setDate_alarm_history(cursor.getString(8));
                    alarmHistoryModel.setSave_date(cursor.getString(9));
                    arrayList.add(alarmHistoryModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return arrayList;
    }



    /**
     * Deletes every history row for every device, since the statement has no WHERE clause; the
     * list, detail and alarm tables are left as they are.
     */
    public  void  delete_Alramhistory() {

        try {
            SQLiteDatabase database = this.getWritableDatabase();
            String DELETE_QUERY = "delete from " + TABLE_SDP_ALARM_HISTORY;
            database.execSQL(DELETE_QUERY);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Drops all four tables and calls onCreate, so every stored device, detail, alarm and history
     * row is lost on a version bump and nothing is migrated. DROP TABLE IF EXISTS lets this
     * succeed even when an earlier onCreate left some tables uncreated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try{
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SDP_ALARM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SDP_ALARM_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SDP_DETAIL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SDP_LIST);

        // Create tables again
        onCreate(db);
        }catch (Exception e){
            // The error is only printed and onUpgrade returns normally, so the helper still
            // records the new version even if the tables were only partly dropped or rebuilt.
            e.printStackTrace();
        }
    }
}
