package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the SDP control box, a Bluetooth LE device. It advertises as "SDP-..." to the
 * app's LE scans (ShadowSdpAdapter), bonds when asked (ShadowSdpDevice), accepts a GATT
 * connection with one service holding one written-and-notified characteristic with its 0x2902
 * descriptor, and answers each frame written to it (ShadowSdpGatt) with one notification:
 * <ul>
 * <li>0x03/0x04 [reg hi][reg lo][count]: read holding/input registers; answer = the first four
 * bytes of the request followed by the registers, two bytes each;</li>
 * <li>0x10 [reg hi][reg lo][count][data]: write registers; answer = the first four bytes;</li>
 * <li>0x14 07 06 00 0A [record hi][record lo] 00 07: read one record of the event log; answer =
 * 14 [record hi][record lo] 07, then seven registers: record number, year - 2000 and month,
 * day and hour, minute and second, failure code, event (0 triggered, 1 acknowledged, 2
 * cleared), class (1 = A, 2 = B); past the end of the log the answer is the exception 94 02.</li>
 * </ul>
 * The registers start from plausible pump values; running state, currents, power and the alarm
 * summary follow the mode and the alarm flags.
 */
public class SdpBox {

    public static final UUID SERVICE = UUID.fromString("6e400001-7a3c-4f1e-9d21-5d0f1b2c3a10");
    public static final UUID DATA = UUID.fromString("6e400002-7a3c-4f1e-9d21-5d0f1b2c3a10");
    public static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The box that is switched on, or null. */
    public static SdpBox current;

    public final String name, address;
    public final List<byte[]> frames = new ArrayList<>();
    final Map<Integer, Integer> holding = new HashMap<>();
    final Map<Integer, Integer> input = new HashMap<>();
    final List<int[]> events = new ArrayList<>();
    final Set<BluetoothGatt> links = new HashSet<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    final BluetoothDevice device;
    int rssi = -58;
    /** Out of range, the box takes no new connection. */
    public boolean inRange = true;

