/*
 * Scans for Bluetooth LE devices and lists each one found so the user can pick a box to connect
 * to. init checks for LE support and an adapter, then starts a scan. scanLeDevice starts or stops
 * the platform scan and posts a stop that ends any scan after SCAN_PERIOD and resets the
 * Start/Stop controls. Results arrive in mLeScanCallback, which hands each device to
 * LeDeviceListAdapter on the UI thread, where duplicates are dropped, and tapping a row opens
 * SDPBoxConnectionActivity. Pausing stops the scan and empties the list; resuming asks for
 * Bluetooth to be enabled and restarts the scan when the Stop control is still visible.
 */
package com.zenvebex.flygtdewatering;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.util.ArrayList;

import util.utils;

public class SDPActivity extends AppCompatActivity implements View.OnClickListener {
ListView listView;
BluetoothAdapter mBluetoothAdapter;
    /**
     * Scan length in ms: after 10000 ms the posted stop runnable ends the scan and shows Start
     * again.
     */
    static final long SCAN_PERIOD = 10000;
    /**
     * True between startLeScan and the next stop; onResume reads it to decide whether to scan
     * again.
     */
    boolean mScanning;
    Handler mHandler;
    /**
     * Request code matched in onActivityResult for the enable-Bluetooth prompt.
     */
    static final int REQUEST_ENABLE_BT = 1;
    LeDeviceListAdapter mLeDeviceListAdapter;
    ImageView iv_scanning;
    TextView tv_stop,tv_start;
    ImageView iv_attached;
    Context context;
    @Override
    @RequiresApi(api = 18)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_sdp);
        try {
        init();
        } catch (Exception e) {
        e.printStackTrace();
        }
    }

    @RequiresApi(api = 18)
    private void init() {
        context=this;
        headerView();
        listView=(ListView)findViewById(R.id.listView);
        iv_scanning=(ImageView)findViewById(R.id.iv_scanning);
        tv_stop=(TextView)findViewById(R.id.tv_stop);
        tv_start=(TextView)findViewById(R.id.tv_start);
        // Controls start in the scanning state because init begins a scan further down.
        iv_scanning.setVisibility(View.VISIBLE);
        tv_stop.setVisibility(View.VISIBLE);
        tv_start.setVisibility(View.GONE);
        // Glide plays the animated drawable in the scanning image while a scan runs.
        GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(iv_scanning);
        Glide.with(this)
                .load(R.drawable.connecting_gif)
                .into(gifImage);
        mHandler = new Handler();
        // Without LE support, or below without an adapter, the screen closes and returns before
        // any scan or click listener is set up.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, getResources().getString(R.string.error_bluetooth_not_supported), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            Toast.makeText(this, getResources().getString(R.string.error_bluetooth_not_supported), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mLeDeviceListAdapter = new LeDeviceListAdapter();
        listView.setAdapter(mLeDeviceListAdapter);
        scanLeDevice(true);
        tv_start.setOnClickListener(this);
        tv_stop.setOnClickListener(this);
    }

    @Override
    @RequiresApi(api = 18)
    public void onClick(View v) {
        try {
            switch (v.getId()){
                case R.id.tv_start:
                {
                   // Start restarts the full SCAN_PERIOD, because scanLeDevice first clears any
                   // pending stop.
                   scanLeDevice(true);
                    iv_scanning.setVisibility(View.VISIBLE);
                    tv_stop.setVisibility(View.VISIBLE);
                    tv_start.setVisibility(View.GONE);
                    break;
                }
                case R.id.tv_stop:
                {
                    // Stop hides the animation and shows Start, then stops the scan.
                    iv_scanning.setVisibility(View.INVISIBLE);
                    tv_stop.setVisibility(View.GONE);
                    tv_start.setVisibility(View.VISIBLE);
                    scanLeDevice(false);
                    break;
                }
                }
        } catch (Exception e) {
        e.printStackTrace();
        }
    }

    @Override
    @RequiresApi(api = 18)
    protected void onResume() {
        try {
            super.onResume();
            utils.updateResources(this);
            // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
            // fire an intent to display a dialog asking the user to grant permission to enable it.
            if (!mBluetoothAdapter.isEnabled()) {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            }
            // A scan that onPause stopped while the screen showed it running starts again.
            if (!mScanning && tv_stop.getVisibility() == View.VISIBLE) {
                scanLeDevice(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @RequiresApi(api = 18)
    protected void onPause() {
        try {
            super.onPause();
            // The list is emptied on pause; onResume starts a new scan if the screen shows one
            // running.
            scanLeDevice(false);
            mLeDeviceListAdapter.clear();
            mLeDeviceListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // User chose not to enable Bluetooth.
            if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
                finish();
                return;
            }
            // Results other than a cancelled enable request go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Adapter for holding devices found through scanning.
    private class LeDeviceListAdapter extends BaseAdapter {
        /**
         * Devices in the order first seen. addDevice skips any device equal to one already listed,
         * so the same device reported many times in a scan gives one row.
         */
        private ArrayList<BluetoothDevice> mLeDevices;
        private LayoutInflater mInflator;

        public LeDeviceListAdapter() {
            super();
            mLeDevices = new ArrayList<BluetoothDevice>();
            mInflator = SDPActivity.this.getLayoutInflater();
        }

        public void addDevice(BluetoothDevice device) {
            if(!mLeDevices.contains(device)) {
                mLeDevices.add(device);
            }
        }

        public BluetoothDevice getDevice(int position) {
            return mLeDevices.get(position);
        }

        public void clear() {
            mLeDevices.clear();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public Object getItem(int position) {
            return mLeDevices.get(position);
        }

        /**
         * The position doubles as the id.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // General ListView optimization code.
            if (view == null) {
                // Rows are inflated once and their views cached in a ViewHolder tag, which
                // recycled rows reuse.
                view = mInflator.inflate(R.layout.sdp_box_list_row, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) view.findViewById(R.id.textView);
                viewHolder.main_layout=(RelativeLayout)view.findViewById(R.id.main_layout);
                viewHolder.imageView=(ImageView)view.findViewById(R.id.imageView);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            BluetoothDevice device = mLeDevices.get(i);
            final String deviceName = device.getName();
            // A row shows the name followed by the address, or the unknown-device string when the
            // name is null or empty.
            if (deviceName != null && deviceName.length() > 0){
                viewHolder.textView.setText(deviceName+" "+device.getAddress());
            }

            else
                viewHolder.textView.setText(getResources().getString(R.string.unknown_device));

            // The listener is set again on each bind, so a recycled row opens the device it now
            // shows.
            viewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(SDPActivity.this,SDPBoxConnectionActivity.class);
                    // Only the name is passed, not the address; a null name is concatenated as the
                    // text "null".
                    intent.putExtra("device_name",""+deviceName);
                    startActivity(intent);

                }
            });
            return view;
        }
    }
    @RequiresApi(api = 18)
    private void scanLeDevice(final boolean enable) {
        // A stop still pending from an earlier scan would end this one early.
        mHandler.removeCallbacksAndMessages(null);
        if (enable) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The timed stop also resets the controls, which a manual stop sets in onClick
                    // instead.
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    iv_scanning.setVisibility(View.INVISIBLE);
                    tv_stop.setVisibility(View.GONE);
                    tv_start.setVisibility(View.VISIBLE);
                    invalidateOptionsMenu();
                }
            }, SCAN_PERIOD);

            // Set before the scan starts, so onResume sees it as running.
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        invalidateOptionsMenu();
    }

    // Device scan callback.
    BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                             mLeDeviceListAdapter.addDevice(device);
                            mLeDeviceListAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Sets up the header for this screen: the title and subtitle, a back control that closes the
     * screen without any connection check, and info, which opens InfoActivity.
     */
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
        // This screen keeps the connection icon hidden.
        iv_attached.setVisibility(View.GONE);


        tv_title.setText(getResources().getString(R.string.application_name));
        tv_sub_title.setText(getResources().getString(R.string.sdp_box_sub_title));


        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SDPActivity.this, InfoActivity.class);
                startActivity(intent);



            }
        });
    }

    /**
     * Holds one row's views so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        TextView textView;
        RelativeLayout main_layout;
        ImageView imageView;

    }
}
