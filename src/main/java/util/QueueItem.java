/*
 * Pairs an int type code, -1 until set, with a GATT characteristic reference, null until set, as a
 * plain holder with public fields.
 */
package util;

import android.bluetooth.BluetoothGattCharacteristic;

public class QueueItem {
    public int itemType = -1;
    public BluetoothGattCharacteristic characteristic = null;
}
