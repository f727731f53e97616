/*
 * Shows a fixed page of 21 pump specification rows, each a label beside a formatted value. The
 * values come from the local SDP_DataBase. onCreateView inflates the layout and binds the views in
 * findId. It then loads the stored strings into fields with getDatabaseDetails, puts the labels
 * from the pump_page5 string array in with refreshView, and formats each value with addData. Other
 * code can repeat that reload through onRefrash, reaching the fragment through the static
 * instance. MyTimer can also send a Bluetooth data request once its countdown ends. The
 * last-connected date is written into the TextView owned by PumpFragment.
 */
package fragments;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvebex.flygtdewatering.R;
import com.zenvebex.flygtdewatering.RefreshLiveData;
import com.zenvebex.flygtdewatering.SplashActivity;

import database.SDP_DataBase;

import java.util.Locale;
import java.util.UUID;

import util.Constant;
import util.GattAttributes;

public class PumpPagerFragment5 extends Fragment implements RefreshLiveData {

    /**
     * Row labels from R.array.pump_page5, filled in onCreateView; refreshView reads only indexes 0
     * to 20.
     */
    String pumplist[];
    public static TextView tv_running_5, tv_count_my5;
    View root;
    /**
     * Shared handle used by getInstance and onRefrash callers; onCreateView replaces it with the
     * fragment whose view exists, and onDestroy clears it only if it still points at this
     * fragment.
     */
    private static PumpPagerFragment5 instance;

    TextView tv1_1, tv1_2, tv2_1, tv2_2, tv3_1, tv3_2, tv4_1, tv4_2, tv5_1, tv5_2, tv6_1, tv6_2, tv7_1, tv7_2;
    TextView tv8_1, tv8_2, tv9_1, tv9_2, tv10_1, tv10_2, tv11_1, tv11_2, tv12_1, tv12_2, tv13_1, tv13_2, tv14_1, tv14_2, tv15_1, tv15_2;
    TextView tv16_1, tv16_2, tv17_1, tv17_2, tv18_1, tv18_2, tv19_1, tv19_2,tv20_1, tv20_2,tv21_1, tv21_2;

    SDP_DataBase sdp_dataBase;

    /**
     * Stored unit setting compared as text in addData: "0" picks metric output, "1" picks the hp
     * branches, and any other value leaves the unit-dependent rows unchanged.
     */
    String unit_name = "";
    /**
     * Already-resolved thermal class text, either a single character or the na string, set in
     * getDatabaseDetails and shown as is by addData.
     */
    String Ascii_value = "";
    /**
     * Already-resolved locked rotor code text, built the same way as Ascii_value.
     */
    String locked_rotor_code = "";

    public PumpPagerFragment5() {
    }

    /**
     * Creates a plain fragment lazily if none is held; that object has no view until it is
     * attached and onCreateView runs.
     */
    public static PumpPagerFragment5 getInstance() {
        if (instance == null) {
            instance = new PumpPagerFragment5();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Nothing is attached to the container here; the fragment manager adds the returned view.
        root = inflater.inflate(R.layout.pump_pager_fragment5_new, container, false);
        // Repoints the shared handle at this instance so onRefrash callers update the visible view
        // and not the lazily made one.
        instance = this;
        pumplist = getResources().getStringArray(R.array.pump_page5);
        // Must run before refreshView and addData, because both write to the TextViews that findId
        // looks up.
        findId();
        // The database must exist before getDatabaseDetails, which dereferences it.
        sdp_dataBase = new SDP_DataBase(getActivity());

        // PumpFragment.tv_last_connected must already be assigned, because nothing here catches a
        // failure on it.
        if (sdp_dataBase.getSingleValueOfSDPList() != null) {
            PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set) + " " + sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());
        }
        // The string fields start empty, so this load must come before addData or every row shows
        // na.
        getDatabaseDetails();

