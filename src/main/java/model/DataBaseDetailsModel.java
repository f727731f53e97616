/*
 * Holds one large snapshot of device values, grouped by the section comments, as a mutable bean.
 * Every field is a String initialised to the empty string, so a getter never returns null unless a
 * caller has passed null to the matching setter. Each getter and setter pair reads or replaces one
 * field with no parsing, range check or unit conversion, which leaves any numeric reading to
 * callers. Fields carry no access modifier, so classes in package model may also assign them
 * directly without going through the setters.
 */
package model;

/**
 * No constructor is declared, so only the implicit no-argument one exists. An instance is filled
 * by calling setters one by one after creation, and any field never set keeps its empty default.
 */
public class DataBaseDetailsModel {

    //Data
    String sdp_id = "";
    /**
     * Values that look numeric, such as total_run_time and no_starts, are text. Integer.parseInt
     * on a field still at its default "" throws NumberFormatException, so the empty case has to be
     * handled before parsing.
     */
    String running_status = "";
    String connected_date = "";
    String total_run_time = "";
    String no_starts = "";
    String voltage = "";
    /**
     * current, voltage, temperature and power carry no unit. Whatever string is set, such as "230"
     * or "230 V", is returned exactly, and nothing here reconciles the two forms.
     */
    String current = "";
    String temperature = "";
    String power = "";

    //Product Data
    String product_code = "";
    /**
     * serial_number and product_number are kept as text, so values with leading zeros or letters
     * come back unchanged; "00123" stays "00123", where an int would give 123.
     */
    String serial_number = "";
    String product_number = "";
    String approvals = "";
    String curve_number = "";

    //PumpData
    String number_of_phases = "";
    /**
     * Rating values such as frequency and rated_star_current are kept as given.
     * Float.parseFloat("50.0") yields 50.0, but the default "" would throw, so an unset rating
     * must be checked with isEmpty() first.
     */
    String current_type = "";
    String frequency = "";
    String rated_star_current = "";
    String delivery_connection = "";
    String rated_star_voltage = "";
    String rated_delta_voltage = "";
    String rated_delta_current = "";
    String rated_shaft_power = "";
    String rated_input_power = "";
    /**
     * power_factor_cos_phi holds whatever text the setter received, and no numeric range is
     * enforced here.
     */
    String power_factor_cos_phi = "";
    String rated_speed = "";
    String max_submergence = "";
    /**
     * direction_of_rotetion is spelled as it stands and its accessors follow it exactly. A rename
     * must change the field, getter and setter together so that the bean property name stays
     * consistent.
     */
    String direction_of_rotetion = "";
    String product_weight = "";
    String max_ambient_temperature = "";
    String impeller_type = "";
    String duty_class = "";
    String duty_factor = "";

    //EM version
    String electronic_module_part_num = "";

    //VoltageRMS
    String voltage_rms = "";
    /**
     * The three per-line voltage fields are independent of voltage_rms. Setting one does not
     * update the others, so any total or average must be worked out outside this class.
     */
    String l1_voltage = "";
    String l2_voltage = "";
    String l3_voltage = "";

    //Current
    String phase_rotetion = "";
    /**
     * In the same way, l1_current, l2_current and l3_current are not combined into power_current;
     * each setter touches only its own field.
     */
    String power_current = "";
    String l1_current = "";
    String l2_current = "";
    String l3_current = "";

    //Phase angle and power
    String l1_l2_phase_angle = "";
    /**
     * l1_power and l1_power_factor are stored apart from power and power_factor_cos_phi above, and
     * no field in this class is derived from another.
     */
    String l1_power = "";
    String l1_power_factor = "";

    //SinglePhaseInput
    String pt100_temperature = "";
    /**
     * The field is named floatstr, with accessors getFloatstr and setFloatstr; the plain name
     * float is a Java keyword and cannot be used as a field name.
     */
    String floatstr = "";
    String thermal = "";
    String pump_control_temp = "";

    //Relays
    String relays = "";
    /**
     * relays, forword, reverse and run are independent strings, and no setter here checks one
     * against another.
     */
    String forword = "";
    String reverse = "";
    String run = "";

