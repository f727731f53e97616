/*
 * Runs the second pump page, which reads counters and electrical readings from SDP_DataBase and
 * writes them as formatted text. It shows the start count, the run time in two forms, the averaged
 * line voltage, the current, power in kW or hp and temperature in °C or °F. The stored unit name
 * picks the units: "0" gives kW and °C, "1" gives hp and °F. init runs at view creation, creates
 * the database helper and fills every view once. onRefrash resets the captions, reloads
 * PumpFragment's last-connected label and re-reads the details. MyTimer does the same reload on
 * finish and also sends SplashActivity's request packet over the GATT objects held in Constant.
 * Each reading sits in its own try, so one bad value leaves the other views showing their last
 * text.
 */
package fragments;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvebex.flygtdewatering.R;
import com.zenvebex.flygtdewatering.RefreshLiveData;
import com.zenvebex.flygtdewatering.SplashActivity;

import database.SDP_DataBase;

import java.util.Locale;

import util.Constant;

public class PumpPagerFragment2 extends Fragment implements RefreshLiveData {

    /**
     * Cleared in onDestroy only if it still refers to the fragment being destroyed, so a newer
     * instance stays registered.
     */
    private static PumpPagerFragment2 instance;
    private static final String ARG_PARAM1 = "msg";

    SDP_DataBase sdp_dataBase;
    /**
     * unit_name stays null until a list record is read; the power and temperature blocks then
     * throw, and those exceptions are caught.
     */
    String runningHour, nostart, totalrunTime, current, voltage, power, unit_name;
    TextView tv_start, test_timer, tv_running_hours, tv_current, tv_voltage, tv_power, tv_temp, tv_total_run_time;
    View root;
    MyTimer myTimer;

    public PumpPagerFragment2() {
        // Required empty public constructor.
    }

    public static PumpPagerFragment2 getInstance() {
        if (instance == null) {
            instance = new PumpPagerFragment2();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.pump_pager_fragment2, container, false);
        init(root);

        return root;

    }

