/*
 * Lets the user pick a language for a Bluetooth LE device and then walks through a short setup
 * before opening UnitScreen. Tapping the language the device already reports starts a timed query.
 * Tapping a different one first asks for confirmation, then stores the choice in preferences and
 * the database, writes a change frame and runs the same query. Depending on the database value
 * read after the query, the flow either opens UnitScreen directly or chains three dialogs (a
 * sensor choice, a nominal voltage and a nominal FLC entry) whose values go out as six-byte
 * frames. State is shared through static fields in Constant, SplashActivity and
 * BluetoothLeService. A self-restarting timer reloads Constant.language_data from the database so
 * the list highlights the current language.
 */
package com.zenvebex.flygtdewatering;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import database.SDP_DataBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import services.BluetoothLeService;

import util.Constant;
import util.Constants;
import util.GattAttributes;
import util.Pref;
import util.utils;

/**
 * Activity that hosts the language list and owns every dialog and GATT write in the setup chain;
 * it implements View.OnClickListener but handles no clicks itself.
 */
public class LanguageScreen extends AppCompatActivity implements View.OnClickListener {

    ListView listView;
    Context context;
    public ImageView iv_attached;
    /**
     * Static, so it is shared by every instance; set true in onResume and false in onPause, and
     * read by the timer so the list is only redrawn while the screen is in front.
     */
    public static boolean active;
    SDP_DataBase sdp_dataBase;
    /**
     * Created and first started in init; onFinish restarts it, so it loops until onPause cancels
     * it and onResume starts it again.
     */
    LanguageTimer languageTimer;
    ListItemAdapter adapter;
    String languagefromDB = "";
    /**
     * Reassigned each time a wait begins; the delayed callbacks dismiss whichever dialog the field
     * holds when they run, not the one created alongside them.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the most recent confirmation dialog from customDialog, so only that one is reachable
     * through the field.
     */
    Dialog dialog;
    /**
     * Set back to true once a sensor's arrays have been handed to the nominal voltage dialog; this
     * class writes it but never reads it.
     */
    public static boolean changeDumb = true;
    public static String dumb_string = "";
    LinearLayout parent_dumb_dialog;
    public TextView tv_debug;
    public TextView tv_debug_2;
    boolean displayDialog = true;
    /**
     * Static six-byte frame reused for every voltage write; bytes 0 to 3 are refilled by
     * getNominalVoltage and bytes 4 and 5 by the dialog, big-endian.
     */
    public static byte[] nominal_voltage = new byte[6]; // 0x10 = op code , 00 = Reserved , 1F = Data Group , 01 = Subsection, Last 2 bytes for User Data
    /**
     * Same layout as the voltage frame, filled by getNominalFLC and the FLC dialog, and likewise
     * static and reused.
     */
    public static byte[] nominal_flc = new byte[6]; // 0x10 = op code , 00 = Reserved , 21 = Data Group , 01 = Subsection, Last 2 bytes for User Data
    /**
     * Scratch list that hexStringToByteArray clears and rebuilds on every call, so its contents
     * belong only to the latest conversion.
     */
    ArrayList<Byte> final_data = new ArrayList<>();
    /**
     * Filled only as side effects of hexStringToByteArray; results holds the padded frame it
     * builds, while callers use only the method's return value.
     */
    byte[] fisrt_byte_array, second_byte_array, results;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever resource configuration it applies is already in
        // place when the layout is inflated.
        utils.updateResources(this);
        setContentView(R.layout.activity_language);
        try {

            parent_dumb_dialog=findViewById(R.id.parent_dumb_dialog);
            tv_debug=findViewById(R.id.tv_debug);
            tv_debug_2=findViewById(R.id.tv_debug_2);

            // Must exist before init, because init reads and seeds the database tables.
            sdp_dataBase = new SDP_DataBase(this);
            init();

        } catch (Exception e) {
            // Any failure here is only logged; the activity stays open with whatever views and
            // fields were set before the exception.
            e.printStackTrace();
        }
    }
    /**
     * Shows a non-cancelable dialog with four buttons. Each button sets
     * BluetoothLeService.check_sensor (ok is 1, the cancel buttons are 2 to 4) and writes the
     * matching SplashActivity.array_get_dumbN request. It then polls once a second until
     * BluetoothLeService.check_is_last_array is true. At that point it closes both dialogs and
     * passes that button's three arrays, joined with ":", to displayNominalDialog.
     */
    public void displayDumbDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.raw_dumb_dialog);
            dialog.setCancelable(false);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            Button ok = (Button) dialog.findViewById(R.id.btn_ok);
            Button cancel_1 = (Button) dialog.findViewById(R.id.btn_cancel_1);
            Button cancel_2 = (Button) dialog.findViewById(R.id.btn_cancel_2);
            Button cancel_3 = (Button) dialog.findViewById(R.id.btn_cancel_3);

            title.setText(getResources().getString(R.string.sensor_install));

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared static is set before the write goes out, so it already holds this
                    // choice by the time any reply is handled.
                    BluetoothLeService.check_sensor=1;
                    progressDialog = new ProgressDialog(LanguageScreen.this);
                    progressDialog.setMessage("Please wait");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The progress dialog is shown before the write, so the user is blocked from
                    // the moment the request is sent.
                    WriteValueInternal(SplashActivity.array_get_dumb1, Constant.bluetoothGatt, Constant.characteristic);

                    final Handler handler = new Handler();
                    // The first check runs one second after the write; each later check is
                    // scheduled from inside the runnable itself.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This flag is only read here; another component must set it, and
                            // until it does the progress dialog stays up.
                            if (BluetoothLeService.check_is_last_array) {
                                progressDialog.dismiss();
                                dialog.dismiss();
                                // Arrays.toString renders each array in bracketed, comma-separated
                                // form, so for example two two-byte arrays would appear as "[1,
                                // 2]:[3, 4]" before the third part is appended.
                                String dumbValues = Arrays.toString(SplashActivity.array_get_dumb1)+":"+
                                        Arrays.toString(SplashActivity.array_get_dumb1_2)+":"+
                                        Arrays.toString(SplashActivity.array_get_dumb1_3);

                                displayNominalDialog(dumbValues);
                                changeDumb = true;
                            } else {
                                // Reschedules the same runnable with no attempt limit, so polling
                                // only ends when the flag becomes true.
                                handler.postDelayed(this, 1000);
                            }
                        }
                    }, 1000);

                }
            });

            cancel_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The remaining three buttons repeat the ok handler exactly, differing only in
                    // the sensor number and the array_get_dumbN set they send and display.
                    BluetoothLeService.check_sensor=2;
                    progressDialog = new ProgressDialog(LanguageScreen.this);
                    progressDialog.setMessage("Please wait");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    WriteValueInternal(SplashActivity.array_get_dumb2, Constant.bluetoothGatt, Constant.characteristic);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (BluetoothLeService.check_is_last_array) {
                                progressDialog.dismiss();
                                dialog.dismiss();
                                String dumbValues = Arrays.toString(SplashActivity.array_get_dumb2)+":"+
                                        Arrays.toString(SplashActivity.array_get_dumb2_2)+":"+
                                        Arrays.toString(SplashActivity.array_get_dumb2_3);

                                displayNominalDialog(dumbValues);
                                changeDumb=true;
                            } else {
                                handler.postDelayed(this, 1000);
                            }
                        }
                    }, 1000);

                }
            });

            cancel_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BluetoothLeService.check_sensor=3;
                    progressDialog = new ProgressDialog(LanguageScreen.this);
                    progressDialog.setMessage("Please wait");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    WriteValueInternal(SplashActivity.array_get_dumb3, Constant.bluetoothGatt, Constant.characteristic);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (BluetoothLeService.check_is_last_array) {
                                progressDialog.dismiss();
                                dialog.dismiss();
                                String dumbValues = Arrays.toString(SplashActivity.array_get_dumb3)+":"+
                                        Arrays.toString(SplashActivity.array_get_dumb3_2)+":"+
                                        Arrays.toString(SplashActivity.array_get_dumb3_3);

                                displayNominalDialog(dumbValues);
                                changeDumb=true;
                            } else {
                                handler.postDelayed(this, 1000);
                            }
                        }
                    }, 1000);

                }
            });

            cancel_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BluetoothLeService.check_sensor=4;
                    progressDialog = new ProgressDialog(LanguageScreen.this);
                    progressDialog.setMessage("Please wait");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    WriteValueInternal(SplashActivity.array_get_dumb4, Constant.bluetoothGatt, Constant.characteristic);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (BluetoothLeService.check_is_last_array) {
                                progressDialog.dismiss();
                                dialog.dismiss();
                                String dumbValues = Arrays.toString(SplashActivity.array_get_dumb4)+":"+
                                        Arrays.toString(SplashActivity.array_get_dumb4_2)+":"+
                                        Arrays.toString(SplashActivity.array_get_dumb4_3);

                                displayNominalDialog(dumbValues);
                                changeDumb=true;
                            } else {
                                handler.postDelayed(this, 1000);
                            }
                        }
                    }, 1000);

                }
            });

            // Showing a dialog on an activity that is finishing can throw a window token error, so
            // the dialog is skipped in that case.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            // Any exception while building the dialog is logged and nothing is shown.
            e.printStackTrace();
        }
    }

    /**
     * Displays the passed string in the dialog's own debug view, then reads a whole number of
     * volts. It packs the value big-endian into bytes 4 and 5 of nominal_voltage after refreshing
     * the header, and sends the frame with PumpWriteValueInternal. The flow then moves on to the
     * FLC dialog. Cancel closes the dialog without sending anything, so the FLC step and
     * UnitScreen are not reached.
     */
    public void displayNominalDialog(String value) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.raw_nominal_dialog);
            dialog.setCancelable(false);
            TextView title = dialog.findViewById(R.id.title);
            TextView tv_debug = dialog.findViewById(R.id.tv_debug);
            tv_debug.setText(value);
            final EditText edit_value = (EditText) dialog.findViewById(R.id.edit1);
            // The digits-only listener blocks a sign or decimal point, so parseInt only ever sees
            // an unsigned whole number.
            edit_value.setKeyListener(DigitsKeyListener.getInstance("0123456789")); // For allowing only digit to be entered
            Button ok = (Button) dialog.findViewById(R.id.btn_ok);
            Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);

            title.setText(getResources().getString(R.string.nominal_voltage));

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank input gets a toast and leaves the dialog open for another try.
                    if (edit_value.getText().toString().trim().equals("")) {
                        Toast.makeText(getApplicationContext(), "Enter Nominal voltage", Toast.LENGTH_LONG).show();
                    } else {
                        int value_to_int = Integer.parseInt(edit_value.getText().toString());
                        // 65535 is the largest value two unsigned bytes can hold; out-of-range
                        // input gets a toast, and the early return keeps the dialog open.
                        if (value_to_int > 65535 || value_to_int < 0) {
                            Toast.makeText(LanguageScreen.this,String.format(getResources().getString(R.string.enter_value_btwn), "0", "65535"), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // For example 230 becomes "e6", is padded to "00e6" below, and is then
                        // split into the bytes 0x00 and 0xE6, which Java stores as -26.
                        String hexString = Integer.toHexString(value_to_int);
                        // The header bytes are rewritten before each send, so the frame is
                        // complete even on the first use of the static array.
                        getNominalVoltage();
                        // Pad to 4 hex digits (2 bytes)
                        if (hexString.length() == 1) {
                            // No padding is needed at four digits, and the range check above keeps
                            // toHexString from ever producing more than four.
                            hexString = "000" + hexString;
                        } else if (hexString.length() == 2) {
                            hexString = "00" + hexString;
                        } else if (hexString.length() == 3) {
                            hexString = "0" + hexString;
                        }

                        // Returns exactly two bytes for the four-digit string; the frame fields
                        // the method also builds are not read here.
                        byte[] bytesFromStr = hexStringToByteArray(hexString);
                        nominal_voltage[4] = bytesFromStr[0];
                        nominal_voltage[5] = bytesFromStr[1];
                        // Goes through the variant that sets Constant.straddressKey to "5" and
                        // alerts when the characteristic is null.
                        PumpWriteValueInternal(nominal_voltage, Constant.bluetoothGatt, Constant.characteristic);
                        dialog.dismiss();
                        // The voltage dialog is closed before the FLC dialog opens, so the two
                        // values are always entered in that order.
                        displayNominalFLCDialog();

                    }

                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each pair of hex digits into one byte and returns those bytes; an odd trailing digit
     * is dropped because the length is halved with integer division. As a side effect it rebuilds
     * final_data as four header bytes (16, 8, NS, 6) followed by the data bytes, pads it with
     * zeros and copies it into results. With two data bytes that gives 4 + 2 + 14 = 20 bytes.
     */
    public byte[] hexStringToByteArray(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        StringBuilder builder = new StringBuilder();
        final_data.clear();
        // 0xA7 is 167, which is at least 0x80, so 167 + (-1 - 255) = -89, the signed byte with the
        // same bit pattern.
        int unsignedValue = Integer.parseInt("A7",16);
         byte NS = (byte) ((unsignedValue >= Integer.parseInt("80",16)) ? (unsignedValue + (-1 - Integer.parseInt("FF",16))) : unsignedValue);

        // Byte.parseByte reads decimal, so "16" gives 16 and "08" gives 8; the leading zero has no
        // effect.
        final_data.add(Byte.valueOf(Byte.parseByte("16")));
        final_data.add(Byte.valueOf(Byte.parseByte("08")));
        final_data.add(Byte.valueOf(NS));
        final_data.add(Byte.valueOf(Byte.parseByte("06")));
        for (int i = 0; i < data.length; i++) {

            // With "00e6", i = 0 reads "00" as 0 and i = 1 reads "e6" as 230, which the cast
            // stores as -26.
            data[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
            builder.append(data[i]);
            final_data.add(Byte.valueOf(data[i]));
        }
        // Up to 16 data bytes are padded so the data section always spans 16 entries after the
        // four header bytes.
        if (data.length <= 16) {
            for (int i =0; i < 16 - (data.length); i++) {
                builder.append("00");  // Padding with zeros
                final_data.add(Byte.valueOf(Byte.parseByte("00")));
            }

            results = new byte[final_data.size()];  // List --> byte[]
            for (int i = 0; i < final_data.size(); i++) {
                results[i] = final_data.get(i).byteValue();
            }

        }else if (data.length <= 32) {
            // This branch covers 17 to 32 data bytes, that is, 34 to 64 hex digits; both callers
            // in this class pass four digits, so it is not reached from here.
            fisrt_byte_array = new byte[32];

            for (int i =0; i < final_data.size(); i++) {
                fisrt_byte_array[i] = final_data.get(i).byteValue();
            }
            for (int i =0; i < 32 - (final_data.size()); i++) {
                builder.append("00");  // Padding with zeros
                final_data.add(Byte.valueOf(Byte.parseByte("00")));
            }

            results = new byte[final_data.size()];  // List --> byte[]
            for (int i = 0; i < final_data.size(); i++) {
                results[i] = final_data.get(i).byteValue();
            }

            int index=0;
            second_byte_array = new byte[data.length];
            for (int i =16; i < data.length; i++) {
                second_byte_array[index] = final_data.get(i).byteValue();
                index++;
            }
            for (int i =0; i < (second_byte_array.length) -16; i++) {
                builder.append("00");  // Padding with zeros
                final_data.add(Byte.valueOf(Byte.parseByte("00")));
            }

            results = new byte[final_data.size()];  // List --> byte[]
            for (int i = 0; i < final_data.size(); i++) {
                results[i] = final_data.get(i).byteValue();
            }
        }
        // Only the decoded bytes are returned; callers that want the padded frame must read the
        // results field.
        return data;
    }

    /**
     * Reads a decimal FLC value from 0 to 6553.5, sends it in tenths so it fits two bytes, writes
     * the nominal_flc frame and then opens UnitScreen. Cancel closes the dialog without writing
     * and without leaving this screen.
     */
    public void displayNominalFLCDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog);
            dialog.setCancelable(false);
            TextView title = dialog.findViewById(R.id.title);
            final EditText edit_value = (EditText) dialog.findViewById(R.id.edit1);
            Button ok = (Button) dialog.findViewById(R.id.btn_ok);
            Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);

            title.setText(getResources().getString(R.string.nominal_flc));

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (edit_value.getText().toString().trim().equals("")) {
                        Toast.makeText(getApplicationContext(), "Enter Nominal FLC", Toast.LENGTH_LONG).show();
                    } else {
                        // This dialog sets no digits-only listener, unlike the voltage dialog, so
                        // the text goes straight to parseDouble.
                        double value_to_double = Double.parseDouble(edit_value.getText().toString());
                        // The upper limit is 65535 tenths, the largest value two unsigned bytes
                        // can hold.
                        if (value_to_double > 6553.5 || value_to_double < 0) {
                            Toast.makeText(LanguageScreen.this,String.format(getResources().getString(R.string.enter_value_btwn), "0", "6553.5"), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Value is sent in tenths
                     int tenths = (int) (value_to_double*10);

                        // The cast truncates rather than rounds, so 12.5 gives 125 ("7d", padded
                        // to "007d", sent as 0x00 0x7D) and 0.25 gives 2.
                        String hexString = Integer.toHexString(tenths);
                        // Header bytes are refreshed before bytes 4 and 5 are overwritten, just as
                        // in the voltage dialog.
                        getNominalFLC();
                        // Pad to 4 hex digits (2 bytes)
                        if (hexString.length() == 1) {
                            hexString = "000" + hexString;
                        } else if (hexString.length() == 2) {
                            hexString = "00" + hexString;
                        } else if (hexString.length() == 3) {
                            hexString = "0" + hexString;
                        }

                        byte[] bytesFromStr = hexStringToByteArray(hexString);
                          nominal_flc[4] = bytesFromStr[0];
                        nominal_flc[5] = bytesFromStr[1];
                        PumpWriteValueInternal(nominal_flc, Constant.bluetoothGatt, Constant.characteristic);
                        dialog.dismiss();

                        // UnitScreen is started without finishing this activity, so Back returns
                        // to the language list.
                        Intent intent = new Intent(LanguageScreen.this, UnitScreen.class);
                        startActivity(intent);
                    }

                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the four header bytes of the voltage frame; these decimal literals match the hex
     * layout given at the field.
     */
    public void getNominalVoltage(){
        nominal_voltage[0]= 16;
        nominal_voltage[1]= 0;
        nominal_voltage[2]= 31;
        nominal_voltage[3]= 1;
    }

    /**
     * Same as the voltage header except the group byte, 33 here in place of 31.
     */
    public void getNominalFLC(){
        nominal_flc[0]= 16;
        nominal_flc[1]= 0;
        nominal_flc[2]= 33;
        nominal_flc[3]= 1;
    }

    /**
     * Writes the frame exactly as WriteValueInternal does, but first sets the shared
     * Constant.straddressKey to "5". When the characteristic is null it shows the Bluetooth alert
     * instead of silently skipping.
     */
    public void PumpWriteValueInternal(byte[] value, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        Constant.straddressKey ="5";

        if (characteristic != null) {
            characteristic.setValue(value);
            // The value set just above is what this write sends.
            bluetoothGatt.writeCharacteristic(characteristic);
            // This only turns on local callback delivery on the phone; the descriptor write below
            // is what asks the peripheral to send notifications.
            bluetoothGatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // Writing ENABLE_NOTIFICATION_VALUE to the client characteristic configuration
            // descriptor is the standard way to subscribe to a BLE characteristic.
            bluetoothGatt.writeDescriptor(descriptor);
            // Starts a fresh service discovery on the same connection after the writes are issued.
            bluetoothGatt.discoverServices();
        } else {
            // "0" selects the Bluetooth-unavailable text in customDialogAlert.
            customDialogAlert("0");
        }
    }

    /**
     * Seeds the database with defaults where needed, starts the language timer, sets up the header
     * and fills the list. It must run after sdp_dataBase is created.
     */
    private void init() {
        // Default rows are added only when the lookup comes back empty, so repeat launches do not
        // add duplicates.
        if (sdp_dataBase.getAllValueOfSDPList(Constant.ble_service_id).size() <= 0) {
            sdp_dataBase.addValues_SDPList();
        }
        // Details are added only when the stored IDs do not yet contain the current service id.
        if (!sdp_dataBase.getUDID().contains(Constant.ble_service_id)) {
            sdp_dataBase.addValues_SDPDetails();
        }
        if (sdp_dataBase.getAllValue_alaram().size() <= 0) {
            sdp_dataBase.addValues_alaram();
        }
        // Runs for 500 ms with 100 ms ticks; only onFinish does work, so with the restart the
        // language is reloaded about every half second.
        languageTimer = new LanguageTimer(500, 100);
        languageTimer.start();
        context = this;
        headerView();
        listView = (ListView) findViewById(R.id.listView);
        // A row's position is also its language index, which the adapter and changeScreen compare
        // with Constant.language_data written as a decimal string.
        String[] list_item = context.getResources().getStringArray(R.array.languages_array);
        adapter = new ListItemAdapter(context, list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // Only the tapped position is used; the adapter's getItem and getItemId carry
                    // no data.
                    changeScreen(position);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both branches of the Constants.IS_SETUP test run the same checks. When check_dialog_boolean
     * is true, a disconnect toast is shown and nothing else happens. Otherwise position p starts
     * sendDumbRequest directly if Constant.language_data equals p as a string, and opens the
     * confirmation for that language if it does not. For example, with language_data "5", tapping
     * 5 starts the query and tapping 6 asks about Deutsch. Positions above 13 do nothing.
     */
    public void changeScreen(int position) {
        try {
            if (Constants.IS_SETUP.equals("3")) {
                // A true value blocks the action and shows the disconnect message in place of it.
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    if (position == 0) {
                        // The value holds only digits, so equalsIgnoreCase gives the same result
                        // as equals here.
                        if (Constant.language_data.equalsIgnoreCase("0")) {
                            sendDumbRequest();
                        } else {
                            customDialog("English");
                        }
                    } else if (position == 1) {
                        if (Constant.language_data.equalsIgnoreCase("1")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Hrvatski");
                        }
                    } else if (position == 2) {
                        if (Constant.language_data.equalsIgnoreCase("2")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Dansk");
                        }
                    }else if (position == 3) {
                        if (Constant.language_data.equalsIgnoreCase("3")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Nederlands");
                        }
                    }
                    else if (position == 4) {
                        if (Constant.language_data.equalsIgnoreCase("4")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Suomi");
                        }
                    }
                    else if (position == 5) {
                        if (Constant.language_data.equalsIgnoreCase("5")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Francais");
                        }
                    }
                    else if (position == 6) {
                        if (Constant.language_data.equalsIgnoreCase("6")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Deutsch");
                        }
                    }
                    else if (position == 7) {
                        if (Constant.language_data.equalsIgnoreCase("7")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Magyar");
                        }
                    }
                    else if (position == 8) {
                        if (Constant.language_data.equalsIgnoreCase("8")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Italiano");
                        }
                    }
                    else if (position == 9) {
                        if (Constant.language_data.equalsIgnoreCase("9")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Norsk");
                        }
                    }
                    else if (position == 10) {
                        if (Constant.language_data.equalsIgnoreCase("10")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Polski");
                        }
                    }
                    else if (position == 11) {
                        if (Constant.language_data.equalsIgnoreCase("11")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Portugues");
                        }
                    }
                    else if (position == 12) {
                        if (Constant.language_data.equalsIgnoreCase("12")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Espanol");
                        }
                    }
                    else if (position == 13) {
                        if (Constant.language_data.equalsIgnoreCase("13")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Svenska");
                        }
                    }
                }
            } else {
                // Repeats the branch above line for line, with the same messages and order.
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    if (position == 0) {
                        if (Constant.language_data.equalsIgnoreCase("0")) {
                            sendDumbRequest();

                        } else {
                            customDialog("English");
                        }
                    } else if (position == 1) {
                        if (Constant.language_data.equalsIgnoreCase("1")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Hrvatski");
                        }
                    } else if (position == 2) {
                        if (Constant.language_data.equalsIgnoreCase("2")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Dansk");
                        }
                    }else if (position == 3) {
                        if (Constant.language_data.equalsIgnoreCase("3")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Nederlands");
                        }
                    }
                    else if (position == 4) {
                        if (Constant.language_data.equalsIgnoreCase("4")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Suomi");
                        }
                    }
                    else if (position == 5) {
                        if (Constant.language_data.equalsIgnoreCase("5")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Francais");
                        }
                    }
                    else if (position == 6) {
                        if (Constant.language_data.equalsIgnoreCase("6")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Deutsch");
                        }
                    }
                    else if (position == 7) {
                        if (Constant.language_data.equalsIgnoreCase("7")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Magyar");
                        }
                    }
                    else if (position == 8) {
                        if (Constant.language_data.equalsIgnoreCase("8")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Italiano");
                        }
                    }
                    else if (position == 9) {
                        if (Constant.language_data.equalsIgnoreCase("9")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Norsk");
                        }
                    }
                    else if (position == 10) {
                        if (Constant.language_data.equalsIgnoreCase("10")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Polski");
                        }
                    }
                    else if (position == 11) {
                        if (Constant.language_data.equalsIgnoreCase("11")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Portugues");
                        }
                    }
                    else if (position == 12) {
                        if (Constant.language_data.equalsIgnoreCase("12")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Espanol");
                        }
                    }
                    else if (position == 13) {
                        if (Constant.language_data.equalsIgnoreCase("13")) {
                            sendDumbRequest();

                        } else {
                            customDialog("Svenska");
                        }
                    }
                }
            }
        } catch (
                Exception e) {
            // Exceptions from the dialogs or the request are logged, and the tap has no further
            // effect.
            e.printStackTrace();
        }
    }

    /**
     * Same write, notify and discover sequence as PumpWriteValueInternal, but it leaves
     * Constant.straddressKey unchanged and does nothing when the characteristic is null.
     */
    public void WriteValueInternal(byte[] value, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            characteristic.setValue(value);
            bluetoothGatt.writeCharacteristic(characteristic);
            bluetoothGatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
            bluetoothGatt.discoverServices();

        }
    }

    /**
     * Static adapter over the language names. It draws the row whose index matches
     * Constant.language_data in black and every other row in #0085AD, reading that shared static
     * on each bind.
     */
    public static class ListItemAdapter extends BaseAdapter {
        Context context;
        /**
         * These view fields only ever point at the most recently bound row.
         */
        ImageView imageView;
        String[] itemsList;
        LayoutInflater inflater;
        int count = 0;
        TextView textView;
        String DATA = "0";

        public ListItemAdapter(Context mContext, String[] items) {
            context = mContext;
            itemsList = items;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // One row per entry of the string array passed in.
            return itemsList.length;
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        @SuppressLint("ResourceAsColor")
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                // Recycled rows are reused rather than inflated again, which is why every branch
                // below sets a colour in both cases.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.raw_blue_list, parent, false);
                }
                textView = (TextView) convertView.findViewById(R.id.textView);
                imageView = (ImageView) convertView.findViewById(R.id.imageView);
                // Appending "" turns a null entry into the text "null" instead of passing null to
                // setText.
                textView.setText(itemsList[position] + "");

                if (position == 0) {
                    if (Constant.language_data.equals("0")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        // The else branch is needed: a recycled row that used to show the current
                        // language must be reset from black.
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                } else if (position == 1) {
                    if (Constant.language_data.equals("1")) {
                        textView.setTextColor(Color.parseColor("#000000"));

                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                } else if (position == 2) {
                    if (Constant.language_data.equals("2")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                }else if (position == 3) {
                    if (Constant.language_data.equals("3")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                }else if (position == 4) {
                    if (Constant.language_data.equals("4")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                }else if (position == 5) {
                    if (Constant.language_data.equals("5")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                }else if (position == 6) {
                    if (Constant.language_data.equals("6")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                }else if (position == 7) {
                    if (Constant.language_data.equals("7")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                }else if (position == 8) {
                    if (Constant.language_data.equals("8")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                }else if (position == 9) {
                    if (Constant.language_data.equals("9")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                }else if (position == 10) {
                    if (Constant.language_data.equals("10")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                }else if (position == 11) {
                    if (Constant.language_data.equals("11")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                }else if (position == 12) {
                    if (Constant.language_data.equals("12")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                }else if (position == 13) {
                    if (Constant.language_data.equals("13")) {
                        textView.setTextColor(Color.parseColor("#000000"));
                    } else {
                        textView.setTextColor(Color.parseColor("#0085AD"));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // If an exception was thrown before inflation, this returns whatever convertView was,
            // possibly null.
            return convertView;
        }
    }

    /**
     * Sets up the shared header: the title, the back button and the info icon are shown and the
     * subtitle is hidden. Both click handlers refuse to act and show the disconnect toast while
     * check_dialog_boolean is true. iv_attached is kept in a public field so other code can reach
     * it.
     */
    void headerView() {
        RelativeLayout relative_back = (RelativeLayout) findViewById(R.id.layout_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        ImageView iv_info = (ImageView) findViewById(R.id.iv_info);
        iv_attached = (ImageView) findViewById(R.id.iv_attached);
        title.setVisibility(View.VISIBLE);
        relative_back.setVisibility(View.VISIBLE);
        tv_sub_title.setVisibility(View.GONE);
        iv_info.setVisibility(View.VISIBLE);
        iv_attached.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.str_select_language));
        relative_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(LanguageScreen.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    // Finishing leaves this screen without writing anything to the device.
                    finish();
                }
            }
        });

        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(LanguageScreen.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(LanguageScreen.this, InfoActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Inner class, so it can use the activity's database, adapter and timer field. Only onFinish
     * does work, so each cycle is one 500 ms wait followed by a reload.
     */
    class LanguageTimer extends CountDownTimer {

        public LanguageTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            try {
                // Copies the stored language into the shared static the adapter and changeScreen
                // read, so a database change shows on screen within one cycle.
                Constant.language_data = sdp_dataBase.getSingleValueOfSDPList().getSL_language();
                // Redraws only while the activity is resumed, so a paused screen is not refreshed
                // in the background.
                if (active) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sits outside the try, so the loop keeps running even when the database read throws.
            languageTimer.start();
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // Cleared before the timer is cancelled, so a reload that is already under way will
            // not redraw the list.
            active = false;
            languageTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // The timer reads this flag before redrawing.
            active = true;
            // Runs on every resume, not only in onCreate, so returning from another screen picks
            // up any language stored in the meantime.
            utils.updateResources(this);
            // Sets the shared key to "language" before the write, so the request is marked as a
            // language query.
            Constant.straddressKey ="language";
            // Asks the device for its current language each time the screen comes to the front.
            WriteValueInternal(SplashActivity.langauge_array_get_data, Constant.bluetoothGatt, Constant.characteristic);
            // The timer is null if init failed before creating it, and this check keeps onResume
            // from throwing in that case.
            if (languageTimer != null) {
                languageTimer.start();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows a blocking progress dialog and waits 25 seconds. It then requests the device state
     * with array_get_standard_pump and waits 5 more seconds before reading the result from the database.
     * The user is held for about 30 seconds in total.
     */
    public void sendDumbRequest() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The key is switched right before the write, so it matches this request and
                    // not the earlier language query.
                    Constant.straddressKey ="dumb1";
                    WriteValueInternal(SplashActivity.array_get_standard_pump, Constant.bluetoothGatt, Constant.characteristic);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            // Logged at error level; the same getter is called again for the
                            // comparison below.
                            Log.e("DumbValue",sdp_dataBase.GetDumbPumpValue());
                            // Only the exact string "1" leads to the sensor dialog; any other
                            // value goes straight to UnitScreen.
                            if (sdp_dataBase.GetDumbPumpValue().equals("1")) {
                                displayDumbDialog();
                            } else {
                                Intent intent = new Intent(LanguageScreen.this, UnitScreen.class);
                                startActivity(intent);
                            }
                        }
                    }, 5000);

                }
            }, 25000);
        } catch (Exception e) {
            // If setup throws before the progress dialog is shown, the user is left on the list
            // with nothing pending.
            e.printStackTrace();
        }
    }

    /**
     * Shows a one-button alert. "0" gives the Bluetooth-unavailable text and anything else the
     * not-connected text; the only caller here passes "0".
     */
    void customDialogAlert(String s) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        TextView tv_common = (TextView) dialog.findViewById(R.id.title);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setText(getResources().getString(R.string.ok));
        if (s.equalsIgnoreCase("0")) {
            tv_common.setText(Html.fromHtml("<b>" + "Bluetooth Unavailable" + "</b>" + " \n" + "Please turn bluetooth on"));
        } else {
            tv_common.setText("Pareo is not connected.");
        }

        if (!isFinishing()) {
            dialog.show();
        }
        // The listener is attached after show, which is fine because both run on the UI thread
        // before any tap can arrive.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks the user to confirm switching to the named language. On OK with no disconnect flag, it
     * updates utils.LANGUAGE_SELECTED, the "set_lang" preference and the database language index,
     * and writes the matching change frame. It then closes the dialog and starts sendDumbRequest.
     * Cancel only closes the dialog.
     */
    void customDialog(final String s) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.language_dialog);

        // The confirmation text goes into the view with id edit1 in the language dialog layout.
        TextView tv_common = (TextView) dialog.findViewById(R.id.edit1);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        if (s.equalsIgnoreCase("English")) {
            // The prompt is the lang_change string followed by the language name, which is kept in
            // its own spelling.
            tv_common.setText(getResources().getString(R.string.lang_change)+" English");
        } else if (s.equalsIgnoreCase("Hrvatski")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+" Hrvatski");
        } else if (s.equalsIgnoreCase("Dansk")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+" Dansk");
        }else if (s.equalsIgnoreCase("Nederlands")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+" Nederlands");
        } else if (s.equalsIgnoreCase("Suomi")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+" Suomi");
        }
        else if (s.equalsIgnoreCase("Francais")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+" Francais");
        }
        else if (s.equalsIgnoreCase("Deutsch")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+" Deutsch");
        }
        else if (s.equalsIgnoreCase("Magyar")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+" Magyar");
        }
        else if (s.equalsIgnoreCase("Italiano")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+ "Italiano");
        }
        else if (s.equalsIgnoreCase("Norsk")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+ "Norsk");
        }
        else if (s.equalsIgnoreCase("Polski")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+ "Polski");
        }
        else if (s.equalsIgnoreCase("Portugues")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+ "Portugues");
        }
        else if (s.equalsIgnoreCase("Espanol")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+ "Espanol");
        }
        else if (s.equalsIgnoreCase("Svenska")) {
            tv_common.setText(getResources().getString(R.string.lang_change)+ "Svenska");
        }


        if (!isFinishing()) {
            dialog.show();
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The connection is checked again at confirm time, since it may have changed while
                // the dialog was open; if the flag is set, the dialog closes without running the
                // query.
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(LanguageScreen.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    return;
                } else {
                    // Names map to the same indices as the list. For example Deutsch stores locale
                    // "de", index "6" and sends change_language_data7, the array number being the
                    // index plus one.
                    if (s.equalsIgnoreCase("English")) {
                        utils.LANGUAGE_SELECTED = "en";
                        Pref.setValue(LanguageScreen.this, "set_lang", "en");
                        // Once this row is written, the timer's next reload puts the new index in
                        // Constant.language_data, so the highlighted row follows within about half
                        // a second.
                        sdp_dataBase.update_SingleSL("language", "0");
                        WriteValueInternal(SplashActivity.change_language_data1, Constant.bluetoothGatt, Constant.characteristic);
                    } else if (s.equalsIgnoreCase("Hrvatski")) {
                        utils.LANGUAGE_SELECTED = "hr";
                        Pref.setValue(LanguageScreen.this, "set_lang", "hr");
                        sdp_dataBase.update_SingleSL("language", "1");
                        WriteValueInternal(SplashActivity.change_language_data2, Constant.bluetoothGatt, Constant.characteristic);
                    } else if (s.equalsIgnoreCase("Dansk")) {
                        utils.LANGUAGE_SELECTED = "da";
                        Pref.setValue(LanguageScreen.this, "set_lang", "da");
                        sdp_dataBase.update_SingleSL("language", "2");
                        WriteValueInternal(SplashActivity.change_language_data3, Constant.bluetoothGatt, Constant.characteristic);
                    }
                    else if (s.equalsIgnoreCase("Nederlands")) {
                        utils.LANGUAGE_SELECTED = "nl";
                        Pref.setValue(LanguageScreen.this, "set_lang", "nl");
                        sdp_dataBase.update_SingleSL("language", "3");
                        WriteValueInternal(SplashActivity.change_language_data4, Constant.bluetoothGatt, Constant.characteristic);
                    }
                    else if (s.equalsIgnoreCase("Suomi")) {
                        utils.LANGUAGE_SELECTED = "fi";
                        Pref.setValue(LanguageScreen.this, "set_lang", "fi");
                        sdp_dataBase.update_SingleSL("language", "4");
                        WriteValueInternal(SplashActivity.change_language_data5, Constant.bluetoothGatt, Constant.characteristic);
                    }
                    else if (s.equalsIgnoreCase("Francais")) {
                        utils.LANGUAGE_SELECTED = "fr";
                        Pref.setValue(LanguageScreen.this, "set_lang", "fr");
                        sdp_dataBase.update_SingleSL("language", "5");
                        WriteValueInternal(SplashActivity.change_language_data6, Constant.bluetoothGatt, Constant.characteristic);
                    }
                    else if (s.equalsIgnoreCase("Deutsch")) {
                        utils.LANGUAGE_SELECTED = "de";
                        Pref.setValue(LanguageScreen.this, "set_lang", "de");
                        sdp_dataBase.update_SingleSL("language", "6");
                        WriteValueInternal(SplashActivity.change_language_data7, Constant.bluetoothGatt, Constant.characteristic);
                    }
                    else if (s.equalsIgnoreCase("Magyar")) {
                        utils.LANGUAGE_SELECTED = "hu";
                        Pref.setValue(LanguageScreen.this, "set_lang", "hu");
                        sdp_dataBase.update_SingleSL("language", "7");
                        WriteValueInternal(SplashActivity.change_language_data8, Constant.bluetoothGatt, Constant.characteristic);
                    }
                    else if (s.equalsIgnoreCase("Italiano")) {
                        utils.LANGUAGE_SELECTED = "it";
                        Pref.setValue(LanguageScreen.this, "set_lang", "it");
                        sdp_dataBase.update_SingleSL("language", "8");
                        WriteValueInternal(SplashActivity.change_language_data9, Constant.bluetoothGatt, Constant.characteristic);
                    }
                    else if (s.equalsIgnoreCase("Norsk")) {
                        utils.LANGUAGE_SELECTED = "nb";
                        Pref.setValue(LanguageScreen.this, "set_lang", "nb");
                        sdp_dataBase.update_SingleSL("language", "9");
                        WriteValueInternal(SplashActivity.change_language_data10, Constant.bluetoothGatt, Constant.characteristic);
                    }
                    else if (s.equalsIgnoreCase("Polski")) {
                        utils.LANGUAGE_SELECTED = "pl";
                        Pref.setValue(LanguageScreen.this, "set_lang", "pl");
                        sdp_dataBase.update_SingleSL("language", "10");
                        WriteValueInternal(SplashActivity.change_language_data11, Constant.bluetoothGatt, Constant.characteristic);
                    }

                    else if (s.equalsIgnoreCase("Portugues")) {
                        utils.LANGUAGE_SELECTED = "pt";
                        Pref.setValue(LanguageScreen.this, "set_lang", "pt");
                        sdp_dataBase.update_SingleSL("language", "11");
                        WriteValueInternal(SplashActivity.change_language_data12, Constant.bluetoothGatt, Constant.characteristic);
                    }
                    else if (s.equalsIgnoreCase("Espanol")) {
                        utils.LANGUAGE_SELECTED = "es";
                        Pref.setValue(LanguageScreen.this, "set_lang", "es");
                        sdp_dataBase.update_SingleSL("language", "12");
                        WriteValueInternal(SplashActivity.change_language_data13, Constant.bluetoothGatt, Constant.characteristic);
                    }
                    else if (s.equalsIgnoreCase("Svenska")) {
                        utils.LANGUAGE_SELECTED = "sv";
                        Pref.setValue(LanguageScreen.this, "set_lang", "sv");
                        sdp_dataBase.update_SingleSL("language", "13");
                        WriteValueInternal(SplashActivity.change_language_data14, Constant.bluetoothGatt, Constant.characteristic);
                    }

                }
                // Any name not handled above still reaches this point: the dialog closes and the
                // query runs without a language write.
                dialog.dismiss();
                // After a confirmed change, the user goes through the same 25 plus 5 second wait
                // as when choosing the current language.
                sendDumbRequest();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the preference, database and device unchanged.
                dialog.dismiss();
            }
        });
    }
}