    //Alarms
    String fault = "";
    /**
     * Alarm and switch states are text, so a state stored as "1" and one stored as "true" are
     * distinct values here. Comparisons against them only work when the code comparing uses the
     * same form as the code that set them.
     */
    String fault_switch = "";
    String overload_switch = "";
    String input_1 = "";
    String input_2 = "";
    String status_lamp = "";


    //Communication status
    String wifi_status = "";
    /**
     * wifi_connected and wifi_rssi are separate from wifi_status and may be set in any order; each
     * getter returns only its own field.
     */
    String wifi_connected = "";
    String wifi_rssi = "";

    String ble_status = "";
    /**
     * ble_Connected has a capital C, so its accessors are getBle_Connected and setBle_Connected,
     * unlike getWifi_connected. Code that looks properties up by name must match this case.
     */
    String ble_Connected = "";
    String ble_rssi = "";

    String modbus_ethernet_online = "";
    /**
     * The transmitted, received and error counters for each link are strings, so raising one means
     * parsing it, adding and setting the new text: Integer.parseInt("41") + 1 gives 42, which is
     * set back as "42".
     */
    String modbus_ethernet_transmitted = "";
    String modbus_ethernet_received = "";
    String modbus_ethernet_error = "";

    String cci_online = "";
    /**
     * The cci counters follow the same pattern; a cci_error of "" and one of "0" are different
     * values, and only the second parses.
     */
    String cci_transmitted = "";
    String cci_received = "";
    String cci_error = "";

    String modbus_rs485_online = "";
    /**
     * The modbus_rs485 group mirrors the modbus_ethernet and cci groups field for field, with four
     * values each, and none of them is linked to another.
     */
    String modbus_rs485_transmitted = "";
    String modbus_rs485_received = "";
    String modbus_rs485_error = "";

    //SystemInfo
    String system_info = "";
    /**
     * system_info is a separate field from the individual system values below and is not built
     * from them.
     */
    String system_voltage = "";
    String rtc_battery_voltage = "";
    String system_temperature = "";
    String usb_overcurrent = "";
    /**
     * save_date_time accepts any text, and nothing here checks or normalises a date format.
     */
    String save_date_time = "";
    String max_temp = "";
    /**
     * reset_counters is only a stored string; setting it does not clear any of the counter fields
     * in this class.
     */
    String reset_counters = "";
    String tba_cci_input = "";

    //Configuration
    String rotetion = "";
    /**
     * Configuration values are held as text like the readings. For example, minimum_pause_time "5"
     * and maximum_pause_time "2" can both be stored, because no setter compares the pair.
     */
    String snore_thresh = "";
    String minimum_pause_time = "";
    String maximum_pause_time = "";
    String service_alarm = "";
    String nominal_voltage = "";
    String nominal_flc = "";
    String ct_primary_current = "";
    /**
     * The four fields ending in _fitted are strings rather than booleans, so each can hold any
     * text, including the default "".
     */
    String thermal_switch_fitted = "";
    String float_switch_fitted = "";
    String fls_fitted = "";
    String pt_fitted = "";


    /**
     * sdp_name and uuid sit outside the section comments but are ordinary fields with the same
     * empty default.
     */
    String sdp_name = "";
    String uuid = "";

    /**
     * The accessors start with the communication fields, then sdp_name and uuid, and only then the
     * Data section. This order differs from the field declarations but has no effect on behaviour.
     */
    public String getWifi_status() {
        return wifi_status;
    }

    /**
     * Like every setter in this class, it stores the argument as given. Passing null replaces the
     * "" default, after which getWifi_status() returns null and a call such as
     * getWifi_status().isEmpty() throws NullPointerException.
     */
    public void setWifi_status(String wifi_status) {
        this.wifi_status = wifi_status;
    }

    public String getWifi_connected() {
        return wifi_connected;
    }

    public void setWifi_connected(String wifi_connected) {
        this.wifi_connected = wifi_connected;
    }

    public String getWifi_rssi() {
        return wifi_rssi;
    }

    /**
     * Signal strength is stored as text, so a reading such as "-67" must be parsed before any
     * numeric comparison. As text, "-67" sorts before "-7" even though -7 is the larger number.
     */
    public void setWifi_rssi(String wifi_rssi) {
        this.wifi_rssi = wifi_rssi;
    }

