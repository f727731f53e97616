/*
 * Shows the screen a user reaches after connecting to a Bluetooth LE device, confirming the
 * connection and sending the user onward. onCreate fills three 20-byte command arrays and then
 * wires the views. The OK button either hands those arrays to AutoModeActivity or, when
 * Constant.setup_value is "1", waits thirty seconds behind a progress dialog before opening
 * LanguageScreen. State is shared with other classes through static fields on Constant, Constants,
 * BluetoothLeService and SDPActivity_Old. Back navigation disconnects and stops the service.
 */
package com.zenvebex.flygtdewatering;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.UUID;

import services.BluetoothLeService;

import util.Constant;
import util.Constants;
import util.GattAttributes;
import util.utils;

/**
 * Acts as its own click listener, but only the OK button is routed through onClick; the header
 * views get anonymous listeners instead.
 */
public class ConfirmConnection extends AppCompatActivity implements View.OnClickListener {
    public static BluetoothDevice activedevice;
    private final static String TAG = "MainActivity";
    TextView btn_ok;
    boolean check_pairing = false;
    TextView tv_title;
    private ArrayAdapter<String> mNewDevicesArrayAdapter;
    String BLE_PIN = "1234";
    /**
     * Static, so other classes can reach the header icon; headerView replaces it each time it
     * runs, so it holds the view of the most recently created instance.
     */
    public static ImageView iv_attached;
    ProgressDialog progressDialog;
 /**
  * These three buffers are filled once by auto, hand and offMode in onCreate and passed unchanged
  * as intent extras; their contents are identical except at index 5.
  */
 byte[] array_hand_byte = new byte[20];
 byte[] array_auto_byte = new byte[20];
 byte[] arr_offmode = new byte[20];
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_confirm_connection);
        // The arrays are filled before init, so they are ready before the OK button gets its
        // listener; any exception is only printed and the screen stays up, possibly without a
        // working button.
        try {
            auto();
            hand();
            offMode();
            init();
           } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btn_ok) {
                // A null Constant.setup_value throws inside equals and is only printed by the
                // catch below. Any value other than "1" goes straight to AutoModeActivity.
                if (!Constant.setup_value.equals("1")){
                    Intent intent = new Intent(ConfirmConnection.this, AutoModeActivity.class);
                    // NEW_TASK combined with CLEAR_TASK discards this activity and every other
                    // activity in the task, so Back from AutoModeActivity does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Constant.isPumpActivity = false;
                    intent.putExtra("mode", "hand");
                    intent.putExtra("fromLogin","yes");
                    intent.putExtra("array_hand_byte",array_hand_byte);
                    intent.putExtra("array_auto_byte",array_auto_byte);
                    intent.putExtra("array_off_byte",arr_offmode);
                    startActivity(intent);
                }else {
                    // Both IS_SETUP branches perform the same steps, so the value of
                    // Constants.IS_SETUP does not change the outcome.
                    if (Constants.IS_SETUP.equals("3")){
                        // When BluetoothLeService reports check_dialog_boolean as true, only a
                        // toast is shown and no navigation happens.
                        if (BluetoothLeService.check_dialog_boolean){
                            Toast.makeText(this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                        }else {
                            // The dialog is not cancelable, so the user cannot dismiss it during
                            // the thirty-second wait.
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setMessage("Please wait");  // Setting Message
                            progressDialog.setCancelable(false);
                            progressDialog.show(); // Display Progress Dialog
                            // Handler() binds to the looper of the calling UI thread, so after
                            // 30000 ms the runnable dismisses the dialog and starts LanguageScreen
                            // on that thread.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    Intent intent = new Intent(ConfirmConnection.this, LanguageScreen.class);
                                    startActivity(intent);
                                }
                            }, 30000);
                        }
                    }else {
                        if (BluetoothLeService.check_dialog_boolean){
                            Toast.makeText(this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                        }else {
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setMessage("Please wait");  // Setting Message
                            progressDialog.setCancelable(false);
                            progressDialog.show(); // Display Progress Dialog
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    Intent intent = new Intent(ConfirmConnection.this, LanguageScreen.class);
                                    startActivity(intent);
                                }
                            }, 30000);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * headerView runs first, so iv_attached and the header listeners exist before the body title
     * and OK button are set up.
     */
    private void init() {
        headerView();
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        tv_title =(TextView) findViewById(R.id.tv_titles);
        // The you_r_connected string is used as a format pattern, with
        // Constant.SELECTED_DEVICE_NAME as its only argument. It fills R.id.tv_titles, not the
        // header's R.id.tv_title.
        tv_title.setText(String.format(getResources().getString(R.string.you_r_connected),Constant.SELECTED_DEVICE_NAME));
        btn_ok.setOnClickListener(this);
    }
    @Override
    public void onBackPressed(){
        try{
            // Disconnects through the service's static method before stopping the service. It then
            // clears Constants.check_other_tabs and sets SDPActivity_Old.isback.
            // super.onBackPressed runs last, so if an earlier step throws, the catch prints it and
            // the activity does not close.
            BluetoothLeService.disconnect();
            stopService(new Intent(this, BluetoothLeService.class));
            Constants.check_other_tabs =false;
            SDPActivity_Old.isback = true;
            super.onBackPressed();
        }catch (Exception  ex){
            ex.printStackTrace();
        }

    }
    /**
     * Configures the header: it shows the back area, the info icon and the attached icon, hides
     * the subtitle and sets the title. The back area calls onBackPressed, so both ways out share
     * the same teardown.
     */
    void headerView() {
        RelativeLayout layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        // This local tv_title shadows the field and refers to the header title, a different view
        // id from the body title set in init.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        ImageView imageView = (ImageView) findViewById(R.id.iv_info);
        iv_attached = (ImageView) findViewById(R.id.iv_attached);
        tv_title.setVisibility(View.VISIBLE);
        layout_back.setVisibility(View.VISIBLE);
        tv_sub_title.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        iv_attached.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.confirm));
        layout_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmConnection.this, InfoActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Builds the hand payload: 0x10 at index 0, 1 at index 3, 1 at index 5 and zero at every other
     * index. Each index is assigned explicitly, so running it again fully resets the array.
     */
    public void hand() {
        array_hand_byte[0] = (byte) 0x10;
        array_hand_byte[1] = (byte) 0x0;
        array_hand_byte[2] = (byte) 0x0;
        array_hand_byte[3] = (byte) 0x1;
        array_hand_byte[4] = (byte) 0x0;
        array_hand_byte[5] = (byte) 0x1;
        array_hand_byte[6] = (byte) 0x0;
        array_hand_byte[7] = (byte) 0x0;
        array_hand_byte[8] = (byte) 0x0;
        array_hand_byte[9] = (byte) 0x0;
        array_hand_byte[10] = (byte) 0x0;
        array_hand_byte[11] = (byte) 0x0;
        array_hand_byte[12] = (byte) 0x0;
        array_hand_byte[13] = (byte) 0x0;
        array_hand_byte[14] = (byte) 0x0;
        array_hand_byte[15] = (byte) 0x0;
        array_hand_byte[16] = (byte) 0x0;
        array_hand_byte[17] = (byte) 0x0;
        array_hand_byte[18] = (byte) 0x0;
        array_hand_byte[19] = (byte) 0x0;
    }

    /**
     * Same layout as hand, except that index 5 is 0.
     */
    public void auto() {
        array_auto_byte[0] = (byte) 0x10;
        array_auto_byte[1] = (byte) 0x0;
        array_auto_byte[2] = (byte) 0x0;
        array_auto_byte[3] = (byte) 0x1;
        array_auto_byte[4] = (byte) 0x0;
        array_auto_byte[5] = (byte) 0x0;
        array_auto_byte[6] = (byte) 0x0;
        array_auto_byte[7] = (byte) 0x0;
        array_auto_byte[8] = (byte) 0x0;
        array_auto_byte[9] = (byte) 0x0;
        array_auto_byte[10] = (byte) 0x0;
        array_auto_byte[11] = (byte) 0x0;
        array_auto_byte[12] = (byte) 0x0;
        array_auto_byte[13] = (byte) 0x0;
        array_auto_byte[14] = (byte) 0x0;
        array_auto_byte[15] = (byte) 0x0;
        array_auto_byte[16] = (byte) 0x0;
        array_auto_byte[17] = (byte) 0x0;
        array_auto_byte[18] = (byte) 0x0;
        array_auto_byte[19] = (byte) 0x0;
    }

    /**
     * Same layout as hand, except that index 5 is 2; it is passed to AutoModeActivity under the
     * key "array_off_byte".
     */
    public void offMode() {
        arr_offmode[0] = (byte) 0x10;
        arr_offmode[1] = (byte) 0x0;
        arr_offmode[2] = (byte) 0x0;
        arr_offmode[3] = (byte) 0x1;
        arr_offmode[4] = (byte) 0x0;
        arr_offmode[5] = (byte) 0x2;
        arr_offmode[6] = (byte) 0x0;
        arr_offmode[7] = (byte) 0x0;
        arr_offmode[8] = (byte) 0x0;
        arr_offmode[9] = (byte) 0x0;
        arr_offmode[10] = (byte) 0x0;
        arr_offmode[11] = (byte) 0x0;
        arr_offmode[12] = (byte) 0x0;
        arr_offmode[13] = (byte) 0x0;
        arr_offmode[14] = (byte) 0x0;
        arr_offmode[15] = (byte) 0x0;
        arr_offmode[16] = (byte) 0x0;
        arr_offmode[17] = (byte) 0x0;
        arr_offmode[18] = (byte) 0x0;
        arr_offmode[19] = (byte) 0x0;
    }

    /**
     * Tags the pending write with Constant.straddressKey "setup" and sends
     * SplashActivity.array_setup_status over the connection and characteristic stored in Constant.
     */
    public void checkSetup() {
        try {
            Constant.straddressKey = "setup";
            WriteValueInternal(SplashActivity.array_setup_status, Constant.bluetoothGatt, Constant.characteristic);
        } catch (Exception e) {
            e.printStackTrace();                        }
    }

    /**
     * Does nothing when characteristic is null; a null bluetoothGatt with a non-null
     * characteristic throws NullPointerException into the caller.
     */
    public void WriteValueInternal(byte[] data, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            // setValue must come first, because writeCharacteristic sends whatever value is
            // currently stored on the characteristic object.
            characteristic.setValue(data);
            bluetoothGatt.writeCharacteristic(characteristic);
            // setCharacteristicNotification turns on notification delivery for this characteristic
            // on the Android side only.
            bluetoothGatt.setCharacteristicNotification(characteristic, true);
            characteristic.getDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreate call on every resume, so it also runs when the user returns from
        // InfoActivity or LanguageScreen.
        utils.updateResources(this );
    }

}
