package util;

/**
 * GATT attribute UUIDs the app needs. The control box's own service and characteristic are picked
 * by their properties (see BluetoothLeService), so only the standard client characteristic
 * configuration descriptor is named here.
 */
public class GattAttributes {
    public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
