/*
 * Scans for Bluetooth LE devices whose names contain "SDP" or "sdp" and lists them with a
 * signal-strength icon. Tapping a row either starts BluetoothLeService at once or asks the system
 * to bond first. Bonding runs first when the device's address was not among the bonded devices
 * read during onResume; bondStateReceiver then starts the service once the bond completes.
 * onCreate gets the adapter and registers the receiver, onResume rebuilds the list and starts
 * scanning, and onPause stops scanning and empties the list. The selected device, the found
 * devices and the connection target are shared with other screens through static fields of
 * Constant and of this class.
 */
package com.zenvebex.flygtdewatering;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import database.SDP_DataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import model.SDPBox;

import services.BluetoothLeService;

import util.Constant;
import util.Constants;
import util.Pref;
import util.utils;

/**
 * Rows are not wired through listView's item-click listener; each row's own click listener in
 * getView calls onItemClick directly with a null parent.
 */
public class SDPActivity_Old extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Request code for the enable-Bluetooth prompt; onActivityResult closes the screen when that
     * prompt is cancelled.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    /**
     * Static, so it is shared by every instance; scanLeDevice sets it to true when scanning starts
     * and false when it stops.
     */
    public static boolean mScanning;
    /**
     * Set in onCreate so the static finishSDPActivity can close the most recently created
     * instance.
     */
    public static Activity activity;
    /**
     * The device picked in connectToDeviceSelected, kept static so other classes can read it.
     */
    public static BluetoothDevice activedevice;
    public static boolean back_process = false;
    /**
     * Obtained once in onCreate; scanning, the bonded-device lookup and the enabled check in
     * onResume all go through it.
     */
    public static BluetoothAdapter mBluetoothAdapter;
    /**
     * Reset to false in onCreate; when true, onResume skips rebuilding the list, and onItemClick
     * disconnects the service before connecting.
     */
    public static boolean isback = false;

    private static final String TAG = "MainActivity";
    private static final int resultcode = 101;
    ArrayList<String> device_list = new ArrayList<>();
    ListView listView;
    ImageView iv_scanning;
    TextView tv_stop, tv_start;
    String id = "";
    /**
     * Static header icon that headerView hides; kept static so it can be shown from outside this
     * screen.
     */
    public static ImageView iv_attached;
    SDP_DataBase sdp_dataBase;
    /**
     * Addresses loaded from SDP_DataBase in onResume; the scan callback hides any device whose
     * address is in this list. When Constants.checkOtehrSdp is set the list stays empty, so every
     * SDP-named device is shown.
     */
    ArrayList<String> database_address;
    Context context;
    /**
     * Recreated on each onResume while isback is false; its constructor also resets
     * Constant.mLeDevices.
     */
    LeDeviceListAdapter mLeDeviceListAdapter;
    /**
     * Full-screen overlay shown while a connection or pairing is under way.
     */
    RelativeLayout progress;
    List<SDPBox> boxList = new ArrayList<>();
    List<BluetoothDevice> selectedPositions = new ArrayList<>();
    List<BluetoothDevice> temp_selectedPositions = new ArrayList<>();
    /**
     * Filled by findBluetoothDevice; connectToDeviceSelected checks it to choose between starting
     * the service and calling createBond.
     */
    List<String> alredy_bondend_address_list = new ArrayList<>();
    String old_compare_address = "";
    /**
     * Tap gate: onItemClick sets it to false; onResume, onPause and a BOND_NONE broadcast set it
     * back to true.
     */
    public boolean click_item = true;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_sdp);
        // Records the previously selected address before connectToDeviceSelected can overwrite
        // Constant.OLD_DEVICE_ADDRESS.
        old_compare_address = Constant.OLD_DEVICE_ADDRESS;


        try {

            // Must be set before anything can call finishSDPActivity.
            activity = this;
            isback = false;
            init();
            // finish() only schedules the close, so the rest of onCreate still runs after this
            // check.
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
                // Returning here skips registering bondStateReceiver, so the unregister in
                // onDestroy throws and is caught there.
                return;
            }
            // Only bond-state changes are delivered to bondStateReceiver; it stays registered
            // until onDestroy.
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            registerReceiver(bondStateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds the views and starts the screen in the scanning state (stop shown, start hidden),
     * which matches the scan that onResume starts.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void init() {
        context = this;
        headerView();
        progress = (RelativeLayout) findViewById(R.id.progress);
        listView = (ListView) findViewById(R.id.listView);
        iv_scanning = (ImageView) findViewById(R.id.iv_scanning);
        tv_stop = (TextView) findViewById(R.id.tv_stop);
        tv_start = (TextView) findViewById(R.id.tv_start);
        iv_scanning.setVisibility(View.VISIBLE);
        tv_stop.setVisibility(View.VISIBLE);
        tv_start.setVisibility(View.GONE);
        tv_start.setOnClickListener(this);
        tv_stop.setOnClickListener(this);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tv_start:

                    iv_scanning.setVisibility(View.VISIBLE);
                    tv_stop.setVisibility(View.VISIBLE);
                    tv_start.setVisibility(View.INVISIBLE);
                    try {
                        scanLeDevice(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.tv_stop:
                    iv_scanning.setVisibility(View.INVISIBLE);


                    tv_stop.setVisibility(View.GONE);
                    tv_start.setVisibility(View.VISIBLE);
                    try {
                        scanLeDevice(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up the shared header: a fixed title, a subtitle, a back control that goes through
     * onBackPressed, and an info icon that opens InfoActivity.
     */
    void headerView() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.layout_back);
        TextView headerTitle = (TextView) findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        ImageView iv_info = (ImageView) findViewById(R.id.iv_info);
        iv_attached = (ImageView) findViewById(R.id.iv_attached);

        headerTitle.setVisibility(View.VISIBLE);
        rl_back.setVisibility(View.VISIBLE);
        tv_sub_title.setVisibility(View.VISIBLE);
        iv_info.setVisibility(View.VISIBLE);
        iv_attached.setVisibility(View.INVISIBLE);

        headerTitle.setText("Pareo");
        tv_sub_title.setText(getResources().getString(R.string.sdp_box_sub_title));

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentInfo = new Intent(SDPActivity_Old.this, InfoActivity.class);
                startActivity(intentInfo);
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Stays visible until the service takes over, and is hidden only on failure (pairing
        // included) or in onPause.
        progress.setVisibility(View.VISIBLE);
        if (isback)
            BluetoothLeService.disconnect();
        // Blocks repeated taps until onResume, onPause or a failed pairing resets the flag, so only
        // one connect runs at a time.
        if (click_item) {
            click_item = false;

            try {
                // Scanning is stopped before connecting so the scan callback no longer adds rows
                // while the selected device is bonding or connecting.
                scanLeDevice(false);
                // Clears the service's static GATT handle and address so the next connection
                // starts from nothing.
                BluetoothLeService.mBluetoothGatt = null;
                BluetoothLeService.mBluetoothDeviceAddress = null;
                if (mScanning) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    try {
                        mScanning = false;
                    } catch (Exception e) {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }

                try {
                    // Any failure here hides the overlay and shows a retry message. click_item
                    // stays false until the screen is paused or resumed.
                    connectToDeviceSelected(position, mLeDeviceListAdapter);
                } catch (Exception e) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } catch (Exception e) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Lets taps through again after returning to this screen.
            click_item = true;
            utils.updateResources(this);
            if (isback == false) {
                sdp_dataBase = new SDP_DataBase(this);
                database_address = new ArrayList<>();
                if (!Constants.checkOtehrSdp) {
                    database_address.addAll(sdp_dataBase.getDevice());
                }
                PumpActivity.fromPumpActivity = false;

                // While the prompt is open the adapter is still off, so findBluetoothDevice below
                // adds nothing and scanning may fail silently. The later onResume, after the
                // prompt closes, does the real work.
                if (!mBluetoothAdapter.isEnabled()) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                }
                findBluetoothDevice(mBluetoothAdapter);

                // A new adapter resets the shared device lists, so the visible list starts empty
                // and fills as scan results arrive.
                mLeDeviceListAdapter = new LeDeviceListAdapter();
                setListAdapter(mLeDeviceListAdapter);
                try {

                    scanLeDevice(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isback)
                    BluetoothLeService.disconnect();
            } else {
                try {
                    scanLeDevice(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BluetoothLeService.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The same mLeScanCallback instance is passed to startLeScan and stopLeScan; stopLeScan only
     * matches the callback it is given. Each start also resets selectedPositions.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            try {
                mScanning = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            selectedPositions = new ArrayList<>();
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            try {
                mScanning = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        // Asks the system to rebuild the options menu so it can reflect the new mScanning value.
        invalidateOptionsMenu();

    }

    // Adapter for holding devices found through scanning.
    private class LeDeviceListAdapter extends BaseAdapter {
        public HashMap<BluetoothDevice, Integer> mDevicesRssi = new HashMap<BluetoothDevice, Integer>();

        private LayoutInflater mInflator;

        public LeDeviceListAdapter() {
            super();
            Constant.mLeDevices = new ArrayList<>();
            Constant.device_strength = new ArrayList<>();
            mInflator = SDPActivity_Old.this.getLayoutInflater();
        }

        /**
         * A known device's RSSI is stored only on a change of more than 10; for example, saved -60
         * with new -65 differs by 5 and is ignored, while -75 differs by 15 and is stored. A new
         * device is stored and appended to the shared list once.
         */
        public void addDevice(BluetoothDevice device, int rssi) {
            if (mDevicesRssi.containsKey(device)) {
                int mSavedRssi = mDevicesRssi.get(device);
                // Only refresh view if difference is bigger than 10
                if (Math.abs(mSavedRssi - rssi) > 10) {
                    mDevicesRssi.put(device, rssi);
                    notifyDataSetChanged();
                }
            } else {
                mDevicesRssi.put(device, rssi);
                notifyDataSetChanged();
            }
            if (!Constant.mLeDevices.contains(device)) {
                Constant.mLeDevices.add(device);
                notifyDataSetChanged();
            }

        }

        /**
         * Clears only the RSSI map; the device list is untouched.
         */
        public void removeDevice() {
            mDevicesRssi.clear();
        }

        public BluetoothDevice getDevice(int position) {
            return Constant.mLeDevices.get(position);
        }

        /**
         * Empties the shared device list but keeps mDevicesRssi, so a device found again keeps its
         * old RSSI until it changes by more than 10.
         */
        public void clear() {
            Constant.mLeDevices.clear();
        }

        @Override
        public int getCount() {
            return Constant.mLeDevices.size();
        }

        @Override
        public Object getItem(int i) {
            return Constant.mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // General ListView optimization code.
            BluetoothDevice device = Constant.mLeDevices.get(i);
            String deviceAddress = device.getAddress();

            if (view == null) {
                view = mInflator.inflate(R.layout.sdp_box_list_row, null);
                viewHolder = new ViewHolder();
                viewHolder.deviceName = (TextView) view.findViewById(R.id.textView);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
                view.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final View finalView = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(null, finalView, i, i);
                }
            });

            String deviceName = device.getName();
            if (deviceName != null && deviceName.length() > 0) {
                // Strips the first "SDP-", so "SDP-1234" is shown as "1234".
                viewHolder.deviceName.setText(deviceName.replaceFirst("SDP-", ""));
            } else
                viewHolder.deviceName.setText(R.string.unknown_device);

            // Pick the proximity icon from this row's device signal strength
            for (final BluetoothDevice mDevice : mDevicesRssi.keySet()) {
                // Matches by address, so the icon still comes from the RSSI map when the object in
                // the list differs from the map key.
                if (!deviceAddress.equals(mDevice.getAddress())) {
                    continue;
                }

                int mSignalLvl = Integer.parseInt(mDevicesRssi.get(mDevice) + "");
                // Thresholds run from weakest to strongest; for example -75 is not below -100 but
                // is below -70, so it gets proximity3. Values of -10 or above match no branch and
                // leave the row's current icon as it is.
                if (mSignalLvl < -180) {
                    viewHolder.imageView.setImageResource(R.drawable.proximity);
                } else if (mSignalLvl < -100) {
                    viewHolder.imageView.setImageResource(R.drawable.proximity2);
                } else if (mSignalLvl < -70) {
                    viewHolder.imageView.setImageResource(R.drawable.proximity3);
                } else if (mSignalLvl < -50) {
                    viewHolder.imageView.setImageResource(R.drawable.proximity4);
                } else if (mSignalLvl < -30) {
                    viewHolder.imageView.setImageResource(R.drawable.proximity5);
                } else if (mSignalLvl < -10) {
                    viewHolder.imageView.setImageResource(R.drawable.proximity6);
                }
            }
            return view;
        }

    }

    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi,
                                     final byte[] scanRecord) {
                    // Scan results can arrive off the main thread. Posting to the UI thread keeps
                    // list changes and notifyDataSetChanged on the thread that ListView reads
                    // from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (device.getName() != null && device.getName().length() > 0) {

                                    String name = device.getName();
                                    // The name match is case-sensitive apart from these two
                                    // spellings, so a name containing only "Sdp" is skipped.
                                    if (name != null && (name.contains("SDP") || name.contains("sdp"))) {
                                        String RecordHex = new BluetoothLeService.HexString().bytesToHex(scanRecord);

                                        // Skips results until onResume has built the adapter, and
                                        // hides any device whose address is saved in the database.
                                        if (mLeDeviceListAdapter != null && !database_address.contains(device.getAddress())) {

                                            mLeDeviceListAdapter.addDevice(device, rssi);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            };

    /**
     * Caches a row's views in the view's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView deviceName;
        ImageView imageView;
    }

    /**
     * Also starts the animated scanning image in iv_scanning with Glide before attaching the list
     * adapter.
     */
    private void setListAdapter(BaseAdapter mLeDeviceListAdapter) {
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(iv_scanning);
        Glide.with(this).load(R.drawable.connecting_gif).into(imageViewTarget);
        listView.setAdapter(mLeDeviceListAdapter);
    }


    @Override
    protected void onPause() {
        try {
            super.onPause();
            click_item = true;
            scanLeDevice(false);
            if (mLeDeviceListAdapter != null)
                mLeDeviceListAdapter.clear();
            if (progress != null)
                progress.setVisibility(View.GONE);
            back_process = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
                finish();
                return;
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Publishes the chosen device through Pref and the Constant fields. Each call appends its
     * address to Constant.maddress, so repeated taps on one device add it again.
     */
    public void connectToDeviceSelected(final int position, final LeDeviceListAdapter leDeviceListAdapter) {
        activedevice = leDeviceListAdapter.getDevice(position);
        Pref.setValue(this, "device", activedevice.getAddress());
        String name = activedevice.getName();
        Constant.SELECTED_DEVICE_ADDRESS = activedevice.getAddress();
        Constant.OLD_DEVICE_ADDRESS = activedevice.getAddress();
        Constant.SELECTED_DEVICE_NAME = activedevice.getName();
        final String activedevice_address = Constant.SELECTED_DEVICE_ADDRESS;
        Constant.maddress.add(activedevice_address);
        Pref.setValue(this, getResources().getString(R.string.ble_name), name);
        Constant.ble_name = name;
        Constant.ble_service_id = activedevice.getAddress();
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intentFilter.setPriority(999);

        boolean alreadyBonded = false;
        // A device that was bonded when onResume last ran connects directly. Any other device goes
        // through createBond, and bondStateReceiver finishes the job.
        for (int i = 0; i < alredy_bondend_address_list.size(); i++) {
            if (activedevice_address.equals(alredy_bondend_address_list.get(i))) {
                alreadyBonded = true;
                break;
            }

        }
        if (alreadyBonded) {
            Constant.fromlogin = false;
            startService(new Intent(this, BluetoothLeService.class));
        } else {
            // createBond needs API 19; below that nothing starts here and the overlay stays up.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                leDeviceListAdapter.getDevice(position).createBond();
            }
        }

    }


    /**
     * Handles bond-state broadcasts registered in onCreate; intents for any other action skip the
     * bond-state block.
     */
    private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                final String action = intent.getAction();
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    //Device is now connected
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    //Device is now disconnected
                }
                // Only the selected box counts: once bonded the service starts, and a declined or
                // failed pairing takes the overlay away and lets taps through again.
                if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    BluetoothDevice mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    // Bonding in progress is ignored here.
                    if (!mDevice.getAddress().equals(Constant.SELECTED_DEVICE_ADDRESS)) {
                        return;
                    }
                    // BOND_BONDING matches neither branch, so the overlay stays up while the
                    // system pairing dialog is open.
                    if (mDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        startService(new Intent(SDPActivity_Old.this, BluetoothLeService.class));
                    } else if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                        progress.setVisibility(View.GONE);
                        click_item = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            unregisterReceiver(bondStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads bonded devices only while the adapter is on. Addresses are appended and never removed,
     * so the list only grows across resumes.
     */
    void findBluetoothDevice(BluetoothAdapter bluetoothadapter) {

        if (bluetoothadapter.isEnabled()) {
            Set<BluetoothDevice> devices = bluetoothadapter.getBondedDevices();
            for (BluetoothDevice bt : devices)
                alredy_bondend_address_list.add(bt.getAddress());
        }

    }


    @Override
    public void onBackPressed() {
        try {
            if (getIntent().hasExtra("pump_name")) {
                Intent value = new Intent();
                value.putExtra("MyData", getIntent().getStringExtra("pump_name"));
                setResult(RESULT_OK, value);
            } else {
                BluetoothLeService.disconnect();
                stopService(new Intent(this, BluetoothLeService.class));
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that disconnects the service and closes the screen. It needs activity to
     * be set, so it may only be called after some instance's onCreate has run.
     */
    public static void finishSDPActivity() {
        BluetoothLeService.disconnect();
        activity.finish();
    }
}
