/*
 * Holds one record of device values as plain strings: identification, ratings, live electrical
 * readings, input and relay states, communication counters, and network and serial settings. Each
 * value lives in its own field and is reached through a matching get and set pair that only reads
 * or replaces that field, so no method depends on another and calls may come in any order. Nothing
 * is computed, parsed, validated or converted. Every value starts as null and stays null until its
 * setter runs or code in the same package assigns the field directly.
 */
package model;

/**
 * No constructor is declared, so only the implicit no-argument one exists and a new instance has
 * every field null. Filling it means one setter call per value. A getter called before its setter
 * returns null, so readers must handle null for any value not yet supplied.
 */
public class SDPDetailsModel {

    /**
     * Every field here has no access modifier, so it is package-private. Any class in package
     * model can read or assign it without the accessor, and getSD_sdp_id will still return
     * whatever was assigned that way.
     */
    String SD_sdp_id;

    /**
     * Stored as free text with no fixed set of allowed values. Any string, including null, is kept
     * as given, so code that branches on it must match the exact text that was stored.
     */
    String SD_running_status;

    /**
     * Kept as text rather than a date type, so no parsing or time zone handling happens here. Two
     * values compared with String.compareTo are ordered by characters, which follows time order
     * only if every value uses the same fixed-width layout.
     */
    String SD_connected_date;

    /**
     * Numeric-looking counts are strings, so sorting or comparing them as text misleads. For
     * example, "12".compareTo("9") is negative because '1' sorts before '9', although 12 is
     * larger. Convert to a number before any comparison.
     */
    String SD_total_run_time;

    /**
     * Same rule as the run time: the value must be parsed before arithmetic. Integer.parseInt
     * throws NumberFormatException both for null and for text that is not a whole number.
     */
    String SD_no_starts;

    /**
     * This value and the current and temperature fields below are independent of the per-line and
     * rated values further down. Setting one never updates another, so they can disagree if
     * callers fill them from different sources.
     */
    String SD_voltage;

    String SD_current;

    String SD_temperature;

    /**
     * Separate from SD_sdp_id. The two are stored and set independently, and nothing here links
     * them or checks that they differ.
     */
    String SD_id;

    String SD_power;

    /**
     * The product code, serial number, product number and approvals fields are plain text slots.
     * Their accessors appear in the same order as these declarations.
     */
    String SD_product_code;

    String SD_serial_number;

    String SD_product_number;

    String SD_approvals;

    String SD_curve_number;

    String SD_number_of_phases;

    String SD_current_type;

    String SD_frequency;

    String SD_delivery_connection;

    /**
     * The star and delta rated voltages and currents are four independent fields. Nothing requires
     * a star value to be paired with its delta value, so either may be null while the other is
     * set.
     */
    String SD_rated_star_voltage;

    String SD_rated_delta_voltage;

    String SD_rated_star_current;

    String SD_rated_delta_current;

    String SD_rated_shaft_power;

    String SD_rated_input_power;

    /**
     * The accessor names repeat this field's spelling exactly, so renaming the field without
     * renaming getSD_rower_factor_cos_phi and setSD_rower_factor_cos_phi changes which names
     * callers must use.
     */
    String SD_rower_factor_cos_phi;

    String SD_rated_speed;

    String SD_max_submergence;

    String SD_direction_of_rotation;

    String SD_product_weight;

    String SD_max_ambient_temperature;

    String SD_impeller_type;

    String SD_duty_class;

    String SD_duty_factor;

    String SD_electronic_module_part_number;

    String SD_voltage_rms;

    /**
     * The per-line voltages, and the per-line currents below, are separate named fields rather
     * than an array. Code that processes every line must name each field itself, and a line left
     * unset reads as null.
     */
    String SD_l1_voltage;

    String SD_l2_voltage;

    String SD_l3_voltage;

    String SD_phase_rotation;

    String SD_power_current;

    String SD_l1_current;

    String SD_l2_current;

    String SD_l3_current;

    /**
     * The phase angle, power and power factor fields exist only for the L1 line or the L1 to L2
     * pair. No matching fields for the other lines are declared in this class.
     */
    String SD_l1_l2_phase_angle;

    String SD_l1_power;

    String SD_l1_power_factor;

    /**
     * Mixed-case name, and its accessors keep the same case. Looking this property up by a
     * lower-case name will not find it.
     */
    String SD_PT100_Temperature;

    /**
     * Despite its name, this is a String and not a Java float. It holds whatever text was set, and
     * nothing here converts it to a number.
     */
    String SD_float;

    String SD_thermal;

    String SD_Pump_Controller_Temp;

    /**
     * The relay and input fields from here down to the status lamp hold state as text, not as
     * booleans. Different spellings such as "1" and "true" are stored as different values, so
     * callers must agree on one form.
     */
    String SD_relays;

    String SD_forward;

    String SD_reverse;

    String SD_run;

    String SD_fault;

    String SD_float_switch;

    String SD_overload_switch;

    String SD_input_1;

    String SD_input_2;

