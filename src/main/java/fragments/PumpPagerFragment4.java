/*
 * Shows a pump's identity and electrical data (product code, product number, serial number, curve
 * number, phases, current type, frequency) from the local SDP_DataBase. onCreateView inflates the
 * layout and calls init. init binds the value views, stores this fragment in the static instance,
 * updates the last-connected label on PumpFragment and fills the values through
 * getDatabaseDetails. onRefrash, called through RefreshLiveData, re-applies captions with
 * refreshView, updates the label with changeDate and re-reads the values. WriteValueInternal is a
 * separate BLE helper that writes a buffer to a given characteristic and turns on its
 * notifications.
 */
package fragments;

import adapter.ExpandableListAdapterPump4;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Bundle;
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
import java.util.Locale;
import java.util.UUID;

import util.Constant;
import util.GattAttributes;

public class PumpPagerFragment4 extends Fragment implements RefreshLiveData {
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static holder only when it is this fragment, so a newer fragment stored by
        // init stays held.
        if (instance == this) instance = null;
    }

    ExpandableListAdapterPump4 listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    View root;
    private TextView product_code,product_number,serial_num,curver_number,
            number_of_phases,current_type,frequency;
    SDP_DataBase sdp_dataBase;
    /**
     * Like the other pager fragments, this holds the fragment whose view was created last, since
     * init replaces it, until that fragment is destroyed.
     */
    private static PumpPagerFragment4 instance;

    public static  PumpPagerFragment4 getInstance(){
        if(instance==null) {
            instance = new PumpPagerFragment4();
        }
        return instance;
    }
    public PumpPagerFragment4() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root= inflater.inflate(R.layout.pump_pager_fragment4,container,false);
   expListView = (ExpandableListView) root.findViewById(R.id.lvExp);
        init(root);

        return root;
    }

    public static PumpPagerFragment4 newInstance(String msg) {

        PumpPagerFragment4 fragment = new PumpPagerFragment4();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs once per created view. The database is created before any lookup so that changeDate and
     * getDatabaseDetails can read it.
     */
    private void init(View view){
        instance=this;
        sdp_dataBase=new SDP_DataBase(getActivity());
        product_code=(TextView)view.findViewById(R.id.product_code);
        product_number=(TextView)view.findViewById(R.id.product_number);
        serial_num=(TextView)view.findViewById(R.id.serial_num);
        curver_number=(TextView)view.findViewById(R.id.curver_number);
        number_of_phases=(TextView)view.findViewById(R.id.number_of_phases);
        current_type=(TextView)view.findViewById(R.id.current_type);
        frequency=(TextView)view.findViewById(R.id.frequency);
        if(sdp_dataBase!=null) {
            if (sdp_dataBase.getSingleValueOfSDPList() != null) {
                PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set) + " " + sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());
            }
        }

        changeDate();
        if(sdp_dataBase!=null){
            getDatabaseDetails();
        }
    }

    @Override
    public void onRefrash() {
        try{
            if(root!=null){
                refreshView();
            }
            changeDate();
            if(sdp_dataBase!=null){
                getDatabaseDetails();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Writes "<last connected caption> <save date>" into PumpFragment's shared label when a list
     * entry exists. It does nothing when the database has not been created or holds no entry.
     */
    void changeDate(){
        if(sdp_dataBase!=null) {
            if (sdp_dataBase.getSingleValueOfSDPList() != null) {
                PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set) + " " + sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());
            }
        }
    }
    /**
     * First sets the shared static Constant.straddressKey to "1". It then sets the value on the
     * characteristic and writes it, enables notifications locally, and enables them on the device
     * by writing ENABLE_NOTIFICATION_VALUE to the client configuration descriptor. Service
     * discovery starts last. If the characteristic has no such descriptor, getDescriptor returns
     * null and the exception is printed, after the write and the local notification step have
     * already been issued.
     */
    public void WriteValueInternal(final byte[] sendBuffer, BluetoothGatt mBluetoothGatt, BluetoothGattCharacteristic mreadgattcharac) {
        try {
            Constant.straddressKey = "1";
            mreadgattcharac.setValue(sendBuffer);
            mBluetoothGatt.writeCharacteristic(mreadgattcharac);
            mBluetoothGatt.setCharacteristicNotification(mreadgattcharac, true);
            BluetoothGattDescriptor descriptor = mreadgattcharac
                    .getDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            descriptor
                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
            mBluetoothGatt.discoverServices();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
/**
 * Converts only two fields. An empty product code shows 0.000; any other code is parsed and
 * printed with three decimals in Locale.US, so "12.5" shows "12.500" with a dot whatever the
 * device locale. A current type of "1" shows AC and any other value shows DC. Frequency gets " Hz"
 * appended, so "50" shows "50 Hz". A product code that is not a number throws before any view is
 * written, and the catch leaves all views as they were.
 */
void getDatabaseDetails(){
    try{
       String strProductCode=sdp_dataBase.getValueOfSDPDeatils().getSD_product_code();
       String strProductNumber=sdp_dataBase.getValueOfSDPDeatils().getSD_product_number();
        String strSerialNUmber=sdp_dataBase.getValueOfSDPDeatils().getSD_serial_number();
        String strCurveNumber=sdp_dataBase.getValueOfSDPDeatils().getSD_curve_number();
        String strNumber_of_phases=sdp_dataBase.getValueOfSDPDeatils().getSD_number_of_phases();
        String strCurrent_type=sdp_dataBase.getValueOfSDPDeatils().getSD_current_type();
        String strFrequency=sdp_dataBase.getValueOfSDPDeatils().getSD_frequency();

        double productCode= 0;
        if(strProductCode.equals("") || strProductCode.isEmpty()){
            productCode=0;
        }
        else {
            productCode=Double.parseDouble(strProductCode);
        }

        product_code.setText(String.format(Locale.US, "%.3f", productCode));
        product_number.setText(strProductNumber);
        serial_num.setText(strSerialNUmber);
        curver_number.setText(strCurveNumber);
        number_of_phases.setText(strNumber_of_phases);
        if(strCurrent_type.equals("1")){
            current_type.setText("AC");
        }
        else {
            current_type.setText("DC");
        }

        frequency.setText(strFrequency+" Hz");

    }catch (Exception e){
        e.printStackTrace();
    }
}
    /**
     * Re-applies the seven captions from string resources, finding each view in root on every
     * call. A missing id stops the method at that view.
     */
    public void refreshView() {
        try{
            TextView tv1 = (TextView) root.findViewById(R.id.tv1);
            TextView tv2 = (TextView) root.findViewById(R.id.tv2);
            TextView tv3 = (TextView) root.findViewById(R.id.tv3);
            TextView tv4 = (TextView) root.findViewById(R.id.tv4);
            TextView tv5 = (TextView) root.findViewById(R.id.tv5);
            TextView tv6 = (TextView) root.findViewById(R.id.tv6);
            TextView tv7 = (TextView) root.findViewById(R.id.tv7);
            tv1.setText(getResources().getString(R.string.Product_Code));
            tv2.setText(getResources().getString(R.string.Product_Number));
            tv3.setText(getResources().getString(R.string.Serial_Number));

            tv4.setText(getResources().getString(R.string.Curver_Number));
            tv5.setText(getResources().getString(R.string.Number_of_Phases));
            tv6.setText(getResources().getString(R.string.Current_Type));
            tv7.setText(getResources().getString(R.string.Frequency));


        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
