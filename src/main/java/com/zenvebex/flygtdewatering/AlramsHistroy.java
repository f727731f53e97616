/*
 * Reads a device's alarm log over Bluetooth LE one record at a time and shows it as an expandable
 * list. onResume clears the stored rows, writes a fixed 20-byte request to the shared GATT
 * characteristic and starts a 300 ms timer that restarts itself each time it finishes. On each
 * finish, if the shared reply list holds data, the record is decoded into an AlarmHistoryModel and
 * saved to SDP_DataBase. The request for the next record is then written with a raised record
 * counter, and the list is reloaded from the table. The adapter draws each row by fault class and
 * event value and keeps at most one row expanded.
 */
package com.zenvebex.flygtdewatering;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import database.SDP_DataBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import model.AlarmHistoryModel;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import services.BluetoothLeService;

import util.Constant;
import util.GattAttributes;
import util.utils;

/**
 * Much of the state is static and public, so code outside this class can reach the reply list, the
 * counter and the header views; onDestroy releases the static views and the timer.
 */
public class AlramsHistroy extends AppCompatActivity {

    ListView listView;
    AlarmsHistoryAdapter alarmsHistoryAdapter;
    private static final int REQUEST_ENABLE_BT = 1;
    public static BluetoothAdapter mBluetoothAdapter;
    public static ArrayList<Byte> HistoryRequest_array = new ArrayList<>();
    /**
     * Reply values that the timer decodes. The timer swaps in a new empty list after taking a
     * record, so a non-empty list means a reply not yet handled. Indices 6 to 16 are read, so a
     * full record needs at least 17 entries.
     */
    public static ArrayList<Integer> HistoryData_array = new ArrayList<>();
    public static String HistoryData = "";
    public static int count_call = 0;
    /**
     * Record counter placed at index 6 of each follow-up request. It is reset to 1 in onResume and
     * raised once per decoded record, so the first follow-up carries 1 and the next carries 2.
     */
    public static int count_Alarm_history = 1;
    /**
     * Shared buffer for the first request. gethistrorydata rewrites all 20 bytes before each send,
     * so nothing from an earlier visit is carried over.
     */
    static byte[] get_history_array = new byte[20];
    RelativeLayout progress;
    TextView progressBar;
    /**
     * The same list instance is handed to the adapter, so clearing and refilling it and then
     * calling notifyDataSetChanged is what updates the screen.
     */
    ArrayList<AlarmHistoryModel> alarmHistoryList = new ArrayList<>();
    public static ImageView iv_attached;
    public static ImageView iv_mode_alarmh;
    public static GifImageView iv_mode_standard_alarmh;
    public static GifDrawable mode_standard_drawable_alarmh;
    static MyTime myTime;
    String strValue1;
    FrameLayout fm_no_data_Available;
    SDP_DataBase sdp_dataBase;
    ArrayList<String> alarmHistoryList1 = new ArrayList<>();
    String my_hex_value;
    byte[] results;
    boolean getData = true;
    ArrayList<Byte> final_data = new ArrayList<>();
    int updatecount = 0;
    TextView tv_warning;