    SdpBox(String name, String address) {
        this.name = name;
        this.address = address;
        Calendar now = Calendar.getInstance();
        seed(0x0000, 0, 0, 1, 0, 0, 0);                 // mode auto, running, auto type, alarm A, alarm B, running code
        seed(0x0006, 0);                                // writing signal
        seed(0x0008, 0, 152, 37, 1520);                 // start countdown (s), starts, run hours, run seconds
        seed(0x001F, 400);                              // nominal voltage (V)
        seed(0x0021, 125);                              // nominal full load current (0.1 A)
        seed(0x0023, 0, 0, 0, 1);                       // current transformer, thermal switch, float switch, PT100 fitted
        seed(0x0060, 0, 1, 0, 0);                       // standard pump, needs setup, language, unit
        seed(0x0064, now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
        seed(0x0200, 1230, 1250, 280, 850, 2300, 2310, 2295, 85);   // L1 A, A (0.01), L1 kW, kW (0.01), L1-L3 V (0.1), PF (0.01)
        seed(0x0208, 4520, 125, 98, 3810, 3650, 24100, 3012, 0);    // PT100, float, thermal, controller, system temp, system mV, RTC mV, USB
        seed(0x0210, 1, 0, 1, 0, 1, 0, 1200, 65532);                // forward, reverse, run, fault, float, overload, mA 1, mA 2
        seed(0x0300, 0, 1, 0, 0, 0, 0, 0, 0);                       // alarm flags: under voltage active
        seed(0x0308, 0, 0, 0, 0, 0, 0, 0, 0);
        seed(0x0310, 0, 1, 0);                                      // under current, pump thermal warning active, service
        seed(0x0400, 2670181 >> 16, 2670181 & 0xffff, 1234567 >> 16, 1234567 & 0xffff, 5108, 63, 3, 1);
        seed(0x0408, 50, 1, 400, 230, 125, 217, 55, 66);
        seed(0x0410, 860, 2900, 20, 1, 62, 40, 2, 1);
        text(0x044C, "PUMP 01");
        text(0x045C, "NORTH PIT");
        seed(0x0500, 1, 0, 65486, 1, 1, 65476, 0, 0);
        seed(0x0508, 0, 0, 1, 1200, 1187, 3, 1, 540);
        seed(0x0510, 538, 2, 100, 7101, 68, 211, 70, 71);
        seed(0x0600, 2, 14);
        int[] classes = {1, 1, 1, 1, 1, 1, 2, 2, 0, 2, 2, 2, 1, 1, 1, 1, 2, 0, 2, 0, 0, 0, 0, 2};
        for (int i = 0; i < classes.length; i++) {
            input.put(32013 - 30001 + i, classes[i]);
        }
        events.add(new int[]{26, 12, 1, 8, 15, 0, 1, 0, 1});     // under voltage triggered
        events.add(new int[]{26, 12, 1, 8, 20, 30, 1, 1, 1});    // acknowledged
        events.add(new int[]{26, 12, 1, 9, 2, 10, 1, 2, 1});     // cleared
        events.add(new int[]{26, 12, 3, 14, 30, 45, 15, 0, 2});  // pump thermal fault triggered
        events.add(new int[]{26, 12, 3, 14, 31, 0, 15, 2, 2});   // cleared
        events.add(new int[]{26, 12, 10, 22, 5, 5, 16, 0, 2});   // under current triggered
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                accept(gatt);
            }
        });
        update();
    }

    /** Switches a box on, in range of the phone; bonded or not. */
    public static SdpBox switchOn(String name, String address, boolean bonded) {
        current = new SdpBox(name, address);
        current.bond(bonded);
        return current;
    }

    public static void switchOff() {
        current = null;
    }

    void seed(int register, int... values) {
        for (int i = 0; i < values.length; i++) {
            holding.put(register + i, values[i]);
        }
    }

    void text(int register, String text) {
        for (int i = 0; i < 8; i++) {
            int hi = 2 * i < text.length() ? text.charAt(2 * i) : 0;
            int lo = 2 * i + 1 < text.length() ? text.charAt(2 * i + 1) : 0;
            holding.put(register + i, (hi << 8) | lo);
        }
    }

    public int register(int register) {
        Integer value = holding.get(register);
        return value == null ? 0 : value;
    }

    public void setRegister(int register, int value) {
        holding.put(register, value);
        update();
    }

    public String text(int register) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            int value = register(register + i);
            for (int c : new int[]{value >> 8, value & 0xff}) {
                if (c != 0) {
                    text.append((char) c);
                }
            }
        }
        return text.toString();
    }

    void bond(boolean bonded) {
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setBondState(bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
        Set<BluetoothDevice> bondedDevices = new HashSet<>();
        if (bonded) {
            bondedDevices.add(device);
        }
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        shadowAdapter.setBondedDevices(bondedDevices);
    }

    /** Running state, currents, power and the alarm summary follow the mode and the flags. */
    void update() {
        int mode = register(0x0000);
        boolean running = mode == 1 || mode == 0;
        if (running && register(0x0001) == 0) {
            holding.put(0x0009, register(0x0009) + 1);
        }
        holding.put(0x0001, running ? 1 : 0);
        holding.put(0x0008, 0);
        if (running) {
            seed(0x0200, 1230, 1250, 280, 850);
            seed(0x0210, 1, 0, 1);
        } else {
            seed(0x0200, 0, 0, 0, 0);
            seed(0x0210, 0, 0, 0);
        }
        int alarmA = 0, alarmB = 0;
        for (int i = 0; i < 19; i++) {
            if (register(0x0300 + i) != 0) {
                int classRegister = i == 17 ? 32036 - 30001 : 32013 - 30001 + i;
                int alarmClass = i >= 12 && i <= 15 ? 1 : input.containsKey(classRegister) ? input.get(classRegister) : 1;
                if (alarmClass == 2) {
                    alarmB = 1;
                } else {
                    alarmA = 1;
                }
            }
        }
        holding.put(0x0003, alarmA);
        holding.put(0x0004, alarmB);
    }

    /** A GATT client connects: offer the service and say the link is up. */
    void accept(final BluetoothGatt gatt) {
        links.add(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        data.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(data);
        final ShadowSdpGatt shadowGatt = Shadow.extract(gatt);
        shadowGatt.box = this;
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(data);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current == SdpBox.this) {
                    shadowGatt.notifyConnection(address);
                }
            }
        });
    }

    /** The box drops its links (e.g. a power dip, or it went out of range). */
    public void dropLink() {
        for (BluetoothGatt gatt : links) {
            ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
            if (shadowGatt.isConnected()) {
                shadowGatt.notifyDisconnection(address);
            }
        }
    }

    /** A frame written by the app; the answer goes back as a notification. */
    void received(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, byte[] frame) {
        if (current != this || frame == null) {
            return;
        }
        frames.add(frame.clone());
        final byte[] answer = answer(frame);
        if (answer == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
                if (current == SdpBox.this && shadowGatt.isConnected()) {
                    characteristic.setValue(answer);
                    shadowGatt.getGattCallback().onCharacteristicChanged(gatt, characteristic);
                }
            }
        });
    }

    byte[] answer(byte[] frame) {
        if (frame.length < 4) {
            return null;
        }
        int op = frame[0] & 0xff;
        int register = ((frame[1] & 0xff) << 8) | (frame[2] & 0xff);
        int count = frame[3] & 0xff;
        if (op == 0x14 && frame.length >= 9) {
            return record(((frame[5] & 0xff) << 8) | (frame[6] & 0xff));
        }
        if (op == 0x10) {
            for (int i = 0; i < count && 5 + 2 * i < frame.length; i++) {
                write(register + i, ((frame[4 + 2 * i] & 0xff) << 8) | (frame[5 + 2 * i] & 0xff));
            }
            update();
            return new byte[]{frame[0], frame[1], frame[2], frame[3]};
        }
        if ((op == 0x03 || op == 0x04) && count <= 8) {
            byte[] answer = new byte[4 + 2 * count];
            System.arraycopy(frame, 0, answer, 0, 4);
            for (int i = 0; i < count; i++) {
                Integer value = op == 0x03 ? holding.get(register + i) : input.get(register + i);
                int v = value == null ? 0 : value;
                answer[4 + 2 * i] = (byte) (v >> 8);
                answer[5 + 2 * i] = (byte) v;
            }
            return answer;
        }
        return new byte[]{(byte) (op | 0x80), 0x01};
    }

    /** Registers the app may write: mode, nominal values, sensors, language to time, names. */
    void write(int register, int value) {
        boolean writable = register == 0x0000 || register == 0x001F || register == 0x0021
                || (register >= 0x0023 && register <= 0x0025) || (register >= 0x0062 && register <= 0x0069)
                || (register >= 0x044C && register <= 0x0453) || (register >= 0x045C && register <= 0x0463);
        if (writable) {
            holding.put(register, value);
        }
    }

    byte[] record(int number) {
        if (number >= events.size()) {
            return new byte[]{(byte) 0x94, 0x02};
        }
        int[] e = events.get(number);
        int[] registers = {number, (e[0] << 8) | e[1], (e[2] << 8) | e[3], (e[4] << 8) | e[5], e[6] << 8, e[7] << 8, e[8] << 8};
        byte[] answer = new byte[18];
        answer[0] = 0x14;
        answer[1] = (byte) (number >> 8);
        answer[2] = (byte) number;
        answer[3] = 0x07;
        for (int i = 0; i < registers.length; i++) {
            answer[4 + 2 * i] = (byte) (registers[i] >> 8);
            answer[5 + 2 * i] = (byte) registers[i];
        }
        return answer;
    }
}
