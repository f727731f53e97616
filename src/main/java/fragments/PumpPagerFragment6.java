/*
 * Shows one pump's stored electrical, temperature, relay and system readings as formatted text,
 * with labels in the current language. init binds the views and reads the unit setting, then
 * getDatabaseDetails fills the values. onRefrash reloads the labels, the last-connected date, the
 * unit setting and the values. The unit setting must be read before the values are drawn. MyTimer
 * sends the stored Bluetooth request on the shared connection from Constant and then redraws. The
 * status lamp takes its alarm and running flags from static fields of PumpPagerFragment1, so those
 * must be set first for the lamp to be current.
 */
package fragments;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvebex.flygtdewatering.R;
import com.zenvebex.flygtdewatering.RefreshLiveData;
import com.zenvebex.flygtdewatering.SplashActivity;

import database.SDP_DataBase;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import util.Constant;

public class PumpPagerFragment6 extends Fragment implements RefreshLiveData {

    /**
     * Value views filled by getDatabaseDetails; their matching captions are set separately by
     * refreshView.
     */
    TextView l1_voltage, l2_voltage, l3_voltage, l1_current, l1_power, l1_power_factor, pt_temp, controller_float_switch,
            controller_overload_switch, ma_input1, ma_input2, status_lamp, forword, reverse, run, fault, system_voltage,
            system_temp, rtc_battery_voltage, pump_float, pump_thermal, pump_controller_temp, usb_overcurrent;

    public static TextView tv_count_my6, tv_running_6;
    View root;
    /**
     * Shared instance returned by getInstance. init sets it to the fragment whose view was built,
     * and onDestroy clears it.
     */
    private static PumpPagerFragment6 instance = null;
    ListView listView;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    /**
     * Raw reading strings copied from the database before they are displayed. If the copy throws,
     * they keep the previous pass's values.
     */
    String pump_floats, pump_thermals, pump_controller, controller_float_switchs, controller_overload_switchs, usb_overcurrents;
    TextView tv15_val;
    public static String C2Ver1 = "NA", C2Ver2 = "NA";
    /**
     * Unit setting from the saved list row. "0" gives kW and °C, "1" gives hp and °F. Until a row
     * is found it stays empty, and then power, PT100 and system temperature are not written.
     */
    String unitid = "";

