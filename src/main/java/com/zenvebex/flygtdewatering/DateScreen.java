/*
 * Lets the user choose the control box's date during setup and then moves on to the time screen.
 * Three LoopViews report their settled index through listeners into dayPos, monthPos and yearPos.
 * The OK handler reads only these. Each onResume sends the read-date frame through
 * WriteValueInternal and starts a two-second DateTimer, whose onFinish moves the pickers to the
 * date saved in SDP_DataBase. On OK the day is clamped to the month, a WRITE frame for registers
 * 0x0064 to 0x0066 is built, the same date is saved to Constant.date and the database, the frame
 * is written to the shared Constant characteristic and TimeScreen is started.
 */
package com.zenvebex.flygtdewatering;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import database.SDP_DataBase;

import java.util.ArrayList;
import java.util.Calendar;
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
 * This screen picks a date with three wheel pickers (day, month, year), sends it to the connected
 * device over GATT, stores it as "yyyy:m:d" and then opens TimeScreen.
 */
public class DateScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bounds of the year wheel, 100 entries from 2000 to 2099. MIN_YEAR is also the base the
     * device's year register counts from, so 2026 travels as 26.
     */
    private static final int MIN_YEAR = 2000;
    private static final int MAX_YEAR = 2099;
    public ImageView iv_attached;
    TextView iv_ok;
    RelativeLayout progress;
    DateTimer dateTimer;
    SDP_DataBase sdp_dataBase;
    Context context;

    /**
     * Wheel items, filled once in init as text. An index maps back to a value by adding 1 for day
     * and month, or MIN_YEAR for the year.
     */
    ArrayList dayList = new ArrayList();
    ArrayList monthList = new ArrayList();
    ArrayList yearList = new ArrayList();

    public LoopView dayLoopView;
    public LoopView monthLoopView;
    public LoopView yearLoopView;
    // 0-based positions: day 0 is the 1st, month 0 is January, year 0 is 2000.
    private int dayPos = 0;
    private int monthPos = 0;
    private int yearPos = 0;
    private int viewTextSize = 25;

    /**
     * Pads single digits to two characters: 7 gives "07" and 12 stays "12". Larger numbers are
     * left as they are.
     */
    String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(DateScreen.this);
        setContentView(R.layout.activity_date);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        context = this;
        // onResume starts this timer and onPause cancels it; 2 s after start, onFinish loads the
        // stored date into the pickers.
        dateTimer = new DateTimer(2000, 1000);
        sdp_dataBase = new SDP_DataBase(this);
        progress = findViewById(R.id.progress);
        progress.bringToFront();
        progress.setVisibility(View.VISIBLE);
        // The loading overlay is hidden after 1.5 s.
        progress.postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
            }
        }, 1500);
        headerView();
        iv_ok = findViewById(R.id.iv_ok);

        // The pickers start on the phone's current date.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar's day of month starts at 1, so the 7th becomes position 6. Calendar.MONTH is
        // already 0-based, with January as 0.
        dayPos = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        monthPos = calendar.get(Calendar.MONTH);
        // Keeps the year inside the wheel. A phone year of 2026 gives position 26, 2105 gives 99
        // (2099) and 1995 gives 0 (2000).
        yearPos = Math.max(0, Math.min(calendar.get(Calendar.YEAR), MAX_YEAR) - MIN_YEAR);

        dayLoopView = (LoopView) findViewById(R.id.picker_day);
        monthLoopView = (LoopView) findViewById(R.id.picker_month);
        yearLoopView = (LoopView) findViewById(R.id.picker_year);

        dayLoopView.setNotLoop();
        monthLoopView.setNotLoop();
        yearLoopView.setNotLoop();

        dayLoopView.setTextSize(viewTextSize);
        monthLoopView.setTextSize(viewTextSize);
        yearLoopView.setTextSize(viewTextSize);

        // The listeners only record the settled index. Nothing is sent until OK, so the wheels can
        // be moved any number of times.
        dayLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
            }
        });
        monthLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                monthPos = item;
            }
        });
        yearLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                yearPos = item;
            }
        });

        // The day wheel offers 31 days for every month. Month length is checked only when OK is
        // pressed.
        for (int i = 1; i <= 31; i++) {
            dayList.add(format2LenStr(i));
        }
        for (int i = 1; i <= 12; i++) {
            monthList.add(format2LenStr(i));
        }
        for (int i = MIN_YEAR; i <= MAX_YEAR; i++) {
            yearList.add(String.valueOf(i));
        }

        // These start positions come from the phone's clock. DateTimer.onFinish may later move
        // them to the stored date.
        dayLoopView.setArrayList(dayList);
        dayLoopView.setInitPosition(dayPos);

        monthLoopView.setArrayList(monthList);
        monthLoopView.setInitPosition(monthPos);

        yearLoopView.setArrayList(yearList);
        yearLoopView.setInitPosition(yearPos);

        iv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.iv_ok) {
                // While BluetoothLeService flags a disconnect, OK only shows a toast, and nothing
                // is written, stored or opened.
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(DateScreen.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else if (Constants.IS_SETUP.equals("1") || Constants.IS_SETUP.equals("3")) {
                    int year = MIN_YEAR + yearPos;
                    int month = monthPos + 1;
                    int day = dayPos + 1;

                    // A day past the end of the month (e.g. 31 February) becomes its last day.
                    Calendar calendar = Calendar.getInstance();
                    // clear() drops the current time fields, so the month length depends only on
                    // the year and month set next. Using day 1 keeps the calendar inside the
                    // picked month.
                    calendar.clear();
                    calendar.set(year, month - 1, 1);
                    // For February 2028 this returns 29. A picked day 31 therefore becomes 29, and
                    // the day wheel is moved to position 28.
                    int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    if (day > lastDay) {
                        day = lastDay;
                        dayPos = day - 1;
                        dayLoopView.setInitPosition(dayPos);
                    }

                    // Writes 3 registers from 0x0064: the year as an offset from 2000, the month
                    // and the day.
                    byte[] date_data = SplashActivity.frame(SplashActivity.WRITE, 0x0064, 3, year - MIN_YEAR, month, day);

                    // Stored unpadded, e.g. "2026:3:7". DateTimer.onFinish splits this on ":".
                    String set_date = year + ":" + month + ":" + day;
                    // Constant.date gets the same text as the database row. For 7 March 2026 the
                    // frame carries 26, 3 and 7 as bytes 00 1A 00 03 00 07 starting at byte 4.
                    Constant.date = set_date;
                    sdp_dataBase.update_SingleSL("date", set_date);
                    // The date is saved locally before the write. If the characteristic is null,
                    // Constant.date and the database still hold the new date, and the dialog
                    // appears instead of a write.
                    WriteValueInternal(date_data, Constant.bluetoothGatt, Constant.characteristic);
                    // TimeScreen opens whether or not the frame reached the device. This activity
                    // is not finished, so back returns here.
                    startActivity(new Intent(this, TimeScreen.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only onFinish does work. It fires once per start, millisInFuture after start, and moves the
     * pickers to the stored date when one is stored.
     */
    class DateTimer extends CountDownTimer {

        public DateTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            try {
                // The stored text is expected in the "year:month:day" form that onClick saves,
                // such as "2026:3:7".
                String sl_date = sdp_dataBase.getSingleValueOfSDPList().getSL_date();
                if (sl_date != null && !sl_date.trim().equals("")) {
                    // Fewer than three parts or a part that is not a number throws. The catch
                    // below takes it, and the pickers stay where they are.
                    String[] txtSplit = sl_date.trim().split(":");
                    int year = Integer.parseInt(txtSplit[0].trim());
                    int month = Integer.parseInt(txtSplit[1].trim());
                    int day = Integer.parseInt(txtSplit[2].trim());
                    // A two-digit year is read as an offset from 2000.
                    if (year >= 0 && year < 100) {
                        year = MIN_YEAR + year;
                    }
                    // Values outside the lists are ignored and the pickers keep their position.
                    if (year >= MIN_YEAR && year <= MAX_YEAR && month >= 1 && month <= 12
                            && day >= 1 && day <= 31) {
                        // "26:3:7" becomes year 2026 after the two-digit rule, so the positions
                        // are 26, 2 and 6.
                        yearPos = year - MIN_YEAR;
                        monthPos = month - 1;
                        dayPos = day - 1;

                        yearLoopView.setArrayList(yearList);
                        yearLoopView.setInitPosition(yearPos);

                        monthLoopView.setArrayList(monthList);
                        monthLoopView.setInitPosition(monthPos);

                        dayLoopView.setArrayList(dayList);
                        dayLoopView.setInitPosition(dayPos);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // Cancelling stops a pending onFinish from moving the pickers once the screen is left.
            // onResume starts the full two seconds again.
            dateTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            utils.updateResources(DateScreen.this);
            // WriteValueInternal sets this same flag again for every write it makes.
            Constant.dateaddresskey = "1";
            // Each return to this screen asks the device for its date before the timer reloads
            // the saved one.
            WriteValueInternal(SplashActivity.get_change_date_data, Constant.bluetoothGatt, Constant.characteristic);
            dateTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the header's back and info controls and wires them. Like OK, both only show the
     * disconnect toast while BluetoothLeService reports a lost link.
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

        tv_title.setText(getResources().getString(R.string.select_date));
        tv_subtitle.setText(getResources().getString(R.string.set_date_sub_title));

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(DateScreen.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            }
        });

        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(DateScreen.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(DateScreen.this, InfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Puts the frame on the shared characteristic and writes it. It then enables notifications by
     * writing ENABLE_NOTIFICATION_VALUE to the client characteristic configuration descriptor, and
     * calls discoverServices. These GATT calls run one after another in this method. bluetoothGatt
     * is used only when the characteristic is non-null.
     */
    public void WriteValueInternal(byte[] value, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic
            characteristic) {
        try {
            if (characteristic != null) {
                Constant.dateaddresskey = "1";
                characteristic.setValue(value);
                bluetoothGatt.writeCharacteristic(characteristic);
                bluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor =
                        characteristic.getDescriptor(
                                UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(descriptor);
                bluetoothGatt.discoverServices();
            } else {
                // "0" selects the Bluetooth-unavailable text in customDialogAlert.
                customDialogAlert("0");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a one-button alert. Type "0", in any letter case, gives the Bluetooth-unavailable
     * message, and any other type gives the not-connected message. This screen only passes "0".
     */
    void customDialogAlert(String type) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);

        TextView tv_title = dialog.findViewById(R.id.title);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setText(getResources().getString(R.string.ok));

        if (type.equalsIgnoreCase("0")) {
            tv_title.setText(Html.fromHtml("<b>Bluetooth Unavailable</b> \nPlease turn bluetooth on"));
        } else {
            tv_title.setText("Pareo is not connected.");
        }
        // The dialog is not shown once the activity is finishing.
        if (!this.isFinishing()) {
            dialog.show();
        }
        // OK only dismisses the dialog. It leaves the date and the connection as they are.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }
}
