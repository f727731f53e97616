package standin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the air between the app and the SdpBox: every frame the app writes to the box's
 * characteristic reaches the box, which answers with a notification; a box switched off or out of
 * range takes no new connection.
 */
@Implements(BluetoothGatt.class)
public class ShadowSdpGatt extends ShadowBluetoothGatt {

    @RealObject
    private BluetoothGatt realGatt;
    SdpBox box;

    @Implementation
    protected boolean connect() {
        if (box != null && (box != SdpBox.current || !box.inRange)) {
            return true;
        }
        return super.connect();
    }

    @Implementation
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean written = super.writeCharacteristic(characteristic);
        if (written && box != null && box == SdpBox.current) {
            box.received(realGatt, characteristic, characteristic.getValue());
        }
        return written;
    }
}