    String SD_status_lamp;

    /**
     * The accessors repeat this field's spelling, so callers must use getSD_sytem_info and
     * setSD_sytem_info exactly as written.
     */
    String SD_sytem_info;

    String SD_system_voltage;

    String SD_rtc_battery_voltage;

    String SD_system_temperature;

    String SD_usb_overcurrent;

    String SD_save_date_time;

    String SD_max_temp;

    /**
     * Only text is stored here. Setting this field changes no other field of the object, so no
     * counter in this class is cleared by it.
     */
    String SD_reset_counters;

    String SD_tba_cci_input;

    String SD_rotation;

    String SD_snore_threshold;

    /**
     * The minimum and maximum pause times are not checked against each other. Setting "30" as the
     * minimum and "10" as the maximum is accepted unchanged, so any ordering rule has to be
     * applied before the values are used.
     */
    String SD_minimum_pause_Time;

    String SD_maximum_pause_Time;

    String SD_service_alarm;

    String SD_nominal_voltage;

    String SD_nominal_flc;

    String SD_ct_primary_current;

    /**
     * The fitted flags are text like the other fields. Each one is set and read independently, and
     * a flag left unset reads as null rather than false.
     */
    String SD_thermal_switch_fitted;

    String SD_float_switch_fitted;

    String SD_fls_fitted;

    String SD_pt100_fitted;

    /**
     * The wireless status, connection and signal values are stored separately from the enabled
     * settings further down. Setting one does not update the other.
     */
    String SD_wifi_status;

    String SD_wifi_connected;

    String SD_wifi_rssi;

    String SD_ble_status;

    String SD_ble_Connected;

    String SD_ble_rssi;

    /**
     * The Modbus Ethernet, CCI and Modbus RS485 groups each have online, transmitted, received and
     * error strings. Adding two counters as strings concatenates them: "100" + "5" gives "1005".
     * Parse both values before summing.
     */
    String SD_modbus_ethernet_online;

    String SD_modbus_ethernet_transmitted;

    String SD_modbus_ethernet_received;

    String SD_modbus_ethernet_error;

    String SD_cci_online;

    String SD_cci_transmitted;

    String SD_cci_received;

    String SD_cci_error;

    String SD_modbus_rs485_online;

    String SD_modbus_rs485_transmitted;

    String SD_modbus_rs485_received;

    String SD_modbus_rs485_error;

    String SD_wifi_slave_id;

    String SD_wifi_enabled;

    String SD_wifi_ssid;

    /**
     * The setter stores the given reference unchanged and the getter returns that same reference,
     * with no masking or transformation in this class.
     */
    String SD_wifi_password;

    /**
     * Network settings are free text with no format check. Any string, including malformed text or
     * null, is stored and returned as given.
     */
    String SD_wifi_local_ip;

    String SD_wifi_net_mask;

    String SD_wifi_default_gateway;

    String SD_wifi_regulatory_domain;

    String SD_ble_enabled;

    /**
     * The Ethernet settings are kept apart from the Wi-Fi ones above. The two sets can hold
     * different values at once, and nothing here chooses between them.
     */
    String SD_ethernet_slave_ip;

    String SD_ethernet_local_ip;

    String SD_ethernet_net_mask;

    String SD_ethernet_default_gateway;

    String SD_rs485_slave_address;

    /**
     * The baud rate and the other serial settings below are strings. A value such as "9600" must
     * be converted with Integer.parseInt before use as a number, and a null or non-numeric value
     * makes that call throw.
     */
    String SD_rs485_baud_rate;

    String SD_rs485_parity;

    String SD_rs485_number_of_data_bits;

    String SD_rs485_Inter_character_timeout;

    String SD_rs485_on_time;

    String SD_rs485_off_time;

    /**
     * These settings and the rating fields below them are declared last, but their accessors
     * appear first in the class, so find an accessor by name rather than by position.
     */
    String SD_level_setting;

    String SD_service_interval;

    String SD_thermal_class;

    String SD_locked_rotor_code;

    String SD_ip_degree;

    String SD_thermal_protection;

    /**
     * This is the one field with the SL_ prefix, and its accessors keep that prefix. It is
     * declared with no blank line before SD_refreance_power and is stored like every other value.
     */
    String SL_select_tab_value;
    String SD_refreance_power;

    /**
     * Like every getter here, this returns the field as it is, or null if it was never set. It
     * never throws and has no side effect.
     */
    public String getSL_select_tab_value() {
        return SL_select_tab_value;
    }

    /**
     * Like every setter here, this overwrites the field with the argument without checks. A second
     * call replaces the first, and passing null clears the value. It returns void, so calls cannot
     * be chained.
     */
    public void setSL_select_tab_value(String SL_select_tab_value) {
        this.SL_select_tab_value = SL_select_tab_value;
    }

