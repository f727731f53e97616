/*
 * A started LE scan receives a built record for SdpBox.current on the main looper, after 300 ms
 * and then each second, until the box or its callback is gone.
 */
package standin;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * Stand-in for the phone's Bluetooth radio in LE scans: while a scan runs, the switched-on
 * SdpBox advertises to it about once a second when in range.
 */
@Implements(BluetoothAdapter.class)
public class ShadowSdpAdapter extends ShadowBluetoothAdapter {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Implementation
    protected boolean startLeScan(final BluetoothAdapter.LeScanCallback callback) {
        boolean started = super.startLeScan(callback);
        if (started) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SdpBox box = SdpBox.current;
                    if (box == null || !getLeScanCallbacks().contains(callback)) {
                        return;
                    }
                    if (box.inRange) {
                        byte[] record = new byte[31];
                        record[0] = (byte) (box.name.length() + 1);
                        record[1] = 0x09;
                        for (int i = 0; i < box.name.length() && i < 29; i++) {
                            record[2 + i] = (byte) box.name.charAt(i);
                        }
                        callback.onLeScan(box.device, box.rssi, record);
                    }
                    handler.postDelayed(this, 1000);
                }
            }, 300);
        }
        return started;
    }
}
