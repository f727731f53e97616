/*
 * Holds one record of alarm and fault status values, each as a plain String with a getter and
 * setter that store and return it unchanged, with no checks or conversion. Nothing in the class
 * links one field to another. A caller fills the record field by field and reads it back, so the
 * meaning of each string value is decided entirely by the code that sets and reads it. Most fields
 * start as an empty string, so an unset one reads back as "" rather than null. Three fields have
 * no initializer and read back as null until they are set.
 */
package model;

public class DatabaseAlaramModel {

    /**
     * uuid starts as "" but pump_thermal_warning has no initializer, so getPump_thermal_warning
     * returns null until its setter runs; callers that compare or concatenate it must allow for
     * null.
     */
    private String uuid="",pump_thermal_warning;
    private String  alaram_a="",alaram_b="";
    /**
     * Each flag starts as "", so a getter on a record whose setter was never called returns an
     * empty string, not null; code that tests for a set flag sees "" both for never set and for
     * set to empty.
     */
    private String  over_voltage_alaram_active="", under_voltage_alaram_active="",seal_leakage_falut_active="",pump_thermal_fault_active="",moter_over_temrature="";
    private String  moter_overload_protection="",volts_phase_imbalance_active="",pump_current_phase_imbalance="",limited_pump_communication="",pump_communication_failure="";
    private String  voltage_dataplate_mismatch="",cuurent_dataplate_mismatch="",pump_hours_run_service="",no_pump_current_detected="",pump_current_mismatch_detected="",pump_snoring="";
    /**
     * under_current_alarm starts as "", but service_alarm and sdp_name have no initializer and
     * read as null until set.
     */
    private String  under_current_alarm="",service_alarm,sdp_name;

    /**
     * Returns null if setSdp_name has not been called, since sdp_name has no default value.
     */
    public String getSdp_name() {
        return sdp_name;
    }

    /**
     * Stores the reference exactly as given; passing null is accepted and replaces any earlier
     * value.
     */
    public void setSdp_name(String sdp_name) {
        this.sdp_name = sdp_name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAlaram_a() {
        return alaram_a;
    }

    /**
     * Like every setter here, this does no validation, so null overwrites the "" default and later
     * reads return null.
     */
    public void setAlaram_a(String alaram_a) {
        this.alaram_a = alaram_a;
    }

    public String getAlaram_b() {
        return alaram_b;
    }

    public void setAlaram_b(String alaram_b) {
        this.alaram_b = alaram_b;
    }

    public String getOver_voltage_alaram_active() {
        return over_voltage_alaram_active;
    }

    public void setOver_voltage_alaram_active(String over_voltage_alaram_active) {
        this.over_voltage_alaram_active = over_voltage_alaram_active;
    }

    public String getUnder_voltage_alaram_active() {
        return under_voltage_alaram_active;
    }

    public void setUnder_voltage_alaram_active(String under_voltage_alaram_active) {
        this.under_voltage_alaram_active = under_voltage_alaram_active;
    }

    public String getSeal_leakage_falut_active() {
        return seal_leakage_falut_active;
    }

    public void setSeal_leakage_falut_active(String seal_leakage_falut_active) {
        this.seal_leakage_falut_active = seal_leakage_falut_active;
    }

    public String getPump_thermal_fault_active() {
        return pump_thermal_fault_active;
    }

    public void setPump_thermal_fault_active(String pump_thermal_fault_active) {
        this.pump_thermal_fault_active = pump_thermal_fault_active;
    }

    public String getMoter_over_temrature() {
        return moter_over_temrature;
    }

    public void setMoter_over_temrature(String moter_over_temrature) {
        this.moter_over_temrature = moter_over_temrature;
    }

    public String getMoter_overload_protection() {
        return moter_overload_protection;
    }

    public void setMoter_overload_protection(String moter_overload_protection) {
        this.moter_overload_protection = moter_overload_protection;
    }

    public String getVolts_phase_imbalance_active() {
        return volts_phase_imbalance_active;
    }

    public void setVolts_phase_imbalance_active(String volts_phase_imbalance_active) {
        this.volts_phase_imbalance_active = volts_phase_imbalance_active;
    }

    public String getPump_current_phase_imbalance() {
        return pump_current_phase_imbalance;
    }

    public void setPump_current_phase_imbalance(String pump_current_phase_imbalance) {
        this.pump_current_phase_imbalance = pump_current_phase_imbalance;
    }

    public String getLimited_pump_communication() {
        return limited_pump_communication;
    }

    public void setLimited_pump_communication(String limited_pump_communication) {
        this.limited_pump_communication = limited_pump_communication;
    }

    public String getPump_communication_failure() {
        return pump_communication_failure;
    }

    public void setPump_communication_failure(String pump_communication_failure) {
        this.pump_communication_failure = pump_communication_failure;
    }

    public String getVoltage_dataplate_mismatch() {
        return voltage_dataplate_mismatch;
    }

    public void setVoltage_dataplate_mismatch(String voltage_dataplate_mismatch) {
        this.voltage_dataplate_mismatch = voltage_dataplate_mismatch;
    }

    public String getCuurent_dataplate_mismatch() {
        return cuurent_dataplate_mismatch;
    }

    public void setCuurent_dataplate_mismatch(String cuurent_dataplate_mismatch) {
        this.cuurent_dataplate_mismatch = cuurent_dataplate_mismatch;
    }

    public String getPump_hours_run_service() {
        return pump_hours_run_service;
    }

    public void setPump_hours_run_service(String pump_hours_run_service) {
        this.pump_hours_run_service = pump_hours_run_service;
    }

    public String getNo_pump_current_detected() {
        return no_pump_current_detected;
    }

    public void setNo_pump_current_detected(String no_pump_current_detected) {
        this.no_pump_current_detected = no_pump_current_detected;
    }

    public String getPump_current_mismatch_detected() {
        return pump_current_mismatch_detected;
    }

    public void setPump_current_mismatch_detected(String pump_current_mismatch_detected) {
        this.pump_current_mismatch_detected = pump_current_mismatch_detected;
    }

    public String getPump_snoring() {
        return pump_snoring;
    }

    public void setPump_snoring(String pump_snoring) {
        this.pump_snoring = pump_snoring;
    }

    public String getUnder_current_alarm() {
        return under_current_alarm;
    }

    public void setUnder_current_alarm(String under_current_alarm) {
        this.under_current_alarm = under_current_alarm;
    }

    /**
     * Returns null, not "", when the setter has never run, because pump_thermal_warning is
     * declared without an initializer on the first field line.
     */
    public String getPump_thermal_warning() {
        return pump_thermal_warning;
    }

    public void setPump_thermal_warning(String pump_thermal_warning) {
        this.pump_thermal_warning = pump_thermal_warning;
    }

    /**
     * Same as getPump_thermal_warning: null until setService_alarm is called, unlike the alarm
     * getters that default to "".
     */
    public String getService_alarm() {
        return service_alarm;
    }

    public void setService_alarm(String service_alarm) {
        this.service_alarm = service_alarm;
    }
}