    public String getSD_refreance_power() {
        return SD_refreance_power;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
     * field. Without it, the argument would just be assigned to itself.
     */
    public void setSD_refreance_power(String SD_refreance_power) {
        this.SD_refreance_power = SD_refreance_power;
    }

    public String getSD_level_setting() {
        return SD_level_setting;
    }

    public void setSD_level_setting(String SD_level_setting) {
        this.SD_level_setting = SD_level_setting;
    }


    /**
     * A stray blank line precedes this accessor pair. It has no effect on behaviour.
     */
    public String getSD_service_interval() {
        return SD_service_interval;
    }

    public void setSD_service_interval(String SD_service_interval) {
        this.SD_service_interval = SD_service_interval;
    }

    public String getSD_thermal_class() {
        return SD_thermal_class;
    }

    public void setSD_thermal_class(String SD_thermal_class) {
        this.SD_thermal_class = SD_thermal_class;
    }

    public String getSD_locked_rotor_code() {
        return SD_locked_rotor_code;
    }

    public void setSD_locked_rotor_code(String SD_locked_rotor_code) {
        this.SD_locked_rotor_code = SD_locked_rotor_code;
    }

    public String getSD_ip_degree() {
        return SD_ip_degree;
    }

    public void setSD_ip_degree(String SD_ip_degree) {
        this.SD_ip_degree = SD_ip_degree;
    }

    public String getSD_thermal_protection() {
        return SD_thermal_protection;
    }

    public void setSD_thermal_protection(String SD_thermal_protection) {
        this.SD_thermal_protection = SD_thermal_protection;
    }

    /**
     * Returns SD_id, not SD_sdp_id. The two similarly named getters sit next to each other, so
     * check which one a caller needs.
     */
    public String getSD_id() {
        return SD_id;
    }

    public void setSD_id(String SD_id) {
        this.SD_id = SD_id;
    }

    public String getSD_sdp_id() {
        return SD_sdp_id;
    }

    /**
     * Sets only SD_sdp_id. SD_id keeps its previous value, null included.
     */
    public void setSD_sdp_id(String SD_sdp_id) {
        this.SD_sdp_id = SD_sdp_id;
    }

    public String getSD_running_status() {
        return SD_running_status;
    }

    public void setSD_running_status(String SD_running_status) {
        this.SD_running_status = SD_running_status;
    }

    public String getSD_connected_date() {
        return SD_connected_date;
    }

    public void setSD_connected_date(String SD_connected_date) {
        this.SD_connected_date = SD_connected_date;
    }

    /**
     * The stored text comes back exactly as set. For example, after setSD_total_run_time("0042")
     * this returns "0042" with the leading zeros kept, because no numeric normalisation is done.
     */
    public String getSD_total_run_time() {
        return SD_total_run_time;
    }

    public void setSD_total_run_time(String SD_total_run_time) {
        this.SD_total_run_time = SD_total_run_time;
    }

    public String getSD_no_starts() {
        return SD_no_starts;
    }

    public void setSD_no_starts(String SD_no_starts) {
        this.SD_no_starts = SD_no_starts;
    }

    public String getSD_voltage() {
        return SD_voltage;
    }

    public void setSD_voltage(String SD_voltage) {
        this.SD_voltage = SD_voltage;
    }

    public String getSD_current() {
        return SD_current;
    }

    public void setSD_current(String SD_current) {
        this.SD_current = SD_current;
    }

    public String getSD_temperature() {
        return SD_temperature;
    }

    public void setSD_temperature(String SD_temperature) {
        this.SD_temperature = SD_temperature;
    }

    public String getSD_power() {
        return SD_power;
    }

    public void setSD_power(String SD_power) {
        this.SD_power = SD_power;
    }

    public String getSD_product_code() {
        return SD_product_code;
    }

    /**
     * Setting the product code has no effect on the serial or product number. Each identification
     * value must be set by its own call.
     */
    public void setSD_product_code(String SD_product_code) {
        this.SD_product_code = SD_product_code;
    }

    public String getSD_serial_number() {
        return SD_serial_number;
    }

    public void setSD_serial_number(String SD_serial_number) {
        this.SD_serial_number = SD_serial_number;
    }

    public String getSD_product_number() {
        return SD_product_number;
    }

    public void setSD_product_number(String SD_product_number) {
        this.SD_product_number = SD_product_number;
    }

    public String getSD_approvals() {
        return SD_approvals;
    }

    public void setSD_approvals(String SD_approvals) {
        this.SD_approvals = SD_approvals;
    }

    public String getSD_curve_number() {
        return SD_curve_number;
    }

    public void setSD_curve_number(String SD_curve_number) {
        this.SD_curve_number = SD_curve_number;
    }

    public String getSD_number_of_phases() {
        return SD_number_of_phases;
    }

    public void setSD_number_of_phases(String SD_number_of_phases) {
        this.SD_number_of_phases = SD_number_of_phases;
    }

    public String getSD_current_type() {
        return SD_current_type;
    }

    public void setSD_current_type(String SD_current_type) {
        this.SD_current_type = SD_current_type;
    }

    public String getSD_frequency() {
        return SD_frequency;
    }

    public void setSD_frequency(String SD_frequency) {
        this.SD_frequency = SD_frequency;
    }

    public String getSD_delivery_connection() {
        return SD_delivery_connection;
    }

    public void setSD_delivery_connection(String SD_delivery_connection) {
        this.SD_delivery_connection = SD_delivery_connection;
    }

    public String getSD_rated_star_voltage() {
        return SD_rated_star_voltage;
    }

    public void setSD_rated_star_voltage(String SD_rated_star_voltage) {
        this.SD_rated_star_voltage = SD_rated_star_voltage;
    }

    public String getSD_rated_delta_voltage() {
        return SD_rated_delta_voltage;
    }

    public void setSD_rated_delta_voltage(String SD_rated_delta_voltage) {
        this.SD_rated_delta_voltage = SD_rated_delta_voltage;
    }

    public String getSD_rated_star_current() {
        return SD_rated_star_current;
    }

    public void setSD_rated_star_current(String SD_rated_star_current) {
        this.SD_rated_star_current = SD_rated_star_current;
    }

    public String getSD_rated_delta_current() {
        return SD_rated_delta_current;
    }

    public void setSD_rated_delta_current(String SD_rated_delta_current) {
        this.SD_rated_delta_current = SD_rated_delta_current;
    }

    public String getSD_rated_shaft_power() {
        return SD_rated_shaft_power;
    }

    public void setSD_rated_shaft_power(String SD_rated_shaft_power) {
        this.SD_rated_shaft_power = SD_rated_shaft_power;
    }

    public String getSD_rated_input_power() {
        return SD_rated_input_power;
    }

    public void setSD_rated_input_power(String SD_rated_input_power) {
        this.SD_rated_input_power = SD_rated_input_power;
    }

    /**
     * Use this exact accessor name, which matches the field's spelling. No alternative spelling is
     * declared in this class.
     */
    public String getSD_rower_factor_cos_phi() {
        return SD_rower_factor_cos_phi;
    }

    public void setSD_rower_factor_cos_phi(String SD_rower_factor_cos_phi) {
        this.SD_rower_factor_cos_phi = SD_rower_factor_cos_phi;
    }

    public String getSD_rated_speed() {
        return SD_rated_speed;
    }

    public void setSD_rated_speed(String SD_rated_speed) {
        this.SD_rated_speed = SD_rated_speed;
    }

    public String getSD_max_submergence() {
        return SD_max_submergence;
    }

    public void setSD_max_submergence(String SD_max_submergence) {
        this.SD_max_submergence = SD_max_submergence;
    }

    public String getSD_direction_of_rotation() {
        return SD_direction_of_rotation;
    }

    public void setSD_direction_of_rotation(String SD_direction_of_rotation) {
        this.SD_direction_of_rotation = SD_direction_of_rotation;
    }

    public String getSD_product_weight() {
        return SD_product_weight;
    }

    public void setSD_product_weight(String SD_product_weight) {
        this.SD_product_weight = SD_product_weight;
    }

    public String getSD_max_ambient_temperature() {
        return SD_max_ambient_temperature;
    }

    public void setSD_max_ambient_temperature(String SD_max_ambient_temperature) {
        this.SD_max_ambient_temperature = SD_max_ambient_temperature;
    }

    public String getSD_impeller_type() {
        return SD_impeller_type;
    }

    public void setSD_impeller_type(String SD_impeller_type) {
        this.SD_impeller_type = SD_impeller_type;
    }

    public String getSD_duty_class() {
        return SD_duty_class;
    }

    public void setSD_duty_class(String SD_duty_class) {
        this.SD_duty_class = SD_duty_class;
    }

    public String getSD_duty_factor() {
        return SD_duty_factor;
    }

    public void setSD_duty_factor(String SD_duty_factor) {
        this.SD_duty_factor = SD_duty_factor;
    }

    public String getSD_electronic_module_part_number() {
        return SD_electronic_module_part_number;
    }

    public void setSD_electronic_module_part_number(String SD_electronic_module_part_number) {
        this.SD_electronic_module_part_number = SD_electronic_module_part_number;
    }

    public String getSD_voltage_rms() {
        return SD_voltage_rms;
    }

    public void setSD_voltage_rms(String SD_voltage_rms) {
        this.SD_voltage_rms = SD_voltage_rms;
    }

    /**
     * Returns only the L1 value. The L2 and L3 voltages need their own getters, and any of the
     * three can be null while the others are set.
     */
    public String getSD_l1_voltage() {
        return SD_l1_voltage;
    }

    public void setSD_l1_voltage(String SD_l1_voltage) {
        this.SD_l1_voltage = SD_l1_voltage;
    }

    public String getSD_l2_voltage() {
        return SD_l2_voltage;
    }

    public void setSD_l2_voltage(String SD_l2_voltage) {
        this.SD_l2_voltage = SD_l2_voltage;
    }

    public String getSD_l3_voltage() {
        return SD_l3_voltage;
    }

    public void setSD_l3_voltage(String SD_l3_voltage) {
        this.SD_l3_voltage = SD_l3_voltage;
    }

    public String getSD_phase_rotation() {
        return SD_phase_rotation;
    }

    public void setSD_phase_rotation(String SD_phase_rotation) {
        this.SD_phase_rotation = SD_phase_rotation;
    }

    public String getSD_power_current() {
        return SD_power_current;
    }

    public void setSD_power_current(String SD_power_current) {
        this.SD_power_current = SD_power_current;
    }

    public String getSD_l1_current() {
        return SD_l1_current;
    }

    public void setSD_l1_current(String SD_l1_current) {
        this.SD_l1_current = SD_l1_current;
    }

    public String getSD_l2_current() {
        return SD_l2_current;
    }

    public void setSD_l2_current(String SD_l2_current) {
        this.SD_l2_current = SD_l2_current;
    }

    public String getSD_l3_current() {
        return SD_l3_current;
    }

    public void setSD_l3_current(String SD_l3_current) {
        this.SD_l3_current = SD_l3_current;
    }

    /**
     * Returns the stored text unchanged. No unit or range is applied, so a caller comparing it
     * against a threshold must parse it first.
     */
    public String getSD_l1_l2_phase_angle() {
        return SD_l1_l2_phase_angle;
    }

    public void setSD_l1_l2_phase_angle(String SD_l1_l2_phase_angle) {
        this.SD_l1_l2_phase_angle = SD_l1_l2_phase_angle;
    }

    public String getSD_l1_power() {
        return SD_l1_power;
    }

    public void setSD_l1_power(String SD_l1_power) {
        this.SD_l1_power = SD_l1_power;
    }

    public String getSD_l1_power_factor() {
        return SD_l1_power_factor;
    }

    public void setSD_l1_power_factor(String SD_l1_power_factor) {
        this.SD_l1_power_factor = SD_l1_power_factor;
    }

    /**
     * The getter name keeps the upper-case PT100 of the field. A getter spelled in lower case does
     * not exist in this class.
     */
    public String getSD_PT100_Temperature() {
        return SD_PT100_Temperature;
    }

    public void setSD_PT100_Temperature(String SD_PT100_Temperature) {
        this.SD_PT100_Temperature = SD_PT100_Temperature;
    }

    public String getSD_float() {
        return SD_float;
    }

    /**
     * Takes a String, not a float. Passing a numeric value requires converting it to text first,
     * for example with String.valueOf.
     */
    public void setSD_float(String SD_float) {
        this.SD_float = SD_float;
    }

    public String getSD_thermal() {
        return SD_thermal;
    }

    public void setSD_thermal(String SD_thermal) {
        this.SD_thermal = SD_thermal;
    }

    public String getSD_Pump_Controller_Temp() {
        return SD_Pump_Controller_Temp;
    }

    public void setSD_Pump_Controller_Temp(String SD_Pump_Controller_Temp) {
        this.SD_Pump_Controller_Temp = SD_Pump_Controller_Temp;
    }

    public String getSD_relays() {
        return SD_relays;
    }

    public void setSD_relays(String SD_relays) {
        this.SD_relays = SD_relays;
    }

    public String getSD_forward() {
        return SD_forward;
    }

    public void setSD_forward(String SD_forward) {
        this.SD_forward = SD_forward;
    }

    public String getSD_reverse() {
        return SD_reverse;
    }

    public void setSD_reverse(String SD_reverse) {
        this.SD_reverse = SD_reverse;
    }

    public String getSD_run() {
        return SD_run;
    }

    public void setSD_run(String SD_run) {
        this.SD_run = SD_run;
    }

    /**
     * The fault state is stored separately from run, forward and reverse. Setting one does not
     * clear the others, so several can be non-null at once.
     */
    public String getSD_fault() {
        return SD_fault;
    }

    public void setSD_fault(String SD_fault) {
        this.SD_fault = SD_fault;
    }

    public String getSD_float_switch() {
        return SD_float_switch;
    }

    public void setSD_float_switch(String SD_float_switch) {
        this.SD_float_switch = SD_float_switch;
    }

    public String getSD_overload_switch() {
        return SD_overload_switch;
    }

    public void setSD_overload_switch(String SD_overload_switch) {
        this.SD_overload_switch = SD_overload_switch;
    }

    public String getSD_input_1() {
        return SD_input_1;
    }

    public void setSD_input_1(String SD_input_1) {
        this.SD_input_1 = SD_input_1;
    }

    public String getSD_input_2() {
        return SD_input_2;
    }

    public void setSD_input_2(String SD_input_2) {
        this.SD_input_2 = SD_input_2;
    }

    public String getSD_status_lamp() {
        return SD_status_lamp;
    }

    public void setSD_status_lamp(String SD_status_lamp) {
        this.SD_status_lamp = SD_status_lamp;
    }

    public String getSD_sytem_info() {
        return SD_sytem_info;
    }

    public void setSD_sytem_info(String SD_sytem_info) {
        this.SD_sytem_info = SD_sytem_info;
    }

    public String getSD_system_voltage() {
        return SD_system_voltage;
    }

    public void setSD_system_voltage(String SD_system_voltage) {
        this.SD_system_voltage = SD_system_voltage;
    }

    public String getSD_rtc_battery_voltage() {
        return SD_rtc_battery_voltage;
    }

    public void setSD_rtc_battery_voltage(String SD_rtc_battery_voltage) {
        this.SD_rtc_battery_voltage = SD_rtc_battery_voltage;
    }

    public String getSD_system_temperature() {
        return SD_system_temperature;
    }

    public void setSD_system_temperature(String SD_system_temperature) {
        this.SD_system_temperature = SD_system_temperature;
    }

    public String getSD_usb_overcurrent() {
        return SD_usb_overcurrent;
    }

    public void setSD_usb_overcurrent(String SD_usb_overcurrent) {
        this.SD_usb_overcurrent = SD_usb_overcurrent;
    }

    public String getSD_save_date_time() {
        return SD_save_date_time;
    }

    public void setSD_save_date_time(String SD_save_date_time) {
        this.SD_save_date_time = SD_save_date_time;
    }

    public String getSD_max_temp() {
        return SD_max_temp;
    }

    public void setSD_max_temp(String SD_max_temp) {
        this.SD_max_temp = SD_max_temp;
    }

    public String getSD_reset_counters() {
        return SD_reset_counters;
    }

    /**
     * Only stores the text it is given. It triggers nothing and leaves every other field
     * unchanged.
     */
    public void setSD_reset_counters(String SD_reset_counters) {
        this.SD_reset_counters = SD_reset_counters;
    }

    public String getSD_tba_cci_input() {
        return SD_tba_cci_input;
    }

    public void setSD_tba_cci_input(String SD_tba_cci_input) {
        this.SD_tba_cci_input = SD_tba_cci_input;
    }

    public String getSD_rotation() {
        return SD_rotation;
    }

    public void setSD_rotation(String SD_rotation) {
        this.SD_rotation = SD_rotation;
    }

    public String getSD_snore_threshold() {
        return SD_snore_threshold;
    }

    public void setSD_snore_threshold(String SD_snore_threshold) {
        this.SD_snore_threshold = SD_snore_threshold;
    }

    public String getSD_minimum_pause_Time() {
        return SD_minimum_pause_Time;
    }

    /**
     * Not checked against the maximum pause time. Callers must keep any relation between the two
     * themselves.
     */
    public void setSD_minimum_pause_Time(String SD_minimum_pause_Time) {
        this.SD_minimum_pause_Time = SD_minimum_pause_Time;
    }

    public String getSD_maximum_pause_Time() {
        return SD_maximum_pause_Time;
    }

    public void setSD_maximum_pause_Time(String SD_maximum_pause_Time) {
        this.SD_maximum_pause_Time = SD_maximum_pause_Time;
    }

    public String getSD_service_alarm() {
        return SD_service_alarm;
    }

    public void setSD_service_alarm(String SD_service_alarm) {
        this.SD_service_alarm = SD_service_alarm;
    }

    public String getSD_nominal_voltage() {
        return SD_nominal_voltage;
    }

    public void setSD_nominal_voltage(String SD_nominal_voltage) {
        this.SD_nominal_voltage = SD_nominal_voltage;
    }

    public String getSD_nominal_flc() {
        return SD_nominal_flc;
    }

    /**
     * Stores the value as is. Nothing here checks it against the nominal voltage or the current
     * fields.
     */
    public void setSD_nominal_flc(String SD_nominal_flc) {
        this.SD_nominal_flc = SD_nominal_flc;
    }

    public String getSD_ct_primary_current() {
        return SD_ct_primary_current;
    }

    public void setSD_ct_primary_current(String SD_ct_primary_current) {
        this.SD_ct_primary_current = SD_ct_primary_current;
    }

    public String getSD_thermal_switch_fitted() {
        return SD_thermal_switch_fitted;
    }

    public void setSD_thermal_switch_fitted(String SD_thermal_switch_fitted) {
        this.SD_thermal_switch_fitted = SD_thermal_switch_fitted;
    }

    public String getSD_float_switch_fitted() {
        return SD_float_switch_fitted;
    }

    public void setSD_float_switch_fitted(String SD_float_switch_fitted) {
        this.SD_float_switch_fitted = SD_float_switch_fitted;
    }

    public String getSD_fls_fitted() {
        return SD_fls_fitted;
    }

    public void setSD_fls_fitted(String SD_fls_fitted) {
        this.SD_fls_fitted = SD_fls_fitted;
    }

    public String getSD_pt100_fitted() {
        return SD_pt100_fitted;
    }

    public void setSD_pt100_fitted(String SD_pt100_fitted) {
        this.SD_pt100_fitted = SD_pt100_fitted;
    }

    public String getSD_wifi_status() {
        return SD_wifi_status;
    }

    public void setSD_wifi_status(String SD_wifi_status) {
        this.SD_wifi_status = SD_wifi_status;
    }

    public String getSD_wifi_connected() {
        return SD_wifi_connected;
    }

    public void setSD_wifi_connected(String SD_wifi_connected) {
        this.SD_wifi_connected = SD_wifi_connected;
    }

    public String getSD_wifi_rssi() {
        return SD_wifi_rssi;
    }

    public void setSD_wifi_rssi(String SD_wifi_rssi) {
        this.SD_wifi_rssi = SD_wifi_rssi;
    }

    public String getSD_ble_status() {
        return SD_ble_status;
    }

    public void setSD_ble_status(String SD_ble_status) {
        this.SD_ble_status = SD_ble_status;
    }

    public String getSD_ble_Connected() {
        return SD_ble_Connected;
    }

    public void setSD_ble_Connected(String SD_ble_Connected) {
        this.SD_ble_Connected = SD_ble_Connected;
    }

    public String getSD_ble_rssi() {
        return SD_ble_rssi;
    }

    public void setSD_ble_rssi(String SD_ble_rssi) {
        this.SD_ble_rssi = SD_ble_rssi;
    }

    public String getSD_modbus_ethernet_online() {
        return SD_modbus_ethernet_online;
    }

    /**
     * Each communication counter has its own setter. Refreshing a whole group means calling all
     * four setters, otherwise the stale ones keep their old text.
     */
    public void setSD_modbus_ethernet_online(String SD_modbus_ethernet_online) {
        this.SD_modbus_ethernet_online = SD_modbus_ethernet_online;
    }

    public String getSD_modbus_ethernet_transmitted() {
        return SD_modbus_ethernet_transmitted;
    }

    public void setSD_modbus_ethernet_transmitted(String SD_modbus_ethernet_transmitted) {
        this.SD_modbus_ethernet_transmitted = SD_modbus_ethernet_transmitted;
    }

    public String getSD_modbus_ethernet_received() {
        return SD_modbus_ethernet_received;
    }

    public void setSD_modbus_ethernet_received(String SD_modbus_ethernet_received) {
        this.SD_modbus_ethernet_received = SD_modbus_ethernet_received;
    }

    public String getSD_modbus_ethernet_error() {
        return SD_modbus_ethernet_error;
    }

    public void setSD_modbus_ethernet_error(String SD_modbus_ethernet_error) {
        this.SD_modbus_ethernet_error = SD_modbus_ethernet_error;
    }

    public String getSD_cci_online() {
        return SD_cci_online;
    }

    /**
     * Independent of the Modbus groups. Setting the CCI online value leaves the Ethernet and RS485
     * online values as they were.
     */
    public void setSD_cci_online(String SD_cci_online) {
        this.SD_cci_online = SD_cci_online;
    }

    public String getSD_cci_transmitted() {
        return SD_cci_transmitted;
    }

    public void setSD_cci_transmitted(String SD_cci_transmitted) {
        this.SD_cci_transmitted = SD_cci_transmitted;
    }

    public String getSD_cci_received() {
        return SD_cci_received;
    }

    public void setSD_cci_received(String SD_cci_received) {
        this.SD_cci_received = SD_cci_received;
    }

    public String getSD_cci_error() {
        return SD_cci_error;
    }

    public void setSD_cci_error(String SD_cci_error) {
        this.SD_cci_error = SD_cci_error;
    }

    public String getSD_modbus_rs485_online() {
        return SD_modbus_rs485_online;
    }

    /**
     * Same rules as the other online setters: any text or null is stored, and the last call wins.
     */
    public void setSD_modbus_rs485_online(String SD_modbus_rs485_online) {
        this.SD_modbus_rs485_online = SD_modbus_rs485_online;
    }

    public String getSD_modbus_rs485_transmitted() {
        return SD_modbus_rs485_transmitted;
    }

    public void setSD_modbus_rs485_transmitted(String SD_modbus_rs485_transmitted) {
        this.SD_modbus_rs485_transmitted = SD_modbus_rs485_transmitted;
    }

    public String getSD_modbus_rs485_received() {
        return SD_modbus_rs485_received;
    }

    public void setSD_modbus_rs485_received(String SD_modbus_rs485_received) {
        this.SD_modbus_rs485_received = SD_modbus_rs485_received;
    }

    public String getSD_modbus_rs485_error() {
        return SD_modbus_rs485_error;
    }

    public void setSD_modbus_rs485_error(String SD_modbus_rs485_error) {
        this.SD_modbus_rs485_error = SD_modbus_rs485_error;
    }

    public String getSD_wifi_slave_id() {
        return SD_wifi_slave_id;
    }

    public void setSD_wifi_slave_id(String SD_wifi_slave_id) {
        this.SD_wifi_slave_id = SD_wifi_slave_id;
    }

    public String getSD_wifi_enabled() {
        return SD_wifi_enabled;
    }

    public void setSD_wifi_enabled(String SD_wifi_enabled) {
        this.SD_wifi_enabled = SD_wifi_enabled;
    }

    public String getSD_wifi_ssid() {
        return SD_wifi_ssid;
    }

    public void setSD_wifi_ssid(String SD_wifi_ssid) {
        this.SD_wifi_ssid = SD_wifi_ssid;
    }

    public String getSD_wifi_password() {
        return SD_wifi_password;
    }

    /**
     * Stores the given reference directly in the field, and getSD_wifi_password hands back that
     * same reference.
     */
    public void setSD_wifi_password(String SD_wifi_password) {
        this.SD_wifi_password = SD_wifi_password;
    }

    public String getSD_wifi_local_ip() {
        return SD_wifi_local_ip;
    }

    public void setSD_wifi_local_ip(String SD_wifi_local_ip) {
        this.SD_wifi_local_ip = SD_wifi_local_ip;
    }

    public String getSD_wifi_net_mask() {
        return SD_wifi_net_mask;
    }

    public void setSD_wifi_net_mask(String SD_wifi_net_mask) {
        this.SD_wifi_net_mask = SD_wifi_net_mask;
    }

    public String getSD_wifi_default_gateway() {
        return SD_wifi_default_gateway;
    }

    public void setSD_wifi_default_gateway(String SD_wifi_default_gateway) {
        this.SD_wifi_default_gateway = SD_wifi_default_gateway;
    }

    public String getSD_wifi_regulatory_domain() {
        return SD_wifi_regulatory_domain;
    }

    public void setSD_wifi_regulatory_domain(String SD_wifi_regulatory_domain) {
        this.SD_wifi_regulatory_domain = SD_wifi_regulatory_domain;
    }

    public String getSD_ble_enabled() {
        return SD_ble_enabled;
    }

    public void setSD_ble_enabled(String SD_ble_enabled) {
        this.SD_ble_enabled = SD_ble_enabled;
    }

    public String getSD_ethernet_slave_ip() {
        return SD_ethernet_slave_ip;
    }

    /**
     * Ethernet values are set apart from the Wi-Fi ones. Changing one address does not touch the
     * other interface's fields.
     */
    public void setSD_ethernet_slave_ip(String SD_ethernet_slave_ip) {
        this.SD_ethernet_slave_ip = SD_ethernet_slave_ip;
    }

    public String getSD_ethernet_local_ip() {
        return SD_ethernet_local_ip;
    }

    public void setSD_ethernet_local_ip(String SD_ethernet_local_ip) {
        this.SD_ethernet_local_ip = SD_ethernet_local_ip;
    }

    public String getSD_ethernet_net_mask() {
        return SD_ethernet_net_mask;
    }

    public void setSD_ethernet_net_mask(String SD_ethernet_net_mask) {
        this.SD_ethernet_net_mask = SD_ethernet_net_mask;
    }

    public String getSD_ethernet_default_gateway() {
        return SD_ethernet_default_gateway;
    }

    public void setSD_ethernet_default_gateway(String SD_ethernet_default_gateway) {
        this.SD_ethernet_default_gateway = SD_ethernet_default_gateway;
    }

    public String getSD_rs485_slave_address() {
        return SD_rs485_slave_address;
    }

    public void setSD_rs485_slave_address(String SD_rs485_slave_address) {
        this.SD_rs485_slave_address = SD_rs485_slave_address;
    }

    public String getSD_rs485_baud_rate() {
        return SD_rs485_baud_rate;
    }

    /**
     * Any text is accepted, including values that are not whole numbers. Validate before passing
     * the result of the getter to code that expects a number.
     */
    public void setSD_rs485_baud_rate(String SD_rs485_baud_rate) {
        this.SD_rs485_baud_rate = SD_rs485_baud_rate;
    }

    public String getSD_rs485_parity() {
        return SD_rs485_parity;
    }

    public void setSD_rs485_parity(String SD_rs485_parity) {
        this.SD_rs485_parity = SD_rs485_parity;
    }

    public String getSD_rs485_number_of_data_bits() {
        return SD_rs485_number_of_data_bits;
    }

    public void setSD_rs485_number_of_data_bits(String SD_rs485_number_of_data_bits) {
        this.SD_rs485_number_of_data_bits = SD_rs485_number_of_data_bits;
    }

    public String getSD_rs485_Inter_character_timeout() {
        return SD_rs485_Inter_character_timeout;
    }

    public void setSD_rs485_Inter_character_timeout(String SD_rs485_Inter_character_timeout) {
        this.SD_rs485_Inter_character_timeout = SD_rs485_Inter_character_timeout;
    }

    public String getSD_rs485_on_time() {
        return SD_rs485_on_time;
    }

    public void setSD_rs485_on_time(String SD_rs485_on_time) {
        this.SD_rs485_on_time = SD_rs485_on_time;
    }

    public String getSD_rs485_off_time() {
        return SD_rs485_off_time;
    }

    /**
     * Last accessor in the class. Like the rest, it only replaces the field, and the value read
     * back with getSD_rs485_off_time is exactly what was passed here.
     */
    public void setSD_rs485_off_time(String SD_rs485_off_time) {
        this.SD_rs485_off_time = SD_rs485_off_time;
    }
}
