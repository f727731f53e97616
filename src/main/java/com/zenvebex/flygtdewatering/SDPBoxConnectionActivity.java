/*
 * Shows a connecting animation with the device name, then runs a setup handshake over the
 * Bluetooth LE link held in Constant.bluetoothGatt and Constant.characteristic. A handler polls
 * every second. While Constant.setup_value is empty, it sends the setup-status request through
 * checkSetup and WriteValueInternal. Once a value appears, anything but "1" first seeds missing
 * SDP_DataBase records and sends the unit request, then waits for Constant.setup_straddressKey to
 * read "2". Each path ends in ConfirmConnection, or in a disconnect toast when
 * BluetoothLeService.check_dialog_boolean is set.
 */
package com.zenvebex.flygtdewatering;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import database.SDP_DataBase;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import services.BluetoothLeService;

import util.Constant;
import util.Constants;
import util.GattAttributes;
import util.utils;

public class SDPBoxConnectionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Runs both polling loops; onPause removes every callback still queued on it.
     */
    Handler handler;
    ImageView iv_scanning;
    TextView tv_connecting, tv_cancle;
    boolean isBack = false;
    /**
     * Device name from the launching intent, shown under the connecting text; if the extra is
     * absent it is null and the concatenation prints "null".
     */
    String str_device = "";
    public static BluetoothAdapter mBluetoothAdapter;
    Set<BluetoothDevice> pairedDevices;
    String name;
    private static boolean mConnected = false;
    private BluetoothLeService mBluetoothLeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(SDPBoxConnectionActivity.this);
        setContentView(R.layout.activity_sdpbox_connection);
        // Any exception from reading the intent or from init is printed and swallowed, so a
        // failure part way leaves the screen without its polling loop.
        try {
            str_device = getIntent().getStringExtra("device_name");
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        tv_connecting = findViewById(R.id.tv_connecting);
        tv_cancle = findViewById(R.id.tv_cancle);
        iv_scanning = findViewById(R.id.iv_scanning);

        // GlideDrawableImageViewTarget plays animated drawables, so the connecting GIF animates in
        // iv_scanning instead of showing one frame.
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(iv_scanning);
        Glide.with(SDPBoxConnectionActivity.this).load(R.drawable.connecting_gif).into(imageViewTarget);

        tv_connecting.setText(getResources().getString(R.string.str_connecting) + "\n" + str_device);
        tv_cancle.setOnClickListener(SDPBoxConnectionActivity.this);

        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth; the next line then throws, the
        // catch in onCreate swallows it, and no polling is scheduled.
        mBluetoothAdapter = bluetoothManager.getAdapter();

        pairedDevices = mBluetoothAdapter.getBondedDevices();
        isBack = false;
        // Poll the setup state every second until it is known, then continue to the confirmation screen
        handler = new Handler();
        // First tick runs one second after init; onResume has already sent one setup-status
        // request by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    if (Constant.setup_value.equals("")) {

                        // Sends the request again and re-posts this runnable, so the request
                        // repeats each second until setup_value is filled.
                        checkSetup();
                        handler.postDelayed(this, 1000);
                    } else if (!Constant.setup_value.equals("1")) {
                        SDP_DataBase db = new SDP_DataBase(SDPBoxConnectionActivity.this);
                        String query_id = Constant.ble_service_id;
                        ArrayList<String> already_sdp = db.getUDID();

                        // SDP details are added only when this service id is not stored yet.
                        if (!already_sdp.contains(query_id)) {
                            db.addValues_SDPDetails();
                        }
                        // Each table is filled only when it has no rows, so revisiting this screen
                        // adds no duplicates.
                        if (db.getAllValueOfSDPList(query_id).size() ==0) {
                            db.addValues_SDPList();
                        }
                        if (db.getAllValue_alaram().size() ==0) {
                            db.addValues_alaram();
                        }

                        // "1" marks the unit request as pending; the inner loop below moves on
                        // only once this reads "2", and straddressKey names the request being
                        // written.
                        Constant.setup_straddressKey = "1";
                        Constant.straddressKey = "unit";
                        WriteValueInternal(SplashActivity.get_unit_data, Constant.bluetoothGatt, Constant.characteristic);

                        // The outer runnable does not re-post on this path, so from here only this
                        // inner loop keeps ticking.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Example: ticks at 1 s and 2 s still see "1" and re-post; if the
                                // third tick sees "2", the check runs and either shows the toast
                                // or opens ConfirmConnection.
                                if (Constant.setup_straddressKey.equals("2")) {
                                    if (Constants.IS_SETUP.equals("3")) {
                                        // The toast path posts nothing further, so the screen
                                        // stays until cancelled, paused or backed out of.
                                        if (BluetoothLeService.check_dialog_boolean) {
                                            Toast.makeText(SDPBoxConnectionActivity.this,getResources().getString(R.string.disconnect),Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent intent_run = new Intent(SDPBoxConnectionActivity.this, ConfirmConnection.class);
                                            startActivity(intent_run);
                                            finish();
                                        }
                                    } else {
                                        if (BluetoothLeService.check_dialog_boolean) {
                                            Toast.makeText(SDPBoxConnectionActivity.this,getResources().getString(R.string.disconnect),Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent intent_run = new Intent(SDPBoxConnectionActivity.this, ConfirmConnection.class);
                                            startActivity(intent_run);
                                            finish();
                                        }
                                    }
                                } else {
                                    handler.postDelayed(this, 1000);
                                }
                            }
                        }, 1000);

                    } else {
                        // Setup value "1": go straight to the check, and either value of
                        // Constants.IS_SETUP leads to the same action.
                        if (Constants.IS_SETUP.equals("3")) {
                            if (BluetoothLeService.check_dialog_boolean) {
                                Toast.makeText(SDPBoxConnectionActivity.this,getResources().getString(R.string.disconnect),Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent_run = new Intent(SDPBoxConnectionActivity.this, ConfirmConnection.class);
                                startActivity(intent_run);
                                finish();
                            }
                        } else {
                            if (BluetoothLeService.check_dialog_boolean) {
                                Toast.makeText(SDPBoxConnectionActivity.this,getResources().getString(R.string.disconnect),Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent_run = new Intent(SDPBoxConnectionActivity.this, ConfirmConnection.class);
                                startActivity(intent_run);
                                finish();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }


    //=========================================
    //           Click listner
    //=======================================
    @Override
    public void onClick(View v) {
        try {
            // Cancel sets the static SDPActivity_Old.isback flag and finishes; the resulting
            // onPause clears the pending polling.
            if (v.getId() == R.id.tv_cancle) {
                isBack = false;
                SDPActivity_Old.isback = true;
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            isBack = false;
            // Any loss of the foreground, including starting ConfirmConnection, ends this screen.
            // It is never resumed, so its polling ends here too.
            finish();
            // Also runs when starting ConfirmConnection pauses this screen; if init failed before
            // the handler was created, this throws and is caught below.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        try {
            // super.onBackPressed finishes this screen, then the old SDPActivity_Old is closed
            // through its static method, BluetoothLeService is stopped, and a fresh
            // SDPActivity_Old is started.
            super.onBackPressed();
            SDPActivity_Old.finishSDPActivity();
            stopService(new Intent(this, BluetoothLeService.class));
            Intent intent = new Intent(SDPBoxConnectionActivity.this, SDPActivity_Old.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared static 20-byte buffer; get_baudarate_1200 overwrites indices 0 and 2 through 19 in
     * place, and index 1 keeps whatever value it already had.
     */
    public static byte[] rs_485_even = new byte[20];

    public void get_baudarate_1200() {

        rs_485_even[0] = 0x03;
        rs_485_even[2] = 0x07;
        rs_485_even[3] = (byte) 0xd1;
        rs_485_even[4] = 0x02;
        rs_485_even[5] = 0x00;
        rs_485_even[6] = 0x4b;
        rs_485_even[7] = 0x00;
        rs_485_even[8] = 0x00;
        rs_485_even[9] = 0x00;
        rs_485_even[10] = 0x00;
        rs_485_even[11] = 0x00;
        rs_485_even[12] = 0x00;
        rs_485_even[13] = 0x00;
        rs_485_even[14] = 0x00;
        rs_485_even[15] = 0x00;
        rs_485_even[16] = 0x00;
        rs_485_even[17] = 0x00;
        rs_485_even[18] = 0x00;
        rs_485_even[19] = 0x00;


    }

    /*
        ===========================================
             GET SETUP STATUS
        ===========================================
    */
    public void checkSetup(){
        try {
            // Tags the outstanding write as "setup" before sending
            // SplashActivity.array_setup_status; a null gatt or similar failure is printed and
            // swallowed.
            Constant.straddressKey = "setup";
            WriteValueInternal(SplashActivity.array_setup_status, Constant.bluetoothGatt, Constant.characteristic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the characteristic is null; a null gatt, or a characteristic without a
     * client configuration descriptor, throws to the caller.
     */
    public void WriteValueInternal(final byte[] buffer, final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            // setValue only stores the bytes locally; writeCharacteristic sends them, and only
            // these two results decide the retry below.
            boolean valueSet = characteristic.setValue(buffer);

            boolean written = gatt.writeCharacteristic(characteristic);

            // Enables notifications locally, then writes ENABLE_NOTIFICATION_VALUE to the
            // descriptor so the peripheral pushes its replies.
            boolean notifying = gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID
                    .fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            boolean descriptorSet = descriptor
                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            boolean descriptorWritten = gatt.writeDescriptor(descriptor);
            // Android's GATT client handles one operation at a time, so a call made while an
            // earlier one is pending can return false. The service enabled notifications when the
            // link came up, so a refused descriptor write or discovery loses no reply.
            boolean discovering = gatt.discoverServices();

            // Retry shortly if the payload itself was not written
            if (valueSet == false || written == false) {
                // Every step repeats, including resending the buffer, every 100 ms until the
                // payload write is accepted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a new Handler, not the activity's, so onPause does not cancel
                        // these retries.
                        WriteValueInternal(buffer, gatt, characteristic);
                    }
                }, 100);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a setup-status request at once on every resume, ahead of the first polling tick.
        checkSetup();
        utils.updateResources(SDPBoxConnectionActivity.this);
    }
}
