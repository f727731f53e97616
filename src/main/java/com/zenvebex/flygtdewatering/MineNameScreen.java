/*
 * Screen where the user enters a site name and sends it to a Bluetooth LE device over the GATT
 * connection and characteristic held in Constant. While the screen is in front, a MineTimer writes
 * a request about every 200 ms and reads the local database, and it fills the name box once a
 * stored name appears. Pressing OK checks the name and turns it into a 20-byte frame through
 * asciiToHex and hexStringToByteArray. It then saves the name, writes the frame and opens
 * PumpActivity. A progress overlay covers the screen at start until a background thread hides it
 * after 1.5 s.
 */
package com.zenvebex.flygtdewatering;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import database.SDP_DataBase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import services.BluetoothLeService;

import util.Constant;
import util.GattAttributes;
import util.utils;

public class MineNameScreen extends AppCompatActivity implements View.OnClickListener {
    static final int REQUEST_ENABLE_BT = 1;
    TextView btn_ok;
    EditText name;
    public static byte[] array_get_min_data = new byte[20];
    public ImageView iv_attached;
    ArrayList<String> stringList = new ArrayList<>();
    List<Byte> bytes = new ArrayList<Byte>();
    ArrayList<Byte> final_data = new ArrayList<Byte>();
    /* Binary Values */
    List<Byte> arraydemo = new ArrayList<>();
    /**
     * Frame built by hexStringToByteArray and sent by onClick. It keeps its last value when a
     * later name has more than 16 bytes.
     */
    byte[] results;
    /**
     * Starts empty so that the length test in MineTimer never sees null. Once it is set from the
     * database, it stays set.
     */
    String mine_name = "";
    /**
     * A new timer is made in each onResume and cancelled in onPause, so polling only runs while
     * the screen is in front.
     */
    MineTimer mineTimer;
    BluetoothAdapter mBluetoothAdapter;
    RelativeLayout progress;
    SDP_DataBase sdp_dataBase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_mine_name);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // Opened before the timer's first onResume run and before any OK press, because both use
        // it.
        sdp_dataBase = new SDP_DataBase(this);
        headerView();
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        name = (EditText) findViewById(R.id.name);
        btn_ok.setOnClickListener(this);
        progress = (RelativeLayout) findViewById(R.id.progress);
        progress.bringToFront();
        progress.setVisibility(View.VISIBLE);
        // onCreate already runs on the UI thread, so this Runnable runs at once. Its only job is
        // to start the background thread in delay.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    delay(1500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * A background thread sleeps for sleeptime ms, then posts a hide of the progress overlay. The
     * loop repeats every sleeptime ms and ends once the activity is destroyed.
     */
    void delay(int sleeptime) {
        Thread background = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isDestroyed()) {
                        sleep(sleeptime);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Setting GONE again on later rounds changes nothing, so the
                                // repeated posts after the first have no visible effect.
                                progress.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        background.start();

    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_ok) {

                // Stored before any check, so a name that is then rejected still replaces
                // Constant.mine_name.
                Constant.mine_name = name.getText().toString().trim();
                // Length is measured before trimming. Four spaces pass this test and are then
                // caught by the empty check below.
                if (name.getText().toString().length() < 4) {
                    Toast.makeText(this, "Enter minimum 4 character.", Toast.LENGTH_SHORT).show();
                } else {
                    // While this flag is set, OK, back and info all show the disconnect toast
                    // instead of acting.
                    if (BluetoothLeService.check_dialog_boolean) {
                        Toast.makeText(this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                    } else {
                        if (name.getText().toString().trim().replace("%^@&*@**&@", " ").equalsIgnoreCase("")) {
                            Toast.makeText(this, "Please enter site name.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the GATT object is checked here. A null characteristic is
                            // handled inside WriteValueInternal, which shows an alert.
                            if (Constant.bluetoothGatt == null) {
                                Toast.makeText(this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                            } else {
                                // Called for its side effect of filling results through
                                // hexStringToByteArray. The hex string it returns is dropped.
                                asciiToHex(name.getText().toString());
                                // Saved before the write, so the database holds the name even if
                                // writing then throws.
                                sdp_dataBase.update_SingleSL("mine_name", name.getText().toString());
                                WriteValueInternal(results, Constant.bluetoothGatt, Constant.characteristic);
                                // Opened as soon as the write calls return, with no wait for a
                                // GATT callback that would confirm delivery.
                                startActivity(new Intent(this, PumpActivity.class));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Enabling Bluetooth */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only a cancelled enable request closes the screen. Any other request code or result,
            // success included, opens SDPActivity_Old.
            if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
                finish();
                return;
            } else {
                startActivity(new Intent(MineNameScreen.this, SDPActivity_Old.class));
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void headerView() {
        RelativeLayout layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        ImageView iv_info = (ImageView) findViewById(R.id.iv_info);
        iv_attached = (ImageView) findViewById(R.id.iv_attached);
        tv_title.setVisibility(View.VISIBLE);
        layout_back.setVisibility(View.VISIBLE);
        tv_sub_title.setVisibility(View.GONE);
        iv_info.setVisibility(View.VISIBLE);
        iv_attached.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.site_name));
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(MineNameScreen.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            }
        });
        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(MineNameScreen.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MineNameScreen.this, InfoActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /* Writes the bytes to the characteristic and enables its notifications */
    public void WriteValueInternal(byte[] values, BluetoothGatt mGatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            Constant.mindata = "1";
            characteristic.setValue(values);
            // The value is written first. Then notifications are enabled through the client
            // configuration descriptor so that the device's replies arrive as change callbacks.
            // Last, services are discovered again.
            mGatt.writeCharacteristic(characteristic);
            mGatt.setCharacteristicNotification(characteristic, true);
            // getDescriptor returns null when the characteristic has no such descriptor, and the
            // next line then throws to the caller's catch block.
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mGatt.writeDescriptor(descriptor);
            mGatt.discoverServices();
        } else {
            // The argument "0" selects the Bluetooth-unavailable text in customDialogAlert.
            customDialogAlert("0");
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // If onResume failed before the timer was made, this throws. The catch absorbs it
            // after super.onPause has already run.
            mineTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            utils.updateResources(this);
            // The timer finishes 200 ms after it starts. The 1000 ms interval is longer than that,
            // so no tick comes before the finish, which matches the empty onTick.
            mineTimer = new MineTimer(200, 1000);
            mineTimer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String hexToAscii1(String hexStr) {
        StringBuilder output = new StringBuilder();
        System.out.println(output.toString());
        String str = output.toString();
        if (output.length() != 16) {
            int l = 16 - output.length();
            for (int i = 0; i < l; i++) {
                output.append("0");
            }
            String str1 = hexStr + output;
        }
        return output.toString();
    }

    /**
     * Each char becomes two hex digits of its code; for example "Mine" gives "4d696e65". The box
     * holds one byte per char, so a code above 0xFF is sent as '?'.
     */
    public String asciiToHex(String ascii) {
        StringBuilder hex = new StringBuilder();
        char[] chars = ascii.toCharArray();

        StringBuffer hexDigits = new StringBuffer();

        for (int i = 0; i < chars.length; i++) {
            // %02x pads codes below 0x10 to two digits, for example a tab gives 09. Every char
            // therefore yields exactly two digits, giving the even length that
            // hexStringToByteArray splits into pairs.
            hexDigits.append(String.format("%02x", chars[i] > 0xff ? (int) '?' : (int) chars[i]));
        }
        System.out.println(hexDigits.toString());

        hexStringToByteArray(hexDigits.toString());
        return hexDigits.toString();
    }

    public void hexcodeGenerate(String value) {
        try {
            StringBuilder sb = new StringBuilder(value);
            for (int i = 0; i < value.length(); i++) {
                if (value.length() < 16) {
                    sb.append(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Get Byte Code Generate */
    public byte[] hexStringToByteArray(String s) {
        // Each pair of hex digits gives one byte, so "4d696e65" yields four bytes.
        byte[] b = new byte[s.length() / 2];
        StringBuilder stringBuilder = new StringBuilder();
        // final_data is a field, so it is cleared to keep bytes from an earlier call out of this
        // frame.
        final_data.clear();
        // Byte.parseByte reads decimal, so the four leading bytes are 16, 4, 92 and 8.
        final_data.add(Byte.parseByte("16"));
        final_data.add(Byte.parseByte("04"));
        final_data.add(Byte.parseByte("92"));
        final_data.add(Byte.parseByte("08"));
        for (int i = 0; i < b.length; i++) {
            int index = i * 2;
            // Values above 0x7f wrap on the cast to byte, for example "ff" gives -1.
            b[i] = (byte) Integer.parseInt(s.substring(index, index + 2), 16);
            stringBuilder.append(b[i]);
            final_data.add(b[i]);
        }
        // At most 16 name bytes fit, and they are padded with zeros to 16, giving a 20-byte frame.
        // For example, "Mine" becomes 16, 4, 92, 8, 77, 105, 110, 101 followed by twelve zeros.
        // Longer input leaves results unchanged.
        if (b.length <= 16) {
            for (int i = 0; i < 16 - b.length; i++) {
                stringBuilder.append("00");
                final_data.add(Byte.parseByte("00"));
            }
            results = new byte[final_data.size()];

            for (int i = 0; i < final_data.size(); i++) {
                results[i] = final_data.get(i);
            }
        }
        return b;
    }

    /**
     * Custom dialog
     */
    void customDialogAlert(String condition) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.title);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setText(getResources().getString(R.string.ok));
        // Any condition other than "0" shows the not-connected text.
        if (condition.equalsIgnoreCase("0")) {
            tv_title.setText(Html.fromHtml("<b>Bluetooth Unavailable</b> \nPlease turn bluetooth on"));
        } else {
            tv_title.setText("Pareo is not connected.");
        }
        // A dialog cannot be shown for an activity whose window is going away, so it is skipped
        // while the activity is finishing.
        if (!MineNameScreen.this.isFinishing()) {
            dialog.show();
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each finish re-sends the request and checks the database. The timer restarts itself until a
     * non-empty name is found, no characteristic is available (the alert is then shown once) or
     * onPause cancels it.
     */
    class MineTimer extends CountDownTimer {

        public MineTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            try {
                Constant.mindata = "1";
                // Each round writes SplashActivity.array_get_min_data, not a name frame, and then
                // checks the database. The name is read twice there: once to test it and once to
                // keep it.
                WriteValueInternal(SplashActivity.array_get_min_data, Constant.bluetoothGatt, Constant.characteristic);
                try {
                    // Any database exception is printed, and the round goes on with the old
                    // mine_name, so polling continues.
                    if (sdp_dataBase.getSingleValueOfSDPList().getSL_mine_name() != null) {
                        mine_name = sdp_dataBase.getSingleValueOfSDPList().getSL_mine_name();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mine_name.length() > 0) {
                    mineTimer.cancel();
                    // This only fills the box. Nothing is sent until the user presses OK.
                    name.setText(mine_name);
                } else if (Constant.characteristic != null) {
                    // start() runs the same timer again from its full 200 ms.
                    mineTimer.start();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
