/*
 * Lets the user pick an hour, minute and AM/PM on wheel pickers. On OK it stores the choice in the
 * local database, writes it to a Bluetooth LE characteristic as a 20-byte frame and opens the next
 * screen. The wheels start at the device clock; about two seconds after creation and after each
 * resume, a countdown timer moves them to the time saved in the database. The wheel listeners, the
 * timer and the OK handler share the hourPos, minPos, secPos and timeMeridiemPos fields. Each
 * Bluetooth write goes through WriteValueInternal with the GATT handle and characteristic held
 * statically in Constant, and static helpers convert between hex strings, bytes, binary and ASCII
 * text.
 */
package com.zenvebex.flygtdewatering;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import database.SDP_DataBase;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import services.BluetoothLeService;

import util.Constant;
import util.Constants;
import util.GattAttributes;
import util.utils;

import util_picker.time_wheel.LoopListener;
import util_picker.time_wheel.LoopView;

/**
 * Handles clicks only for the OK button, which init registers with this listener; the header
 * controls get their own anonymous listeners in headerView.
 */
public class TimeScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only the maximum values size the wheels: hours 0 to 24 give 25 items, and minutes and
     * seconds 0 to 59 give 60 each.
     */
    private static final int DEFAULT_MIN_HOUR = 1;
    private static final int DEFAULT_MAX_HOUR = 24;
    private static final int DEFAULT_MIN_MIN = 0;
    private static final int DEFAULT_MAX_MIN = 59;
    private static final int DEFAULT_MIN_SEC = 0;
    private static final int DEFAULT_MAX_SEC = 59;
    public static byte[] array_get_data = new byte[20];
    public static byte[] change_timer_data = new byte[20];
    /**
     * Static, so every instance of the activity shares it; onCreate sets only its first four
     * bytes, and hexStringToByteArray reads only its length.
     */
    public static byte[] edit_data_min_data = new byte[20];
    public static byte[] array_get_min_data = new byte[20];
    public ImageView iv_attached;
    TextView iv_ok;
    TextView value;
    Fragment mCon;
    RelativeLayout progress;
    RefreshLiveData mRefreshLiveData;
    TimeTimer timeTimer;
    int minHour;
    int maxHour;
    int minMin;
    int maxMin;
    int minSec;
    int maxSec;
    /**
     * Raw lists of two-digit strings where item i reads as i padded, so a wheel's selected index
     * is also its numeric value. TimeTimer clears and refills hourList and merediumList in place.
     */
    ArrayList hourList = new ArrayList();
    ArrayList minList = new ArrayList();
    ArrayList secList = new ArrayList();

    public LoopView hourLoopView;
    public LoopView minLoopView;
    public LoopView secLoopView;
    ArrayList merediumList = new ArrayList();
    public LoopView timeMeridiemView;
    /**
     * Wheel indexes, written by the wheel listeners and TimeTimer and read by onClick;
     * timeMeridiemPos is 0 for AM and 1 for PM, matching the order of merediumList.
     */
    private int hourPos = 0;
    private int minPos = 0;
    private int secPos = 0;
    private int timeMeridiemPos = 0;
    private int viewTextSize = 25;

    /**
     * Rebuilt on each hexStringToByteArray call from four header bytes, the decoded bytes, then
     * zero padding.
     */
    ArrayList<Byte> final_data = new ArrayList<>();

    TimePicker time_picker;
    int selected_hour;
    int selected_minute;
    SDP_DataBase sdp_dataBase;

    ArrayList<Byte> byte_value_one = new ArrayList<>();
    /**
     * Raw fields of the stored time as split by TimeTimer; they start empty and keep their last
     * values between timer runs.
     */
    String hourPoss = "";
    String minPoss = "";
    String am_pm = "";
    String st = "";
    String mm = "";
    String site_name = "";
    /**
     * Set by hexStringToByteArray only when the input decodes to fewer than 16 bytes; otherwise it
     * keeps its earlier value, or null.
     */
    byte[] result;

    /**
     * Parses a time of day with no date, so the Date falls on the epoch day in the default time
     * zone, and init uses only its clock fields. A parse failure is logged and gives -1, which
     * init treats as no time.
     */
    long getLongFromTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        } else {
            return -1;
        }
    }

    /**
     * Formats the current clock as 12-hour text, e.g. "03:05:09 PM"; the AM/PM marker comes from
     * the default locale.
     */
    String getStrTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    /**
     * Left-pads values below 10 with one zero: 7 gives "07", and 12 gives "12".
     */
    String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(TimeScreen.this);
        setContentView(R.layout.activity_time);
        try {
            init();
            // These header bytes are set after init inside the same try, so if init throws they
            // stay zero.
            edit_data_min_data[0] = (byte) (22 & 0xff);
            edit_data_min_data[1] = (byte) (0x04 & 0xff);
            edit_data_min_data[2] = (byte) (0x4c & 0xff);
            edit_data_min_data[3] = (byte) (0x08 & 0xff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // Runs 2000 ms with 1000 ms ticks; onTick does nothing, so the timer only delays onFinish,
        // which loads the stored time. onPause cancels it and onResume starts it again.
        timeTimer = new TimeTimer(2000, 1000);
        timeTimer.start();
        sdp_dataBase = new SDP_DataBase(this);
        progress = findViewById(R.id.progress);
        progress.bringToFront();
        progress.setVisibility(View.VISIBLE);
        // init already runs on the UI thread, so this runnable runs at once; delay moves the
        // waiting to a background thread, which keeps the overlay up for about 1.5 s without
        // blocking.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delay(1500);
            }
        });
        context = this;
        headerView();
        iv_ok = findViewById(R.id.iv_ok);

        // Records the TimePicker's 24-hour values in selected_hour and selected_minute; the OK
        // handler reads the wheel positions instead.
        time_picker = (TimePicker) findViewById(R.id.time_picker);
        time_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                selected_hour = hourOfDay;
                selected_minute = minute;
            }
        });
        // init variable
        minHour = DEFAULT_MIN_HOUR;
        maxHour = DEFAULT_MAX_HOUR;
        minMin = DEFAULT_MIN_MIN;
        maxMin = DEFAULT_MAX_MIN;
        minSec = DEFAULT_MIN_SEC;
        maxSec = DEFAULT_MAX_SEC;

        // set current time
        long currentTime = getLongFromTime(getStrTime());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.HOUR runs 0 to 11, with noon and midnight as 0, so at 3:05:09 PM the wheels
        // start at 03, 05, 09 and PM. The marker is the second space-separated field of a fresh
        // getStrTime call; if it is neither "AM" nor "PM", timeMeridiemPos stays 0.
        if (currentTime != -1) {
            calendar.setTimeInMillis(currentTime);
            hourPos = calendar.get(Calendar.HOUR);
            minPos = calendar.get(Calendar.MINUTE);
            secPos = calendar.get(Calendar.SECOND);
            String[] splited = getStrTime().split(" ");
            if (splited[1].equals("AM")) {
                timeMeridiemPos = 0;
            } else if (splited[1].equals("PM")) {
                timeMeridiemPos = 1;
            }
        }