    public String getBle_status() {
        return ble_status;
    }

    public void setBle_status(String ble_status) {
        this.ble_status = ble_status;
    }

    public String getBle_Connected() {
        return ble_Connected;
    }

    public void setBle_Connected(String ble_Connected) {
        this.ble_Connected = ble_Connected;
    }

    public String getBle_rssi() {
        return ble_rssi;
    }

    public void setBle_rssi(String ble_rssi) {
        this.ble_rssi = ble_rssi;
    }

    public String getModbus_ethernet_online() {
        return modbus_ethernet_online;
    }

    public void setModbus_ethernet_online(String modbus_ethernet_online) {
        this.modbus_ethernet_online = modbus_ethernet_online;
    }

    public String getModbus_ethernet_transmitted() {
        return modbus_ethernet_transmitted;
    }

    public void setModbus_ethernet_transmitted(String modbus_ethernet_transmitted) {
        this.modbus_ethernet_transmitted = modbus_ethernet_transmitted;
    }

    public String getModbus_ethernet_received() {
        return modbus_ethernet_received;
    }

    public void setModbus_ethernet_received(String modbus_ethernet_received) {
        this.modbus_ethernet_received = modbus_ethernet_received;
    }

    public String getModbus_ethernet_error() {
        return modbus_ethernet_error;
    }

    public void setModbus_ethernet_error(String modbus_ethernet_error) {
        this.modbus_ethernet_error = modbus_ethernet_error;
    }

    public String getCci_online() {
        return cci_online;
    }

    public void setCci_online(String cci_online) {
        this.cci_online = cci_online;
    }

    public String getCci_transmitted() {
        return cci_transmitted;
    }

    public void setCci_transmitted(String cci_transmitted) {
        this.cci_transmitted = cci_transmitted;
    }

    public String getCci_received() {
        return cci_received;
    }

    public void setCci_received(String cci_received) {
        this.cci_received = cci_received;
    }

    public String getCci_error() {
        return cci_error;
    }

    public void setCci_error(String cci_error) {
        this.cci_error = cci_error;
    }

    public String getModbus_rs485_online() {
        return modbus_rs485_online;
    }

    public void setModbus_rs485_online(String modbus_rs485_online) {
        this.modbus_rs485_online = modbus_rs485_online;
    }

    public String getModbus_rs485_transmitted() {
        return modbus_rs485_transmitted;
    }

    public void setModbus_rs485_transmitted(String modbus_rs485_transmitted) {
        this.modbus_rs485_transmitted = modbus_rs485_transmitted;
    }

    public String getModbus_rs485_received() {
        return modbus_rs485_received;
    }

    public void setModbus_rs485_received(String modbus_rs485_received) {
        this.modbus_rs485_received = modbus_rs485_received;
    }

    public String getModbus_rs485_error() {
        return modbus_rs485_error;
    }

    public void setModbus_rs485_error(String modbus_rs485_error) {
        this.modbus_rs485_error = modbus_rs485_error;
    }

    public String getSdp_name() {
        return sdp_name;
    }