        refreshView();
        addData();
        return root;
    }

    /**
     * Countdown whose ticks do nothing; only expiry matters, when it refreshes the date, writes
     * the SplashActivity.array_get_data request to the connection held in Constant, and reloads
     * stored values. addData is not called, so the rows stay as they were until the next refresh.
     */
    public class MyTimer extends CountDownTimer {

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            changeDate();
            WriteValueInternal(SplashActivity.array_get_data, Constant.bluetoothGatt, Constant.characteristic);
            getDatabaseDetails();
        }
    }

    /**
     * Returns a new fragment with msg under the "msg" argument key; it is not stored in instance
     * until its own onCreateView runs.
     */
    public static PumpPagerFragment5 newInstance(String msg) {
        PumpPagerFragment5 fragment = new PumpPagerFragment5();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The stored values are reloaded first, so addData shows them. refreshView and addData only
     * run once a view exists, since tv1_1 is set in findId. Any exception is printed.
     */
    @Override
    public void onRefrash() {
        try {
            getDatabaseDetails();
            if (instance != null) {
                refreshView();
                if (tv1_1 != null) {
                    addData();
                }
            }
            // Runs even when no view exists. getResources throws if the fragment is not attached,
            // and that lands in the catch below.
            changeDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer fragment's registration from being cleared by an older
        // one being destroyed.
        if (instance == this) instance = null;
    }

    /**
     * Order of steps: it sets the value, queues the write, turns on local notifications, then
     * writes the enable value to the client configuration descriptor and starts service discovery.
     * Any exception, such as a null descriptor or connection, ends the sequence silently at that
     * step, so later steps do not run.
     */
    public void WriteValueInternal(byte[] array, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic selected_characteristic) {
        try {
            // Sets a shared flag in Constant before anything is sent, so it is set even if the
            // write then fails.
            Constant.straddressKey = "1";
            selected_characteristic.setValue(array);
            bluetoothGatt.writeCharacteristic(selected_characteristic);
            bluetoothGatt.setCharacteristicNotification(selected_characteristic, true);
            BluetoothGattDescriptor descriptor = selected_characteristic.getDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
            bluetoothGatt.discoverServices();
        } catch (Exception ex) {
        }
    }

    /**
     * Same date update as onCreateView, but guarded so it is skipped before onCreateView has
     * created the database.
     */
    void changeDate() {
        if (sdp_dataBase != null) {
            if (sdp_dataBase.getSingleValueOfSDPList() != null) {
                PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set) + " " + sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());
            }
        }
    }

    /**
     * Copies the stored detail strings into fields for addData. A failure anywhere, such as a null
     * detail record or a non-numeric class, is swallowed, and the fields assigned after that point
     * keep their earlier values.
     */
    void getDatabaseDetails() {
        try {
            if (sdp_dataBase.getSingleValueOfSDPList() != null) {
                unit_name = sdp_dataBase.getSingleValueOfSDPList().getSL_unit_name();
            }
            strDeliveryConnection = sdp_dataBase.getValueOfSDPDeatils().getSD_delivery_connection();
            strRatedStarVoltage = sdp_dataBase.getValueOfSDPDeatils().getSD_rated_star_voltage();
            strRatedDeltaVoltage = sdp_dataBase.getValueOfSDPDeatils().getSD_rated_delta_voltage();
            strRatedStarCurrent = sdp_dataBase.getValueOfSDPDeatils().getSD_rated_star_current();
            strRatedDeltaCurrent = sdp_dataBase.getValueOfSDPDeatils().getSD_rated_delta_current();
            strRatedShaftPower = sdp_dataBase.getValueOfSDPDeatils().getSD_rated_shaft_power();
            strRatedInputPower = sdp_dataBase.getValueOfSDPDeatils().getSD_rated_input_power();
            strPowerFectorCos = sdp_dataBase.getValueOfSDPDeatils().getSD_rower_factor_cos_phi();
            strRatedSpeed = sdp_dataBase.getValueOfSDPDeatils().getSD_rated_speed();
            strMaxSubmergence = sdp_dataBase.getValueOfSDPDeatils().getSD_max_submergence();
            strDirectionofRotetion = sdp_dataBase.getValueOfSDPDeatils().getSD_direction_of_rotation();
            strProductWeight = sdp_dataBase.getValueOfSDPDeatils().getSD_product_weight();
            strMaxAmbientTemp = sdp_dataBase.getValueOfSDPDeatils().getSD_max_ambient_temperature();
            strImpellerType = sdp_dataBase.getValueOfSDPDeatils().getSD_impeller_type();
            strDutyClass = sdp_dataBase.getValueOfSDPDeatils().getSD_duty_class();
            strDutyFactor = sdp_dataBase.getValueOfSDPDeatils().getSD_duty_factor();
            strElectronicModule = sdp_dataBase.getValueOfSDPDeatils().getSD_electronic_module_part_number();
            strIpdegree = sdp_dataBase.getValueOfSDPDeatils().getSD_ip_degree();
            strThermal_protectioin = sdp_dataBase.getValueOfSDPDeatils().getSD_thermal_protection();
            str_thermal_class = sdp_dataBase.getValueOfSDPDeatils().getSD_thermal_class();
            // Integer.parseInt throws on an empty or non-numeric class. That jumps to the catch,
            // so the locked rotor code below is not refreshed either.
            int int_str_thermal_class = Integer.parseInt(str_thermal_class);
            // Only codes 1 to 129 become a one-character string from that char value; zero,
            // negatives and larger numbers show the na text.
            if (int_str_thermal_class > 0 && int_str_thermal_class < 130) {
                char Ascii = (char) int_str_thermal_class;
                Ascii_value = "" + Ascii;
            } else {
                Ascii_value = getResources().getString(R.string.na);

            }

            strlocked_rotor_code = sdp_dataBase.getValueOfSDPDeatils().getSD_locked_rotor_code();
            // Same rule as the thermal class: a value in 1 to 129 becomes one character, anything
            // else gives na, and a parse failure leaves the old text.
            int int_locked_rotor_code = Integer.parseInt(strlocked_rotor_code);
            if (int_locked_rotor_code > 0 && int_locked_rotor_code < 130) {
                char code = (char) int_locked_rotor_code;
                locked_rotor_code = "" + code;
            } else {
                locked_rotor_code = getResources().getString(R.string.na);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Joins each character's decimal code and parses the result as a long. For example "12" gives
     * codes 49 and 50, so it returns 4950. An empty string, or more than about 9 characters with
     * two-digit codes, gives a string Long.parseLong rejects with NumberFormatException.
     */
    public static long toAscii(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            sb.append((int) str.charAt(i));
            char temp = str.charAt(i);
        }
        return Long.parseLong(sb.toString());
    }

    /**
     * Adapter over names that inflates pump_list_raw for each position and fills only the name
     * view.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;
        private final String[] names;

        public CustomList(Activity context, String[] names) {
            super(context, R.layout.pump_list_raw, names);
            this.context = context;
            this.names = names;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, because convertView is not reused.
            View rowView = context.getLayoutInflater().inflate(R.layout.pump_list_raw, null, true);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.name);
            TextView txtTitle1 = (TextView) rowView.findViewById(R.id.value);
            // Only the title is set; the value view keeps whatever text the layout gives it.
            txtTitle.setText(names[position]);
            return rowView;
        }
    }

    public void refreshView() {
        try {
            // The null check keeps this from running before onCreateView has loaded the array and
            // bound the views.
            if (pumplist != null) {
                pumplist = new String[pumplist.length];
                // Reloading from resources picks up the current locale's labels. The array needs
                // at least 21 entries; otherwise the index error is caught and printed, and the
                // later labels stay unset.
                pumplist = getResources().getStringArray(R.array.pump_page5);
                tv1_1.setText(pumplist[0]);
                tv2_1.setText(pumplist[1]);
                tv3_1.setText(pumplist[2]);
                tv4_1.setText(pumplist[3]);
                tv5_1.setText(pumplist[4]);
                tv6_1.setText(pumplist[5]);
                tv7_1.setText(pumplist[6]);
                tv8_1.setText(pumplist[7]);
                tv9_1.setText(pumplist[8]);
                tv10_1.setText(pumplist[9]);
                tv11_1.setText(pumplist[10]);
                tv12_1.setText(pumplist[11]);
                tv13_1.setText(pumplist[12]);
                tv14_1.setText(pumplist[13]);
                tv15_1.setText(pumplist[14]);
                tv16_1.setText(pumplist[15]);
                tv17_1.setText(pumplist[16]);
                tv18_1.setText(pumplist[17]);
                tv19_1.setText(pumplist[18]);
                tv20_1.setText(pumplist[19]);
                tv21_1.setText(pumplist[20]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the value column from the fields loaded by getDatabaseDetails. An empty field shows
     * the na string. Rows without their own try pass a parse failure to the outer catch, which
     * skips every row after it, while rows with an inner try fail alone.
     */
    public void addData() {
        try {
            double d;
            int signOffset;
            //Delivery Connection
            if (strDeliveryConnection.isEmpty()) {
                tv1_2.setText(getResources().getString(R.string.na));
            } else {
                // 1 shows Star, 2 shows Delta and 0 clears the text; any other number leaves the
                // previous text in place.
                d = Double.parseDouble(strDeliveryConnection);
                if (d == 1.0) {
                    tv1_2.setText(getResources().getString(R.string.Star));
                } else if (d == 2.0) {
                    tv1_2.setText(getResources().getString(R.string.Delta));
                } else if (d == 0.0) {
                    tv1_2.setText("");
                }
            }
            //Rated Voltage (Star) (V)
            if (strRatedStarVoltage.isEmpty()) {
                tv2_2.setText(getResources().getString(R.string.na));
            } else {
                try {
                    signOffset = 65536;
                    // Values above 32767 are shifted below zero by subtracting 65536 and divided
                    // by 100. 65436 gives -1.0, shown as "-1 V". Values up to 32767 are shown
                    // unscaled, so 400 gives "400 V".
                    if (Integer.parseInt(strRatedStarVoltage) > 32767) {
                        d = (Integer.parseInt(strRatedStarVoltage) - signOffset) / 100.0;
                        tv2_2.setText(String.format(Locale.US, "%.0f", d) + " V");

                    } else {
                        d = Integer.parseInt(strRatedStarVoltage);
                        tv2_2.setText(String.format(Locale.US, "%.0f", d) + " V");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //Rated Voltage (Delta) (V)
            if (strRatedDeltaVoltage.isEmpty()) {
                tv3_2.setText(getResources().getString(R.string.na));
            } else {
                try {
                    signOffset = 65536;
                    // Same reading as the star voltage: 65436 gives -1 V, and 230 gives 230 V.
                    if (Integer.parseInt(strRatedDeltaVoltage) > 32767) {
                        d = (Integer.parseInt(strRatedDeltaVoltage) - signOffset) / 100.0;
                        tv3_2.setText(String.format(Locale.US, "%.0f", d) + " V");
                    } else {
                        d = Integer.parseInt(strRatedDeltaVoltage);
                        tv3_2.setText(String.format(Locale.US, "%.0f", d) + " V");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Rated Current  (Star) (A)
            tv4_2.setText(strRatedStarCurrent);
            // Raw values above 32767 are treated as negative 16-bit numbers and divided by 10000.
            // For example 55536 gives -10000 / 10000 = "-1.0 A". Others are divided by 10, so 125
            // shows "12.5 A".
            if (strRatedStarCurrent.isEmpty()) {
                tv4_2.setText(getResources().getString(R.string.na));
            } else {
                try {
                    signOffset = 65536;
                    if (Integer.parseInt(strRatedStarCurrent) > 32767) {
                        d = (Integer.parseInt(strRatedStarCurrent) - signOffset) / 10000.0;
                        tv4_2.setText(String.format(Locale.US, "%.1f", d) + " A");
                    } else {
                        d = Integer.parseInt(strRatedStarCurrent);
                        tv4_2.setText(String.format(Locale.US, "%.1f", d / 10) + " A");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //Rated Current  (Delta) (A)
            if (strRatedDeltaCurrent.isEmpty()) {
                tv5_2.setText(getResources().getString(R.string.na));
            } else {
                // Tenths of an ampere, for example "72" gives "7.2 A". There is no inner try, so a
                // bad value skips every later row.
                d = Double.parseDouble(strRatedDeltaCurrent) / 10;
                tv5_2.setText(String.format(Locale.US, "%.1f", d) + " A");
            }
            //Rated Shaft Power (kW or hp)
            if (unit_name.equalsIgnoreCase("0")) {
                if (strRatedShaftPower.isEmpty()) {
                    tv6_2.setText(getResources().getString(R.string.na));
                } else {
                    d = Double.parseDouble(strRatedShaftPower) / 10;
                    tv6_2.setText(String.format(Locale.US, "%.1f", d) + " kW");
                }
            } else if (unit_name.equalsIgnoreCase("1")) {
                if (strRatedShaftPower.isEmpty()) {
                    tv6_2.setText(getResources().getString(R.string.na));
                } else {
                    d = (Double.parseDouble(strRatedShaftPower) / 10)*1.341;
                    tv6_2.setText(String.format(Locale.US, "%.1f", d)+" "+getResources().getString(R.string.hp));
                }
            }

            // Rated Input Power (kW or hp)
            if (unit_name.equalsIgnoreCase("0")) {
                if (strRatedInputPower.isEmpty()) {
                    tv7_2.setText(getResources().getString(R.string.na));
                } else {
                    try {
                        // Integer.parseInt rejects decimal text here, unlike the hp branch, which
                        // uses parseDouble. Either failure is caught within this row.
                        d = Integer.parseInt(strRatedInputPower);
                        tv7_2.setText(String.format(Locale.US, "%.1f", d / 10) + " kW");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (unit_name.equalsIgnoreCase("1")) {
                if (strRatedInputPower.isEmpty()) {
                    tv7_2.setText(getResources().getString(R.string.na));
                } else {
                    try {
                        d = (Double.parseDouble(strRatedInputPower) / 10)*1.341;
                        tv7_2.setText(String.format(Locale.US, "%.1f",d) + " "+getResources().getString(R.string.hp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //Power Factor Cos phi
            if (strPowerFectorCos.isEmpty()) {
                tv8_2.setText(getResources().getString(R.string.na));
            } else {
                // Thousandths shown to three decimals, for example 850 shows "0.850".
                d = Double.parseDouble(strPowerFectorCos) / 1000;
                tv8_2.setText("" + String.format(Locale.US, "%.3f", d));
            }
            //Rated Speed  (rpm)
            if (strRatedSpeed.isEmpty()) {
                tv9_2.setText(getResources().getString(R.string.na));
            } else {
                // %.0f rounds to a whole number, so "1450" shows "1450 rpm".
                d = Double.parseDouble(strRatedSpeed);
                tv9_2.setText(String.format(Locale.US, "%.0f", d) + " rpm");
            }
            //Max Submergence (m)
            if (strMaxSubmergence.isEmpty()) {
                tv10_2.setText(getResources().getString(R.string.na));
            } else {
                d = Double.parseDouble(strMaxSubmergence);
                tv10_2.setText(String.format(Locale.US, "%.0f", d) + " m");
            }
            //Direction of Rotetion
            if (strDirectionofRotetion.isEmpty()) {
                tv11_2.setText(getResources().getString(R.string.na));
            } else {
                d = Double.parseDouble(strDirectionofRotetion);

                // 1 shows left and 2 shows right; every other number also falls back to left.
                if (d == 1.0) {
                    tv11_2.setText(getResources().getString(R.string.left));
                } else if (d == 2.0) {
                    tv11_2.setText(getResources().getString(R.string.right));
                } else {
                    tv11_2.setText(getResources().getString(R.string.left));
                }
            }
            //Product Weight (kg)
            if (unit_name.equalsIgnoreCase("0")) {
                if (strProductWeight.isEmpty()) {
                    tv12_2.setText(getResources().getString(R.string.na));
                } else {
                    d = Double.parseDouble(strProductWeight);
                    tv12_2.setText(String.format(Locale.US, "%.0f", d) + " kg");
                }
            } else if (unit_name.equalsIgnoreCase("1")) {
                if (strProductWeight.isEmpty()) {
                    tv12_2.setText(getResources().getString(R.string.na));
                } else {
                    d = Double.parseDouble(strProductWeight);
                    tv12_2.setText(String.format(Locale.US, "%.0f", d) + " kg");
                }
            }
            //Max Ambient Temperature (°C)
            if (unit_name.equalsIgnoreCase("0")) {
                if (strMaxAmbientTemp.isEmpty()) {
                    tv13_2.setText(getResources().getString(R.string.na));
                } else {
                    try {
                        signOffset = 65536;
                        if (Integer.parseInt(strMaxAmbientTemp) > 32767) {
                            d = (Integer.parseInt(strMaxAmbientTemp) - signOffset) / 100.0;
                            tv13_2.setText((int) d + " °C");
                        } else {
                            d = Integer.parseInt(strMaxAmbientTemp);
                            tv13_2.setText((int) d + " °C");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (unit_name.equalsIgnoreCase("1")) {
                if (strMaxAmbientTemp.isEmpty()) {
                    tv13_2.setText(getResources().getString(R.string.na));
                } else {
                    try {
                        signOffset = 65536;
                        if (Integer.parseInt(strMaxAmbientTemp) > 32767) {
                            d = (Integer.parseInt(strMaxAmbientTemp) - signOffset) / 100.0;
                            tv13_2.setText(d + " °C");
                        } else {
                            d = Integer.parseInt(strMaxAmbientTemp);
                            tv13_2.setText(d + " °C");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //Impeller Type
            if (strImpellerType.isEmpty()) {
                tv14_2.setText(getResources().getString(R.string.na));
            } else {
                try {
                    signOffset = 65536;
                    // Same 16-bit handling as the voltages, printed with no unit: 65436 gives "-1"
                    // and 3 gives "3".
                    if (Integer.parseInt(strImpellerType) > 32767) {
                        d = (Integer.parseInt(strImpellerType) - signOffset) / 100.0;
                        tv14_2.setText(String.format(Locale.US, "%.0f", d));
                    } else {
                        d = Integer.parseInt(strImpellerType);
                        tv14_2.setText(String.format(Locale.US, "%.0f", d));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //Duty Class
            if (strDutyClass.isEmpty()) {
                tv15_2.setText(getResources().getString(R.string.na));
            } else {
                try {
                    signOffset = 65536;
                    // Prefixed with S, so a stored 1 shows "S1".
                    if (Integer.parseInt(strDutyClass) > 32767) {
                        d = (Integer.parseInt(strDutyClass) - signOffset) / 100.0;
                        tv15_2.setText("S" + String.format(Locale.US, "%.0f", d));
                    } else {
                        d = Integer.parseInt(strDutyClass);
                        tv15_2.setText("S" + String.format(Locale.US, "%.0f", d));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //Duty Factor
            if (strDutyFactor.isEmpty()) {
                tv16_2.setText(getResources().getString(R.string.na));
            } else {
                try {
                    int temp1 = 65536;
                    // Same 16-bit rule with its own local variables; whole numbers only.
                    if (Integer.parseInt(strDutyFactor) > 32767) {
                        double d1 = (Integer.parseInt(strDutyFactor) - temp1) / 100.0;
                        tv16_2.setText(String.format(Locale.US, "%.0f", d1));
                    } else {
                        double d1 = Integer.parseInt(strDutyFactor);
                        tv16_2.setText(String.format(Locale.US, "%.0f", d1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //Electronic Module Part Number (Function Module)
            if (strElectronicModule.isEmpty()) {
                tv17_2.setText(getResources().getString(R.string.na));
            } else {
                // The part number is shown as stored text, with no numeric parsing.
                tv17_2.setText(strElectronicModule);
            }
            //IP-degree
            if (strIpdegree.isEmpty()) {
                tv18_2.setText(getResources().getString(R.string.na));
            } else {
                // Stored digits get an IP prefix, for example "68" becomes "IP68".
                tv18_2.setText("IP" + strIpdegree);
            }
            //Thermal Protection
            if (strThermal_protectioin.isEmpty()) {
                tv19_2.setText(getResources().getString(R.string.na));
            } else {
                // Stored text is shown after a TP prefix.
                tv19_2.setText("TP"+strThermal_protectioin);
            }
            //Thermal Class
            if (Ascii_value.isEmpty()) {
                // Both branches show the text already resolved in getDatabaseDetails, which is
                // either a character or na.
                tv20_2.setText(Ascii_value);
            } else {
                tv20_2.setText(Ascii_value);
            }
            //Locked Rotor Code
            if (locked_rotor_code.isEmpty()) {
                // Like the thermal class, the na fallback was applied when the value was loaded,
                // not here.
                tv21_2.setText(locked_rotor_code);
            } else {
                tv21_2.setText(locked_rotor_code);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

//     Delivery_Connection
    String strDeliveryConnection = "";
//    Rated_star_Voltage
    String strRatedStarVoltage = "";
//    Rated_delta_Voltage
    String strRatedDeltaVoltage = "";
//    Rated_star_Current
    String strRatedStarCurrent = "";
//    Rated_delta_Current
    String strRatedDeltaCurrent = "";
//    Rated_shaft_power
    String strRatedShaftPower = "";
//    Rated_Input_Power
    String strRatedInputPower = "";
//     rower_factor_cos_phi
    String strPowerFectorCos = "";
//     Rated_Speed
    String strRatedSpeed = "";
//    Max_submergence
    String strMaxSubmergence = "";
//    Direction_of_rotation
    String strDirectionofRotetion = "";
//    Product_weight (kg)
    String strProductWeight = "";
//    Max_ambient_temp (°C)
    String strMaxAmbientTemp = "";
//    Impeller_Type
    String strImpellerType="";
//    Duty_class
    String strDutyClass="";
//    Duty_factor
    String strDutyFactor="";
//    Electronic Module Part Number
    String strElectronicModule="";
//    Ip Degree
    String strIpdegree="";
//     Thermal_protectioin
    String strThermal_protectioin="";
//    Thermal Class
    String str_thermal_class="";
//    locked_rotor_code
    String strlocked_rotor_code="";

    /**
     * root must already be inflated. An id missing from the layout gives null here, and the later
     * setText on it fails inside the caller's try.
     */
    public void findId() {
        try {
            tv1_1 = root.findViewById(R.id.tv1_1);
            tv2_1 = root.findViewById(R.id.tv2_1);
            tv3_1 = root.findViewById(R.id.tv3_1);
            tv4_1 = root.findViewById(R.id.tv4_1);
            tv5_1 = root.findViewById(R.id.tv5_1);
            tv6_1 = root.findViewById(R.id.tv6_1);
            tv7_1 = root.findViewById(R.id.tv7_1);
            tv8_1 = root.findViewById(R.id.tv8_1);
            tv9_1 = root.findViewById(R.id.tv9_1);
            tv10_1 = root.findViewById(R.id.tv10_1);
            tv11_1 = root.findViewById(R.id.tv11_1);
            tv12_1 = root.findViewById(R.id.tv12_1);
            tv13_1 = root.findViewById(R.id.tv13_1);
            tv14_1 = root.findViewById(R.id.tv14_1);
            tv15_1 = root.findViewById(R.id.tv15_1);
            tv16_1 = root.findViewById(R.id.tv16_1);
            tv17_1 = root.findViewById(R.id.tv17_1);
            tv18_1 = root.findViewById(R.id.tv18_1);
            tv19_1 = root.findViewById(R.id.tv19_1);
            tv20_1 = root.findViewById(R.id.tv20_1);
            tv21_1 = root.findViewById(R.id.tv21_1);

            // The _2 views are the value column that addData fills, and the _1 views above are the
            // labels set by refreshView.
            tv1_2 = root.findViewById(R.id.tv1_2);
            tv2_2 = root.findViewById(R.id.tv2_2);
            tv3_2 = root.findViewById(R.id.tv3_2);
            tv4_2 = root.findViewById(R.id.tv4_2);
            tv5_2 = root.findViewById(R.id.tv5_2);
            tv6_2 = root.findViewById(R.id.tv6_2);
            tv7_2 = root.findViewById(R.id.tv7_2);
            tv8_2 = root.findViewById(R.id.tv8_2);
            tv9_2 = root.findViewById(R.id.tv9_2);
            tv10_2 = root.findViewById(R.id.tv10_2);
            tv11_2 = root.findViewById(R.id.tv11_2);
            tv12_2 = root.findViewById(R.id.tv12_2);
            tv13_2 = root.findViewById(R.id.tv13_2);
            tv14_2 = root.findViewById(R.id.tv14_2);
            tv15_2 = root.findViewById(R.id.tv15_2);
            tv16_2 = root.findViewById(R.id.tv16_2);
            tv17_2 = root.findViewById(R.id.tv17_2);
            tv18_2 = root.findViewById(R.id.tv18_2);
            tv19_2 = root.findViewById(R.id.tv19_2);
            tv20_2 = root.findViewById(R.id.tv20_2);
            tv21_2 = root.findViewById(R.id.tv21_2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