//Getting LoopView from layout resource
        hourLoopView = (LoopView) findViewById(R.id.picker_hour);
        minLoopView = (LoopView) findViewById(R.id.picker_min);
        secLoopView = (LoopView) findViewById(R.id.picker_sec);
        timeMeridiemView = (LoopView) findViewById(R.id.picker_meridiem);

//disable looping
        hourLoopView.setNotLoop();
        minLoopView.setNotLoop();
        secLoopView.setNotLoop();
        timeMeridiemView.setNotLoop();

//setting text size
        hourLoopView.setTextSize(viewTextSize);
        minLoopView.setTextSize(viewTextSize);
        secLoopView.setTextSize(viewTextSize);
        timeMeridiemView.setTextSize(viewTextSize);

//setting item position listener
        hourLoopView.setListener(new LoopListener() {
            // Each listener only records the index; nothing is stored or sent until OK is pressed.
            @Override
            public void onItemSelect(int item) {
                hourPos = item;
            }
        });

        minLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                minPos = item;
            }
        });
        secLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                secPos = item;
            }
        });
        timeMeridiemView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                timeMeridiemPos = item;
            }
        });

        int hourNum = maxHour + 1;
        int minNum = maxMin + 1;
        int secNum = maxSec + 1;

        //hour
        for (int i = 0; i < hourNum; i++) {
            // hourNum is 25, so the hour wheel lists 00 to 24 here; TimeTimer may later shrink it
            // to 00 to 12.
            hourList.add(format2LenStr(i));
        }
        //minute
        for (int i = 0; i < minNum; i++) {
            minList.add(format2LenStr(i));
        }
        //second
        for (int i = 0; i < secNum; i++) {
            secList.add(format2LenStr(i));
        }
        //setting data to loopview
        hourLoopView.setArrayList(hourList);
        // Because item i holds value i, each position set here equals the current hour, minute or
        // second.
        hourLoopView.setInitPosition(hourPos);

        minLoopView.setArrayList(minList);
        minLoopView.setInitPosition(minPos);

        secLoopView.setArrayList(secList);
        secLoopView.setInitPosition(secPos);

        merediumList.add("AM");
        merediumList.add("PM");
        timeMeridiemView.setArrayList(merediumList);
        timeMeridiemView.setInitPosition(timeMeridiemPos);

        iv_ok.setOnClickListener(this);

    }

    /**
     * The background thread hides the progress overlay on the UI thread every sleeptime
     * milliseconds, and ends once the activity is destroyed.
     */
    void delay(final int sleeptime) {
        // isDestroyed is tested before each sleep, so one more hide can be posted up to sleeptime
        // after destruction. An interrupt ends the loop.
        try {
            Thread thread;
            thread = new Thread() {
                @Override
                public void run() {
                    try {
                        while (!isDestroyed()) {
                            sleep(sleeptime);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progress.setVisibility(View.GONE);
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the wheel positions, not the TimePicker, and turns them into a frame, a stored string
     * and a display string before navigating. Clicks on other views do nothing, and any exception
     * is logged while the screen stays.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.iv_ok) {
                String selectedMeridiem = "";
                // The hour of the day: a PM hour before 12 is 12 hours on.
                int hour = timeMeridiemPos == 1 && hourPos < 12 ? hourPos + 12 : hourPos;

                // The stored text uses the 24-hour value with no padding and no seconds, and ends
                // in a colon: 3 PM and minute 5 give "15:5:".
                String set_time = hour + ":" + minPos + ":";

                if (timeMeridiemPos == 0) {
                    selectedMeridiem = "AM";
                } else if (timeMeridiemPos == 1) {
                    selectedMeridiem = "PM";
                }

                String selectedHour = "" + hourPos;
                if (selectedHour.length() == 1) {
                    selectedHour = "0" + selectedHour;
                }

                String selectedMinute = "" + minPos;
                if (selectedMinute.length() == 1) {
                    selectedMinute = "0" + selectedMinute;
                }

                String selectedSecond = "" + secPos;
                if (selectedSecond.length() == 1) {
                    selectedSecond = "0" + selectedSecond;
                }

                // The frame is 20 bytes. Bytes 0-4 are fixed, byte 5 is the hour of the day and
                // byte 7 the minute position. Seconds are not sent, and every other byte stays
                // zero.
                byte[] time_data = new byte[20];
                time_data[0] = (byte) (16 & 0xff);
                time_data[1] = (byte) (0x00 & 0xff);
                time_data[2] = (byte) (0x67 & 0xff);
                time_data[3] = (byte) (0x03 & 0xff);
                time_data[4] = (byte) (0x00 & 0xff);


                // hour is at most 24 and minPos at most 59, so Byte.parseByte never overflows
                // here.
                time_data[5] = Byte.parseByte(String.valueOf(hour));
                time_data[6] = (byte) (0x00 & 0xff);
                time_data[7] = Byte.parseByte(String.valueOf(this.minPos));
                time_data[8] = (byte) (0x00 & 0xff);

                time_data[9] = (byte) (0x00 & 0xff);
                time_data[10] = (byte) (0x00 & 0xff);
                time_data[11] = (byte) (0x00 & 0xff);
                time_data[12] = (byte) (0x00 & 0xff);

                time_data[13] = (byte) (0x00 & 0xff);
                time_data[14] = (byte) (0x00 & 0xff);
                time_data[15] = (byte) (0x00 & 0xff);
                time_data[16] = (byte) (0x00 & 0xff);

                time_data[17] = (byte) (0x00 & 0xff);
                time_data[18] = (byte) (0x00 & 0xff);
                time_data[19] = (byte) (0x00 & 0xff);

                // Constant.time takes the 12-hour wheel value and the padded minute before seconds
                // are added, e.g. "3:05"; the full text then reads "3:05:09 PM".
                StringBuffer time = new StringBuffer();
                time.append(String.valueOf(hourPos));
                time.append(":");
                time.append(format2LenStr(minPos));
                Constant.time = time.toString();
                time.append(":");
                time.append(format2LenStr(secPos));
                time.append(" ");
                time.append(selectedMeridiem);
                onTimePickCompleted(hourPos, minPos, secPos, selectedMeridiem,
                        time.toString());
                // While this flag is set, OK only shows a toast; nothing is stored or sent.
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(TimeScreen.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    // For any other setup value, OK does nothing. In both branches the database
                    // update and the Bluetooth write come before the next screen starts.
                    if (Constants.IS_SETUP.equals("1") || Constants.IS_SETUP.equals("3")) {
                        if (sdp_dataBase.GetDumbPumpValue().equals("1")) {
                            // Cleared before PumpActivity starts, so that screen reads it as
                            // false.
                            PumpActivity.fromPumpActivity = false;
                            sdp_dataBase.update_SingleSL("time","" + set_time);
                            WriteValueInternal(time_data, Constant.bluetoothGatt, Constant.characteristic);
                            startActivity(new Intent(this, PumpActivity.class));
                        } else {
                            sdp_dataBase.update_SingleSL("time","" + set_time);
                            WriteValueInternal(time_data, Constant.bluetoothGatt, Constant.characteristic);
                            startActivity(new Intent(this, RenameActivity.class));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Built in init on the UI thread, so onFinish also runs there and can touch the wheels
     * directly.
     */
    class TimeTimer extends CountDownTimer {

        public TimeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            try {


                // Expects text with at least three colon-separated fields: hour, minute, and a
                // third field that is kept in am_pm.
                String sl_hr_min = sdp_dataBase.getSingleValueOfSDPList().getSL_time();

                String[] txtSplit = sl_hr_min.split(":");

                try {
                    hourPoss = txtSplit[0];
                    minPoss = txtSplit[1];
                    // With only two fields, as in "15:5:" where split drops the trailing empty
                    // field, this index throws. hourPoss and minPoss are already set, so the catch
                    // skips only the list rebuild and the next block still moves the wheels.
                    am_pm = txtSplit[2];
                    // An hour above 11 gives a 25-item hour wheel (00 to 24) and PM; otherwise a
                    // 13-item wheel (00 to 12) and AM. E.g. "15:05:x" selects 15 and PM, while
                    // "09:30:x" selects 09 and AM, and the fixed init positions are overwritten
                    // below.
                    if ((Integer.parseInt(txtSplit[0])) > 11) {
                        hourList.clear();
                        merediumList.clear();
                        for (int i = 0; i <= 24; i++) {
                            hourList.add(format2LenStr(i));
                        }
                        hourLoopView.setArrayList(hourList);
                        hourLoopView.setInitPosition(24);
                        timeMeridiemPos = 1;
                        if (timeMeridiemPos == 1) {
                            merediumList.add("AM");
                            merediumList.add("PM");
                            timeMeridiemView.setArrayList(merediumList);
                            timeMeridiemView.setInitPosition(timeMeridiemPos);
                        }

                    } else {
                        hourList.clear();
                        merediumList.clear();
                        for (int i = 0; i <= 12; i++) {
                            hourList.add(format2LenStr(i));
                        }
                        hourLoopView.setArrayList(hourList);
                        hourLoopView.setInitPosition(12);
                        timeMeridiemPos = 0;
                        if (timeMeridiemPos == 0) {
                            merediumList.add("AM");
                            merediumList.add("PM");
                            timeMeridiemView.setArrayList(merediumList);
                            timeMeridiemView.setInitPosition(timeMeridiemPos);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // Empty fields leave the wheels as they are; a non-numeric hour throws before
                    // the minute is applied, and the catch only logs it.
                    if (!hourPoss.equalsIgnoreCase("")) {
                        hourPos = Integer.parseInt(hourPoss);
                        hourLoopView.setArrayList(hourList);
                        hourLoopView.setInitPosition(hourPos);
                    }
                    if (!minPoss.equalsIgnoreCase("")) {
                        minPos = Integer.parseInt(minPoss);
                        minLoopView.setArrayList(minList);
                        minLoopView.setInitPosition(minPos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set to the activity itself in init.
     */
    Context context;

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // Cancelled so onFinish cannot move the wheels while the activity is paused.
            timeTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            utils.updateResources(TimeScreen.this);
            Constant.timeaddresskry = "1";
            // Writes the request array held by SplashActivity each time the screen returns to the
            // front, then restarts the timer so the stored time is applied again about two seconds
            // later.
            WriteValueInternal(SplashActivity.get_change_time_data, Constant.bluetoothGatt, Constant.characteristic);
            timeTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Indexed by a nibble value 0 to 15 to give its uppercase hex digit.
     */
    static final String HEXES = "0123456789ABCDEF";

    /**
     * Holds the result of the last HexToBinary call.
     */
    String bin;




    /**
     * Takes two hex characters per byte, high nibble first: "0A1F" gives {0x0A, 0x1F}. An odd
     * length throws StringIndexOutOfBoundsException on the last pair.
     */
    public static byte[] getByteArray(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    String HexToBinary(String strHex) {
        //Now Convert to BigInt
        BigInteger bi = new BigInteger(strHex, 16);
        // The binary text is read as a decimal int only to zero-pad it to eight places: "0A" gives
        // "1010", then 1010, then "00001010". Inputs above 0x3FF give more than ten binary digits,
        // which exceed the int range, so parseInt throws NumberFormatException.
        bin = bi.toString(2);     // Convert to Binary
        int decimal = Integer.parseInt(bin);
        bin = String.format(Locale.US, "%08d", decimal);
        return bin;
    }


    private static final byte[] DIGITS = new byte[103];

    /**
     * The masks drop sign extension: byte -1 gives 0xF0 >> 4 = 15 and 0xF = 15, so "FF". Null
     * gives null, and an empty array gives "".
     */
    public static String byteArrayToHexString(byte[] array) {
        if (array == null) {
            return null;
        }
        final StringBuilder builder = new StringBuilder(2 * array.length);
        for (final byte b : array) {
            builder.append(HEXES.charAt((0xf0 & b) >> 4)).append(HEXES.charAt(0xf & b));
        }
        return builder.toString();
    }

    /**
     * Reads only the first two characters, so "7F" gives 0x7F; the nibbles do not overlap, so OR
     * acts as addition.
     */
    private static byte hexStringToByte(String hex) {
        return (byte) ((Character.digit(hex.charAt(0), 16) << 4) |
                (Character.digit(hex.charAt(1), 16)));
    }

    /**
     * Each hex pair becomes one char code, so "4142" gives "AB". An odd length throws when
     * substring reaches past the end.
     */
    private static String hexToASCII(String hexValue) {
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < hexValue.length(); i += 2) {
            String str = hexValue.substring(i, i + 2);
            output.append((char) Integer.parseInt(str, 16));
        }
        return output.toString();
    }

    /**
     * Shows the shared header, fills its titles and wires the back and info buttons; while the
     * Bluetooth disconnect flag is set, both buttons only show a toast.
     */
    void headerView() {
        RelativeLayout layout_back = findViewById(R.id.layout_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_subtitle = findViewById(R.id.tv_sub_title);
        ImageView iv_info = findViewById(R.id.iv_info);
         iv_attached = (ImageView) findViewById(R.id.iv_attached);
        tv_title.setVisibility(View.VISIBLE);
        layout_back.setVisibility(View.VISIBLE);
        tv_subtitle.setVisibility(View.VISIBLE);
        iv_info.setVisibility(View.VISIBLE);
        iv_attached.setVisibility(View.VISIBLE);

         tv_title.setText(getResources().getString(R.string.select_time));
        tv_subtitle.setText(getResources().getString(R.string.set_time_sub_title));

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(TimeScreen.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            }
        });

        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(TimeScreen.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(TimeScreen.this, InfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Stores the value, starts the write, turns on local notifications, writes the notification
     * descriptor, then rediscovers services. A null characteristic shows the Bluetooth alert
     * instead; a null GATT handle or a missing descriptor throws inside the try and is only
     * logged.
     */
    public void WriteValueInternal(byte[] value, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic
            characteristic) {
        try {
            if (characteristic != null) {
                Constant.timeaddresskry = "1";
                characteristic.setValue(value);
                bluetoothGatt.writeCharacteristic(characteristic);
                // Both the local notification switch and the descriptor write are needed for the
                // remote side to send notifications to this app.
                bluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor =
                        characteristic.getDescriptor(
                                UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(descriptor);
                bluetoothGatt.discoverServices();
            } else {
                customDialogAlert("0");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    void onTimePickCompleted(int hour, int min, int second, String meridiem, String mDateTime) {
    }


    /**
     * Type "0" shows the Bluetooth-off text, and any other value shows the not-connected text. The
     * dialog appears only while the activity is not finishing, and its OK button just dismisses
     * it.
     */
    void customDialogAlert(String type) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);

        TextView tv_title = dialog.findViewById(R.id.title);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setText(getResources().getString(R.string.ok));

        if (type.equalsIgnoreCase("0")) {
            // Html.fromHtml treats the newline as ordinary whitespace, so both sentences share one
            // line apart from wrapping.
            tv_title.setText(Html.fromHtml("<b>Bluetooth Unavailable</b> \nPlease turn bluetooth on"));
        } else {
            tv_title.setText("Pareo is not connected.");
        }
        if (!this.isFinishing()) {
            //show dialog
            dialog.show();
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Decodes hex pairs into the returned array and, as a side effect, builds final_data and
     * result. For "0102" it returns {1, 2}; final_data holds 16, 4, 76, 8, then 1, 2, then 14
     * zeros, 20 bytes in all, and result copies it. An odd length drops the last character.
     */
    public byte[] hexStringToByteArray(String s) {
        byte[] b = new byte[s.length() / 2];
        StringBuilder hex = new StringBuilder();
        // Cleared first so that a repeated call does not append to the previous frame.
        final_data.clear();
        // Header values are parsed as decimal text, so "76" gives 76 and "16" gives 16.
        final_data.add(Byte.valueOf(Byte.parseByte("16")));
        final_data.add(Byte.valueOf(Byte.parseByte("04")));
        final_data.add(Byte.valueOf(Byte.parseByte("76")));
        final_data.add(Byte.valueOf(Byte.parseByte("08")));

        for (int i = 0; i < b.length; i++) {
            int index = i * 2;
            int v = Integer.parseInt(s.substring(index, index + 2), 16);
            b[i] = (byte) v;

            hex.append(b[i]);
            final_data.add(Byte.valueOf(b[i]));

        }

        // Padding brings the payload to 16 bytes, so with the four header bytes result is 20 long.
        // With 16 or more decoded bytes this block is skipped and result keeps its earlier value.
        if (b.length < 16) {
            for (int i = 0; i < 16 - b.length; i++) {
                hex.append("00");
                final_data.add(Byte.valueOf(Byte.parseByte("00")));

            }

            try {
                byte[] value_return = hex.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            byte[] finalResult = new byte[edit_data_min_data.length + final_data.size()];

            result = new byte[final_data.size()];
            for (int i = 0; i < final_data.size(); i++) {
                result[i] = final_data.get(i).byteValue();
            }
        }
        return b;
    }

    byte[] results;
    byte[] byteresults;
    byte byteArr;
    byte[] bytes;
}
