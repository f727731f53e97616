/*
 * Lets the user rename the connected pump over Bluetooth LE. A polling timer fills the name field
 * from the local database, and on OK the typed name is packed into a fixed-size frame, written to
 * the shared GATT characteristic and saved to the database before MineNameScreen opens. onResume
 * starts a PumpTimer that, about every second until a name is stored, writes
 * SplashActivity.get_Pump_name_data through WriteValueInternal and rereads the stored name;
 * onPause cancels it. The frame is built as a side effect: asciiToHex calls hexStringToByteArray,
 * which fills the result field that onClick then passes to WriteValueInternal, so those calls must
 * stay in that order. The GATT connection and characteristic come from static fields in Constant,
 * and while BluetoothLeService.check_dialog_boolean is set, OK, back and info only show the
 * disconnect toast.
 */
package com.zenvebex.flygtdewatering;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;

import model.DataBaseModel;

import services.BluetoothLeService;

import util.Constant;
import util.GattAttributes;
import util.utils;

public class RenameActivity extends Activity implements View.OnClickListener {
    EditText et_pump_name;
    TextView btn_ok;
    RelativeLayout progress;
    /**
     * Holds 20 bytes; onCreate sets only its first four and the rest stay zero, while the frame
     * actually sent is built in hexStringToByteArray.
     */
    public static byte[] edit_data_min_data = new byte[20];
    SDP_DataBase sdp_dataBase;
    ArrayList<DataBaseModel> arrayListPump;
    PumpTimer pumptimer;
    String pump_modes;
    int pump_mode;
    /**
     * Rebuilt from empty on every hexStringToByteArray call: four header bytes, then the name
     * bytes, then zero padding.
     */
    ArrayList<Byte> final_data = new ArrayList<>();
    /**
     * Frame sent by onClick. Only hexStringToByteArray sets it, and only when the name is at most
     * 16 bytes; otherwise it keeps its earlier value, which is null before any fill.
     */
    byte[]result;
    public ImageView iv_attached;
    /**
     * Stays empty until PumpTimer reads a non-null name from the database; once it is non-empty
     * the timer stops polling.
     */
    String pump_name="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_rename);
        try {
            init();
            // Pump name
            edit_data_min_data[0]=0x16;
            edit_data_min_data[1]=0x04;
            edit_data_min_data[2]=0x4C;
            edit_data_min_data[3]=0x08;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        sdp_dataBase=new SDP_DataBase(this);
        pump_modes=sdp_dataBase.getSingleValueOfSDPList().getSL_pump_mode();


        headerView();
        et_pump_name=(EditText)findViewById(R.id.et_pump_name);
        btn_ok=(TextView)findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        progress=(RelativeLayout)findViewById(R.id.progress);
        progress.bringToFront();
        // The overlay is shown at start and hidden by the delay thread about 1500 ms later.
        progress.setVisibility(View.VISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delay(1500);

            }
        });

    }
    // Repeatedly hides the progress overlay every sleeptime milliseconds until the activity is
    // destroyed
    void delay(final int sleeptime) {
        Thread background = new Thread() {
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
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        };

        // start thread
        background.start();
    }
    @Override
    public void onClick(View v) {
        try{
            if (v.getId()==R.id.btn_ok){
                // Length is checked on the raw text, so four spaces pass here and are caught by
                // the trimmed check below.
                if (et_pump_name.getText().toString().length()<4){
                    Toast.makeText(RenameActivity.this, "Enter minimum 4 character.", Toast.LENGTH_SHORT).show();
                }else{

                    // While this flag is set, only the disconnect toast is shown and nothing is
                    // written.
                    if (BluetoothLeService.check_dialog_boolean) {
                        Toast.makeText(RenameActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();

                    } else {
                        if (et_pump_name.getText().toString().trim().replace("%^@&*@**&@", " ").equalsIgnoreCase("")) {
                            Toast.makeText(RenameActivity.this, "Please enter pump name.", Toast.LENGTH_SHORT).show();

                        } else {

                            // A null GATT stops the write here; a null characteristic is handled
                            // inside WriteValueInternal, which shows the Bluetooth alert.
                            if (Constant.bluetoothGatt == null) {
                                Toast.makeText(RenameActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();

                            } else {


                                // With no stored SDP record, pressing OK does nothing.
                                if (sdp_dataBase.getSingleValueOfSDPList()!=null){
                                    // When no pump mode is stored, the name is written even if it
                                    // matches the stored name. Otherwise only a different name is
                                    // written, and an equal one gets the already-exist toast. The
                                    // comparison is case-sensitive, so "Pump" and "pump" count as
                                    // different.
                                    if (sdp_dataBase.getSingleValueOfSDPList().getSL_pump_mode().equals("")||sdp_dataBase.getSingleValueOfSDPList().getSL_pump_mode().equals(null)||
                                            sdp_dataBase.getSingleValueOfSDPList().getSL_pump_mode().equals("null")){


                                    PumpActivity.fromPumpActivity = false;
                                    // Called for its side effect: it fills result, which the next
                                    // line sends.
                                    asciiToHex(et_pump_name.getText().toString());
                                    WriteValueInternal(result, Constant.bluetoothGatt, Constant.characteristic);
                                    // The database is updated as soon as the write is queued,
                                    // without waiting for a GATT callback.
                                    sdp_dataBase.update_SingleSL("sdp_name",et_pump_name.getText().toString());
                                    startActivity(new Intent(RenameActivity.this, MineNameScreen.class));
                                    }else if (!sdp_dataBase.getSingleValueOfSDPList().getSL_sdp_name().equals(et_pump_name.getText().toString())){
                                        PumpActivity.fromPumpActivity = false;
                                        asciiToHex(et_pump_name.getText().toString());
                                        WriteValueInternal(result, Constant.bluetoothGatt, Constant.characteristic);
                                        sdp_dataBase.update_SingleSL("sdp_name",et_pump_name.getText().toString());
                                        startActivity(new Intent(RenameActivity.this, MineNameScreen.class));
                                    }else {
                                        Toast.makeText(RenameActivity.this, getResources().getString(R.string.pump_name)+" "+"already exist.", Toast.LENGTH_SHORT).show();

                                    }
                                }
                               
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void headerView() {
        RelativeLayout layout_back = findViewById(R.id.layout_back);
        TextView tv_title =  findViewById(R.id.tv_title);
        TextView tv_sub_title =  findViewById(R.id.tv_sub_title);
        ImageView iv_info = findViewById(R.id.iv_info);
        iv_attached = findViewById(R.id.iv_attached);

        tv_title.setVisibility(View.VISIBLE);
        layout_back.setVisibility(View.VISIBLE);
        tv_sub_title.setVisibility(View.VISIBLE);
        iv_info.setVisibility(View.VISIBLE);
        iv_attached.setVisibility(View.VISIBLE);


        tv_title.setText(getResources().getString(R.string.pump_name));
        tv_sub_title.setVisibility(View.GONE);


        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(RenameActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();

                } else {
                    finish();
                }
            }
        });

        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(RenameActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent = new Intent(RenameActivity.this, InfoActivity.class);
                    startActivity(intent);
                }



            }
        });
    }



    /**
     * Writes value to the characteristic, turns on notifications for it both locally and through
     * its client configuration descriptor, then starts service discovery. Before writing, it sets
     * the static flags Constant.pump_name and Constant.isrename. A null characteristic writes
     * nothing and shows the Bluetooth alert instead.
     */
    public void WriteValueInternal(byte[] value, final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        BluetoothGattDescriptor descriptor;
        if (characteristic != null) {
            Constant.pump_name="1";
            Constant.isrename=true;
            characteristic.setValue(value);
            gatt.writeCharacteristic(characteristic);
            gatt.setCharacteristicNotification(characteristic, true);
            // The descriptor is looked up by the client configuration UUID, and writing
            // ENABLE_NOTIFICATION_VALUE to it asks the device to send notifications.
            descriptor = characteristic.getDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
            gatt.discoverServices();

        } else {
            customDialogAlert("0");
        }
    }
    void customDialogAlert(final String type){
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        TextView title=dialog.findViewById(R.id.title);
        Button btn_ok=dialog.findViewById(R.id.btn_ok);
        btn_ok.setText(getResources().getString(R.string.ok));
        // Type "0" shows the Bluetooth-off message; any other value shows the not-connected text.
        if (type.equalsIgnoreCase("0")){
            title.setText(Html.fromHtml("<b>Bluetooth Unavailable</b> \nPlease turn bluetooth on"));
        }else {
            title.setText("Pareo is not connected.");
        }
        // No dialog is shown on a finishing activity; the OK listener below only dismisses it.
        if(!isFinishing()) {
            dialog.show();
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
    }
    @Override
    protected void onResume() {
        try {
            super.onResume();
            utils.updateResources(this);
            // A fresh timer is made on each resume, so returning to this screen rereads the stored
            // name after 1000 ms and overwrites the field.
            pumptimer=new PumpTimer(1000,1000);
            pumptimer.start();

        } catch (Exception e) {
        e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // Stops polling while the screen is not in front; onResume creates a new timer.
            pumptimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each char becomes two hex digits, for example "Pump" gives "50756d70". The box holds one
     * byte per char, so a char above 0xFF is sent as '?'.
     */
    public String asciiToHex(String text) {

        StringBuilder hex = new StringBuilder();
        char[] in = text.toCharArray();

        StringBuilder out = new StringBuilder();

        for (char ch : in) {
            out.append(String.format("%02x", ch > 0xff ? (int) '?' : (int) ch));
        }

        System.out.println(out.toString());
        hexStringToByteArray(out.toString());
        return out.toString();
    }
    /**
     * Parses each two-digit hex pair into a byte and builds the outgoing frame in final_data and
     * result. For example, "50756d70" gives b = {0x50, 0x75, 0x6d, 0x70}; final_data then holds
     * the 4 header bytes, those 4 bytes and 12 zero bytes, so result is 20 bytes. Pairs above 7f
     * become negative bytes through the cast. Only the name bytes are returned, not the frame.
     */
    public byte[] hexStringToByteArray(String s) {
        byte[] b = new byte[s.length() / 2];
        StringBuilder output = new StringBuilder();
        final_data.clear();
        // Byte.parseByte reads each of these header strings as a decimal number.
        final_data.add(Byte.parseByte("16"));
        final_data.add(Byte.parseByte("04"));
        final_data.add(Byte.parseByte("76"));
        final_data.add(Byte.parseByte("08"));
        for (int i = 0; i < b.length; i++) {
            int index = i * 2;
            int v = Integer.parseInt(s.substring(index, index + 2), 16);
            b[i] = (byte) v;
            output.append(b[i]);

            final_data.add(b[i]);
        }
        // Only names of at most 16 bytes reach the padding and the result copy; longer names leave
        // result untouched.
        if (b.length<=16){
            // Pad the name to 16 bytes
            for (int x=0;x<16-b.length;x++){
                output.append("00");
                final_data.add(Byte.parseByte("00"));
            }

            try {
                byte[] ConversionedByte = output.toString().getBytes("UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            byte[] edit_data_min_data_final = new byte[edit_data_min_data.length + final_data.size()];
            // Copies the list into the array that onClick sends.
            result = new byte[final_data.size()];
            for (int x=0;x<final_data.size();x++){
                result[x]=final_data.get(x);
            }

        }

        return b;
    }
    /**
     * Polls for the pump name: each finish sends the name request and reads the stored name, then
     * restarts itself until a non-empty name arrives or no characteristic is available (the alert
     * is then shown once).
     */
    class PumpTimer extends CountDownTimer {

        public PumpTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Both durations are 1000 ms, so only the finish is used.
         */
        @Override
        public void onTick(long millisUntilFinished) {


        }

        @Override
        public void onFinish() {
            try{

                    Constant.pump_name="1";
                    // Each poll goes through WriteValueInternal, so it also sets isrename and
                    // re-enables notifications on every pass.
                    WriteValueInternal(SplashActivity.get_Pump_name_data, Constant.bluetoothGatt, Constant.characteristic);

                try{

               if (sdp_dataBase.getSingleValueOfSDPList().getSL_sdp_name()!=null){
                     pump_name=sdp_dataBase.getSingleValueOfSDPList().getSL_sdp_name();
               }
                }catch (Exception e){
                    e.printStackTrace();
                }


                // A stored name replaces whatever the user has typed in the field.
                if (pump_name.length()>0){
                et_pump_name.setText(pump_name);
                pumptimer.cancel();
                }else if (Constant.characteristic != null) {
                    pumptimer.start();
                }


            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
