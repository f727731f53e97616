package com.zenvebex.flygtdewatering;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import database.SDP_DataBase;

import fragments.PumpFragment;
import fragments.PumpPagerFragment1;
import fragments.PumpPagerFragment2;
import fragments.PumpPagerFragment3;
import fragments.PumpPagerFragment4;
import fragments.PumpPagerFragment5;
import fragments.PumpPagerFragment6;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import model.DatabaseAlaramModel;
import model.SDPListModel;

import services.BluetoothLeService;

import util.Constant;
import util.Constants;
import util.GattAttributes;
import util.Pref;
import util.utils;

public class AutoModeActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Set in onCreate. blescan starts and stops scans through it, so it must be set before any
     * scan call, and being static it outlives this activity instance.
     */
    public static BluetoothAdapter mBluetoothAdapter;
    /**
     * Holds one map per alarm row from alaramCount, keyed by the localized alarm name with the
     * alarm class as value. The badge shows the size of the first map only, and AlarmsActivity
     * receives the whole list.
     */
    public static ArrayList<HashMap<String, String>> arrayListCount = new ArrayList<HashMap<String, String>>();
    /**
     * positionstab is the arrayList index of the pump tab last picked, which is the tab position
     * minus one, because tab 0 is the extra leading tab.
     */
    public static int position, positionstab;
    public static TabLayout tabLayout;
    /**
     * True only between onStart and onStop, so other code can tell whether this screen is in the
     * foreground.
     */
    public static boolean automode_active;
    /**
     * The hand and auto mode commands come from the intent extras read in init. The hand and auto
     * buttons send them through WriteValueInternalMode.
     */
    public static byte[] array_hand_byte = new byte[20];
    public static byte[] array_auto_byte = new byte[20];
    /**
     * arr_onmode is filled by onMode. arr_offmode is filled by offMode, then replaced in init by
     * the "array_off_byte" extra, and both the on/off button and the off mode button send it.
     */
    public static byte[] arr_onmode = new byte[20];
    public static byte[] arr_offmode = new byte[20];
    public static int count_send_request = 0;
    /**
     * Set to true by each mode button before its write.
     */
    public static boolean change_mode = false;
    /**
     * Pump state as this screen last commanded it. The on/off button flips it before writing, so
     * it reflects the request and not a reply from the pump.
     */
    public static boolean is_running = false;
    /**
     * Set by connectToDeviceSelected when the last recorded address matches the selected pump, and
     * cleared when the leading tab is chosen.
     */
    public static boolean connected_device = false;
    public static String auto_mode_type;
    /**
     * Static so code outside the activity can reach the label. MyTimer rewrites its text on every
     * tick.
     */
    public static TextView tv_ruuning;
    public static TextView text_test_alarm;
    String pumpName, ble_service_ids;
    boolean is_current_fragment_is_sdp;
    LinearLayout tv_dialog_alaram, ln_alaram_histroy, ln_alram_cancle;
    TextView btn_on_off, tv_on, tv_count, tv_auto_mode;
    /**
     * Records whether scanLeDevice or MyTimer last started or stopped a scan.
     */
    boolean mScanning;
    Dialog hdialog;
    BluetoothDevice device;
    ImageView iv_on, iv_auto, iv_hand;
    RelativeLayout bottom_layout;
    FrameLayout dialog_alarams;
    Dialog aleart_dialog;
    SDP_DataBase sdp_dataBase;
    RelativeLayout progresslayout;
    BluetoothGatt bluetoothGatt;
    List<BluetoothDevice> listBluetoothDevice;
    ArrayList<SDPListModel> arrayList;
    Fragment mCon;
    RefreshLiveData mRefreshLiveData;
    /**
     * These three timers are created in onResume, so any handler that cancels or starts them needs
     * onResume to have run first.
     */
    MyTimer myTimer;
    MyTimer2 myTimer2;
    CountTimerFroCount countTimerFroCount;
    ArrayList<String> arrayListCountarr = new ArrayList<String>();
    LinearLayout ll_settings, ll_alarms, ll_hand_mode, ll_auto_mode, ll_onoff_mode;
    /**
     * dumb_value is read once in onCreate. The status redraw queries the database again on each
     * tick instead of using this copy.
     */
    String deviced, dumb_value = "";
    /**
     * Name of the pump whose tab is selected. It is passed to the leading tab's screen under
     * "pump_name".
     */
    String selected_pump_name = "";
    Handler mHandler;
    private BluetoothLeScanner mBluetoothLeScanner;
    private int mConnectionState = STATE_DISCONNECTED;
    /**
     * BLE connection states.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    boolean check = false;
    List<Integer> selectedPositions = new ArrayList<Integer>();
    boolean bluetooth = false;
    Handler handler = new Handler();
    /**
     * auto_selected, hand_selected and off_selected are raised by the mode buttons. MyTimer's tick
     * consumes them: it redraws the title once for the flag that matches PumpMode and then clears
     * that flag.
     */
    boolean auto_selected = false;
    DeviceStateListener deviceStateListener;
    boolean hand_selected = false;
    boolean off_selected = false;


    /**
     * Device scan callback for scanning BLE devices around
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                    try {
                        if (device == null) {
                            System.out.println("-------onLeScan " + device);
                        }
                        // The match check runs on the UI thread, which is also where the timers
                        // start and stop scans.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String device_address = device.getAddress();
                                // The scan ends as soon as the selected pump's address is seen.
                                // The callback makes no connection itself.
                                if (device.getAddress().equals(util.Constant.SELECTED_DEVICE_ADDRESS)) {
                                    scanLeDevice(false);
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };

    @Override
    protected void onStart() {
        super.onStart();
        automode_active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        automode_active = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The status redraw keeps running behind the pump's other screens, which it draws too,
        // and ends with this screen.
        if (countTimerFroCount != null)
            countTimerFroCount.cancel();
    }

    /**
     * updateUionDeviceState calls this listener without a null check, so it must be set before the
     * on/off button is used.
     */
    public void setDeviceStateListener(DeviceStateListener deviceStateListener) {
        this.deviceStateListener = deviceStateListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_auto_mode);

        try {

            text_test_alarm = (TextView) findViewById(R.id.text_test_alarm);
            sdp_dataBase = new SDP_DataBase(AutoModeActivity.this);
            // The dumb pump flag is read once here, while the status redraw reads it again on
            // every tick.
            dumb_value = sdp_dataBase.GetDumbPumpValue();
            util.Constant.isAutoscreen = true;
            // onMode and offMode fill the static command arrays. init runs after them and assigns
            // arr_offmode from the intent extras, which replaces the array offMode built.
            onMode();
            offMode();
            init();

            // Use this check to determine whether BLE is supported on the device.  Then you can selectively disable BLE-related features.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                finish();
            }

            // Initializes a Bluetooth adapter through BluetoothManager.
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            // The adapter goes into the static field that blescan uses for every scan start and
            // stop.
            mBluetoothAdapter = bluetoothManager.getAdapter();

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

    private void init() {
        progresslayout = (RelativeLayout) findViewById(R.id.progress);
        // The overlay is raised above the fragment container. It stays until the delay thread's
        // first pass hides it, 6 s later.
        progresslayout.bringToFront();
        progresslayout.setVisibility(View.VISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // delay only starts a background thread, so posting it to the UI thread does not
                // block the screen.
                delay(6000);
            }
        });

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // The three command arrays come from the screen that opened this one, under the keys
            // read here.
            array_auto_byte = bundle.getByteArray("array_auto_byte");
            array_hand_byte = bundle.getByteArray("array_hand_byte");
            arr_offmode = bundle.getByteArray("array_off_byte");
        }
        View view = findViewById(R.id.footer);
        bottom_layout = (RelativeLayout) view.findViewById(R.id.bottom_layouts);
        btn_on_off = (TextView) findViewById(R.id.btn_on_off);
        tv_count = (TextView) findViewById(R.id.tv_count);
        ll_settings = (LinearLayout) findViewById(R.id.ll_settings);
        ll_alarms = (LinearLayout) view.findViewById(R.id.ll_alarms);
        ll_hand_mode = (LinearLayout) findViewById(R.id.ll_hand_mode1);
        ll_auto_mode = (LinearLayout) findViewById(R.id.ll_auto_mode1);
        ll_onoff_mode = (LinearLayout) findViewById(R.id.ll_onoff_mode);
        tv_auto_mode = (TextView) findViewById(R.id.tv_auto_mode);
        tv_ruuning = (TextView) findViewById(R.id.tv_ruuning);
        // Settings and alarms stay disabled until the delay thread enables them, so neither can be
        // opened while the overlay is up.
        ll_settings.setEnabled(false);
        ll_alarms.setEnabled(false);
        iv_on = (ImageView) findViewById(R.id.iv_on);
        iv_auto = (ImageView) findViewById(R.id.iv_auto);
        iv_hand = (ImageView) findViewById(R.id.iv_hand);
        tv_on = (TextView) findViewById(R.id.tv_on);

        try {
            // Tab setup has its own catch, so an error there still lets the badge and click
            // listeners below be set.
            setTabLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The badge counts the alarms of the first database row only. For example, a first map
            // with two entries shows "2". An empty list leaves the badge text unchanged.
            if (arrayListCount.size() != 0)
                tv_count.setText(arrayListCount.get(0).size() + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_settings.setOnClickListener(this);
        ll_alarms.setOnClickListener(this);
        ll_hand_mode.setOnClickListener(this);
        ll_auto_mode.setOnClickListener(this);
        ll_onoff_mode.setOnClickListener(this);
        btn_on_off.setOnClickListener(this);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onPause() {
        super.onPause();
        Log.e("onPause", "Called");
        try {
            // Only the label and poll timers stop here, and onResume builds new ones. The status
            // redraw keeps running until onDestroy.
            myTimer.cancel();
            myTimer2.cancel();

            // Also stops any scan that MyTimer started through scanLeDevice.
            blescan(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a toggle, the button shows the action that would reverse it. With is_running true it
     * reads OffMode with the round-off icon, otherwise OnMode with the power icon. The listener
     * then receives the same state.
     */
    void updateUionDeviceState() {
        if (is_running) {
            tv_on.setText(R.string.OffMode);
            iv_on.setImageResource(R.drawable.roundoff);
        } else {
            tv_on.setText(R.string.OnMode);
            iv_on.setImageResource(R.drawable.ic_power);
        }

        deviceStateListener.onDeviceStateChangeListener(is_running);
    }


    void setTabLayout() {

        try {

            // arrayList index i maps to tab position i + 1, because the leading tab is added
            // first. The tab listener and onActivityResult both rely on this offset.
            arrayList = sdp_dataBase.getSingleValueOfSDPList1();
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.other_pareo)));
            for (int i = 0; i < arrayList.size(); i++) {
                pumpName = arrayList.get(i).getSL_sdp_name();
                ble_service_ids = arrayList.get(i).getSL_ble_service_uuid();
                tabLayout.addTab(tabLayout.newTab().setText(pumpName), false);

                // The tab whose pump id equals the selected address gets selected. The tab
                // listener is attached only after this loop, so this first selection does not
                // disconnect or start the service.
                if ((util.Constant.SELECTED_DEVICE_ADDRESS).equals(arrayList.get(i).getSL_sdp_id())) {
                    selected_pump_name = arrayList.get(i).getSL_sdp_name();
                    tabLayout.getTabAt(i + 1).select();
                    tabLayout.setSelected(true);
                } else {
                    tabLayout.setSelected(false);
                }

            }
            tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.dark_gray), ContextCompat.getColor(this, R.color.red));

            // Every pump tab shows this same fragment. Switching tabs changes only the connected
            // device and the shared statics, not the fragment.
            replaceFragment(new PumpFragment());
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The leading tab leaves this pump. It stops the status and label timers,
                    // clears the service's gatt and address, stops polling, and opens the other
                    // screen with request code 101. The pump name that screen returns selects a
                    // tab in onActivityResult.
                    if (tab.getPosition() == 0) {
                        countTimerFroCount.cancel();
                        util.Constant.straddressKey = "0";
                        connected_device = false;
                        Constants.checkOtehrSdp = false;
                        Constants.check_other_tabs = false;
                        BluetoothLeService.mBluetoothGatt = null;
                        BluetoothLeService.mBluetoothDeviceAddress = null;
                        Constants.IS_SETUP = "3";
                        is_current_fragment_is_sdp = true;
                        myTimer.cancel();
                        myTimer2.cancel();
                        Intent intent = new Intent(AutoModeActivity.this, SDPActivity_Old.class);
                        intent.putExtra("pump_name", selected_pump_name);
                        startActivityForResult(intent, 101);

                    } else {
                        // A pump tab disconnects the current device, stores the new pump's id as
                        // selected and old address, saves its name in preferences and in Constant,
                        // and starts the service. The overlay shown here is hidden again by the
                        // delay thread within 6 s.
                        Constants.check_other_tabs = true;
                        BluetoothLeService.disconnect();
                        BluetoothLeService.mBluetoothGatt = null;
                        BluetoothLeService.mBluetoothDeviceAddress = null;
                        util.Constant.fromlogin = true;
                        progresslayout.bringToFront();
                        progresslayout.setVisibility(View.VISIBLE);
                        // Worked example: tab position 3 gives positionstab 2, which is the third
                        // stored pump.
                        positionstab = tab.getPosition() - 1;
                        util.Constant.SELECTED_DEVICE_ADDRESS = arrayList.get(positionstab).getSL_sdp_id();
                        util.Constant.OLD_DEVICE_ADDRESS = arrayList.get(positionstab).getSL_sdp_id();
                        selected_pump_name = arrayList.get(positionstab).getSL_sdp_name();
                        Pref.setValue(AutoModeActivity.this, getResources().getString(R.string.ble_name), arrayList.get(positionstab).getSL_sdp_name());
                        util.Constant.ble_name = arrayList.get(positionstab).getSL_sdp_name();
                        util.Constant.ble_service_id = arrayList.get(positionstab).getSL_sdp_id();
                        // The id is appended to maddress. connectToDeviceSelected later compares
                        // the last element it iterates against SELECTED_DEVICE_ADDRESS.
                        util.Constant.maddress.add(util.Constant.SELECTED_DEVICE_ADDRESS);
                        Pref.setValue(AutoModeActivity.this, "device", arrayList.get(positionstab).getSL_sdp_id());
                        startService(new Intent(AutoModeActivity.this, BluetoothLeService.class));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Replaces the container's content with an open transition. commit is asynchronous, so the new
     * fragment's static views are not ready right after this call returns.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

    }

    @Override
    public void onClick(View view) {
        try {

            switch (view.getId()) {
                case R.id.btn_on_off:
                    util.Constant.pump_mode = "";
                    // While check_dialog_boolean is set, every command button only shows the
                    // disconnect toast and sends nothing.
                    if (BluetoothLeService.check_dialog_boolean) {
                        Toast.makeText(AutoModeActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // is_running flips before the write, so the next press sends the opposite
                    // command whatever the pump reported. The off command here is the same array
                    // the off mode button sends.
                    if (is_running) {
                        is_running = false;

                        WriteValueInternal(arr_offmode, Constant.bluetoothGatt, Constant.characteristic);
                    } else {
                        is_running = true;
                        WriteValueInternal(arr_onmode, Constant.bluetoothGatt, Constant.characteristic);

                    }
                    updateUionDeviceState();
                    break;
                case R.id.ll_alarms:
                    alearamdialogbox();
                    break;
                case R.id.ll_hand_mode1:
                    util.Constant.pump_mode = "";
                    if (BluetoothLeService.check_dialog_boolean) {
                        Toast.makeText(AutoModeActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // PumpMode 1 is the hand state that MyTimer and the status redraw read. Auto
                    // is 0 and off is 2.
                    util.Constant.PumpMode = 1;
                    change_mode = true;
                    // Key "0" makes the next MyTimer2 tick restart the poll cycle at "1".
                    util.Constant.straddressKey = "0";
                    // Polling pauses so no poll request is written in the 200 ms before the mode
                    // write. Once accepted, the mode write itself sets the key to "1".
                    myTimer2.cancel();
                    // java.util.Timer runs the task on its own thread after 200 ms. The task
                    // cancels its timer, so that thread ends after one run.
                    Timer t3 = new Timer();
                    t3.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            WriteValueInternalMode(array_hand_byte, Constant.bluetoothGatt, Constant.characteristic);
                            t3.cancel();

                        }
                    }, 200);

                    // The title is drawn at once. hand_selected makes MyTimer draw it again on its
                    // next tick and then clear the flag.
                    PumpFragment.tv_title.setVisibility(View.VISIBLE);
                    PumpFragment.tv_title.setText(getResources().getString(R.string.hand_mode).toUpperCase());
                    hand_selected = true;
                    PumpFragment.tv_sub_title.setVisibility(View.GONE);
                    // Polling resumes 500 ms after the tap, which is 300 ms after the mode write
                    // was issued. A retried mode write can still be pending at that point.
                    Timer t4 = new Timer();
                    t4.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            myTimer2.start();
                            t4.cancel();

                        }
                    }, 500);
                    break;
                // Auto mode shows both the title and the subtitle. changesView sets the subtitle's
                // text.
                case R.id.ll_auto_mode1:
                    util.Constant.pump_mode = "";
                    if (BluetoothLeService.check_dialog_boolean) {
                        Toast.makeText(AutoModeActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    util.Constant.straddressKey = "0";
                    util.Constant.PumpMode = 0;
                    change_mode = true;
                    myTimer2.cancel();
                    Timer t = new Timer();
                    t.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            WriteValueInternalMode(array_auto_byte, Constant.bluetoothGatt, Constant.characteristic);
                            t.cancel();
                        }
                    }, 200);

                    PumpFragment.tv_title.setText(getResources().getString(R.string.auto_mode).toUpperCase());
                    auto_selected = true;
                    PumpFragment.tv_title.setVisibility(View.VISIBLE);
                    PumpFragment.tv_sub_title.setVisibility(View.VISIBLE);
                    Timer t2 = new Timer();
                    t2.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            myTimer2.start();
                            t2.cancel();

                        }
                    }, 500);
                    break;
                // Sends arr_offmode, the same array the on/off button uses to stop, and sets
                // PumpMode 2. In that mode the status redraw shows no start countdown.
                case R.id.ll_onoff_mode:
                    util.Constant.pump_mode = "";
                    if (BluetoothLeService.check_dialog_boolean) {
                        Toast.makeText(AutoModeActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    util.Constant.PumpMode = 2;
                    change_mode = true;
                    util.Constant.straddressKey = "0";
                    myTimer2.cancel();
                    Timer t5 = new Timer();
                    t5.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            WriteValueInternalMode(arr_offmode, Constant.bluetoothGatt, Constant.characteristic);
                            t5.cancel();

                        }
                    }, 200);

                    PumpFragment.tv_title.setVisibility(View.VISIBLE);
                    PumpFragment.tv_title.setText(getResources().getString(R.string.OffMode).toUpperCase());
                    off_selected = true;
                    PumpFragment.tv_sub_title.setVisibility(View.GONE);
                    Timer t6 = new Timer();
                    t6.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            myTimer2.start();
                            t6.cancel();

                        }
                    }, 500);
                    break;
                // Settings opens with polling paused, and onResume restarts polling on return.
                case R.id.ll_settings:
                    myTimer2.cancel();
                    util.Constants.IS_SETUP = "2";

                    Intent intent = new Intent(this, SettingPumpActivity.class);
                    startActivity(intent);
                    break;


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so each path closes through one of
     * its three rows: history, current alarms or cancel.
     */
    private void alearamdialogbox() {
        hdialog = new Dialog(this);
        hdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hdialog.setCancelable(false);
        hdialog.setContentView(R.layout.activity_dialogbox_alaram);
        Window window = hdialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenwidth = dm.widthPixels;
        // Width is six sevenths of the screen by integer division. For example, 1080 px gives 6480
        // / 7 = 925 px.
        window.setLayout((6 * screenwidth) / 7, FrameLayout.LayoutParams.MATCH_PARENT);
        ln_alaram_histroy = (LinearLayout) hdialog.findViewById(R.id.ln_alaram_histroy);
        ln_alaram_histroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AutoModeActivity.this, AlramsHistroy.class);
                startActivity(intent);
                hdialog.dismiss();
            }
        });
        tv_dialog_alaram = (LinearLayout) hdialog.findViewById(R.id.tv_dialog_alaram);
        tv_dialog_alaram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AutoModeActivity.this, AlarmsActivity.class);
                // The current alarm list goes along as an extra under "arraylistAlaram".
                intent.putExtra("arraylistAlaram", arrayListCount);
                startActivity(intent);
                hdialog.dismiss();
            }
        });
        ln_alram_cancle = (LinearLayout) hdialog.findViewById(R.id.ln_alram_cancle);
        ln_alram_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hdialog.dismiss();
            }
        });

        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing())
            hdialog.show();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onResume() {
        try {
            super.onResume();
            Log.e("OnResume", "Called");
            utils.updateResources(this);
            // Footer labels are reloaded from resources on each resume, so they follow the locale
            // applied just above.
            TextView tv_setting = (TextView) findViewById(R.id.tv_setting_footer);
            tv_setting.setText(getResources().getString(R.string.settings));
            TextView tvAlarmfooterTv = (TextView) findViewById(R.id.tv_alarm_footer);
            tvAlarmfooterTv.setText(getResources().getString(R.string.alarms));
            // A new database helper replaces the one from onCreate on each resume.
            sdp_dataBase = new SDP_DataBase(AutoModeActivity.this);
            if (!util.Constant.setup_straddressKey.equals("1")) {
                util.Constant.straddressKey = "1";
            }
            // The key ends at "1" whichever way the check above went, so polling restarts at the
            // general data request.
            util.Constant.straddressKey = "1";
            PumpActivity.fromPumpActivity = true;
            try {
                if (arrayListCount.size() != 0)
                    tv_count.setText(arrayListCount.get(0).size() + "");

            } catch (Exception e) {
                e.printStackTrace();
            }
            // When coming from login, the service is started here. For a pump tab, the tab
            // listener starts it instead.
            if (getIntent().getStringExtra("fromLogin") != null) {
                startService(new Intent(AutoModeActivity.this, BluetoothLeService.class));
            }

            // One general data request goes out at once, before the poll timer's first write.
            WriteValueInternal(SplashActivity.array_get_data, Constant.bluetoothGatt, Constant.characteristic);
            arrayListCount = alaramCount();
            // check_connection_home makes MyTimer resend the data request on each tick until the
            // service reports a connection.
            if (!BluetoothLeService.check_connection) {
                BluetoothLeService.check_connection_home = true;
            }
            // MyTimer runs 5000 ms in 1000 ms steps, so it gives about five ticks and then
            // onFinish. A cancel before start has no effect on a new timer.
            myTimer = new MyTimer(5000, 1000);
            myTimer.cancel();
            myTimer.start();
            // MyTimer2 runs 200 ms with a 200 ms step, so each run ticks once at start and
            // finishes 200 ms later. onFinish writes one request and restarts it, which gives one
            // poll write about every 200 ms.
            myTimer2 = new MyTimer2(200, 200);
            myTimer2.cancel();
            myTimer2.start();

            blescan(false);

            // The previous status timer is cancelled before a new one is made, so only one redraws
            // at a time.
            if (countTimerFroCount != null)
                countTimerFroCount.cancel();
            // Runs 10000 ms in 1000 ms steps: the redraw happens once a second, and onFinish
            // starts a new run every 10 s.
            countTimerFroCount = new CountTimerFroCount(10000, 1000);
            countTimerFroCount.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * writeCharacteristic sends whatever setValue last stored, so those two calls must stay in
     * this order. Every call also re-enables notifications, rewrites the configuration descriptor
     * and starts service discovery. The five results are logged in order, colon-separated. With a
     * null characteristic nothing is sent and nothing is logged.
     */
    public void WriteValueInternal(byte[] array_value, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        final String setNotificationUU = GattAttributes.CLIENT_CHARACTERISTIC_CONFIG;
        if (characteristic != null) {
            try {
                boolean valueSet = characteristic.setValue(array_value);
                boolean written = gatt.writeCharacteristic(characteristic);


                boolean notifying = gatt.setCharacteristicNotification(characteristic, true);
                //for client characteristic configuration
                BluetoothGattDescriptor bgd = characteristic.getDescriptor(UUID.fromString(setNotificationUU));
                boolean descriptorSet = bgd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(bgd);
                boolean discovering = gatt.discoverServices();
                // Example log: true:false:true:true:false means the value was stored and
                // notifications were enabled locally, but the write and service discovery were
                // refused.
                Log.e("Result", valueSet + ":" + written + ":" + notifying + ":" + descriptorSet + ":" + discovering);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Sends a mode command. Once the characteristic write is accepted, the poll key is reset to
     * "1" and a general data request follows. writeCharacteristic returns false when the request
     * cannot be queued, for example while an earlier GATT operation is still pending. The call
     * then repeats every 100 ms on the main thread, with no limit on attempts.
     */
    public void WriteValueInternalMode(final byte[] array_value, final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {

        final String setNotificationUU = GattAttributes.CLIENT_CHARACTERISTIC_CONFIG;
        if (characteristic != null) {
            try {
                // Runs the same sequence as WriteValueInternal, but only the characteristic
                // write's result is checked. The descriptor and discovery results are ignored.
                characteristic.setValue(array_value);
                boolean written = gatt.writeCharacteristic(characteristic);


                gatt.setCharacteristicNotification(characteristic, true);
                //for client characteristic configuration
                BluetoothGattDescriptor bgd = characteristic.getDescriptor(UUID.fromString(setNotificationUU));
                bgd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(bgd);
                gatt.discoverServices();


                // On success the poll key becomes "1" and a general request is queued behind the
                // mode write. That follow-up goes through WriteValueInternal, which does not retry
                // if refused.
                if (written) {
                    util.Constant.straddressKey = "1";
                    WriteValueInternal(SplashActivity.array_get_data, Constant.bluetoothGatt, characteristic);
                } else {
                    // Retry the mode write until the characteristic write is accepted
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WriteValueInternalMode(array_value, gatt, characteristic);
                        }
                    }, 100);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Fills the static on command in place as 20 bytes, the length every command array here uses.
     * The on/off button sends it when is_running was false.
     */
    public void onMode() {
        arr_onmode[0] = 0x10;
        arr_onmode[1] = 0x00;
        arr_onmode[2] = (byte) 0x00;
        arr_onmode[3] = (byte) 0x06;
        arr_onmode[4] = (byte) 0x00;
        arr_onmode[5] = (byte) 0x00;
        arr_onmode[6] = (byte) 0x00;
        arr_onmode[7] = (byte) 0x00;
        arr_onmode[8] = (byte) 0x00;
        arr_onmode[9] = (byte) 0x00;
        arr_onmode[10] = (byte) 0x00;
        arr_onmode[11] = (byte) 0x00;
        arr_onmode[12] = (byte) 0x00;
        arr_onmode[13] = (byte) 0x00;
        arr_onmode[14] = (byte) 0x00;
        arr_onmode[15] = (byte) 0x00;
        arr_onmode[16] = (byte) 0x00;
        arr_onmode[17] = (byte) 0x00;
        arr_onmode[18] = (byte) 0x00;
        arr_onmode[19] = (byte) 0x00;


    }

    /**
     * Fills the static off command in place. init replaces arr_offmode from the intent extras
     * afterwards.
     */
    public void offMode() {


        arr_offmode[0] = 0x10;
        arr_offmode[1] = 0x00;
        arr_offmode[2] = (byte) 0x00;
        arr_offmode[3] = (byte) 0x01;
        arr_offmode[4] = (byte) 0x00;
        arr_offmode[5] = (byte) 0x02;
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
     * Returns true when the adapter is already in the wanted state. Otherwise it returns the
     * result of enable or disable, which reports whether the change was started, not whether it
     * finished.
     */
    public static boolean setBluetooth(boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnabled = bluetoothAdapter.isEnabled();
        if (enable && !isEnabled) {
            return bluetoothAdapter.enable();
        } else if (!enable && isEnabled) {
            return bluetoothAdapter.disable();
        }
        // No need to change bluetooth state
        return true;
    }

    /**
     * Starts scanning and checks the selected device, or stops scanning.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            mScanning = true;
            blescan(true);
            // With enable true, this runs right after the scan starts and can call blescan a
            // second time.
            connectToDeviceSelected();

        } else {
            mScanning = false;
            blescan(false);
        }
        invalidateOptionsMenu();
    }

    /**
     * Checks whether the last known address is the selected device.
     */
    private void connectToDeviceSelected() {
        String str_address = "";
        String adrress = String.valueOf(util.Constant.maddress);
        // The loop keeps the last address the collection yields. An empty collection leaves "",
        // which takes the not-connected branch and shows the toast.
        for (String var : util.Constant.maddress) {
            str_address = var;
        }
        if ((util.Constant.SELECTED_DEVICE_ADDRESS).equals(str_address)) {

            connected_device = true;
            blescan(true);
        } else {
            blescan(false);
            connected_device = false;
            Toast.makeText(getApplicationContext(), "Ble Device Not Connected...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Refreshes labels, connection state and mode titles while counting down.
     */
    public class MyTimer extends CountDownTimer {
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @SuppressLint({"ResourceAsColor", "SetTextI18n"})
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onTick(long millisUntilFinished) {
            try {


                // Tab 0's text is reset on every tick. This also undoes onFinish writing a pump
                // name into it when the leading tab is the selected one.
                if (tabLayout != null) {
                    tabLayout.getTabAt(0).setText(getResources().getString(R.string.other_pareo));
                }
                // These labels are reloaded from resources on every tick.
                tv_ruuning.setText(getResources().getString(R.string.hand_mode));
                tv_auto_mode.setText(getResources().getString(R.string.auto_mode));
                tv_on.setText(getResources().getString(R.string.OffMode));
                // While check_connection_home is set, each tick sets the key to "1" and sends the
                // general request. Once check_connection is true the flag is cleared, so the
                // request goes out one last time.
                if (BluetoothLeService.check_connection_home) {
                    if (BluetoothLeService.check_connection) {
                        BluetoothLeService.check_connection_home = false;
                    }
                    util.Constant.straddressKey = "1";

                    WriteValueInternal(SplashActivity.array_get_data, Constant.bluetoothGatt, Constant.characteristic);

                }

                // str_color "1" picks the black Bluetooth icon, and the same value lets onFinish
                // restart this timer.
                if (BluetoothLeService.str_color.equals("1")) {
                    PumpFragment.iv_attached.setImageResource(R.drawable.ic_bluetooth_black_24dp);

                } else {
                    PumpFragment.iv_attached.setImageResource(R.drawable.ic_bluetooth_white_24dp);

                }


                // With auto_connect set and no dialog pending, each tick starts a scan and checks
                // the selected address. Without auto_connect and with the dialog flag at "1", the
                // flag is reset to "0", scanning stops and onFinish runs at once.
                if (BluetoothLeService.auto_connect) {
                    if (!Pref.getValue(AutoModeActivity.this, util.Constants.PREF_IsDialogDisplay, "").equals("1")) {
                        scanLeDevice(true);
                        mScanning = true;
                    }
                } else {
                    if (Pref.getValue(AutoModeActivity.this, util.Constants.PREF_IsDialogDisplay, "").equals("1")) {
                        Pref.setValue(AutoModeActivity.this, Constants.PREF_IsDialogDisplay, "0");
                        mScanning = false;
                        scanLeDevice(false);
                        onFinish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Each mode branch draws its title. When any selection flag is up, only the flag
                // matching PumpMode draws and is cleared. Example: after the hand button, PumpMode
                // is 1 and hand_selected is true, so the first tick draws the hand title and
                // clears the flag, and later ticks take the default path.
                if (util.Constant.PumpMode == 0) {
                    try {
                        if (auto_selected || hand_selected || off_selected) {
                            if (auto_selected) {
                                PumpFragment.tv_title.setText(getResources().getString(R.string.auto_mode).toUpperCase());
                                PumpFragment.tv_title.setVisibility(View.VISIBLE);
                                PumpFragment.tv_sub_title.setVisibility(View.VISIBLE);
                                auto_selected = false;
                            }
                        } else {
                            PumpFragment.tv_title.setText(getResources().getString(R.string.auto_mode).toUpperCase());
                            PumpFragment.tv_title.setVisibility(View.VISIBLE);
                            PumpFragment.tv_sub_title.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (util.Constant.PumpMode == 1) {
                    // In hand mode the on/off button reads "on". In off mode it reads "off". Auto
                    // mode leaves its text unchanged.
                    btn_on_off.setText(getResources().getString(R.string.on));
                    try {

                        if (auto_selected || hand_selected || off_selected) {
                            if (hand_selected) {
                                PumpFragment.tv_sub_title.setVisibility(View.GONE);
                                PumpFragment.tv_title.setVisibility(View.VISIBLE);
                                PumpFragment.tv_title.setText(getResources().getString(R.string.hand_mode).toUpperCase());
                                hand_selected = false;
                            }
                        } else {
                            PumpFragment.tv_sub_title.setVisibility(View.GONE);
                            PumpFragment.tv_title.setVisibility(View.VISIBLE);
                            PumpFragment.tv_title.setText(getResources().getString(R.string.hand_mode).toUpperCase());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (util.Constant.PumpMode == 2) {

                    btn_on_off.setText(getResources().getString(R.string.off));
                    try {

                        if (auto_selected || hand_selected || off_selected) {
                            if (off_selected) {
                                PumpFragment.tv_title.setVisibility(View.VISIBLE);
                                PumpFragment.tv_sub_title.setVisibility(View.GONE);
                                PumpFragment.tv_title.setText(getResources().getString(R.string.OffMode).toUpperCase());
                                off_selected = false;
                            }
                        } else {
                            PumpFragment.tv_title.setVisibility(View.VISIBLE);
                            PumpFragment.tv_sub_title.setVisibility(View.GONE);
                            PumpFragment.tv_title.setText(getResources().getString(R.string.OffMode).toUpperCase());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFinish() {
            try {
                // The selected tab's text becomes the name from the single stored pump row. If
                // that tab is tab 0, the next tick restores its own label.
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setText(sdp_dataBase.getSingleValueOfSDPList().getSL_sdp_name());
                utils.updateResources(AutoModeActivity.this);
                TextView tv_setting = (TextView) findViewById(R.id.tv_setting_footer);
                tv_setting.setText(getResources().getString(R.string.settings));
                TextView tvAlarmfooterTv = (TextView) findViewById(R.id.tv_alarm_footer);
                tvAlarmfooterTv.setText(getResources().getString(R.string.alarms));

                // Alarm A and B flags are reloaded so the status redraw uses current values.
                getDatabaseAlaram();
                // With the dialog flag at "1", the alarm badge and pager refresh are skipped for
                // this run.
                if (!Pref.getValue(AutoModeActivity.this, util.Constants.PREF_IsDialogDisplay, "").equals("1")) {
                    PumpActivity.fromPumpActivity = true;
                    arrayListCount = alaramCount();
                    try {
                        if (arrayListCount.size() != 0)
                            tv_count.setText(arrayListCount.get(0).size() + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    changesView();
                }
                // The timer restarts only when str_color is "1". Otherwise it stays stopped until
                // onResume creates a new one.
                myTimer.cancel();
                if (BluetoothLeService.str_color.equals("1"))
                    myTimer.start();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sets the subtitle by Auto_mode_count. Values 0 and 4 give level_control[0], 1 gives [1] and
     * 2 gives [2], each followed by "-" and the snore string. Value 3 gives [1]-[1]. Any other
     * value leaves the subtitle as it was.
     */
    public void changesView() {

        if (util.Constant.Auto_mode_count == 0 || util.Constant.Auto_mode_count == 4) {
            PumpFragment.tv_sub_title.setText(getResources().getStringArray(R.array.level_control)[0] + "-" + getResources().getString(R.string.snore));

        } else if (util.Constant.Auto_mode_count == 1) {
            PumpFragment.tv_sub_title.setText(getResources().getStringArray(R.array.level_control)[1] + "-" + getResources().getString(R.string.snore));

        } else if (util.Constant.Auto_mode_count == 2) {
            PumpFragment.tv_sub_title.setText(getResources().getStringArray(R.array.level_control)[2] + "-" + getResources().getString(R.string.snore));
        } else if (util.Constant.Auto_mode_count == 3) {
            PumpFragment.tv_sub_title.setText(getResources().getStringArray(R.array.level_control)[1] + "-" + getResources().getStringArray(R.array.level_control)[1]);
        }
        // Each of the six pager fragments is fetched through getInstance and cast to
        // RefreshLiveData. A fragment that does not implement it throws ClassCastException, which
        // stops the remaining refreshes.
        mCon = PumpPagerFragment1.getInstance();
        mRefreshLiveData = (RefreshLiveData) mCon;
        mRefreshLiveData.onRefrash();
        mCon = PumpPagerFragment2.getInstance();
        mRefreshLiveData = (RefreshLiveData) mCon;
        mRefreshLiveData.onRefrash();
        mCon = PumpPagerFragment3.getInstance();
        mRefreshLiveData = (RefreshLiveData) mCon;
        mRefreshLiveData.onRefrash();
        mCon = PumpPagerFragment4.getInstance();
        mRefreshLiveData = (RefreshLiveData) mCon;
        mRefreshLiveData.onRefrash();
        mCon = PumpPagerFragment5.getInstance();
        mRefreshLiveData = (RefreshLiveData) mCon;
        mRefreshLiveData.onRefrash();
        mCon = PumpPagerFragment6.getInstance();
        mRefreshLiveData = (RefreshLiveData) mCon;
        mRefreshLiveData.onRefrash();

    }

    /**
     * Builds one map per alarm row, adding an entry for each flag equal to "1". The key is the
     * localized alarm string and the value is its alarm class or "A". Two flags share the alarm_13
     * key, so both active still give one entry. Example: a row with over voltage and seal leakage
     * active yields a map of size 2, shown on the badge as "2". No rows give an empty list.
     */
    ArrayList<HashMap<String, String>> alaramCount() {
        ArrayList<DatabaseAlaramModel> arr_count = sdp_dataBase.getAllValue_alaram();
        HashMap<String, String> map;
        ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
        if (arr_count.size() > 0) {
            for (int i = 0; i < arr_count.size(); i++) {

                map = new HashMap<String, String>();
                if (arr_count.get(i).getOver_voltage_alaram_active().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_1), AlarmCollection.OVER_VOLTAGE_CLASS);
                }
                if (arr_count.get(i).getUnder_voltage_alaram_active().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_2), AlarmCollection.UNDER_VOLTAGE_CLASS);
                }
                if (arr_count.get(i).getSeal_leakage_falut_active().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_3), AlarmCollection.SEAL_LEAKAGE_CLASS);
                }
                if (arr_count.get(i).getPump_thermal_fault_active().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_4), AlarmCollection.PUMP_THURMAL_CLASS);
                }
                if (arr_count.get(i).getMoter_over_temrature().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_5), AlarmCollection.MOTOR_OVER_PUMP_CLASS);
                }
                if (arr_count.get(i).getMoter_overload_protection().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_6), AlarmCollection.PUMP_CURRENT_OVERLOAD_CLASS);
                }
                if (arr_count.get(i).getVolts_phase_imbalance_active().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_7), AlarmCollection.VOLTAGE_PHASE_IMBALANCE_CLASS);
                }
                if (arr_count.get(i).getPump_current_phase_imbalance().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_8), AlarmCollection.CURRENT_PHASE_IMBALANCE_CLASS);
                }
                if (arr_count.get(i).getPump_communication_failure().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_9), AlarmCollection.PUMP_COMMS_LOSS);
                }
                if (arr_count.get(i).getVoltage_dataplate_mismatch().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_10), AlarmCollection.VOLTAGE_DATAPLATE_MISMATCH);
                }
                if (arr_count.get(i).getCuurent_dataplate_mismatch().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_11), AlarmCollection.CURRENT_DATAPLATE_MISMATCH);
                }
                if (arr_count.get(i).getPump_hours_run_service().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_12), "A");
                }
                if (arr_count.get(i).getNo_pump_current_detected().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_13), "A");

                }
                if (arr_count.get(i).getPump_current_mismatch_detected().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_13), "A");

                }
                if (arr_count.get(i).getPump_snoring().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_14), "A");

                }
                if (arr_count.get(i).getUnder_current_alarm().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_15), AlarmCollection.UNDER_CURRENT_ALARM);
                }
                if (arr_count.get(i).getService_alarm().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_21), AlarmCollection.SERVICE_ALARM);
                }
                if (arr_count.get(i).getPump_thermal_warning().equals("1")) {
                    map.put(getResources().getString(R.string.alarm_20), AlarmCollection.PUMP_THERMAL_WARNING);
                }
                mylist.add(map);
            }
        }
        return mylist;

    }

    /**
     * Cycles the polling key and writes the matching request when it finishes.
     */
    public class MyTimer2 extends CountDownTimer {
        /**
         * last_str holds the key seen on the previous tick.
         */
        boolean check = false;
        String last_str = "";

        public MyTimer2(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Key "0", which the mode buttons set, and "" are both turned into "1". After a mode
            // tap, onFinish therefore advances from "1" to "4_1" and sends the power request.
            if (util.Constant.straddressKey.equals("0")) {
                check = true;
            } else if (last_str.equals(util.Constant.straddressKey)) {
                check = true;
            }
            if (util.Constant.straddressKey.equals("0") || util.Constant.straddressKey.equals("")) {
                util.Constant.straddressKey = "1";
                last_str = "1";
            } else {
                last_str = util.Constant.straddressKey;

            }

        }

        @Override
        public void onFinish() {
            check = false;
            // Advance first, then send, so the request written is for the new key. Key "1" at tick
            // time leads to a write for "4_1". The 31 keys of getStrKey take about 31 × 200 ms ≈
            // 6.2 s per cycle.
            util.Constant.straddressKey = getStrKey();
            WriteValueInternal(getStrValue(), Constant.bluetoothGatt, Constant.characteristic);
            // Cancel and start begin a new 200 ms run, so polling continues until onPause, a
            // button or the leading tab cancels it.
            myTimer2.cancel();
            myTimer2.start();
        }
    }

    /**
     * Redraws running, alarm and countdown state on PumpFragment and PumpPagerFragment1 once a
     * second, from the database's running status and the alarm A and B flags. With neither alarm,
     * the selected tab text is green while running and red while stopped. With alarm A the fan is
     * red. With alarm B the fan and badge are orange. Stopped branches also count
     * Constant.totalCount down.
     */
    public class CountTimerFroCount extends CountDownTimer {

        CountTimerFroCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                String sd_running_status;
                // The helper is recreated when null, so the redraw does not depend on onCreate
                // having set it.
                if (sdp_dataBase == null) {
                    sdp_dataBase = new SDP_DataBase(AutoModeActivity.this);
                }
                sd_running_status = sdp_dataBase.getValueOfSDPDeatils().getSD_running_status();
                // The running label is shown by default, and the countdown branches swap it for
                // the count label.
                PumpFragment.tv_running_2.setVisibility(View.VISIBLE);
                PumpFragment.tv_count_my2.setVisibility(View.GONE);
                // Alarm A is checked before alarm B, so when both are "1" the red A branch wins.
                if (!PumpPagerFragment1.pumpalaramA.equals("1") && !PumpPagerFragment1.pumpalaramB.equals("1")) {
                    if (sd_running_status.equals("1")) {
                        PumpPagerFragment1.animated_fan_orange.setVisibility(View.GONE);
                        PumpPagerFragment1.animated_fan_red.setVisibility(View.GONE);
                        PumpPagerFragment1.animated_fan.setVisibility(View.VISIBLE);
                        PumpPagerFragment1.animated_fan.setImageResource(R.drawable.fan_gif);
                        // The badge is circled in the default style in the no-alarm and A branches
                        // and in orange in both B branches.
                        tv_count.setBackgroundResource(R.drawable.badge_circle);
                        PumpPagerFragment1.alarm_class = "A";
                        if (tabLayout != null) {
                            tabLayout.setTabTextColors(ContextCompat.getColor(
                                    AutoModeActivity.this, R.color.dark_gray),
                                    ContextCompat.getColor(AutoModeActivity.this, R.color.green));
                        }

                        if (util.Constant.WRITING_SIGNAL.equals("0")) {
                            // Current is formatted with Locale.US and one decimal, so "12.34"
                            // becomes "12.3 A" with a dot on every locale. A non-numeric value
                            // throws, and the rest of this tick is skipped.
                            PumpFragment.tv_running_2.setText(getResources().getString(R.string.running) + " " + String.format(Locale.US, "%.1f", Double.valueOf(PumpPagerFragment1.running_data)) + " A");
                        } else {
                            PumpFragment.tv_running_2.setText(getResources().getString(R.string.writing_signal));
                        }

                        // The pager's drawable animation runs while the pump runs and is stopped
                        // in the stopped branch.
                        PumpPagerFragment1.drawable.start();

                        // Shows the standard pump view when the database flag is "1" or
                        // LanguageScreen.changeDumb is false. Each screen's icons change only when
                        // that screen's static view exists.
                        if (sdp_dataBase.GetDumbPumpValue().equals("1") || !LanguageScreen.changeDumb) {
                            if (PumpFragment.iv_mode_standard != null) {
                                PumpFragment.iv_mode_standard.setVisibility(View.VISIBLE);
                                PumpFragment.iv_mode.setVisibility(View.GONE);
                            }
                            if (SettingPumpActivity.iv_mode_seeting != null) {
                                SettingPumpActivity.iv_mode_standard_seeting.setVisibility(View.VISIBLE);
                                SettingPumpActivity.iv_mode_seeting.setVisibility(View.GONE);
                            }
                            if (AlramsHistroy.iv_mode_alarmh != null) {
                                AlramsHistroy.iv_mode_standard_alarmh.setVisibility(View.VISIBLE);
                                AlramsHistroy.iv_mode_alarmh.setVisibility(View.GONE);
                            }
                        } else {
                            if (PumpFragment.iv_mode_standard != null) {
                                PumpFragment.iv_mode_standard.setVisibility(View.GONE);
                                PumpFragment.iv_mode.setVisibility(View.VISIBLE);
                            }
                            if (SettingPumpActivity.iv_mode_seeting != null) {
                                SettingPumpActivity.iv_mode_standard_seeting.setVisibility(View.GONE);
                                SettingPumpActivity.iv_mode_seeting.setVisibility(View.VISIBLE);
                            }
                            if (AlramsHistroy.iv_mode_alarmh != null) {
                                AlramsHistroy.iv_mode_standard_alarmh.setVisibility(View.GONE);
                                AlramsHistroy.iv_mode_alarmh.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (sdp_dataBase.GetDumbPumpValue().equals("1") || !LanguageScreen.changeDumb) {
                            if (PumpFragment.iv_mode_standard != null) {
                                PumpFragment.iv_mode_standard.setVisibility(View.VISIBLE);
                                PumpFragment.iv_mode.setVisibility(View.GONE);
                            }
                            if (SettingPumpActivity.iv_mode_seeting != null) {
                                SettingPumpActivity.iv_mode_standard_seeting.setVisibility(View.VISIBLE);
                                SettingPumpActivity.iv_mode_seeting.setVisibility(View.GONE);
                            }
                            if (AlramsHistroy.iv_mode_alarmh != null) {
                                AlramsHistroy.iv_mode_standard_alarmh.setVisibility(View.VISIBLE);
                                AlramsHistroy.iv_mode_alarmh.setVisibility(View.GONE);
                            }
                        } else {
                            if (PumpFragment.iv_mode_standard != null) {
                                PumpFragment.iv_mode_standard.setVisibility(View.GONE);
                                PumpFragment.iv_mode.setVisibility(View.VISIBLE);
                            }
                            if (SettingPumpActivity.iv_mode_seeting != null) {
                                SettingPumpActivity.iv_mode_standard_seeting.setVisibility(View.GONE);
                                SettingPumpActivity.iv_mode_seeting.setVisibility(View.VISIBLE);
                            }
                            if (AlramsHistroy.iv_mode_alarmh != null) {
                                AlramsHistroy.iv_mode_standard_alarmh.setVisibility(View.GONE);
                                AlramsHistroy.iv_mode_alarmh.setVisibility(View.VISIBLE);
                            }
                        }
                        PumpPagerFragment1.animated_fan_orange.setVisibility(View.GONE);
                        PumpPagerFragment1.animated_fan_red.setVisibility(View.GONE);
                        PumpPagerFragment1.animated_fan.setVisibility(View.VISIBLE);
                        PumpPagerFragment1.animated_fan.setImageResource(R.drawable.fan_stop_gif);
                        tv_count.setBackgroundResource(R.drawable.badge_circle);
                        PumpPagerFragment1.alarm_class = "A";
                        if (tabLayout != null) {
                            tabLayout.setTabTextColors(ContextCompat.getColor(AutoModeActivity.this, R.color.dark_gray), ContextCompat.getColor(AutoModeActivity.this, R.color.red));
                        }

                        PumpPagerFragment1.drawable.stop();

                        // totalCount 0 means no pending start, so the plain stopped text is shown.
                        if (util.Constant.totalCount == 0) {
                            if (util.Constant.WRITING_SIGNAL.equals("0")) {
                                PumpFragment.tv_running_2.setText(getResources().getString(R.string.stopped));
                            } else {
                                PumpFragment.tv_running_2.setText(getResources().getString(R.string.writing_signal));
                            }
                            if (util.Constant.PumpMode == 2) {
                                PumpPagerFragment1.animated_fan.setImageResource(R.drawable.fan_stop_gif);
                            }
                            PumpFragment.tv_running_2.setVisibility(View.VISIBLE);
                            PumpFragment.tv_count_my2.setVisibility(View.GONE);
                        } else {
                            // Count down the remaining seconds until the pump starts
                            util.Constant.totalCount--;
                            PumpFragment.tv_running_2.setVisibility(View.GONE);
                            PumpFragment.tv_count_my2.setVisibility(View.VISIBLE);
                            int minutes = util.Constant.totalCount / 60;
                            int seconds = util.Constant.totalCount % 60;

                            // Off mode still decrements the count but shows the plain stopped text
                            // instead of the countdown.
                            if (util.Constant.PumpMode != 2) {
                                if (util.Constant.WRITING_SIGNAL.equals("0")) {
                                    PumpFragment.tv_running_2.setVisibility(View.GONE);
                                    PumpFragment.tv_count_my2.setVisibility(View.VISIBLE);
                                    PumpFragment.tv_count_my2.setText(getResources().getString(R.string.stopped) + "\n" + getResources().getString(R.string.starts_in) + " " + minutes + "m " + seconds + "s");

                                } else {
                                    PumpFragment.tv_running_2.setVisibility(View.VISIBLE);
                                    PumpFragment.tv_count_my2.setVisibility(View.GONE);
                                    PumpFragment.tv_running_2.setText(getResources().getString(R.string.writing_signal));
                                }
                                PumpPagerFragment1.animated_fan.setImageResource(R.drawable.fan_stop_gif);
                            } else {
                                PumpPagerFragment1.animated_fan.setImageResource(R.drawable.fan_stop_gif);
                                PumpFragment.tv_running_2.setVisibility(View.VISIBLE);
                                PumpFragment.tv_count_my2.setVisibility(View.GONE);
                                if (util.Constant.WRITING_SIGNAL.equals("0")) {
                                    PumpFragment.tv_running_2.setText(getResources().getString(R.string.stopped));
                                } else {
                                    PumpFragment.tv_running_2.setText(getResources().getString(R.string.writing_signal));
                                }
                            }
                        }
                    }
                } else if (PumpPagerFragment1.pumpalaramA.equals("1")) {
                    // Alarm A gives a red fan, class "A" and red selected-tab text, whether or not
                    // the pump runs.
                    PumpPagerFragment1.animated_fan_orange.setVisibility(View.GONE);
                    PumpPagerFragment1.animated_fan_red.setVisibility(View.VISIBLE);
                    PumpPagerFragment1.animated_fan.setVisibility(View.GONE);
                    tv_count.setBackgroundResource(R.drawable.badge_circle);
                    PumpPagerFragment1.alarm_class = "A";
                    if (tabLayout != null) {
                        tabLayout.setTabTextColors(ContextCompat.getColor(AutoModeActivity.this, R.color.dark_gray), ContextCompat.getColor(AutoModeActivity.this, R.color.red));
                    }
                    try {
                        if (util.Constant.WRITING_SIGNAL.equals("0")) {
                            PumpFragment.tv_running_2.setText(getResources().getString(R.string.Fault));
                        } else {
                            PumpFragment.tv_running_2.setText(getResources().getString(R.string.writing_signal));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (sdp_dataBase.GetDumbPumpValue().equals("1") || !LanguageScreen.changeDumb) {
                        if (PumpFragment.iv_mode_standard != null) {
                            PumpFragment.iv_mode_standard.setVisibility(View.VISIBLE);
                            PumpFragment.iv_mode.setVisibility(View.GONE);
                        }
                        if (SettingPumpActivity.iv_mode_seeting != null) {
                            SettingPumpActivity.iv_mode_standard_seeting.setVisibility(View.VISIBLE);
                            SettingPumpActivity.iv_mode_seeting.setVisibility(View.GONE);
                        }
                        if (AlramsHistroy.iv_mode_alarmh != null) {
                            AlramsHistroy.iv_mode_standard_alarmh.setVisibility(View.VISIBLE);
                            AlramsHistroy.iv_mode_alarmh.setVisibility(View.GONE);
                        }
                    } else {
                        if (PumpFragment.iv_mode_standard != null) {
                            PumpFragment.iv_mode_standard.setVisibility(View.GONE);
                            PumpFragment.iv_mode.setVisibility(View.VISIBLE);
                        }
                        if (SettingPumpActivity.iv_mode_seeting != null) {
                            SettingPumpActivity.iv_mode_standard_seeting.setVisibility(View.GONE);
                            SettingPumpActivity.iv_mode_seeting.setVisibility(View.VISIBLE);
                        }
                        if (AlramsHistroy.iv_mode_alarmh != null) {
                            AlramsHistroy.iv_mode_standard_alarmh.setVisibility(View.GONE);
                            AlramsHistroy.iv_mode_alarmh.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (sd_running_status.equals("1")) {
                    // Alarm B with the pump running gives the orange running fan, an orange badge
                    // and class "B".
                    PumpPagerFragment1.animated_fan_orange.setVisibility(View.GONE);
                    PumpPagerFragment1.animated_fan_red.setVisibility(View.GONE);
                    PumpPagerFragment1.animated_fan.setVisibility(View.VISIBLE);
                    PumpPagerFragment1.animated_fan.setImageResource(R.drawable.orange_running);
                    tv_count.setBackgroundResource(R.drawable.badge_circle_orange);
                    PumpPagerFragment1.alarm_class = "B";
                    if (tabLayout != null) {
                        // Selected-tab text is green when the first alarm map is empty and orange
                        // otherwise. An empty alarm list makes get(0) throw, which ends this tick
                        // early.
                        if (arrayListCount.get(0).size() == 0) {
                            tabLayout.setTabTextColors(ContextCompat.getColor(AutoModeActivity.this, R.color.dark_gray), ContextCompat.getColor(AutoModeActivity.this, R.color.green));
                        } else {
                            tabLayout.setTabTextColors(ContextCompat.getColor(AutoModeActivity.this, R.color.dark_gray), ContextCompat.getColor(AutoModeActivity.this, R.color.orange));
                        }
                    }

                    if (util.Constant.WRITING_SIGNAL.equals("0")) {
                        PumpFragment.tv_running_2.setText(getResources().getString(R.string.running) + " " + String.format(Locale.US, "%.1f", Double.valueOf(PumpPagerFragment1.running_data)) + " A");
                    } else {
                        PumpFragment.tv_running_2.setText(getResources().getString(R.string.writing_signal));
                    }
                    PumpPagerFragment1.drawable.start();
                    if (sdp_dataBase.GetDumbPumpValue().equals("1") || !LanguageScreen.changeDumb) {
                        if (PumpFragment.iv_mode_standard != null) {
                            PumpFragment.iv_mode_standard.setVisibility(View.VISIBLE);
                            PumpFragment.iv_mode.setVisibility(View.GONE);
                        }
                        if (SettingPumpActivity.iv_mode_seeting != null) {
                            SettingPumpActivity.iv_mode_standard_seeting.setVisibility(View.VISIBLE);
                            SettingPumpActivity.iv_mode_seeting.setVisibility(View.GONE);
                        }
                        if (AlramsHistroy.iv_mode_alarmh != null) {
                            AlramsHistroy.iv_mode_standard_alarmh.setVisibility(View.VISIBLE);
                            AlramsHistroy.iv_mode_alarmh.setVisibility(View.GONE);
                        }
                    } else {
                        if (PumpFragment.iv_mode_standard != null) {
                            PumpFragment.iv_mode_standard.setVisibility(View.GONE);
                            PumpFragment.iv_mode.setVisibility(View.VISIBLE);
                        }
                        if (SettingPumpActivity.iv_mode_seeting != null) {
                            SettingPumpActivity.iv_mode_standard_seeting.setVisibility(View.GONE);
                            SettingPumpActivity.iv_mode_seeting.setVisibility(View.VISIBLE);
                        }
                        if (AlramsHistroy.iv_mode_alarmh != null) {
                            AlramsHistroy.iv_mode_standard_alarmh.setVisibility(View.GONE);
                            AlramsHistroy.iv_mode_alarmh.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Alarm B with the pump stopped shows the orange fan image instead of the
                    // animated fan. The countdown works as in the no-alarm branch.
                    PumpPagerFragment1.animated_fan_orange.setVisibility(View.VISIBLE);
                    PumpPagerFragment1.animated_fan_red.setVisibility(View.GONE);
                    PumpPagerFragment1.animated_fan.setVisibility(View.GONE);
                    tv_count.setBackgroundResource(R.drawable.badge_circle_orange);
                    PumpPagerFragment1.alarm_class = "B";
                    if (tabLayout != null) {
                        if (arrayListCount.get(0).size() == 0) {
                            tabLayout.setTabTextColors(ContextCompat.getColor(AutoModeActivity.this, R.color.dark_gray), ContextCompat.getColor(AutoModeActivity.this, R.color.green));
                        } else {
                            tabLayout.setTabTextColors(ContextCompat.getColor(AutoModeActivity.this, R.color.dark_gray), ContextCompat.getColor(AutoModeActivity.this, R.color.orange));
                        }
                    }

                    if (util.Constant.WRITING_SIGNAL.equals("0")) {
                        PumpFragment.tv_running_2.setText(getResources().getString(R.string.stopped));
                    } else {
                        PumpFragment.tv_running_2.setText(getResources().getString(R.string.writing_signal));
                    }
                    if (sdp_dataBase.GetDumbPumpValue().equals("1") || !LanguageScreen.changeDumb) {
                        if (PumpFragment.iv_mode_standard != null) {
                            PumpFragment.iv_mode_standard.setVisibility(View.VISIBLE);
                            PumpFragment.iv_mode.setVisibility(View.GONE);
                        }
                        if (SettingPumpActivity.iv_mode_seeting != null) {
                            SettingPumpActivity.iv_mode_standard_seeting.setVisibility(View.VISIBLE);
                            SettingPumpActivity.iv_mode_seeting.setVisibility(View.GONE);
                        }
                        if (AlramsHistroy.iv_mode_alarmh != null) {
                            AlramsHistroy.iv_mode_standard_alarmh.setVisibility(View.VISIBLE);
                            AlramsHistroy.iv_mode_alarmh.setVisibility(View.GONE);
                        }
                    } else {
                        if (PumpFragment.iv_mode_standard != null) {
                            PumpFragment.iv_mode_standard.setVisibility(View.GONE);
                            PumpFragment.iv_mode.setVisibility(View.VISIBLE);
                        }
                        if (SettingPumpActivity.iv_mode_seeting != null) {
                            SettingPumpActivity.iv_mode_standard_seeting.setVisibility(View.GONE);
                            SettingPumpActivity.iv_mode_seeting.setVisibility(View.VISIBLE);
                        }
                        if (AlramsHistroy.iv_mode_alarmh != null) {
                            AlramsHistroy.iv_mode_standard_alarmh.setVisibility(View.GONE);
                            AlramsHistroy.iv_mode_alarmh.setVisibility(View.VISIBLE);
                        }
                    }
                    if (util.Constant.totalCount == 0) {
                        PumpFragment.tv_running_2.setVisibility(View.VISIBLE);
                        PumpFragment.tv_count_my2.setVisibility(View.GONE);
                    } else {
                        util.Constant.totalCount--;


                        PumpFragment.tv_running_2.setVisibility(View.GONE);
                        PumpFragment.tv_count_my2.setVisibility(View.VISIBLE);
                        int minutes = util.Constant.totalCount / 60;
                        int seconds = util.Constant.totalCount % 60;

                        if (util.Constant.PumpMode != 2) {
                            if (util.Constant.WRITING_SIGNAL.equals("0")) {
                                PumpFragment.tv_running_2.setVisibility(View.GONE);
                                PumpFragment.tv_count_my2.setVisibility(View.VISIBLE);
                                PumpFragment.tv_count_my2.setText(getResources().getString(R.string.stopped) + "\n" + getResources().getString(R.string.starts_in) + " " + minutes + "m " + seconds + "s");

                            } else {
                                PumpFragment.tv_count_my2.setVisibility(View.GONE);
                                PumpFragment.tv_running_2.setVisibility(View.VISIBLE);
                                PumpFragment.tv_running_2.setText(getResources().getString(R.string.writing_signal));
                            }

                        } else {
                            PumpFragment.tv_running_2.setVisibility(View.VISIBLE);
                            PumpFragment.tv_count_my2.setVisibility(View.GONE);
                            if (util.Constant.WRITING_SIGNAL.equals("0")) {
                                PumpFragment.tv_running_2.setText(getResources().getString(R.string.stopped));
                            } else {
                                PumpFragment.tv_running_2.setText(getResources().getString(R.string.writing_signal));
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onFinish() {
            try {
                // When the check passes the timer starts again, so the once-a-second redraw
                // continues past its 10 s run.
                if (!PumpFragment.tv_count_my2.equals((getResources().getString(R.string.stopped) + " 1s to start..."))) {
                    countTimerFroCount.cancel();
                    countTimerFroCount.start();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Starts a thread that, every sleeptime ms, enables settings and alarms, greys the footer and
     * hides the progress overlay on the UI thread. The loop runs until the activity is destroyed.
     * An overlay shown later, for example on a tab change, is hidden again within 6 s.
     */
    void delay(int sleeptime) {

        Thread timer = new Thread() {
            @Override
            public void run() {
                try {
                    // isDestroyed is checked once per pass, so the thread ends within one sleep
                    // after destruction. An interrupt also ends it through the catch.
                    while (!isDestroyed()) {
                        sleep(sleeptime);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_settings.setEnabled(true);
                                ll_alarms.setEnabled(true);
                                bottom_layout.setBackgroundColor(Color.parseColor("#d2d2d2"));
                                progresslayout.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Select the tab of the pump chosen in the other screen
            if (resultCode == RESULT_OK)
                for (int i = 0; i < arrayList.size(); i++) {
                    // Names are matched against the "MyData" extra. Selecting a tab fires the tab
                    // listener, which connects to that pump. With duplicate names, the last match
                    // ends up selected.
                    if (arrayList.get(i).getSL_sdp_name().equals(data.getStringExtra("MyData"))) {
                        tabLayout.getTabAt(i + 1).select();

                    }
                }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setListAdapter(BaseAdapter adapter) {
    }

    /**
     * Start and stop pass the same callback object, which the stop call needs to match the running
     * scan.
     */
    public void blescan(boolean enable) {
        if (enable) {
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        invalidateOptionsMenu();
    }

    /**
     * dialogstate "0" shows the Bluetooth-off text, and any other value shows the not-connected
     * text. Html.fromHtml folds the "\n" into a space, so the bold part and the rest share one
     * line.
     */
    void customDialogAlert(String dialogstate) {
        final Dialog disconnectdialog = new Dialog(AutoModeActivity.this);
        disconnectdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        disconnectdialog.setContentView(R.layout.alert_dialog);
        TextView title = (TextView) disconnectdialog.findViewById(R.id.title);
        Button btn_ok = (Button) disconnectdialog.findViewById(R.id.btn_ok);
        btn_ok.setText(getResources().getString(R.string.ok));
        if (dialogstate.equals("0")) {
            title.setText(Html.fromHtml("<b>Bluetooth Unavailable</b> \nPlease turn bluetooth on"));
        } else {
            title.setText("Pareo is not connected.");
        }

        if (!isFinishing())
            disconnectdialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disconnectdialog.dismiss();

            }
        });
    }

    /**
     * Copies the running status and the A and B alarm flags for the pump in
     * Constant.ble_service_id into PumpPagerFragment1's statics, which the status redraw reads. On
     * error the earlier values stay.
     */
    void getDatabaseAlaram() {
        try {
            PumpPagerFragment1.running_status = sdp_dataBase.getValueOfSDPDeatils().getSD_running_status();

            PumpPagerFragment1.pumpalaramA = sdp_dataBase.getUuidValues_alaram(util.Constant.ble_service_id).getAlaram_a();
            PumpPagerFragment1.pumpalaramB = sdp_dataBase.getUuidValues_alaram(util.Constant.ble_service_id).getAlaram_b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives is_running from updateUionDeviceState after each on/off press.
     */
    public interface DeviceStateListener {
        void onDeviceStateChangeListener(boolean b);
    }

    @Override
    public void onBackPressed() {
        try {
            // Back ends the whole app: the service stops, the device disconnects and the process
            // is killed, which also drops every static field set by this screen.
            stopService(new Intent(AutoModeActivity.this, BluetoothLeService.class));
            BluetoothLeService.disconnect();
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Returns the key that follows the current one in the polling cycle.
     */
    public String getStrKey() {
        String str = util.Constant.straddressKey;
        try {
            // The cycle runs general data, power, run data and name, then groups separated by
            // further general, power and run requests. "wrt_signal" wraps to "1", and any key not
            // listed, such as "2_1", also restarts at "1". A null key throws inside the switch and
            // is returned unchanged.
            switch (str) {
                case "0":
                    str = "1";
                    break;
                case "1":
                    str = "4_1";
                    break;
                case "4_1":
                    str = "count";
                    break;
                case "count":
                    str = "get_tab_name";
                    break;
                case "get_tab_name":
                    str = "2";
                    break;
                case "2":
                    str = "alarmclass_1";
                    break;
                case "alarmclass_1":
                    str = "5";
                    break;
                case "5":
                    str = "6";
                    break;
                case "6":
                    str = "7";
                    break;
                case "7":
                    str = "1_1";
                    break;
                case "1_1":
                    str = "4_2";
                    break;
                case "4_2":
                    str = "count_2";
                    break;
                case "count_2":
                    str = "alarmclass_2";
                    break;
                case "alarmclass_2":
                    str = "8";
                    break;
                case "8":
                    str = "9";
                    break;
                case "9":
                    str = "10";
                    break;
                case "10":
                    str = "alarmclass_3";
                    break;
                case "alarmclass_3":
                    str = "alarmclass_4";
                    break;
                case "alarmclass_4":
                    str = "dumb2";
                    break;
                case "dumb2":
                    str = "1_2";
                    break;
                case "1_2":
                    str = "4_3";
                    break;
                case "4_3":
                    str = "count_3";
                    break;
                case "count_3":
                    str = "11";
                    break;
                case "11":
                    str = "12";
                    break;
                case "12":
                    str = "under_current";
                    break;
                case "under_current":
                    str = "service_alarm";
                    break;
                case "service_alarm":
                    str = "13";
                    break;
                case "13":
                    str = "c2_ver1";
                    break;
                case "c2_ver1":
                    str = "c2_ver2";
                    break;
                case "c2_ver2":
                    str = "p100check";
                    break;
                case "p100check":
                    str = "wrt_signal";
                    break;
                case "wrt_signal":
                    str = "1";
                    break;
                default:
                    str = "1";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        utils.PrintData("STRPASSING", "1=>" + str);
        return str;
    }

    /**
     * Returns the request bytes for the current polling key.
     */
    public byte[] getStrValue() {
        // Several keys share one request. "1", "1_1" and "1_2" all send array_get_data; "count",
        // "count_2" and "count_3" send array_get_run_data; "4_1", "4_2" and "4_3" send
        // array_get_power_data. Each of these requests therefore goes out three times per cycle.
        // Unlisted keys send array_get_data. A null key makes the switch throw, and null is
        // returned.
        String str = util.Constant.straddressKey;
        utils.PrintData("STRPASSING", "2=>" + str);
        try {
            switch (str) {
                case "0":
                    return SplashActivity.array_get_data;
                case "1":
                    return SplashActivity.array_get_data;
                case "1_1":
                    return SplashActivity.array_get_data;
                case "1_2":
                    return SplashActivity.array_get_data;
                case "get_tab_name":
                    return SplashActivity.get_Pump_name_data;
                case "2":
                    return SplashActivity.array_get_temperature_data;
                case "count":
                    return SplashActivity.array_get_run_data;
                case "count_2":
                    return SplashActivity.array_get_run_data;
                case "count_3":
                    return SplashActivity.array_get_run_data;
                case "4_1":
                    return SplashActivity.array_get_power_data;
                case "4_2":
                    return SplashActivity.array_get_power_data;
                case "4_3":
                    return SplashActivity.array_get_power_data;
                case "alarmclass_1":
                    // Alarm class requests are built by AlarmCollection on each call rather than
                    // read from a stored array.
                    return AlarmCollection.Alarm_32013_32020();
                case "5":
                    return SplashActivity.array_get_io_data;
                case "6":
                    return SplashActivity.array_get_alarm_flags_1_8;
                case "7":
                    return SplashActivity.array_get_alarm_flags_9_16;
                case "alarmclass_2":
                    return AlarmCollection.Alarm_32022_32024();
                case "8":
                    return SplashActivity.array_get_product_data;
                case "9":
                    return SplashActivity.array_get_rated_data;
                case "2_1":
                    return SplashActivity.array_get_temperature_data;
                case "10":
                    return SplashActivity.array_get_rated_data_2;
                case "alarmclass_3":
                    return AlarmCollection.Alarm_32036();
                case "alarmclass_4":
                    return AlarmCollection.Alarm_32029();
                case "dumb2":
                    return SplashActivity.array_get_standard_pump;
                case "11":
                    return SplashActivity.array_get_communication_data;
                case "12":
                    return SplashActivity.array_get_communication_data_2;
                case "under_current":
                    return SplashActivity.under_current_data;
                case "service_alarm":
                    return AlarmCollection.Alarm_32031();
                case "setup_check":
                    return SplashActivity.array_setup_status;
                case "13":
                    return SplashActivity.array_get_communication_data_3;
                case "c2_ver1":
                    return SplashActivity.C2Ver1;
                case "c2_ver2":
                    return SplashActivity.C2Ver2;
                case "p100check":
                    return SplashActivity.Pump100Check;
                case "wrt_signal":
                    return SplashActivity.waiting_signal;
                default:
                    return SplashActivity.array_get_data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