    /**
     * Sends input on the given characteristic, then turns on notifications for it both locally and
     * through its client configuration descriptor so that replies can come back. A null
     * characteristic makes this do nothing. Any exception, such as a null gatt or a missing
     * descriptor, is printed and swallowed, so callers get no sign of failure.
     */
    public static void WriteValueInternal(byte[] input, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic alarm_history) {
        if (alarm_history != null)
            try {
                Constant.straddressKey = "Alaram_history";
                alarm_history.setValue(input);
                bluetoothGatt.writeCharacteristic(alarm_history);
                bluetoothGatt.setCharacteristicNotification(alarm_history, true);
                BluetoothGattDescriptor config = alarm_history.getDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(config);
                bluetoothGatt.discoverServices();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_alrams_histroy);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the list and header, shows the loading overlay and clears any stored alarm rows. The
     * timer is created here but is only started in onResume, which runs after onCreate.
     */
    private void init() {
        listView = (ListView) findViewById(R.id.listView);
        alarmsHistoryAdapter = new AlarmsHistoryAdapter(AlramsHistroy.this, alarmHistoryList);
        listView.setAdapter(alarmsHistoryAdapter);
        alarmsHistoryAdapter.notifyDataSetChanged();
        progress = (RelativeLayout) findViewById(R.id.progress);
        progressBar = (TextView) findViewById(R.id.progressBar);
        fm_no_data_Available = (FrameLayout) findViewById(R.id.fm_no_data_Available);
        tv_warning = (TextView) findViewById(R.id.tv_warning);
        // Brought to the front so the overlay covers the list while the first records load. delay
        // hides it after a fixed time whether or not any data arrived.
        progress.bringToFront();
        progress.setVisibility(View.VISIBLE);
        // A 300 ms countdown with 100 ms ticks. onTick does nothing, so only the finish matters,
        // and onFinish restarts the timer, giving a poll about every 300 ms.
        myTime = new MyTime(300, 100);
        sdp_dataBase = new SDP_DataBase(AlramsHistroy.this);
        sdp_dataBase.delete_Alramhistory();
        headerView();
        // Use this check to determine whether BLE is supported on the device.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // delay runs its wait on a thread of its own, so the UI thread is not blocked for the
        // 10000 ms before the overlay is hidden.
        runOnUiThread(new Runnable() {
            public void run() {
                delay(10000);

            }
        });
    }

    /**
     * Starts a background thread that hides the loading overlay after sleeptime ms. The overlay is
     * shown only once, so keepRunning is cleared after the first hide and the thread ends.
     */
    void delay(final int sleeptime) {
        Thread thread = new Thread() {
            public void run() {
                Boolean keepRunning = true;
                try {
                    while (keepRunning) {
                        sleep(sleeptime);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress.setVisibility(View.GONE);
                            }
                        });
                        keepRunning = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Sets up the title bar for this screen. The header views are kept in static fields, which
     * onDestroy clears.
     */
    void headerView() {
        RelativeLayout layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        ImageView iv_info = (ImageView) findViewById(R.id.iv_info);
        iv_attached = (ImageView) findViewById(R.id.iv_attached);
        iv_mode_alarmh = (ImageView) findViewById(R.id.iv_mode);
        iv_mode_standard_alarmh = (GifImageView) findViewById(R.id.iv_mode_standard);
        mode_standard_drawable_alarmh = (GifDrawable) iv_mode_standard_alarmh.getDrawable();
        mode_standard_drawable_alarmh.start();


        tv_title.setVisibility(View.VISIBLE);
        layout_back.setVisibility(View.VISIBLE);
        tv_sub_title.setVisibility(View.GONE);
        iv_info.setVisibility(View.INVISIBLE);
        iv_attached.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.alarm_history));

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs each time the screen becomes visible. It resets state, starts the polling timer, writes
     * the first request and asks the user to turn Bluetooth on if it is off.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Each visit restarts the record counter, so follow-up requests begin again at 1. The
            // log is read again from its first record, so the rows stored so far are dropped.
            count_Alarm_history = 1;
            sdp_dataBase.delete_Alramhistory();
            utils.updateResources(this);
            Constant.straddressKey = "Alaram_history";
            try {
                // Started before the first request goes out, so polling is already running when
                // replies begin to arrive.
                myTime.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Must run before the write below, which sends get_history_array exactly as it
                // stands.
                gethistrorydata();
            } catch (Exception e) {
                e.printStackTrace();
            }

            WriteValueInternal(get_history_array, Constant.bluetoothGatt, Constant.characteristic);
            if (!mBluetoothAdapter.isEnabled()) {

            }
            // When Bluetooth is off, the system prompt is shown; the request write above has still
            // been attempted.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fills the initial alarm history request frame.
    private void gethistrorydata() {
        // Only indices 0, 1, 2, 4 and 8 are non-zero. The follow-up frame built in
        // get_alaram_history_value_ble_Service has the same bytes, except for the counter at index
        // 6.
        get_history_array[0] = (byte) 0x14;
        get_history_array[1] = (byte) 0x07;
        get_history_array[2] = (byte) 0x06;
        get_history_array[3] = (byte) 0x00;
        get_history_array[4] = (byte) 0x0a;
        get_history_array[5] = (byte) 0x00;
        get_history_array[6] = (byte) 0x00;
        get_history_array[7] = (byte) 0x00;
        get_history_array[8] = (byte) 0x07;
        get_history_array[9] = (byte) 0x00;
        get_history_array[10] = (byte) 0x00;
        get_history_array[11] = (byte) 0x00;
        get_history_array[12] = (byte) 0x00;
        get_history_array[13] = (byte) 0x00;
        get_history_array[14] = (byte) 0x00;
        get_history_array[15] = (byte) 0x00;
        get_history_array[16] = (byte) 0x00;
        get_history_array[17] = (byte) 0x00;
        get_history_array[18] = (byte) 0x00;
        get_history_array[19] = (byte) 0x00;

    }

    /**
     * Decodes one reply from HistoryData_array into a row, saves it, sends the request for the
     * next record and reloads the list. The timer calls it with the shared reply list.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void get_alaram_history_value_ble_Service(String events_id, ArrayList<Integer> HistoryData_array) {
        try {
            // Values are taken by fixed index: 14 is stored as the event id, 12 as the failure
            // code, 16 as the fault class, and 6 to 11 as the time parts. A reply with fewer than
            // 17 entries throws on these reads. The catch at the end then leaves nothing stored
            // and sends no follow-up, so the read chain stops.
            String str_event_id = "" + String.valueOf(HistoryData_array.get(14));
            String str_failur_code = "" + String.valueOf(HistoryData_array.get(12));
            // A value of 1 gives class A and 2 gives class B. Any other value leaves the class
            // empty, which the adapter draws like class B.
            String str_fault_assigncode = (HistoryData_array.get(16) == 1) ? "A" : (HistoryData_array.get(16) == 2) ? "B" : "";
            // The year value is an offset added to 2000. No part is zero-padded, so a month of 3
            // and a minute of 7 appear as 3 and 7, unlike the padded save date below.
            String str_Year = "" + (HistoryData_array.get(6) + 2000);
            String str_Month = "" + String.valueOf(HistoryData_array.get(7));
            String str_Date = "" + String.valueOf(HistoryData_array.get(8));
            String str_hour = "" + String.valueOf(HistoryData_array.get(9));
            String str_min = "" + String.valueOf(HistoryData_array.get(10));
            String str_sec = "" + String.valueOf(HistoryData_array.get(11));
            String str_date_alaram_history = str_Year + "/" + str_Month + "/" + str_Date + " " + str_hour + ":" + str_min + ":" + str_sec;
            String str_faultid = "";
            // Failure codes 1 to 16 each map to a label. Any other code leaves the label empty,
            // and the row is still saved.
            if (str_failur_code.equalsIgnoreCase("1"))
                str_faultid = getResources().getString(R.string.alarm_2);
            else if (str_failur_code.equalsIgnoreCase("2"))
                str_faultid = getResources().getString(R.string.alarm_1);
            else if (str_failur_code.equalsIgnoreCase("3"))
                str_faultid = getResources().getString(R.string.alarm_7);
            else if (str_failur_code.equalsIgnoreCase("4"))
                str_faultid = getResources().getString(R.string.alarm_8);
            else if (str_failur_code.equalsIgnoreCase("5"))
                str_faultid = getResources().getString(R.string.alarm_16);
            else if (str_failur_code.equalsIgnoreCase("6"))
                str_faultid = getResources().getString(R.string.alarm_9);
            else if (str_failur_code.equalsIgnoreCase("7"))
                str_faultid = getResources().getString(R.string.alarm_17);
            else if (str_failur_code.equalsIgnoreCase("8"))
                str_faultid = getResources().getString(R.string.alarm_21);
            else if (str_failur_code.equalsIgnoreCase("9"))
                str_faultid = getResources().getString(R.string.alarm_11);
            else if (str_failur_code.equalsIgnoreCase("10"))
                str_faultid = getResources().getString(R.string.alarm_10);
            else if (str_failur_code.equalsIgnoreCase("11"))
                str_faultid = getResources().getString(R.string.alarm_18);
            else if (str_failur_code.equalsIgnoreCase("12"))
                str_faultid = "Motor overtemperature";
            else if (str_failur_code.equalsIgnoreCase("13"))
                str_faultid = getResources().getString(R.string.alarm_19);
            else if (str_failur_code.equalsIgnoreCase("14"))
                str_faultid = "PT100 Warning";
            else if (str_failur_code.equalsIgnoreCase("15"))
                str_faultid = getResources().getString(R.string.alarm_4);
            else if (str_failur_code.equalsIgnoreCase("16"))
                str_faultid = getResources().getString(R.string.alarm_15);

            // The save date is the phone's current time at the moment of decoding. It is formatted
            // with Locale.US so the digits stay ASCII whatever the device language.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
            String save_date = sdf.format(c.getTime());
            AlarmHistoryModel alarmHistoryModel = new AlarmHistoryModel();
            alarmHistoryModel.setEvent_id(str_event_id);
            alarmHistoryModel.setFault_id_msb(str_faultid);
            alarmHistoryModel.setFault_class_msb(str_fault_assigncode);
            alarmHistoryModel.setDate_alarm_history(str_date_alaram_history);
            alarmHistoryModel.setSave_date(save_date);
            alarmHistoryModel.setIsactive("0");
            sdp_dataBase.addValues_alaramHistory(alarmHistoryModel);

            // Build the request for the next history record.
            final_data.clear();
            // Byte.parseByte reads decimal, so "20" and "10" give 0x14 and 0x0a, matching the
            // leading bytes of the first frame.
            final_data.add(Byte.parseByte("20"));
            final_data.add(Byte.parseByte("07"));
            final_data.add(Byte.parseByte("06"));
            final_data.add(Byte.parseByte("00"));
            final_data.add(Byte.parseByte("10"));
            // The counter is cut to its low byte and then widened back to 0 to 255. For 200, b is
            // -56 and i is 200, and (byte) i writes 0xC8 at index 6.
            byte b = (byte) (count_Alarm_history);
            System.out.println(b);
            int i = b & 0xff;
            // From 256 on, the two counter bytes are left out. That gives an 18-byte frame, which
            // the length check below never sends.
            if (count_Alarm_history < 256) {
                final_data.add(Byte.parseByte("00"));
                final_data.add((byte) i);
            }
            final_data.add(Byte.parseByte("00"));
            final_data.add(Byte.parseByte("07"));
            final_data.add(Byte.parseByte("00"));
            final_data.add(Byte.parseByte("00"));

            final_data.add(Byte.parseByte("00"));
            final_data.add(Byte.parseByte("00"));
            final_data.add(Byte.parseByte("00"));
            final_data.add(Byte.parseByte("00"));
            final_data.add(Byte.parseByte("00"));
            final_data.add(Byte.parseByte("00"));
            final_data.add(Byte.parseByte("00"));
            final_data.add(Byte.parseByte("00"));
            final_data.add(Byte.parseByte("00"));

            // Copies the boxed bytes into the plain array that the GATT write takes.
            results = new byte[final_data.size()];
            for (int j = 0; j < final_data.size(); j++) {
                results[j] = final_data.get(j);
            }

            // Raised after the frame is built, so the request just made carries the old value.
            // With the counter at 1, the first follow-up sends 1 and leaves the counter at 2.
            count_Alarm_history++;
            updatecount++;

            // A full frame is 5 leading bytes, 2 counter bytes and 13 trailing bytes, which makes
            // 20.
            if (results.length == 20) {
                WriteValueInternal(results, Constant.bluetoothGatt, Constant.characteristic);
            }
            // Shown again here because the timer hides the list while disconnected.
            listView.setVisibility(View.VISIBLE);
            // The list is rebuilt from the database rather than appended to. The table is the
            // single source of rows, and onResume empties it before the log is read again.
            alarmHistoryList.clear();
            alarmHistoryList.addAll(sdp_dataBase.getValueOfAlarmHistory());
            alarmsHistoryAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops polling while the screen is hidden; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            myTime.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static header views and timer are let go with the screen.
        iv_attached = null;
        iv_mode_alarmh = null;
        iv_mode_standard_alarmh = null;
        mode_standard_drawable_alarmh = null;
        myTime = null;
    }

    /**
     * Shows the shared alarmHistoryList. posArray holds at most one position, the expanded row,
     * because every click clears it first.
     */
    public class AlarmsHistoryAdapter extends BaseAdapter {
        Context context;
        ArrayList<Integer> posArray = new ArrayList<>();
        LayoutInflater inflater;
        ArrayList<AlarmHistoryModel> HistoryList;

        public AlarmsHistoryAdapter(Context context, ArrayList<AlarmHistoryModel> alarmHistoryList) {
            this.context = context;
            HistoryList = alarmHistoryList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return HistoryList.size();
        }

        @Override
        public AlarmHistoryModel getItem(int position) {
            return HistoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows keep their previous visibility and images, so each step below sets them
         * again for this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.alarms_list_rows, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.ll_main.setVisibility(View.VISIBLE);
            viewHolder.ll_expanded.setVisibility(View.GONE);

            final AlarmHistoryModel alarmHistory_model = getItem(position);
            // The ab badge depends only on the fault class: A gets one image and any other class
            // gets another.
            if (HistoryList.get(position).getFault_class_msb().equalsIgnoreCase("A")) {
                if (HistoryList.get(position).getEvent_id().equalsIgnoreCase("0"))
                    viewHolder.ab.setImageResource(R.drawable.a_nil);
                else
                    viewHolder.ab.setImageResource(R.drawable.a_nil);
            } else {
                if (HistoryList.get(position).getEvent_id().equalsIgnoreCase("0"))
                    viewHolder.ab.setImageResource(R.drawable.b_1);
                else
                    viewHolder.ab.setImageResource(R.drawable.b_1);
            }

            // Event id 0 reads as triggered and 2 as cleared. Any other value, including an empty
            // one, reads as acknowledged.
            if (HistoryList.get(position).getEvent_id().equalsIgnoreCase("0"))
                viewHolder.tv_histroy_title.setText(getResources().getString(R.string.triggered));
            else if (HistoryList.get(position).getEvent_id().equalsIgnoreCase("2"))
                viewHolder.tv_histroy_title.setText("Cleared");
            else
                viewHolder.tv_histroy_title.setText("Acknowledge");


            // Event 0 gets a filled circle and other events an outline. Class A is red and every
            // other class is orange.
            if (HistoryList.get(position).getFault_class_msb().equalsIgnoreCase("A")) {
                if (HistoryList.get(position).getEvent_id().equalsIgnoreCase("0"))
                    viewHolder.imageView.setImageResource(R.drawable.red_circle_fill);
                else
                    viewHolder.imageView.setImageResource(R.drawable.circle_red);
            } else {
                if (HistoryList.get(position).getEvent_id().equalsIgnoreCase("0"))
                    viewHolder.imageView.setImageResource(R.drawable.orange_circle_fill);
                else
                    viewHolder.imageView.setImageResource(R.drawable.circle_orange);
            }
            // The expanded row hides its circle and shows both sections.
            if (posArray.contains(position)) {
                viewHolder.imageView.setVisibility(View.INVISIBLE);
                viewHolder.ll_main.setVisibility(View.VISIBLE);
                viewHolder.ll_expanded.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ll_main.setVisibility(View.VISIBLE);
                viewHolder.ll_expanded.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }

            viewHolder.textView.setText(HistoryList.get(position).getFault_id_msb());
            viewHolder.texthead.setText(HistoryList.get(position).getDate_alarm_history());

            // position is captured afresh on each bind, so a recycled view's listener is replaced
            // each time and always acts on its current row.
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    posArray.clear();
                    posArray.add(position);
                    alarmHistory_model.setSelection(true);
                    notifyDataSetChanged();
                }
            });
            // Collapsing clears posArray, so no row stays expanded.
            viewHolder.ll_expanded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    posArray.clear();
                    alarmHistory_model.setSelection(false);
                    notifyDataSetChanged();
                }

            });
            return convertView;
        }

        /**
         * Holds the row's view lookups so that findViewById runs once per inflated row, not on
         * every bind.
         */
        public class ViewHolder {
            TextView textView, texthead, tv_histroy_title;
            ImageView imageView, ab;
            LinearLayout ll_expanded, ll_main;
            TextView tv_record;

            public ViewHolder(View view) {

                textView = (TextView) view.findViewById(R.id.textView);
                texthead = (TextView) view.findViewById(R.id.texthead);
                tv_histroy_title = (TextView) view.findViewById(R.id.tv_histroy_title);
                imageView = (ImageView) view.findViewById(R.id.imageView);
                ll_expanded = (LinearLayout) view.findViewById(R.id.ll_expanded);
                ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
                ab = (ImageView) view.findViewById(R.id.ab);
                tv_record = (TextView) view.findViewById(R.id.tv_record);
            }
        }

    }

    /**
     * Polling timer that handles at most one reply per finish and then restarts itself.
     */
    public class MyTime extends CountDownTimer {

        public MyTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            try {
                // check_connection is a static flag on BluetoothLeService. When it is false, the
                // screen shows the disconnected message and hides the list, but the timer keeps
                // restarting.
                if (BluetoothLeService.check_connection) {
                    fm_no_data_Available.setVisibility(View.GONE);

                    if (HistoryData_array.size() > 0) {
                        // Counts the entries equal to 255. A reply with 10 or more of them is not
                        // decoded and stays in place, so it is counted again on every later
                        // finish.
                        int count_ack = 0;
                        for (int i = 0; i < HistoryData_array.size(); i++) {
                            if (HistoryData_array.get(i) == 255)
                                count_ack++;
                        }
                        if (count_ack < 10) {
                            count_call++;
                            // Once 18 rows are listed, nothing more is decoded. Because the next
                            // request is sent from the decoder, no further records are asked for,
                            // and the reply is still discarded below.
                            if (alarmHistoryList.size() < 18)
                                get_alaram_history_value_ble_Service(HistoryData, HistoryData_array);
                            // The record is taken; the next one is parsed only once its reply
                            // has arrived.
                            HistoryData_array = new ArrayList<>();
                        }
                    }
                    try {
                        // progressBar is a TextView, shown only while no rows exist.
                        if (alarmHistoryList.size() == 0) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else
                            progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    fm_no_data_Available.setVisibility(View.VISIBLE);
                    tv_warning.setText(getResources().getString(R.string.disconnected));
                    listView.setVisibility(View.GONE);
                }
                try {
                    // Restarting from onFinish makes the 300 ms countdown repeat until onPause
                    // cancels it.
                    myTime.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
