/*
 * Lists the stored SDP entries from SDP_DataBase in an expandable list, one group per stored row
 * titled with its mine name and holding that row's SDP name as its only child. Tapping a child
 * copies the row's ids into static Constant fields and opens AutoModeActivity in a new cleared
 * task, passing three 20-byte frames built in onCreate. While the screen is in the foreground it
 * runs a Bluetooth LE scan, and when a result's address equals Constant.SELECTED_DEVICE_ADDRESS it
 * stores that address and starts BluetoothLeService. While the static
 * BluetoothLeService.check_dialog_boolean is set, navigation and scanning are blocked with a
 * disconnect toast.
 */
package com.zenvebex.flygtdewatering;

import adapter.ExpandableListAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import database.SDP_DataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.SDPListModel;

import services.BluetoothLeService;

import util.Constant;
import util.Constants;
import util.Pref;
import util.utils;

public class LoginActivity extends AppCompatActivity {
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader, sublist;
    HashMap<String, List<String>> listDataChild;
    /**
     * Static, so other classes can reach them; mScanning is true between scanLeDevice(true) and
     * scanLeDevice(false) and gates the repeating handler check in the scan callback.
     */
    public static BluetoothAdapter mBluetoothAdapter;
    public static boolean mScanning;
    public static boolean connected_device = false;
    String deviceAddress;
    TextView tv_warn;
    /**
     * Frames sent to AutoModeActivity as extras; auto, hand and offMode fill them in onCreate.
     */
    byte[] array_hand_byte = new byte[20];
    byte[] array_auto_byte = new byte[20];
    byte[] arr_offmode = new byte[20];
    SDP_DataBase sdp_dataBase;
    ArrayList<SDPListModel> arrayList = new ArrayList<>();
    /**
     * Parallel to arrayList: one "1" or "0" per row, taken from getDumb_value and handed to the
     * adapter.
     */
    ArrayList<String> dumblist;
    BluetoothDevice device;
    /**
     * Replaced by a new Handler on each scan result; the handler code in the scan callback reads
     * this field, so it acts on whichever handler was stored last.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_login_screen);
        try {
            sdp_dataBase = new SDP_DataBase(this);
            auto();
            hand();
            offMode();
            headerView();
            init();

            if (Build.VERSION.SDK_INT > 22) {
                // checkSelfPermission returns 0 when granted and -1 when denied, so the sum equals
                // 0 only when both are granted; for example fine granted and coarse denied gives 0
                // + -1 = -1 and triggers the request for both.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) + checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, 1001);
                }
            }

            // finish() does not end onCreate, so the adapter lookup below still runs on a device
            // without BLE.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                finish();
            }
            final BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            // Checks if Bluetooth is supported on the device.
            if (mBluetoothAdapter == null) {
                Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************************UI Initialization Methods********************************************/
    void init() {
        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        tv_warn = (TextView) findViewById(R.id.tv_warn);
        prepareListData();
        // An empty database shows the warning text and hides the list; the adapter is still built
        // with the empty lists.
        if (listDataHeader.size() == 0) {
            tv_warn.setVisibility(View.VISIBLE);
            expListView.setVisibility(View.GONE);
        } else {
            tv_warn.setVisibility(View.GONE);
            expListView.setVisibility(View.VISIBLE);
        }
        listAdapter = new ExpandableListAdapter(LoginActivity.this, listDataHeader, listDataChild, arrayList, dumblist);
        expListView.setAdapter(listAdapter);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    String groupname = expandableListView.getExpandableListAdapter().getGroup(groupPosition).toString();
                    String itemname = expandableListView.getExpandableListAdapter().getChild(groupPosition, childPosition).toString();
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (arrayList.get(j).getSL_mine_name().equals(groupname) && arrayList.get(j).getSL_sdp_name().equals(itemname)) {
                            Constant.ble_service_id = arrayList.get(j).getSL_sdp_id();
                            Constant.sdp_name = arrayList.get(j).getSL_sdp_name();
                            Constant.mine_name = arrayList.get(j).getSL_mine_name();
                            // The stored SDP id also serves as the device address that the scan
                            // callback compares each result against.
                            Constant.SELECTED_DEVICE_ADDRESS = arrayList.get(j).getSL_sdp_id();
                            Constant.OLD_DEVICE_ADDRESS = arrayList.get(j).getSL_sdp_id();
                            Constant.fromlogin = true;
                            Constants.check_selections_tab = false;
                            Intent intent = new Intent(LoginActivity.this, AutoModeActivity.class);
                            // NEW_TASK with CLEAR_TASK removes the existing task, so this screen
                            // and the ones beneath it are gone and back from AutoModeActivity does
                            // not return here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("mode", "hand");
                            intent.putExtra("fromLogin", "yes");
                            intent.putExtra("array_hand_byte", array_hand_byte);
                            intent.putExtra("array_auto_byte", array_auto_byte);
                            intent.putExtra("array_off_byte", arr_offmode);
                            startActivity(intent);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Only starts BluetoothLeService; the scan callback calls it after setting the Constant
     * address fields and the saved device values.
     */
    public void connectToDeviceSelected() {
        startService(new Intent(this, BluetoothLeService.class));
    }

    void headerView() {
        RelativeLayout layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        ImageView iv_info = (ImageView) findViewById(R.id.iv_info);
        ImageView iv_attached = (ImageView) findViewById(R.id.iv_attached);
        tv_title.setVisibility(View.VISIBLE);
        layout_back.setVisibility(View.VISIBLE);
        tv_sub_title.setVisibility(View.VISIBLE);
        iv_info.setVisibility(View.VISIBLE);
        iv_attached.setVisibility(View.INVISIBLE);
        tv_title.setText(getResources().getString(R.string.application_name));
        tv_sub_title.setText(getResources().getString(R.string.select_pareo));
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            }
        });
        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(LoginActivity.this, InfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /****************UI Methods End***************************/
    private void prepareListData() {
        // Empties the previous list and then replaces it with the list the database returns; the
        // header list, child map and dumblist are rebuilt from scratch on each call.
        arrayList.clear();
        arrayList = sdp_dataBase.getValues();
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        dumblist = new ArrayList<String>();
        for (int i = 0; i < arrayList.size(); i++) {
            // One header per row, so two rows with the same mine name give two groups with the
            // same title.
            listDataHeader.add(arrayList.get(i).getSL_mine_name());
            sublist = new ArrayList<String>();
            // Both branches add the same SDP name; only the value recorded in dumblist differs.
            if (arrayList.get(i).getDumb_value().equals("1")) {
                sublist.add(arrayList.get(i).getSL_sdp_name());
                dumblist.add("1");
            } else {
                sublist.add(arrayList.get(i).getSL_sdp_name());
                dumblist.add("0");
            }
            // Children are keyed by the row index as a string rather than by mine name: row 0 gets
            // key "0", row 1 gets "1", and so on.
            listDataChild.put(i + "", sublist);
        }
    }

    /**
     * Fills the frame passed as array_hand_byte; the frames built by auto, hand and offMode share
     * every byte except index 5.
     */
    public void hand() {
        array_hand_byte[0] = 0x10;
        array_hand_byte[1] = (byte) 0x00;
        array_hand_byte[2] = (byte) 0x00;

        array_hand_byte[3] = (byte) 0x01;
        array_hand_byte[4] = (byte) 0x00;
        array_hand_byte[5] = (byte) 0x01; /*mode: 0 auto, 1 hand, 2 off*/

        array_hand_byte[6] = (byte) 0x00;
        array_hand_byte[7] = (byte) 0x00;
        array_hand_byte[8] = (byte) 0x00;
        array_hand_byte[9] = (byte) 0x00;

        array_hand_byte[10] = (byte) 0x00;
        array_hand_byte[11] = (byte) 0x00;
        array_hand_byte[12] = (byte) 0x00;
        array_hand_byte[13] = (byte) 0x00;

        array_hand_byte[14] = (byte) 0x00;
        array_hand_byte[15] = (byte) 0x00;
        array_hand_byte[16] = (byte) 0x00;
        array_hand_byte[17] = (byte) 0x00;
        array_hand_byte[18] = (byte) 0x00;
        array_hand_byte[19] = (byte) 0x00;
    }

    public void auto() {
        array_auto_byte[0] = 0x10;
        array_auto_byte[1] = (byte) 0x00;
        array_auto_byte[2] = (byte) 0x00;

        array_auto_byte[3] = (byte) 0x01;
        array_auto_byte[4] = (byte) 0x00;
        array_auto_byte[5] = (byte) 0x00; /*mode: 0 auto, 1 hand, 2 off*/

        array_auto_byte[6] = (byte) 0x00;
        array_auto_byte[7] = (byte) 0x00;
        array_auto_byte[8] = (byte) 0x00;
        array_auto_byte[9] = (byte) 0x00;

        array_auto_byte[10] = (byte) 0x00;
        array_auto_byte[11] = (byte) 0x00;
        array_auto_byte[12] = (byte) 0x00;
        array_auto_byte[13] = (byte) 0x00;

        array_auto_byte[14] = (byte) 0x00;
        array_auto_byte[15] = (byte) 0x00;
        array_auto_byte[16] = (byte) 0x00;
        array_auto_byte[17] = (byte) 0x00;
        array_auto_byte[18] = (byte) 0x00;
        array_auto_byte[19] = (byte) 0x00;
    }

    /**
     * This frame travels under the extra key array_off_byte, not under the field's name.
     */
    public void offMode() {
        arr_offmode[0] = 0x10;
        arr_offmode[1] = (byte) 0x00;
        arr_offmode[2] = (byte) 0x00;

        arr_offmode[3] = (byte) 0x01;
        arr_offmode[4] = (byte) 0x00;
        arr_offmode[5] = (byte) 0x02; /*mode: 0 auto, 1 hand, 2 off*/

        arr_offmode[6] = (byte) 0x00;
        arr_offmode[7] = (byte) 0x00;
        arr_offmode[8] = (byte) 0x00;
        arr_offmode[9] = (byte) 0x00;

        arr_offmode[10] = (byte) 0x00;
        arr_offmode[11] = (byte) 0x00;
        arr_offmode[12] = (byte) 0x00;
        arr_offmode[13] = (byte) 0x00;

        arr_offmode[14] = (byte) 0x00;
        arr_offmode[15] = (byte) 0x00;
        arr_offmode[16] = (byte) 0x00;
        arr_offmode[17] = (byte) 0x00;
        arr_offmode[18] = (byte) 0x00;
        arr_offmode[19] = (byte) 0x00;
    }

    /**
     * Starts or stops the LE scan with the same callback object, which stopLeScan needs in order
     * to match the running scan. mScanning is updated before the call, so the handler check sees
     * the new state, and the options menu is then asked to rebuild.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        invalidateOptionsMenu();
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // The scan stops whenever the screen leaves the foreground, and with it the handler's
            // check below; onResume starts the scan again.
            scanLeDevice(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                // For each scan result, builds a new Handler that checks this result's device,
                // stores it in the handler field in place of the previous one, and sends it
                // message 0 at once. Inside handleMessage, handler is the activity field, so the
                // removals and the one-second repost act on whichever handler the latest scan
                // result stored, and that handler checks its own device.
                @SuppressLint("HandlerLeak")
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                        handler = new Handler() {
                            @RequiresApi(api = 19)
                            @Override
                            public void handleMessage(Message msg) {
                                try {
                                    deviceAddress = device.getAddress();
                                    // Only the address already chosen in SELECTED_DEVICE_ADDRESS
                                    // triggers a connect, and only while the scan runs; other
                                    // devices are ignored.
                                    if (mScanning && deviceAddress.equals(Constant.SELECTED_DEVICE_ADDRESS)) {
                                        try {
                                            handler.removeCallbacksAndMessages(null);
                                            handler.removeMessages(0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        scanLeDevice(false);
                                        Constant.fromlogin = true;
                                        // The matched address is saved under the "device" key and
                                        // copied into the static address fields; maddress gains
                                        // one entry per match, repeats included.
                                        Pref.setValue(LoginActivity.this, "device", deviceAddress);
                                        Constant.SELECTED_DEVICE_ADDRESS = deviceAddress;
                                        Constant.OLD_DEVICE_ADDRESS = deviceAddress;
                                        Constant.maddress.add(Constant.SELECTED_DEVICE_ADDRESS);
                                        // The key is the text of the ble_name string resource and
                                        // the value is the literal "device"; Constant.ble_name
                                        // gets the same literal.
                                        Pref.setValue(LoginActivity.this, getResources().getString(R.string.ble_name), "device");
                                        Constant.ble_name = "device";
                                        Constant.ble_service_id = deviceAddress;
                                        try {
                                            // Runs after the Constant fields are set; a failure is
                                            // printed and the handler carries on with its cleanup.
                                            connectToDeviceSelected();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        handler.removeCallbacksAndMessages(null);
                                    } else {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                    // Posts message 0 again after one second while the scan runs;
                                    // a match or onPause stops the scan and so ends the check.
                                    if (mScanning) {
                                        handler.sendEmptyMessageDelayed(0, 1000);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        try {
                            handler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                }
            };

    @Override
    protected void onResume() {
        try {
            super.onResume();
            utils.updateResources(this);
            // While the static flag is set, no scan starts, and the toast shows on every resume.
            if (BluetoothLeService.check_dialog_boolean) {
                Toast.makeText(this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
            } else {
                // The scan starts before the enabled check; if Bluetooth is off, the system enable
                // prompt is launched with request code 1.
                scanLeDevice(true);
                if (!mBluetoothAdapter.isEnabled()) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
