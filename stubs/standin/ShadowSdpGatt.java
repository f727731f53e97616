package standin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the air between the app and the SdpBox: every frame the app writes to the box's
 * characteristic reaches the box, which answers with a notification.
 */
@Implements(BluetoothGatt.class)
public class ShadowSdpGatt extends ShadowBluetoothGatt {

    @RealObject
    private BluetoothGatt realGatt;

    @Implementation
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean written = super.writeCharacteristic(characteristic);
        SdpBox box = SdpBox.current;
        if (written && box != null && box.links.contains(realGatt)) {
            box.received(realGatt, characteristic, characteristic.getValue());
        }
        return written;
    }
}
