/*
 * Shows the link status of a pump unit's radios and buses (WiFi, BLE, Modbus over Ethernet, CCI,
 * Modbus RS485), read from the local SDP_DataBase. onCreateView inflates the layout and calls
 * init. init binds the value TextViews, records this fragment in the static instance, updates the
 * shared last-connected label on PumpFragment and fills the values through getDatabaseDetails. The
 * host calls onRefrash through RefreshLiveData; it re-applies the captions with refreshView and
 * re-reads every value. MyTimer, once started, repeats the last-connected update when its
 * countdown ends.
 */
package fragments;

import adapter.ExpandableListAdapterPump4;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenvebex.flygtdewatering.R;
import com.zenvebex.flygtdewatering.RefreshLiveData;

import database.SDP_DataBase;

import java.util.HashMap;
import java.util.List;

public class PumpPagerFragment3 extends Fragment implements RefreshLiveData {
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static holder only while it still points to this fragment, so destroying an
        // older fragment does not drop a newer one that init has stored since.
        if (instance == this) instance = null;
    }

    ExpandableListAdapterPump4 listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    View root;
    /**
     * These value views are bound in init and written by getDatabaseDetails. Their captions are
     * separate views that refreshView looks up by id on each call.
     */
    TextView wifistatus,wifirssi,wificonnect,blestatus,blerssi,bleconnected,modbus_ethernet_online,
            modbus_ethernet_trnasmitted,modbus_ethernet_receiver,modbus_ethernet_error,cci_online,cci_transmitted,cci_receiver,cci_error,
            modbus_rs_online,modbus_rs_transmitted,modbus_rs_receiver,modbus_rs_error,cci_receiverS;

    /**
     * Created in init with the host activity, so it is null until the view exists; onRefrash
     * checks for that before reading.
     */
    SDP_DataBase sdp_dataBase;
    /**
     * Holds the fragment whose view was created most recently, because init overwrites it, until
     * that fragment is destroyed. A fragment made by getInstance has no view until onCreateView
     * runs on it.
     */
    private static PumpPagerFragment3 instance;

    /**
     * Creates a fragment only when none is held. Repeated calls return the same object until it is
     * destroyed or another fragment's init replaces it.
     */
    public static  PumpPagerFragment3 getInstance(){
        if(instance==null) {
            instance = new PumpPagerFragment3();
        }
        return instance;
    }

    public PumpPagerFragment3() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself. root is kept so refreshView can look up caption views later.
        root= inflater.inflate(R.layout.pump_pager_fragment3,container,false);


    // init needs the inflated view and runs before the view is returned, so the values are already
    // filled when the view is first shown.
    init(root);
        return root;
    }

    /**
     * Builds a separate fragment that carries msg under the key "msg" in its arguments. It does
     * not touch instance until its own view is created.
     */
    public static PumpPagerFragment3 newInstance(String msg) {

        PumpPagerFragment3 fragment = new PumpPagerFragment3();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }
    void init(View view){
        // Set here rather than only in getInstance, so whichever fragment last built its view is
        // the one getInstance returns.
        instance=this;
          sdp_dataBase=new SDP_DataBase(getActivity());
        wifistatus=(TextView)view.findViewById(R.id.wifistatus);
        wificonnect=(TextView)view.findViewById(R.id.wificonnect);
        wifirssi=(TextView)view.findViewById(R.id.wifirssi);
        blestatus=(TextView)view.findViewById(R.id.blestatus);
        bleconnected=(TextView)view.findViewById(R.id.bleconnected);
        blerssi=(TextView)view.findViewById(R.id.blerssi);
        modbus_ethernet_online=(TextView)view.findViewById(R.id.modbus_ethernet_online);
        modbus_ethernet_trnasmitted=(TextView)view.findViewById(R.id.modbus_ethernet_trnasmitted);
        modbus_ethernet_receiver=(TextView)view.findViewById(R.id.modbus_ethernet_receiver);
        modbus_ethernet_error=(TextView)view.findViewById(R.id.modbus_ethernet_error);
        cci_online=(TextView)view.findViewById(R.id.cci_online);
        cci_transmitted=(TextView)view.findViewById(R.id.cci_transmitted);
        cci_receiver=(TextView)view.findViewById(R.id.cci_receiver);
        cci_error=(TextView)view.findViewById(R.id.cci_error);
        modbus_rs_online=(TextView)view.findViewById(R.id.modbus_rs_online);
        modbus_rs_transmitted=(TextView)view.findViewById(R.id.modbus_rs_transmitted);
        modbus_rs_receiver=(TextView)view.findViewById(R.id.modbus_rs_receiver);
        modbus_rs_error=(TextView)view.findViewById(R.id.modbus_rs_error);
        // Writes "<last connected caption> <save date>" into the label owned by PumpFragment.
        // getSingleValueOfSDPList is called twice, once for the null check and once for the date.
        if(sdp_dataBase!=null) {
            if (sdp_dataBase.getSingleValueOfSDPList() != null) {
                PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set) + " " + sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());
            }
        }

        // Runs after every view above is bound, since getDatabaseDetails writes to all of them.
        getDatabaseDetails();
    }

    @Override
    public void onRefrash() {
        try{
            // root is null until onCreateView has run, so captions are re-applied only once there
            // is a view.
            if(root!=null){
                refreshView();

            }
            // sdp_dataBase is also set only by init, so a refresh that arrives before the view
            // exists skips the database read.
            if(sdp_dataBase!=null) {
                if(sdp_dataBase.getSingleValueOfSDPList()!=null){
                    PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set)+" "
                            +sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());

                }
                getDatabaseDetails();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Reads each field through its own call to getValueOfSDPDeatils. Each flag is compared to "0":
     * "0" shows off, no or false, and any other text shows on, yes or true, so a WiFi status of
     * "1" or "2" both show on. Counters are shown as stored. One try covers the whole method, so
     * the first failure, such as a null field reaching equals, stops it there.
     */
    void getDatabaseDetails(){
        try{
            String strWifi_status=sdp_dataBase.getValueOfSDPDeatils().getSD_wifi_status();
            String strWifi_connected=sdp_dataBase.getValueOfSDPDeatils().getSD_wifi_connected();

            String strWifi_rssi=sdp_dataBase.getValueOfSDPDeatils().getSD_wifi_rssi();
            String strBle_status=sdp_dataBase.getValueOfSDPDeatils().getSD_ble_status();
            String strBle_Connected=sdp_dataBase.getValueOfSDPDeatils().getSD_ble_Connected();
            String strBle_rssi=sdp_dataBase.getValueOfSDPDeatils().getSD_ble_rssi();

            String strModbus_ethernet=sdp_dataBase.getValueOfSDPDeatils().getSD_modbus_ethernet_online();

            String strModbusEthernet_transmitted=sdp_dataBase.getValueOfSDPDeatils().getSD_modbus_ethernet_transmitted();
            String strModbusEthernet_received=sdp_dataBase.getValueOfSDPDeatils().getSD_modbus_ethernet_received();
            String strModbusEthernet_error=sdp_dataBase.getValueOfSDPDeatils().getSD_modbus_ethernet_error();
            String strCCI_online=sdp_dataBase.getValueOfSDPDeatils().getSD_cci_online();
            String strCCI_transmit=sdp_dataBase.getValueOfSDPDeatils().getSD_cci_transmitted();
            String strCCI_error=sdp_dataBase.getValueOfSDPDeatils().getSD_cci_error();
            String strCCI_receiver=sdp_dataBase.getValueOfSDPDeatils().getSD_cci_received();
            String strRs485_on_time=sdp_dataBase.getValueOfSDPDeatils().getSD_rs485_on_time();

            String strModbus_channeltransmitted=sdp_dataBase.getValueOfSDPDeatils().getSD_modbus_rs485_transmitted();
            String strModbus_channelreceived=sdp_dataBase.getValueOfSDPDeatils().getSD_modbus_rs485_received();
            String strModbus_channelerror=sdp_dataBase.getValueOfSDPDeatils().getSD_modbus_rs485_error();



            // Every field is read above before any view is written. A failure while reading
            // therefore leaves every view unchanged, while a failure from here on leaves the
            // screen partly updated.
            if(strWifi_status.equals("0")){
                wifistatus.setText(getResources().getString(R.string.off));
            }
            else {
                wifistatus.setText(getResources().getString(R.string.on));
            }

            if(strWifi_connected.equals("0")){
                wificonnect.setText(getResources().getString(R.string.no));
            }
            else {
                wificonnect.setText(getResources().getString(R.string.yes));
            }

            if(strBle_status.equals("0")){
                blestatus.setText(getResources().getString(R.string.off));
            }
            else {
                blestatus.setText(getResources().getString(R.string.on));
            }

            if(strBle_Connected.equals("0")){
                bleconnected.setText(getResources().getString(R.string.no));
            }
            else {
                bleconnected.setText(getResources().getString(R.string.yes));
            }

            if(strModbus_ethernet.equals("0")){
                modbus_ethernet_online.setText(getResources().getString(R.string.st_false));
            }
            else {
                modbus_ethernet_online.setText(getResources().getString(R.string.st_true));
            }

            if(strCCI_online.equals("0")){
                cci_online.setText(getResources().getString(R.string.st_false));
            }
            else {
                cci_online.setText(getResources().getString(R.string.st_true));
            }
            // The RS485 online row is driven by the on-time field: an on-time of "0" shows false
            // and any other value shows true.
            if(strRs485_on_time.equals("0")){
                modbus_rs_online.setText(getResources().getString(R.string.st_false));
            }
            else {
                modbus_rs_online.setText(getResources().getString(R.string.st_true));
            }


            // RSSI values above 32767 are stored unsigned and are shifted to negative
            int stored_wifi_rssi=Integer.parseInt(strWifi_rssi);
            int wifi_rssi=0;
            // For example, 65486 becomes 65486 - 65536 = -50, while 32767 and below are shown as
            // stored. Text that is not a number throws before this point and skips all the
            // remaining fields.
            if(stored_wifi_rssi>32767)
            {
                try {
                    wifi_rssi=Integer.parseInt(strWifi_rssi)-65536;
                }catch (Exception e){
                    wifi_rssi=0;
                }
            }
            else {
                try {
                    wifi_rssi=Integer.parseInt(strWifi_rssi);
                }catch (Exception e){
                    wifi_rssi=0;
                }
            }
            wifirssi.setText(""+wifi_rssi);


            // Uses the same conversion as for WiFi: 65436 becomes 65436 - 65536 = -100, and 80
            // stays 80. A parse failure here happens after the WiFi RSSI and all status rows have
            // already been written.
            int stored_ble_rssi=Integer.parseInt(strBle_rssi);
            int ble_rssi_value=0;
            if(stored_ble_rssi>32767)
            {
                try {
                    ble_rssi_value=Integer.parseInt(strBle_rssi)-65536;
                }catch (Exception e){
                    ble_rssi_value=0;
                }
            }
            else {
                try {
                    ble_rssi_value=Integer.parseInt(strBle_rssi);
                }catch (Exception e){
                    ble_rssi_value=0;
                }
            }


            blerssi.setText(""+ble_rssi_value);
            // The remaining counters are copied as text with no conversion, so they show exactly
            // what the database holds.
            modbus_ethernet_trnasmitted.setText(strModbusEthernet_transmitted);

            modbus_ethernet_receiver.setText(strModbusEthernet_received);

            modbus_ethernet_error.setText(strModbusEthernet_error);

            cci_transmitted.setText(strCCI_transmit);
            cci_receiver.setText(strCCI_receiver);
            cci_error.setText(strCCI_error);

            modbus_rs_transmitted.setText(strModbus_channeltransmitted);
            modbus_rs_receiver.setText(strModbus_channelreceived);
            modbus_rs_error.setText(strModbus_channelerror);


        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Sets the fixed captions of the five sections from string resources, looking the views up in
     * root on every call rather than keeping them, so each refresh takes the current resource
     * text. If an id is missing, findViewById gives null and setText throws; the catch then stops
     * the method at that view.
     */
    public void refreshView() {
        try{
            TextView tv1 = (TextView) root.findViewById(R.id.tv1);
            TextView tv1_1 = (TextView) root.findViewById(R.id.tv_1_1);
            TextView tv1_2 = (TextView) root.findViewById(R.id.tv_1_2);
            TextView tv1_3 = (TextView) root.findViewById(R.id.tv_1_3);

            TextView tv2 = (TextView) root.findViewById(R.id.tv2);
            TextView tv2_1 = (TextView) root.findViewById(R.id.tv_2_1);
            TextView tv2_2 = (TextView) root.findViewById(R.id.tv_2_2);
            TextView tv2_3 = (TextView) root.findViewById(R.id.tv_2_3);



            TextView tv3= (TextView)root.findViewById(R.id.tv3);
            TextView tv3_1 = (TextView) root.findViewById(R.id.tv_3_1);
            TextView tv3_2 = (TextView) root.findViewById(R.id.tv_3_2);
            TextView tv3_3 = (TextView) root.findViewById(R.id.tv_3_3);
            TextView tv3_4 = (TextView) root.findViewById(R.id.tv_3_4);

            TextView tv4= (TextView)root.findViewById(R.id.tv4);
            TextView tv4_1 = (TextView) root.findViewById(R.id.tv_4_1);
            TextView tv4_2 = (TextView) root.findViewById(R.id.tv_4_2);
            TextView tv4_3 = (TextView) root.findViewById(R.id.tv_4_3);
            TextView tv4_4 = (TextView) root.findViewById(R.id.tv_4_4);

            TextView tv5= (TextView)root.findViewById(R.id.tv5);
            TextView tv5_1 = (TextView) root.findViewById(R.id.tv_5_1);
            TextView tv5_2 = (TextView) root.findViewById(R.id.tv_5_2);
            TextView tv5_3 = (TextView) root.findViewById(R.id.tv_5_3);
            TextView tv5_4 = (TextView) root.findViewById(R.id.tv_5_4);


            tv1.setText(getResources().getString(R.string.WIFI_Status));
            tv1_1.setText(getResources().getString(R.string.Status));
            tv1_2.setText(getResources().getString(R.string.Connected));
            tv1_3.setText(getResources().getString(R.string.RSSI));

            tv2.setText(getResources().getString(R.string.BLE));
            tv2_1.setText(getResources().getString(R.string.Status));
            tv2_2.setText(getResources().getString(R.string.Connected));
            tv2_3.setText(getResources().getString(R.string.RSSI));

            tv3.setText(getResources().getString(R.string.Modbus_Ethernet));
            tv3_1.setText(getResources().getString(R.string.Online));
            tv3_2.setText(getResources().getString(R.string.Transmitted));
            tv3_3.setText(getResources().getString(R.string.Received));
            tv3_4.setText(getResources().getString(R.string.Error));

            tv4.setText(getResources().getString(R.string.CCI));
            tv4_1.setText(getResources().getString(R.string.Online));
            tv4_2.setText(getResources().getString(R.string.Transmitted));
            tv4_3.setText(getResources().getString(R.string.Received));
            tv4_4.setText(getResources().getString(R.string.Error));

            tv5.setText(getResources().getString(R.string.Mdbus_RS485));
            tv5_1.setText(getResources().getString(R.string.Online));
            tv5_2.setText(getResources().getString(R.string.Transmitted));
            tv5_3.setText(getResources().getString(R.string.Received));
            tv5_4.setText(getResources().getString(R.string.Error));



        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Does its work only at the end of the countdown. onFinish writes the last-connected label
     * from the outer fragment's database, so init must have run before the timer finishes. onTick
     * is empty, so the interval only sets how often the timer wakes.
     */
    public class MyTimer extends CountDownTimer {
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (sdp_dataBase.getSingleValueOfSDPList() != null) {
                PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set) + " " + sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());
            }

        }
    }
}