    /**
     * Creates an instance lazily when none is registered. init also registers itself, so this
     * returns the fragment whose view was inflated.
     */
    public static PumpPagerFragment6 getInstance() {
        if (instance == null) {
            instance = new PumpPagerFragment6();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to the container, as a Fragment requires. root is
        // kept for refreshView, which onRefrash calls only when root is set.
        root = inflater.inflate(R.layout.pump_pager_fragment6, container, false);
        init(root);
        return root;
    }

    SDP_DataBase sdp_dataBase;
    RelativeLayout dumbpump_1_effect, dumbpump_2_effect, dumbpump_3_effect;

    /**
     * The database is opened first because the layout check and the date, unit and detail reads
     * below all use it.
     */
    void init(View view) {
        instance = this;
        sdp_dataBase = new SDP_DataBase(getActivity());
        dumbpump_1_effect = view.findViewById(R.id.dumbpump_1_effect);
        dumbpump_2_effect = view.findViewById(R.id.dumbpump_2_effect);
        dumbpump_3_effect = view.findViewById(R.id.dumbpump_3_effect);
        // When the stored value is exactly "1", all three layouts turn grey with 5 px top and
        // bottom padding. Otherwise they keep their layout styling.
        if (sdp_dataBase.GetDumbPumpValue().equals("1")) {
            dumbpump_1_effect.setBackgroundColor(Color.parseColor("#bdbdbd"));
            dumbpump_1_effect.setPadding(0, 5, 0, 5);
            dumbpump_2_effect.setBackgroundColor(Color.parseColor("#bdbdbd"));
            dumbpump_2_effect.setPadding(0, 5, 0, 5);
            dumbpump_3_effect.setBackgroundColor(Color.parseColor("#bdbdbd"));
            dumbpump_3_effect.setPadding(0, 5, 0, 5);
        }
        l1_voltage = view.findViewById(R.id.l1_voltage);
        l2_voltage = view.findViewById(R.id.l2_voltage);
        l3_voltage = view.findViewById(R.id.l3_voltage);
        l1_current = view.findViewById(R.id.l1_current);
        l1_power = view.findViewById(R.id.l1_power);
        l1_power_factor = view.findViewById(R.id.l1_power_factor);
        pt_temp = view.findViewById(R.id.pt_temp);
        controller_float_switch = view.findViewById(R.id.controller_float_switch);
        controller_overload_switch = view.findViewById(R.id.controller_overload_switch);
        ma_input1 = view.findViewById(R.id.ma_input1);
        ma_input2 = view.findViewById(R.id.ma_input2);
        status_lamp = view.findViewById(R.id.status_lamp);
        forword = view.findViewById(R.id.forword);
        reverse = view.findViewById(R.id.reverse);
        run = view.findViewById(R.id.run);
        fault = view.findViewById(R.id.fault);
        system_voltage = view.findViewById(R.id.system_voltage);
        system_temp = view.findViewById(R.id.system_temp);
        rtc_battery_voltage = view.findViewById(R.id.rtc_battery_voltage);
        pump_float = view.findViewById(R.id.pump_float);
        pump_thermal = view.findViewById(R.id.pump_thermal);

        pump_controller_temp = view.findViewById(R.id.pump_controller_temp);
        usb_overcurrent = view.findViewById(R.id.usb_overcurrent);
        tv15_val = view.findViewById(R.id.tv15_val);
        // Writes the last-connected date into PumpFragment's static label, not a view of this
        // fragment.
        if (sdp_dataBase.getSingleValueOfSDPList() != null) {
            PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set) + " " + sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());
        }
        // The unit setting must be loaded before getDatabaseDetails, because every power and
        // temperature branch tests it.
        getunitidvalue();
        getDatabaseDetails();
    }

    /**
     * Puts the message into the argument bundle under "msg". Android keeps fragment arguments when
     * it re-creates the fragment.
     */
    public static PumpPagerFragment6 newInstance(String msg) {

        PumpPagerFragment6 fragment = new PumpPagerFragment6();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points here. A newer fragment that already
        // ran init stays registered.
        if (instance == this) instance = null;
    }

    @Override
    public void onRefrash() {
        try {
            if (root != null) {
                refreshView();
            }
            getDatabaseList();
            if (sdp_dataBase != null) {
                if (sdp_dataBase.getSingleValueOfSDPList() != null) {
                    PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set) + " " + sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());
                }
                // The unit id is reread before the details are drawn, because every unit
                // conversion there depends on it.
                getunitidvalue();
                getDatabaseDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Write value */
    public void WriteValueInternalmain(byte[] array_get_data, BluetoothGatt bluetoothGatt,
                                       BluetoothGattCharacteristic characteristic_write) {
        try {
            // Sets the shared flag in Constant to "1" before the write goes out.
            Constant.straddressKey = "1";
            characteristic_write.setValue(array_get_data);
            // With no-response write type, the device does not acknowledge the write.
            characteristic_write.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            bluetoothGatt.writeCharacteristic(characteristic_write);
            bluetoothGatt.discoverServices();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates only the last-connected label, and only when the database exists and has a list row.
     */
    void getDatabaseList() {
        if (sdp_dataBase != null) {
            if (sdp_dataBase.getSingleValueOfSDPList() != null) {
                PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set) + " " + sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());
            }
        }
    }

    /**
     * Reads the latest detail row and turns its raw integer strings into scaled text. Most
     * readings have their own try block, so an empty or bad value leaves just that view unchanged.
     * The row is fetched again for each reading.
     */
    void getDatabaseDetails() {

        double a = 0;
        // The version is made by joining the two parts in Constant with a dot.
        tv15_val.setText(Constant.C2Ver1 + "." + Constant.C2Ver2);
        try {
            // Line voltages are stored in tenths of a volt, so 2301 shows "230.1 V". An empty
            // string throws NumberFormatException and the old text stays.
            a = Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_l1_voltage()) / 10.0;
            l1_voltage.setText(String.format(Locale.US, "%.1f", a) + " V");
        } catch (Exception e) {
        }
        try {
            a = Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_l2_voltage()) / 10.0;
            l2_voltage.setText(String.format(Locale.US, "%.1f", a) + " V");
        } catch (Exception e) {
        }
        try {
            a = Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_l3_voltage()) / 10.0;
            l3_voltage.setText(String.format(Locale.US, "%.1f", a) + " V");
        } catch (Exception e) {
        }
        try {
            // An empty current shows NA. Otherwise it is in hundredths: 1234 gives 12.34, which
            // shows as "12.3 A".
            if (sdp_dataBase.getValueOfSDPDeatils().getSD_l1_current().equals("")) {
                l1_current.setText(getResources().getString(R.string.na));
            } else {
                a = Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_l1_current()) / 100.0;
                l1_current.setText(String.format(Locale.US, "%.1f", a) + " A");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Power is stored in hundredths of a kW: 550 gives "5.5 kW". With unit "1", 5.5 ×
            // 1.341 = 7.3755, which shows as "7.4 hp".
            if (unitid.equalsIgnoreCase("0")) {
                if (sdp_dataBase.getValueOfSDPDeatils().getSD_l1_power().equals("")) {
                    l1_power.setText(getResources().getString(R.string.na));
                } else {
                    a = Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_l1_power()) / 100.0;
                    l1_power.setText(String.format(Locale.US, "%.1f", a) + " kW");
                }
            } else if (unitid.equalsIgnoreCase("1")) {
                if (sdp_dataBase.getValueOfSDPDeatils().getSD_l1_power().equals("")) {
                    l1_power.setText(getResources().getString(R.string.na));
                } else {
                    a = Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_l1_power()) / 100.0;
                    // kW to horsepower
                    a = a * 1.341;
                    l1_power.setText(String.format(Locale.US, "%.1f", a) + " " + getResources().getString(R.string.hp));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Power factor is in hundredths and shown to one decimal, so 92 gives 0.92, shown as
            // "0.9".
            a = Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_l1_power_factor()) / 100.0;
            l1_power_factor.setText(String.format(Locale.US, "%.1f", a) + " ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A P100check of "0" shows NA. Otherwise the PT100 value is in hundredths of a degree:
            // 2500 gives 25.0 °C, or 25.0 × 1.8 + 32 = 77.0 °F.
            if (!Constant.P100check.equals("0")) {
                if (unitid.equalsIgnoreCase("0")) {
                    a = Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_PT100_Temperature()) / 100.0;
                    pt_temp.setText(String.format(Locale.US, "%.1f", a) + " °C");
                } else if (unitid.equalsIgnoreCase("1")) {
                    a = (Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_PT100_Temperature()) / 100.0) * 1.8 + 32.0;
                    pt_temp.setText(String.format(Locale.US, "%.1f", a) + " °F");
                }
            } else {
                pt_temp.setText(getResources().getString(R.string.na));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Same hundredths and Fahrenheit conversion as PT100, but with no NA branch. An empty
            // value just leaves the old text.
            if (unitid.equalsIgnoreCase("0")) {
                a = Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_system_temperature()) / 100.0;
                system_temp.setText(String.format(Locale.US, "%.1f", a) + " °C");
            } else if (unitid.equalsIgnoreCase("1")) {
                a = (Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_system_temperature()) / 100.0) * 1.8 + 32.0;
                system_temp.setText(String.format(Locale.US, "%.1f", a) + " °F");
            }
        } catch (Exception e) {
        }
        try {
            // Each relay flag shows off only for exactly "0". Any other value, including an empty
            // one, shows on.
            if (sdp_dataBase.getValueOfSDPDeatils().getSD_forward().equals("0")) {
                forword.setText(getResources().getString(R.string.off));
            } else {
                forword.setText(getResources().getString(R.string.on));
            }
        } catch (Exception e) {
        }

        try {
            if (sdp_dataBase.getValueOfSDPDeatils().getSD_reverse().equals("0")) {
                reverse.setText(getResources().getString(R.string.off));
            } else {
                reverse.setText(getResources().getString(R.string.on));
            }
        } catch (Exception e) {
        }
        try {
            if (sdp_dataBase.getValueOfSDPDeatils().getSD_run().equals("0")) {
                run.setText(getResources().getString(R.string.off));
            } else {
                run.setText(getResources().getString(R.string.on));
            }
        } catch (Exception e) {
        }
        try {
            if (sdp_dataBase.getValueOfSDPDeatils().getSD_fault().equals("0")) {
                fault.setText(getResources().getString(R.string.off));
            } else {
                fault.setText(getResources().getString(R.string.on));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The raw strings are copied once here and then formatted in the block below.
            pump_floats = sdp_dataBase.getValueOfSDPDeatils().getSD_float();
            pump_thermals = sdp_dataBase.getValueOfSDPDeatils().getSD_thermal();
            pump_controller = sdp_dataBase.getValueOfSDPDeatils().getSD_Pump_Controller_Temp();
        } catch (Exception e) {
        }

        try {
            controller_float_switchs = sdp_dataBase.getValueOfSDPDeatils().getSD_float_switch();
            controller_overload_switchs = sdp_dataBase.getValueOfSDPDeatils().getSD_overload_switch();
        } catch (Exception e) {
        }
        // This outer block formats several readings together. An exception in one, such as a null
        // field, skips all of the readings after it.
        try {
            // An empty value shows NA. Unit "0" shows Celsius, and every other unit value,
            // including empty, converts to Fahrenheit: 2500 gives "77.0  °F".
            if (pump_controller.equals("")) {
                pump_controller_temp.setText(getResources().getString(R.string.na));
            } else {
                if (unitid.equalsIgnoreCase("0")) {
                    a = Double.parseDouble(pump_controller) / 100.0;
                    pump_controller_temp.setText(String.format(Locale.US, "%.1f", a) + " °C");
                } else {
                    a = (Double.parseDouble(pump_controller) / 100.0) * 1.8 + 32.0;
                    pump_controller_temp.setText(String.format(Locale.US, "%.1f", a) + "  °F");
                }
            }

            // Thermal and float readings are in tenths and suffixed "R": 125 gives "12.5 R".
            if (pump_thermals.equals("")) {
                pump_thermal.setText(getResources().getString(R.string.na));
            } else {
                a = Double.parseDouble(pump_thermals) / 10.0;
                pump_thermal.setText(String.format(Locale.US, "%.1f", a) + " R");
            }
            if (pump_floats.equals("")) {
                pump_float.setText(getResources().getString(R.string.na));
            } else {
                a = Double.parseDouble(pump_floats) / 10.0;
                pump_float.setText(String.format(Locale.US, "%.1f", a) + " R");
            }
            // Lamp priority: alarm A shows red even if B is also set. Alarm B alone shows yellow.
            // With no alarm, running shows green, and otherwise off.
            if (PumpPagerFragment1.pumpalaramA.equalsIgnoreCase("1") || PumpPagerFragment1.pumpalaramB.equalsIgnoreCase("1")) {
                if (PumpPagerFragment1.pumpalaramA.equalsIgnoreCase("1")) {
                    status_lamp.setText(getResources().getString(R.string.red));
                } else if (PumpPagerFragment1.pumpalaramB.equalsIgnoreCase("1")) {
                    status_lamp.setText(getResources().getString(R.string.yellow));
                }
            } else {
                if (PumpPagerFragment1.running_status.equalsIgnoreCase("1")) {
                    status_lamp.setText(getResources().getString(R.string.green));
                } else {
                    status_lamp.setText(getResources().getString(R.string.off));
                }
            }
            usb_overcurrents = sdp_dataBase.getValueOfSDPDeatils().getSD_usb_overcurrent();

            // Only exactly "1" shows closed here; every other value, including empty, shows open.
            // This is the reverse of the "0" tests used for the other flags.
            if (controller_float_switchs.equals("1")) {
                controller_float_switch.setText(getResources().getString(R.string.closed));
            } else {
                controller_float_switch.setText(getResources().getString(R.string.open));
            }
            // Overload shows off only for "0". USB overcurrent below shows no only for "0".
            if (controller_overload_switchs.equals("0")) {
                controller_overload_switch.setText(getResources().getString(R.string.off));
            } else {
                controller_overload_switch.setText(getResources().getString(R.string.on));
            }
            if (usb_overcurrents.equals("0")) {
                usb_overcurrent.setText(getResources().getString(R.string.no));
            } else {
                usb_overcurrent.setText(getResources().getString(R.string.yes));
            }

            try {
                // System voltage is in millivolts, shown to two decimals: 12340 gives "12.34 V".
                a = Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_system_voltage()) / 1000.0;
                system_voltage.setText(String.format(Locale.US, "%.2f", a) + " V");
            } catch (Exception e) {
            }
            try {
                a = Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_rtc_battery_voltage());
                // The last millivolt digit is dropped before scaling, so 3047 becomes 3040 and
                // shows "3.04 V". Zero shows "0.00 V".
                if (a != 0.0) {
                    a = a - (a % 10.0);
                }
                a = a / 1000.0;
                rtc_battery_voltage.setText(String.format(Locale.US, "%.2f", a) + " V");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Readings above 32767 are treated as negative 16-bit values: 65436 gives (65436 -
                // 65536) / 100 = -1.0 mA.
                if (Integer.parseInt(sdp_dataBase.getValueOfSDPDeatils().getSD_input_1()) > 32767) {
                    a = (Integer.parseInt(sdp_dataBase.getValueOfSDPDeatils().getSD_input_1()) - 65536) / 100.0;
                    ma_input1.setText(String.format(Locale.US, "%.1f", a) + " mA");
                } else {
                    a = Integer.parseInt(sdp_dataBase.getValueOfSDPDeatils().getSD_input_1()) / 100.0;
                    ma_input1.setText(String.format(Locale.US, "%.1f", a) + " mA");
                }
            } catch (Exception e) {
            }
            try {
                // Uses the same 16-bit sign rule as input 1. 32767 shows "327.7 mA", but 32768
                // becomes (32768 − 65536) / 100 = −327.68, shown as "-327.7 mA".
                if (Integer.parseInt(sdp_dataBase.getValueOfSDPDeatils().getSD_input_2()) > 32767) {
                    a = (Integer.parseInt(sdp_dataBase.getValueOfSDPDeatils().getSD_input_2()) - 65536) / 100.0;
                    ma_input2.setText(String.format(Locale.US, "%.1f", a) + " mA");
                } else {
                    a = Integer.parseInt(sdp_dataBase.getValueOfSDPDeatils().getSD_input_2()) / 100.0;
                    ma_input2.setText(String.format(Locale.US, "%.1f", a) + " mA");
                }

            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * Without a list row, unitid keeps its previous value, or "" on the first load.
     */
    void getunitidvalue() {
        if (sdp_dataBase.getSingleValueOfSDPList() != null) {
            unitid = sdp_dataBase.getSingleValueOfSDPList().getSL_unit_name();
        }
    }

    /**
     * Countdown whose ticks do nothing. When it finishes, it updates the date label, writes the
     * shared request bytes from SplashActivity on the connection stored in Constant, and redraws
     * from the database. The redraw comes right after the write is queued.
     */
    public class MyTimer extends CountDownTimer {

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            getDatabaseList();
            WriteValueInternalmain(SplashActivity.array_get_data, Constant.bluetoothGatt, Constant.characteristic);
            getDatabaseDetails();
        }
    }

    /**
     * Looks the caption views up again on each call and reloads every string from resources.
     * Captions therefore follow a language change without rebuilding the view. Any failure is
     * printed, and the remaining captions are skipped.
     */
    public void refreshView() {
        try {
            TextView tv1 = (TextView) root.findViewById(R.id.tv1);
            TextView tv1_1 = (TextView) root.findViewById(R.id.tv1_1);
            TextView tv1_2 = (TextView) root.findViewById(R.id.tv1_2);
            TextView tv1_3 = (TextView) root.findViewById(R.id.tv1_3);
            TextView tv2 = (TextView) root.findViewById(R.id.tv2);
            TextView tv2_1 = (TextView) root.findViewById(R.id.tv2_1);
            TextView tv2_2 = (TextView) root.findViewById(R.id.tv2_2);
            TextView tv2_3 = (TextView) root.findViewById(R.id.tv2_3);
            TextView tv6 = (TextView) root.findViewById(R.id.tv6);
            TextView tv7 = (TextView) root.findViewById(R.id.tv7);
            TextView tv7_1 = (TextView) root.findViewById(R.id.tv7_1);
            TextView tv7_2 = (TextView) root.findViewById(R.id.tv7_2);
            TextView tv7_3 = (TextView) root.findViewById(R.id.tv7_3);
            TextView tv7_4 = (TextView) root.findViewById(R.id.tv7_4);
            TextView tv8 = (TextView) root.findViewById(R.id.tv8);
            TextView tv9 = (TextView) root.findViewById(R.id.tv9);
            TextView tv10 = (TextView) root.findViewById(R.id.tv10);
            TextView tv11 = (TextView) root.findViewById(R.id.tv11);
            TextView tv12 = (TextView) root.findViewById(R.id.tv12);
            TextView tv13 = (TextView) root.findViewById(R.id.tv13);
            TextView tv13_1 = (TextView) root.findViewById(R.id.tv13_1);
            TextView tv13_2 = (TextView) root.findViewById(R.id.tv13_2);
            TextView tv13_3 = (TextView) root.findViewById(R.id.tv13_3);
            TextView tv13_4 = (TextView) root.findViewById(R.id.tv13_4);

            TextView tv3 = (TextView) root.findViewById(R.id.tv3);
            TextView tv4 = (TextView) root.findViewById(R.id.tv4);
            TextView tv5 = (TextView) root.findViewById(R.id.tv5);
            // tv15 is the caption for tv15_val, which getDatabaseDetails fills with the version
            // joined by a dot.
            TextView tv15 = (TextView) root.findViewById(R.id.tv15);

            tv1.setText(getResources().getString(R.string.str_voltage_rms));
            tv1_1.setText(getResources().getString(R.string.L1_Voltage));
            tv1_2.setText(getResources().getString(R.string.L2_Voltage));
            tv1_3.setText(getResources().getString(R.string.L3_Voltage));

            tv2.setText(getResources().getString(R.string.str_power_and_current));
            tv2_1.setText(getResources().getString(R.string.L1_Current));
            tv2_2.setText(getResources().getString(R.string.L1_Power));
            tv2_3.setText(getResources().getString(R.string.L1_Power_Factor));

            tv6.setText(getResources().getString(R.string.Pump_Controller_Temp));
            tv7.setText(getResources().getString(R.string.Controller_Relays));
            tv7_1.setText(getResources().getString(R.string.Forward));
            tv7_2.setText(getResources().getString(R.string.Reverse));
            tv7_3.setText(getResources().getString(R.string.Run));
            tv7_4.setText(getResources().getString(R.string.alarm));
            tv8.setText(getResources().getString(R.string.Controller_Float_Switch));
            tv9.setText(getResources().getString(R.string.Controller_Overload_Switch));
            tv10.setText(getResources().getString(R.string.mA_Input_1));
            tv11.setText(getResources().getString(R.string.mA_Input_2));
            tv12.setText(getResources().getString(R.string.Status_Lamp));
            tv13.setText(getResources().getString(R.string.System_Information));
            tv13_1.setText(getResources().getString(R.string.System_Voltage));
            tv13_2.setText(getResources().getString(R.string.RTC_Battery_Voltage));
            tv13_3.setText(getResources().getString(R.string.System_Temperature));
            tv13_4.setText(getResources().getString(R.string.USB_Overcurrent));

            tv3.setText(getResources().getString(R.string.PT100_Temperature));
            tv4.setText(getResources().getString(R.string.Pump_Float));
            tv5.setText(getResources().getString(R.string.Pump_Thermal_FLS));

            tv15.setText(getResources().getString(R.string.C2_sf_ver));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
