/*
 * Shows a two-row list for choosing a unit setting and sends the choice to the connected Bluetooth
 * LE device. Tapping row 0 or 1 writes a command array through WriteValueInternal to the GATT
 * characteristic held in Constant. It then stores "0" or "1" as unit_name in SDP_DataBase and
 * opens DateScreen. UnitTimer rereads unit_name every 1.5 seconds into Constant.Unit_name and
 * refreshes UnitAdapter, which colours the row matching that value black. onResume asks the device
 * for its current unit data and restarts the timer, onPause cancels it, and each action is refused
 * with a toast while BluetoothLeService.check_dialog_boolean is set.
 */
package com.zenvebex.flygtdewatering;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import database.SDP_DataBase;

import java.util.UUID;

import services.BluetoothLeService;

import util.Constant;
import util.Constants;
import util.GattAttributes;
import util.utils;

public class UnitScreen extends AppCompatActivity implements View.OnClickListener{
    public ImageView iv_attached;
    ListView listView;
    RelativeLayout progress;
    UnitTimer unitTimer;

    SDP_DataBase sdp_dataBase;

    Context context;
    UnitAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        utils.updateResources(this);
        setContentView(R.layout.activity_units);
        // Any exception during setup is printed and swallowed, leaving the activity on screen with
        // whatever views were bound up to that point.
        try
        {
            init();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The timer is started before sdp_dataBase and adapter are assigned; its onFinish reads both,
     * which works because it first fires 1.5 seconds later.
     */
    private void init() {
        context=this;

        headerView();
        // 1500 ms in total with 1000 ms ticks gives one empty onTick and an onFinish after 1.5
        // seconds, which starts the cycle again.
        unitTimer =new UnitTimer(1500, 1000);
        unitTimer.start();
        sdp_dataBase=new SDP_DataBase(this);

        listView = (ListView) findViewById(R.id.listView);

        progress =(RelativeLayout) findViewById(R.id.progress);

        // The array's order fixes the positions the click listener relies on: position 0 stores
        // "0" and position 1 stores "1", while any further rows are shown but ignore taps.
        final String[] items = getResources().getStringArray(R.array.units_array);
        adapter = new UnitAdapter(context, items);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int i, long l) {

                if (i==0)
                {
                    if (BluetoothLeService.check_dialog_boolean)
                    {
                        Toast.makeText(UnitScreen.this,getResources().getString(R.string.disconnect),Toast.LENGTH_SHORT).show();
                    }
                    else if (Constants.IS_SETUP.equals("1")||Constants.IS_SETUP.equals("3")) {
                        // The command is sent before the database is updated, and
                        // Constant.Unit_name, with the row colours, changes only when UnitTimer
                        // next rereads the database.
                        WriteValueInternal(SplashActivity.change_unit_matrics, Constant.bluetoothGatt, Constant.characteristic);
                        sdp_dataBase.update_SingleSL("unit_name","0");

                        Intent intent = new Intent(UnitScreen.this, DateScreen.class);
                        startActivity(intent);

                    }


                }
                else if (i==1)
                {
                    if (BluetoothLeService.check_dialog_boolean)
                    {
                        Toast.makeText(UnitScreen.this,getResources().getString(R.string.disconnect),Toast.LENGTH_SHORT).show();
                    }
                    else if (Constants.IS_SETUP.equals("1")||Constants.IS_SETUP.equals("3")) {
                        WriteValueInternal(SplashActivity.change_unit_impreal, Constant.bluetoothGatt, Constant.characteristic);
                        sdp_dataBase.update_SingleSL("unit_name","1");

                        Intent intent = new Intent(UnitScreen.this, DateScreen.class);

                        startActivity(intent);

                    }



                }


            }
        });
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }


    /**
     * Sets up the shared header: the title reads select_units, the subtitle is hidden, and the
     * back, info and attached icons are shown. Back and info are refused with a toast while
     * check_dialog_boolean is set.
     */
    void headerView()
    {
       RelativeLayout layout_back=(RelativeLayout)findViewById(R.id.layout_back);
        TextView tv_title=(TextView)findViewById(R.id.tv_title);
       TextView tv_sub_title=(TextView)findViewById(R.id.tv_sub_title);
        ImageView iv_info=(ImageView)findViewById(R.id.iv_info);

         iv_attached=(ImageView)findViewById(R.id.iv_attached);

       tv_title.setVisibility(View.VISIBLE);

       layout_back.setVisibility(View.VISIBLE);


       tv_sub_title.setVisibility(View.GONE);
        iv_info.setVisibility(View.VISIBLE);
        iv_attached.setVisibility(View.VISIBLE);

        tv_title.setText(getResources().getString(R.string.select_units));

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothLeService.check_dialog_boolean)
                {
                    Toast.makeText(UnitScreen.this,getResources().getString(R.string.disconnect),Toast.LENGTH_SHORT).show();
                }
                else
                {
                    finish();
                }
            }
        });

        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BluetoothLeService.check_dialog_boolean)
                {
                    Toast.makeText(UnitScreen.this,getResources().getString(R.string.disconnect),Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent=new Intent(UnitScreen.this,InfoActivity.class);
                    startActivity(intent);
                }

            }
        });
   }

    @Override
    protected void onResume() {

        try {
            super.onResume();
            utils.updateResources(this);
            // Loads the stored unit first so rows drawn from now on are coloured against it,
            // without waiting for UnitTimer.
            Constant.Unit_name=sdp_dataBase.getSingleValueOfSDPList().getSL_unit_name();
            Constant.straddressKey = "unit";

            WriteValueInternal(SplashActivity.get_unit_data, Constant.bluetoothGatt, Constant.characteristic);
            // Paired with the cancel in onPause so the polling runs only while this screen is in
            // front.
            unitTimer.start();

       }
       catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes value to the characteristic, enables notifications on it both locally and through its
     * client configuration descriptor, then starts service discovery. Nothing happens when
     * characteristic is null. Any exception from the GATT calls is printed, and the steps after it
     * are skipped. Each GATT call only starts an asynchronous operation; this method does not wait
     * for the callbacks.
     */
    public void WriteValueInternal(byte[] value, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            try {
                characteristic.setValue(value);

                bluetoothGatt.writeCharacteristic(characteristic);

                bluetoothGatt.setCharacteristicNotification(characteristic, true);
                // A remote device sends notifications only after its client configuration
                // descriptor holds ENABLE_NOTIFICATION_VALUE; setCharacteristicNotification alone
                // affects only local delivery.
                UUID uuid = UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(uuid);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(descriptor);

                bluetoothGatt.discoverServices();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }


    }

    void customDialogAlert(String text) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);


        TextView tv_title = (TextView) dialog.findViewById(R.id.title);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setText(getResources().getString(R.string.ok));

        // Only "0", compared ignoring case, gives the Bluetooth-off message; every other argument
        // gets the not-connected message.
        if (text.equalsIgnoreCase("0")) {
            tv_title.setText(Html.fromHtml("<b>Bluetooth Unavailable</b> \nPlease turn bluetooth on"));
        } else {
            tv_title.setText("Pareo is not connected.");
        }

        // Showing is skipped while the activity is finishing; the OK listener set afterwards still
        // takes effect before any tap.
        if (!isFinishing()) dialog.show();

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    @Override
    protected void onPause() {
        try {

            super.onPause();
            unitTimer.cancel();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    class UnitTimer extends CountDownTimer {

        public UnitTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            try {
                // A null stored unit leaves Constant.Unit_name as it was.
                if (sdp_dataBase.getSingleValueOfSDPList().getSL_unit_name() != null) {
                    Constant.Unit_name = sdp_dataBase.getSingleValueOfSDPList().getSL_unit_name();
                }
                // restart to keep polling the stored unit
                unitTimer.start();
                // Redrawing the rows makes getView recolour them against the refreshed
                // Constant.Unit_name.
                adapter.notifyDataSetChanged();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row colours come only from the static Constant.Unit_name. getItem returns null and getItemId
     * 0, so callers work from the position alone.
     */
    public static class UnitAdapter extends BaseAdapter {
        Context context;
        String[]  itemsList;

        LayoutInflater inflater;

        /**
         * Hold the views of the row bound last and are reassigned on every getView call.
         */
        TextView textView;
        ImageView imageView;
        int count=0;
        String DATA = "0";
        public UnitAdapter(Context context, String[] blueListItem) {
            this.context = context;
            this.itemsList = blueListItem;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }

        @Override
        public int getCount() {

            return itemsList.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // Recycled row views are reused; only a null view is inflated.
            if (view == null) {
                view = inflater.inflate(R.layout.raw_blue_list, viewGroup, false);

            }
            textView=(TextView)view.findViewById(R.id.textView);
            imageView=(ImageView)view.findViewById(R.id.imageView);

            textView.setText(""+itemsList[i]);

            // Example: with Constant.Unit_name "1", row 0 gets the hex colour and row 1 black.
            // Rows past index 1 keep whatever colour their recycled view last had.
            if (i==0)
            {
                if (Constant.Unit_name.equals("0")){
                    textView.setTextColor(Color.BLACK);
                }
                else
                {
                    textView.setTextColor(Color.parseColor("#0085AD"));
                }

            }
            else if (i==1)
            {
                if (Constant.Unit_name.equals("1")){
                    textView.setTextColor(Color.BLACK);
                }
                else
                {
                    textView.setTextColor(Color.parseColor("#0085AD"));
                }
            }



            return view;
        }
    }


}
