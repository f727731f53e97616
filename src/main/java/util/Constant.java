/*
 * Holds app-wide mutable state as public static fields: selected and previous device addresses and
 * names, lists of BluetoothDevice objects and strings, a shared BluetoothGatt and characteristic,
 * two byte arrays, setup and settings strings, and mode, count and flag values. Any class can read
 * or overwrite these fields directly, and the class does nothing to order those updates. What a
 * later reader sees therefore depends on which screen or callback wrote a field last.
 */
package util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;

public class Constant {

    public static String sdp_name = "";
    public static String OLD_DEVICE_ADDRESS = "";
    public static String SELECTED_DEVICE_ADDRESS = "";
    public static String SELECTED_DEVICE_NAME = "";

    /**
     * These three lists are independent here; any pairing of entries by index depends on the code
     * that fills them adding to each list in step.
     */
    public static ArrayList<String> device_strength = new ArrayList<>();
    public static ArrayList<BluetoothDevice> mLeDevices = new ArrayList<>();
    public static ArrayList<String> maddress = new ArrayList<>();
    public static boolean autoconnect = false;
    public static boolean isPumpActivity = false;
    /**
     * fromauto, fromlogin and isrename have no initializer and start as false, the Java default
     * for static booleans.
     */
    public static boolean fromauto;
    public static boolean fromlogin;
    public static boolean isrename;

    public static boolean first_setup;
    public static String setup_value = "";
    public static String setup_straddressKey = "";

    /**
     * check_get_count and totalCount start at 0, the Java default for static ints.
     */
    public static int check_get_count;

    public static int totalCount;
    public static BluetoothGatt bluetoothGatt;
    public static BluetoothGattCharacteristic characteristic;
    /**
     * The only non-static field, so unlike every other member it belongs to a Constant instance
     * and is not shared across the app.
     */
    public BluetoothDevice bluetoothDevice;

    public static String straddressKey = "";
    public static String straddressKey1 = " alpa";
    public static String dateaddresskey = "";
    public static String timeaddresskry = "";

    /**
     * Both arrays start as null until some caller assigns them.
     */
    public static byte[] LAST_ARRAY_GET,LAST_ARRAY_PASS;

    public static String ble_name="",ble_service_id = "",language = "", unit="",date = "",time = "",mine_name="",pump_name="",ble_detain_uuid="",ble_detaout_uuid = "",ble_flags = "",pin_code= "";
    public static String  sdp_slave_data="",sdp_slave_data1="",sdp_slave_data2="",sdp_slave_data3="";
    public static int add_pump_countdown_run;
    public static String pump_mode = "",auto_mode_type = "",mindata="",save_date="";

    public static int running_code = 0;
    public static int PumpMode = -1;

    public static int Auto_mode_count;

    public static String Unit_name = "";
    public static String setting_gloabal = "";

    public static boolean isAutoscreen = false;

    public static String month = "";

    public static String language_data = "";
    public static String P100check="0";
    public static String WRITING_SIGNAL="0";
    public static String C2Ver1="NA";
    public static String C2Ver2="NA";
}