    public static PumpPagerFragment2 newInstance(String msg) {
        PumpPagerFragment2 fragment = new PumpPagerFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, msg);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The views must be bound before getDatabaseDetails, which writes into them.
     */
    void init(View view) {

        instance = this;
        sdp_dataBase = new SDP_DataBase(getActivity());

        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_total_run_time = (TextView) view.findViewById(R.id.tv_total_run_time);
        test_timer = (TextView) view.findViewById(R.id.test_timer);
        tv_running_hours = (TextView) view.findViewById(R.id.tv_running_hours);
        tv_current = (TextView) view.findViewById(R.id.tv_current);
        tv_voltage = (TextView) view.findViewById(R.id.tv_voltage);
        tv_power = (TextView) view.findViewById(R.id.tv_power);
        tv_temp = (TextView) view.findViewById(R.id.tv_temp);


        // Only the record is null-checked; a null save date is joined into the label as the text
        // "null".
        if (sdp_dataBase.getSingleValueOfSDPList() != null) {


            PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set) + " " + sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());


        }

        getDatabaseDetails();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }

    @Override
    public void onRefrash() {

        // root exists only after onCreateView, so captions are reset only once the layout is
        // inflated.
        if (root != null) {
            refreshView();
        }

        // Creates the helper if a refresh arrives before init.
        if (sdp_dataBase == null) {
            sdp_dataBase = new SDP_DataBase(getActivity());
        }

        try {
            getDatabaseList();
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            getDatabaseDetails();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /*communication for packet send and receive.*/
    public void WriteValueInternalmain(byte[] tmp_value, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {

        // Uses write-without-response, then runs service discovery; any exception is swallowed
        // with no log.
        try {
            Constant.straddressKey = "1";
            characteristic.setValue(tmp_value);
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            bluetoothGatt.writeCharacteristic(characteristic);
            bluetoothGatt.discoverServices();

        } catch (Exception e) {
        }
    }


    /*class for timer*/
    public class MyTimer extends CountDownTimer {


        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Ticks are ignored; only onFinish does work.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {

            if (sdp_dataBase == null) {
                sdp_dataBase = new SDP_DataBase(getActivity());
            }

            // An exception here is not caught inside onFinish, so it would skip the packet write
            // and the details reload.
            getDatabaseList();

            WriteValueInternalmain(SplashActivity.array_get_data, Constant.bluetoothGatt, Constant.characteristic);


            getDatabaseDetails();

        }
    }

    void getDatabaseList() {


        // Unlike the first page, there is no try here; onRefrash wraps the call, MyTimer.onFinish
        // does not.
        if (sdp_dataBase.getSingleValueOfSDPList() != null)


        {
            PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set) + " " + sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());




        }
    }

    void getDatabaseDetails() {

        // unit_name is read first because the power and temperature blocks branch on it.
        if (sdp_dataBase.getSingleValueOfSDPList() != null) {

            unit_name = sdp_dataBase.getSingleValueOfSDPList().getSL_unit_name();

        }

        if (sdp_dataBase.getValueOfSDPDeatils() != null) {
            try {

                nostart = sdp_dataBase.getValueOfSDPDeatils().getSD_no_starts();
                tv_start.setText(nostart);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }


        try {


            // The run time is stored as hours, whitespace, seconds. For example "12 3725": 3725 %
            // 3600 = 125, so seconds = 125 % 60 = 5 and minutes = 125 / 60 = 2, giving "12:02:05".
            runningHour = sdp_dataBase.getValueOfSDPDeatils().getSD_total_run_time();

            if (!runningHour.equals("")) {
                String[] timesplit = runningHour.split("\\s+");
                int  seconds=Integer.parseInt(timesplit[1])%3600%60;
                int minutss=Integer.parseInt(timesplit[1])%3600/60;
                int hourss = Integer.parseInt(timesplit[0]);
                String hht = String.format(Locale.US, "%02d", hourss);
                String minst = String.format(Locale.US, "%02d", minutss);
                String secss = String.format(Locale.US, "%02d", seconds);



                if ((Integer.parseInt(secss))>60){
                    tv_running_hours.setText(hht + ":" + minst + ":00");
                }
                else if ((Integer.parseInt(minst))>60){
                    tv_running_hours.setText(hht + ":00:" + secss);
                }
                else {
                    tv_running_hours.setText(hht + ":" + minst + ":" + secss);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            totalrunTime = sdp_dataBase.getValueOfSDPDeatils().getSD_total_run_time();


            String[] timesplit = runningHour.split("\\s+");
            // Here second holds the whole seconds field, not reduced modulo 60, so "0 45" shows
            // "45s".
            int second = Integer.parseInt((timesplit[1]));
            int hour = second / 3600;
            int secondsInHour=Integer.parseInt((timesplit[1]))%3600;
            int min = secondsInHour / 60;

            int hours = Integer.parseInt(timesplit[0]);

            String hht = String.format(Locale.US, "%02d", hours);
            String minst = String.format(Locale.US, "%02d", min);
            String secss = String.format(Locale.US, "%02d", second);


            // With zero hours and zero minutes the text is seconds; with zero hours it is minutes
            // only; otherwise hours and minutes. For example "0 125" gives "02m" and "12 3725"
            // gives "12h 02m".
            if ((hours == 0) && (hours == 0)) {
                if ((min == 0) && (min == 0)) {
                    tv_total_run_time.setText(secss + "s");
                } else {
                    tv_total_run_time.setText(minst + "m" );
                }
            } else {
                tv_total_run_time.setText(hht + "h " + minst + "m");
            }

        } catch (Exception e) {

        }
        try {

            if (!sdp_dataBase.getValueOfSDPDeatils().getSD_l1_voltage().equals("")) {

                String l1Voltage = sdp_dataBase.getValueOfSDPDeatils().getSD_l1_voltage();
                String l2Voltage = sdp_dataBase.getValueOfSDPDeatils().getSD_l2_voltage();
                String l3Voltage = sdp_dataBase.getValueOfSDPDeatils().getSD_l3_voltage();

                // The three stored values are summed and divided by 30, which averages them and
                // divides by 10, then the result is multiplied by √3. For example 2300, 2300 and
                // 2300 give 6900 / 30 = 230, then 398.4 V.
                double volt = (Double.parseDouble(l1Voltage) + Double.parseDouble(l2Voltage) + Double.parseDouble(l3Voltage)) / 30.0;
                double vol = volt * (Math.sqrt(3));

                tv_voltage.setText(String.format(Locale.US, "%.1f", vol) + " " + "V");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            current = sdp_dataBase.getValueOfSDPDeatils().getSD_current();


            if (!current.equals("")) {

                // The current is stored in hundredths; "1250" shows "12.5 A".
                double cur = Double.parseDouble(current) / 100.0;
                tv_current.setText(String.format(Locale.US, "%.1f", cur) + " A");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // For "0", a stored "750" shows "7.5 kW". For "1", 7.5 × 1.341 = 10.06 shows as "10.1"
            // plus the hp string. Any other unit name leaves tv_power unchanged.
            if (unit_name.equalsIgnoreCase("0")) {
                power = sdp_dataBase.getValueOfSDPDeatils().getSD_power();


                if (!power.equals(""))
                {
                    double pow = Double.parseDouble(power) / 100.0;
                    tv_power.setText(String.format(Locale.US, "%.1f", pow) + " " + "kW");
                }


            } else if (unit_name.equalsIgnoreCase("1")) {

                power = sdp_dataBase.getValueOfSDPDeatils().getSD_power();

                if (!power.equals(""))
                {
                    double pow = Double.parseDouble(power) / 100.0;
                    pow = pow * 1.341;

                    tv_power.setText(String.format(Locale.US, "%.1f", pow) + " " + getResources().getString(R.string.hp));
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }


        try {

            // The temperature is stored in hundredths: "2550" is 25.5 °C, or 25.5 × 1.8 + 32 =
            // 77.9 °F. The °F branch has no empty check, so empty text throws and the old value
            // stays.
            if (unit_name.equalsIgnoreCase("0")) {
                if (!sdp_dataBase.getValueOfSDPDeatils().getSD_PT100_Temperature().equals("")) {

                    double cel = Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_PT100_Temperature()) / 100.0;

                    tv_temp.setText(String.format(Locale.US, "%.1f", cel) + " " + "°C");
                }
            } else if (unit_name.equalsIgnoreCase("1")) {

                double fahrenheit = (Double.parseDouble(sdp_dataBase.getValueOfSDPDeatils().getSD_PT100_Temperature()) / 100.0) * 1.8 + 32;


                tv_temp.setText(String.format(Locale.US, "%.1f", fahrenheit) + " " + "°F");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Re-reads the seven caption strings from resources, so they match the current resource
     * configuration on every refresh.
     */
    public void refreshView() {
        try {
            TextView tv1 = (TextView) root.findViewById(R.id.tv1);
            TextView tv2 = (TextView) root.findViewById(R.id.tv2);
            TextView tv3 = (TextView) root.findViewById(R.id.tv3);
            TextView tv4 = (TextView) root.findViewById(R.id.tv4);
            TextView tv5 = (TextView) root.findViewById(R.id.tv5);
            TextView tv6 = (TextView) root.findViewById(R.id.tv6);
            TextView tv7 = (TextView) root.findViewById(R.id.tv7);

            tv1.setText(getResources().getString(R.string.Total_Starts));
            tv2.setText(getResources().getString(R.string.Total_Run_Time));
            tv3.setText(getResources().getString(R.string.Current));
            tv4.setText(getResources().getString(R.string.Voltage));
            tv5.setText(getResources().getString(R.string.Power));
            tv6.setText(getResources().getString(R.string.Temperature));
            tv7.setText(getResources().getString(R.string.str_reset_counters));

        } catch (Exception e) {

            e.printStackTrace();
        }


    }
}
