package com.zenvebex.flygtdewatering;

/**
 * Alarm classes as the box reports them ("1" = class A, "2" = class B), and the frames that read
 * them. The class registers are input registers 32013-32036 (addressed from 30001).
 */
public class AlarmCollection {

    public static String OVER_VOLTAGE_CLASS = "";
    public static String UNDER_VOLTAGE_CLASS = "";
    public static String SEAL_LEAKAGE_CLASS = "";
    public static String PUMP_THURMAL_CLASS = "";
    public static String MOTOR_OVER_PUMP_CLASS = "";
    public static String PUMP_CURRENT_OVERLOAD_CLASS = "";
    public static String VOLTAGE_PHASE_IMBALANCE_CLASS = "";
    public static String CURRENT_PHASE_IMBALANCE_CLASS = "";
    public static String PUMP_COMMS_LOSS = "";
    public static String VOLTAGE_DATAPLATE_MISMATCH = "";
    public static String CURRENT_DATAPLATE_MISMATCH = "";
    public static String UNDER_CURRENT_ALARM = "";
    public static String SERVICE_ALARM = "";
    public static String PUMP_THERMAL_WARNING = "";

    public static int register(int number) {
        return number - 30001;
    }

    // Over voltage ... current phase imbalance.
    public static byte[] Alarm_32013_32020() {
        return SplashActivity.frame(SplashActivity.READ_INPUT, register(32013), 8);
    }

    // Pump comms loss, voltage and current data plate mismatch.
    public static byte[] Alarm_32022_32024() {
        return SplashActivity.frame(SplashActivity.READ_INPUT, register(32022), 3);
    }

    public static byte[] Alarm_32029() {
        return SplashActivity.frame(SplashActivity.READ_INPUT, register(32029), 1);
    }

    public static byte[] Alarm_32031() {
        return SplashActivity.frame(SplashActivity.READ_INPUT, register(32031), 1);
    }

    public static byte[] Alarm_32036() {
        return SplashActivity.frame(SplashActivity.READ_INPUT, register(32036), 1);
    }
}
