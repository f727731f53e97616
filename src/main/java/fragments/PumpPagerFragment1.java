/*
 * Runs the first pump page, which shows GIF status animations and labels and exposes its views and
 * pump readings through public static fields for other classes to read. onCreateView creates the
 * SDP_DataBase helper, binds the views, sets the starting animation states and fills
 * PumpFragment's last-connected label. onRefrash later re-reads that label, the alarm A/B text,
 * the running status and the current, storing them in static fields. If onRefrash runs before
 * onCreateView, the helper is still null and the resulting exceptions are caught and printed.
 */
package fragments;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvebex.flygtdewatering.R;
import com.zenvebex.flygtdewatering.RefreshLiveData;

import database.SDP_DataBase;

import java.util.UUID;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import util.Constant;
import util.GattAttributes;

public class PumpPagerFragment1 extends Fragment implements RefreshLiveData {
    public  static GifImageView que_gif, animated_fan, animated_fan_red, animated_fan_orange;
    /**
     * Set lazily by getInstance and overwritten by onCreateView, so after inflation it points at
     * the displayed fragment.
     */
    private static PumpPagerFragment1 instance;
    private static final String ARG_PARAM1 = "msg";
    String str_running2;
    public static String alarm_class = "";
    public static AppCompatImageView que_png;
    public static TextView tv_running, tv_last_connected,tv_title_data;
    /**
     * Filled by getDatabaseAlaram from the alarm record of the current BLE service id.
     */
    public static String pumpalaramA = "", pumpalaramB = "";
    public static GifDrawable que_gif_drawable, drawable, drawable_orange, drawable_red;
    /**
     * Stored current divided by 100; for example a stored "1250" becomes 12.5.
     */
    public static double running_data;
    public static TextView tv_count_my;
    public static String running_status = "";

    SDP_DataBase sdp_dataBase;

    public PumpPagerFragment1() {
        // Required empty public constructor.
    }

    /**
     * An instance created here has no database helper until its onCreateView runs.
     */
    public static PumpPagerFragment1 getInstance() {

        if (instance == null) {
            instance = new PumpPagerFragment1();
        }
        return instance;
    }

    public static PumpPagerFragment1 newInstance(String msg) {
        PumpPagerFragment1 fragment = new PumpPagerFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pump_pager_fragment1, container, false);
        instance = this;
        sdp_dataBase = new SDP_DataBase(getActivity());

        que_gif = (GifImageView) view.findViewById(R.id.que_gif);
        que_png = (AppCompatImageView) view.findViewById(R.id.que_png);
        animated_fan = (GifImageView) view.findViewById(R.id.animated_fan);
        animated_fan_red = (GifImageView) view.findViewById(R.id.animated_fan_red);
        animated_fan_orange = (GifImageView) view.findViewById(R.id.animated_fan_orange);
        tv_running = (TextView) view.findViewById(R.id.tv_running);
        tv_title_data = (TextView) view.findViewById(R.id.tv_title_data);

        // Needs PumpFragment's static views to be bound before this page inflates, or this line
        // throws.
        PumpFragment.tv_count_my2.setVisibility(View.GONE);


        // The casts assume each GIF view in the layout holds a GifDrawable; any other drawable
        // throws ClassCastException.
        drawable = (GifDrawable) animated_fan.getDrawable();
        que_gif_drawable = (GifDrawable) que_gif.getDrawable();
        drawable_red = (GifDrawable) animated_fan_red.getDrawable();
        drawable_orange = (GifDrawable) animated_fan_orange.getDrawable();


        // The normal fan GIF starts stopped, while the queue, orange and red GIFs start animating.
        drawable.stop();
        que_gif_drawable.start();
        drawable_orange.start();
        drawable_red.start();

        getDatabaseList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRefrash() {

        // The inner try means a failure while reading alarms skips the details read, but the
        // last-connected label has already been refreshed.
        try {
            getDatabaseList();

            try {

                getDatabaseAlaram();
                getDatabaseDetails();


            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void WriteValueInternal(byte[] tmp_value, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        // Sets the shared address key, writes the payload, enables local notifications, then
        // writes ENABLE_NOTIFICATION_VALUE to the client configuration descriptor. A missing
        // descriptor gives null and throws at setValue, and that exception is caught here.
        try {


            Constant.straddressKey = "1";
            characteristic.setValue(tmp_value);
            bluetoothGatt.writeCharacteristic(characteristic);
            bluetoothGatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
            bluetoothGatt.discoverServices();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void getDatabaseDetails() {


        running_status = sdp_dataBase.getValueOfSDPDeatils().getSD_running_status();

        // The current is parsed only when the L1 current text is non-empty; a non-numeric current
        // throws out to onRefrash's catch.
        if (!sdp_dataBase.getValueOfSDPDeatils().getSD_l1_current().equals("")) {

            String str_current = sdp_dataBase.getValueOfSDPDeatils().getSD_current();
            running_data = Double.parseDouble(str_current) / 100.0;

        }

    }

    void getDatabaseAlaram() {

        pumpalaramA = sdp_dataBase.getUuidValues_alaram(Constant.ble_service_id).getAlaram_a();
        pumpalaramB = sdp_dataBase.getUuidValues_alaram(Constant.ble_service_id).getAlaram_b();

    }

    void getDatabaseList() {
        try {

            // Exceptions are caught, including the IllegalStateException that getResources throws
            // when the fragment is not attached.
            if (sdp_dataBase.getSingleValueOfSDPList().getSL_save_date() != null)


            {

                PumpFragment.tv_last_connected.setText(getResources().getString(R.string.last_connected_set) + " " + sdp_dataBase.getSingleValueOfSDPList().getSL_save_date());



            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