    public void setSdp_name(String sdp_name) {
        this.sdp_name = sdp_name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the stored reference, which is "" on a new instance. Because String is immutable,
     * the caller cannot change the stored value through the returned object.
     */
    public String getSdp_id() {
        return sdp_id;
    }

    /**
     * sdp_id is the only field name this class shares with AlarmHistoryModel, whose sdp_id starts
     * as null instead of "". A fresh instance of each therefore reports "" here and null there.
     */
    public void setSdp_id(String sdp_id) {
        this.sdp_id = sdp_id;
    }

    public String getRunning_status() {
        return running_status;
    }

    public void setRunning_status(String running_status) {
        this.running_status = running_status;
    }

    public String getConnected_date() {
        return connected_date;
    }

    public void setConnected_date(String connected_date) {
        this.connected_date = connected_date;
    }

    public String getTotal_run_time() {
        return total_run_time;
    }

    public void setTotal_run_time(String total_run_time) {
        this.total_run_time = total_run_time;
    }

    public String getNo_starts() {
        return no_starts;
    }

    public void setNo_starts(String no_starts) {
        this.no_starts = no_starts;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getProduct_number() {
        return product_number;
    }

    public void setProduct_number(String product_number) {
        this.product_number = product_number;
    }

    public String getApprovals() {
        return approvals;
    }

    public void setApprovals(String approvals) {
        this.approvals = approvals;
    }

    public String getCurve_number() {
        return curve_number;
    }

    public void setCurve_number(String curve_number) {
        this.curve_number = curve_number;
    }

    public String getNumber_of_phases() {
        return number_of_phases;
    }

    public void setNumber_of_phases(String number_of_phases) {
        this.number_of_phases = number_of_phases;
    }

    public String getCurrent_type() {
        return current_type;
    }

    public void setCurrent_type(String current_type) {
        this.current_type = current_type;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getRated_star_current() {
        return rated_star_current;
    }

    public void setRated_star_current(String rated_star_current) {
        this.rated_star_current = rated_star_current;
    }

    public String getDelivery_connection() {
        return delivery_connection;
    }

    public void setDelivery_connection(String delivery_connection) {
        this.delivery_connection = delivery_connection;
    }

    public String getRated_star_voltage() {
        return rated_star_voltage;
    }

    public void setRated_star_voltage(String rated_star_voltage) {
        this.rated_star_voltage = rated_star_voltage;
    }

    public String getRated_delta_voltage() {
        return rated_delta_voltage;
    }

    public void setRated_delta_voltage(String rated_delta_voltage) {
        this.rated_delta_voltage = rated_delta_voltage;
    }

    public String getRated_delta_current() {
        return rated_delta_current;
    }

    public void setRated_delta_current(String rated_delta_current) {
        this.rated_delta_current = rated_delta_current;
    }

    public String getRated_shaft_power() {
        return rated_shaft_power;
    }

    public void setRated_shaft_power(String rated_shaft_power) {
        this.rated_shaft_power = rated_shaft_power;
    }

    public String getRated_input_power() {
        return rated_input_power;
    }

    public void setRated_input_power(String rated_input_power) {
        this.rated_input_power = rated_input_power;
    }

    public String getPower_factor_cos_phi() {
        return power_factor_cos_phi;
    }

    public void setPower_factor_cos_phi(String power_factor_cos_phi) {
        this.power_factor_cos_phi = power_factor_cos_phi;
    }

    public String getRated_speed() {
        return rated_speed;
    }

    public void setRated_speed(String rated_speed) {
        this.rated_speed = rated_speed;
    }

    public String getMax_submergence() {
        return max_submergence;
    }

    public void setMax_submergence(String max_submergence) {
        this.max_submergence = max_submergence;
    }

    public String getDirection_of_rotetion() {
        return direction_of_rotetion;
    }

    public void setDirection_of_rotetion(String direction_of_rotetion) {
        this.direction_of_rotetion = direction_of_rotetion;
    }

    public String getProduct_weight() {
        return product_weight;
    }

    public void setProduct_weight(String product_weight) {
        this.product_weight = product_weight;
    }

    public String getMax_ambient_temperature() {
        return max_ambient_temperature;
    }

    public void setMax_ambient_temperature(String max_ambient_temperature) {
        this.max_ambient_temperature = max_ambient_temperature;
    }

    public String getImpeller_type() {
        return impeller_type;
    }

    public void setImpeller_type(String impeller_type) {
        this.impeller_type = impeller_type;
    }

    public String getDuty_class() {
        return duty_class;
    }

    public void setDuty_class(String duty_class) {
        this.duty_class = duty_class;
    }

    public String getDuty_factor() {
        return duty_factor;
    }

    public void setDuty_factor(String duty_factor) {
        this.duty_factor = duty_factor;
    }

    /**
     * electronic_module_part_num is the only field in its section, and its getter and setter
     * follow the same store-and-return pattern.
     */
    public String getElectronic_module_part_num() {
        return electronic_module_part_num;
    }

    public void setElectronic_module_part_num(String electronic_module_part_num) {
        this.electronic_module_part_num = electronic_module_part_num;
    }

    public String getVoltage_rms() {
        return voltage_rms;
    }

    public void setVoltage_rms(String voltage_rms) {
        this.voltage_rms = voltage_rms;
    }

    public String getL1_voltage() {
        return l1_voltage;
    }

    public void setL1_voltage(String l1_voltage) {
        this.l1_voltage = l1_voltage;
    }

    public String getL2_voltage() {
        return l2_voltage;
    }

    public void setL2_voltage(String l2_voltage) {
        this.l2_voltage = l2_voltage;
    }

    public String getL3_voltage() {
        return l3_voltage;
    }

    public void setL3_voltage(String l3_voltage) {
        this.l3_voltage = l3_voltage;
    }

    public String getPhase_rotetion() {
        return phase_rotetion;
    }

    public void setPhase_rotetion(String phase_rotetion) {
        this.phase_rotetion = phase_rotetion;
    }

    public String getPower_current() {
        return power_current;
    }

    public void setPower_current(String power_current) {
        this.power_current = power_current;
    }

    public String getL1_current() {
        return l1_current;
    }

    public void setL1_current(String l1_current) {
        this.l1_current = l1_current;
    }

    public String getL2_current() {
        return l2_current;
    }

    public void setL2_current(String l2_current) {
        this.l2_current = l2_current;
    }

    public String getL3_current() {
        return l3_current;
    }

    public void setL3_current(String l3_current) {
        this.l3_current = l3_current;
    }

    public String getL1_l2_phase_angle() {
        return l1_l2_phase_angle;
    }

    public void setL1_l2_phase_angle(String l1_l2_phase_angle) {
        this.l1_l2_phase_angle = l1_l2_phase_angle;
    }

    public String getL1_power() {
        return l1_power;
    }

    public void setL1_power(String l1_power) {
        this.l1_power = l1_power;
    }

    public String getL1_power_factor() {
        return l1_power_factor;
    }

    public void setL1_power_factor(String l1_power_factor) {
        this.l1_power_factor = l1_power_factor;
    }

    public String getPt100_temperature() {
        return pt100_temperature;
    }

    public void setPt100_temperature(String pt100_temperature) {
        this.pt100_temperature = pt100_temperature;
    }

    /**
     * Returns floatstr unchanged; the value has no numeric type, despite the name.
     */
    public String getFloatstr() {
        return floatstr;
    }

    public void setFloatstr(String floatstr) {
        this.floatstr = floatstr;
    }

    public String getThermal() {
        return thermal;
    }

    public void setThermal(String thermal) {
        this.thermal = thermal;
    }

    public String getPump_control_temp() {
        return pump_control_temp;
    }

    public void setPump_control_temp(String pump_control_temp) {
        this.pump_control_temp = pump_control_temp;
    }

    public String getRelays() {
        return relays;
    }

    public void setRelays(String relays) {
        this.relays = relays;
    }

    /**
     * The accessor names keep the forword spelling, so callers use getForword and setForword.
     */
    public String getForword() {
        return forword;
    }

    public void setForword(String forword) {
        this.forword = forword;
    }

    public String getReverse() {
        return reverse;
    }

    public void setReverse(String reverse) {
        this.reverse = reverse;
    }

    public String getRun() {
        return run;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public String getFault() {
        return fault;
    }

    public void setFault(String fault) {
        this.fault = fault;
    }

    public String getFault_switch() {
        return fault_switch;
    }

    public void setFault_switch(String fault_switch) {
        this.fault_switch = fault_switch;
    }

    public String getOverload_switch() {
        return overload_switch;
    }

    public void setOverload_switch(String overload_switch) {
        this.overload_switch = overload_switch;
    }

    public String getInput_1() {
        return input_1;
    }

    public void setInput_1(String input_1) {
        this.input_1 = input_1;
    }

    public String getInput_2() {
        return input_2;
    }

    public void setInput_2(String input_2) {
        this.input_2 = input_2;
    }

    public String getStatus_lamp() {
        return status_lamp;
    }

    public void setStatus_lamp(String status_lamp) {
        this.status_lamp = status_lamp;
    }

    public String getSystem_info() {
        return system_info;
    }

    public void setSystem_info(String system_info) {
        this.system_info = system_info;
    }

    public String getSystem_voltage() {
        return system_voltage;
    }

    public void setSystem_voltage(String system_voltage) {
        this.system_voltage = system_voltage;
    }

    public String getRtc_battery_voltage() {
        return rtc_battery_voltage;
    }

    public void setRtc_battery_voltage(String rtc_battery_voltage) {
        this.rtc_battery_voltage = rtc_battery_voltage;
    }

    public String getSystem_temperature() {
        return system_temperature;
    }

    public void setSystem_temperature(String system_temperature) {
        this.system_temperature = system_temperature;
    }

    public String getUsb_overcurrent() {
        return usb_overcurrent;
    }

    public void setUsb_overcurrent(String usb_overcurrent) {
        this.usb_overcurrent = usb_overcurrent;
    }

    /**
     * Returns the text last set, or "" if none was set. An unset save_date_time is empty rather
     * than null, so it needs an isEmpty() check, not a null check.
     */
    public String getSave_date_time() {
        return save_date_time;
    }

    public void setSave_date_time(String save_date_time) {
        this.save_date_time = save_date_time;
    }

    public String getMax_temp() {
        return max_temp;
    }

    public void setMax_temp(String max_temp) {
        this.max_temp = max_temp;
    }

    public String getReset_counters() {
        return reset_counters;
    }

    public void setReset_counters(String reset_counters) {
        this.reset_counters = reset_counters;
    }

    public String getTba_cci_input() {
        return tba_cci_input;
    }

    public void setTba_cci_input(String tba_cci_input) {
        this.tba_cci_input = tba_cci_input;
    }

    public String getRotetion() {
        return rotetion;
    }

    /**
     * rotetion is a separate field from direction_of_rotetion and phase_rotetion, and setting it
     * leaves both untouched.
     */
    public void setRotetion(String rotetion) {
        this.rotetion = rotetion;
    }

    public String getSnore_thresh() {
        return snore_thresh;
    }

    public void setSnore_thresh(String snore_thresh) {
        this.snore_thresh = snore_thresh;
    }

    public String getMinimum_pause_time() {
        return minimum_pause_time;
    }

    public void setMinimum_pause_time(String minimum_pause_time) {
        this.minimum_pause_time = minimum_pause_time;
    }

    public String getMaximum_pause_time() {
        return maximum_pause_time;
    }

    public void setMaximum_pause_time(String maximum_pause_time) {
        this.maximum_pause_time = maximum_pause_time;
    }

    public String getService_alarm() {
        return service_alarm;
    }

    public void setService_alarm(String service_alarm) {
        this.service_alarm = service_alarm;
    }

    public String getNominal_voltage() {
        return nominal_voltage;
    }

    public void setNominal_voltage(String nominal_voltage) {
        this.nominal_voltage = nominal_voltage;
    }

    public String getNominal_flc() {
        return nominal_flc;
    }

    public void setNominal_flc(String nominal_flc) {
        this.nominal_flc = nominal_flc;
    }

    public String getCt_primary_current() {
        return ct_primary_current;
    }

    public void setCt_primary_current(String ct_primary_current) {
        this.ct_primary_current = ct_primary_current;
    }

    /**
     * Returns the stored text. A test for whether the switch is fitted has to compare strings,
     * because no boolean view is offered here.
     */
    public String getThermal_switch_fitted() {
        return thermal_switch_fitted;
    }

    public void setThermal_switch_fitted(String thermal_switch_fitted) {
        this.thermal_switch_fitted = thermal_switch_fitted;
    }

    public String getFloat_switch_fitted() {
        return float_switch_fitted;
    }

    public void setFloat_switch_fitted(String float_switch_fitted) {
        this.float_switch_fitted = float_switch_fitted;
    }

    public String getFls_fitted() {
        return fls_fitted;
    }

    public void setFls_fitted(String fls_fitted) {
        this.fls_fitted = fls_fitted;
    }

    public String getPt_fitted() {
        return pt_fitted;
    }

    /**
     * Like the other setters, this returns void, so calls cannot be chained and each field is set
     * in its own statement.
     */
    public void setPt_fitted(String pt_fitted) {
        this.pt_fitted = pt_fitted;
    }
}
