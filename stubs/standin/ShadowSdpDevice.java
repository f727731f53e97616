package standin;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Stand-in for bonding with the SdpBox: createBond on the box bonds it and broadcasts the bond
 * state change, as the system does once the user accepts the pairing.
 */
@Implements(BluetoothDevice.class)
public class ShadowSdpDevice extends ShadowBluetoothDevice {

    @RealObject
    private BluetoothDevice realDevice;

    @Implementation
    protected boolean createBond() {
        final SdpBox box = SdpBox.current;
        if (box == null || !box.address.equals(realDevice.getAddress())) {
            return super.createBond();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                box.bond(true);
                Intent intent = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                intent.putExtra(BluetoothDevice.EXTRA_DEVICE, realDevice);
                intent.putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED);
                RuntimeEnvironment.getApplication().sendBroadcast(intent);
            }
        }, 500);
        return true;
    }
}
