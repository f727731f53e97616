/*
 * Keeps one BLE GATT link to the box at a chosen address and turns the box's notified frames into
 * stored values. onStartCommand picks the address and calls connect, which closes any earlier gatt
 * before opening a new one. The callback posts link events to a main-thread handler, where they
 * lead to discovery, linkReady or linkLost, while notified frames go to answered. answered
 * dispatches by op code: history records go to AlramsHistroy, write acknowledgements drive the
 * sensor chain in acknowledged, and read answers go to store or storeClasses, which fill the
 * database, Constant and AlarmCollection. The public statics are read by other classes, so close,
 * linkLost, linkReady and disconnect each set or reset the same group together.
 */
package services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.zenvebex.flygtdewatering.AlarmCollection;
import com.zenvebex.flygtdewatering.AlramsHistroy;
import com.zenvebex.flygtdewatering.R;
import com.zenvebex.flygtdewatering.SDPBoxConnectionActivity;
import com.zenvebex.flygtdewatering.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import database.SDP_DataBase;
import util.Constant;
import util.Constants;
import util.GattAttributes;
import util.Pref;

/**
 * Keeps the link to the SDP box. Started by the screens with startService: it connects to
 * Constant.SELECTED_DEVICE_ADDRESS (Pref "device" when that is empty), hands the gatt and the
 * box's characteristic to the screens through Constant, and stores every answer of the box where
 * the screens read it (the database, Constant and a few statics). The screens write their
 * requests to the characteristic themselves.
 */
public class BluetoothLeService extends Service {

    /**
     * True from a lost link until the next linkReady or disconnect.
     */
    public static volatile boolean check_dialog_boolean = false;
    /**
     * Values 1 to 4 choose which of the four frame sets acknowledged sends; any other value leaves
     * the sensor chain idle.
     */
    public static volatile int check_sensor = 0;
    /**
     * Cleared by written when the chain's first frame goes out, and set again once the box
     * acknowledges register 0x0025.
     */
    public static volatile boolean check_is_last_array = false;
    public static volatile boolean check_connection = false;
    /**
     * Set only when a link comes up after an automatic reconnect; this class never clears it.
     */
    public static volatile boolean check_connection_home = false;
    /**
     * "1" while the link is ready, "0" after it is lost or ended.
     */
    public static volatile String str_color = "0";
    /**
     * True from linkLost until the next linkReady or disconnect; linkReady uses it to tell a
     * reconnect from a first connection.
     */
    public static volatile boolean auto_connect = false;
    /**
     * Published copy of the gatt that connect opened; onStartCommand compares it and the address
     * to skip a start for the box already linked.
     */
    public static BluetoothGatt mBluetoothGatt;
    public static String mBluetoothDeviceAddress;

    /**
     * In milliseconds: the first retry comes 2 s after a loss, and each later retry 10 s after the
     * one before.
     */
    private static final long RECONNECT_DELAY = 2000;
    /**
     * The live instance, so the static disconnect can reach the private gatt; set in onCreate and
     * cleared in onDestroy.
     */
    private static BluetoothLeService running;

    /**
     * Every link event and answer is handled on the main thread, so gatt, ready and closing are
     * only touched there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    /**
     * ready means notifications are on for this connection; closing marks a deliberate close, so
     * its disconnect event is not treated as a loss and retries stop; openConnectionScreen opens
     * the connection screen once per connect.
     */
    private boolean ready, closing, openConnectionScreen;
    /**
     * elapsedRealtime of the last save-date write, used to throttle it.
     */
    private long lastSaveDate;
    private SDP_DataBase sdp_dataBase;

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            // Each run asks the same gatt to connect again and re-arms itself 10 s later; the loop
            // ends when linkReady removes it or close sets closing and drops gatt.
            if (gatt != null && !closing) {
                gatt.connect();
                handler.postDelayed(this, RECONNECT_DELAY * 5);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        sdp_dataBase = new SDP_DataBase(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The selected address wins; Pref "device" is used only when it is null or empty.
            String address = Constant.SELECTED_DEVICE_ADDRESS;
            if (address == null || address.equals("")) {
                address = Pref.getValue(this, "device", "");
            }
            // A start for the box already linked (or being linked) changes nothing.
            if (!address.equals("") && !(mBluetoothGatt != null && address.equals(mBluetoothDeviceAddress))) {
                connect(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY lets the system restart the service; the intent is never read, so a restart
        // finds the address in Constant or Pref again.
        return START_STICKY;
    }

    private void connect(String address) {
        // close sets closing and drops the old gatt, so its late callbacks fail the g != gatt
        // check; closing is cleared right after so a drop of the new link counts as a loss.
        close();
        closing = false;
        ready = false;
        // The connection screen opens after this link comes up only when Constant.fromlogin is
        // false.
        openConnectionScreen = !Constant.fromlogin;
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // autoConnect false makes a direct attempt over LE; later retries come from the reconnect
        // runnable.
        gatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        // Published before the link is up, so a repeated start for the same address while
        // connecting is skipped.
        mBluetoothGatt = gatt;
        mBluetoothDeviceAddress = address;
    }

    /**
     * Closes this service's own link. Callers null mBluetoothGatt without closing it, so the
     * service keeps its own reference.
     */
    private void close() {
        closing = true;
        // Pending retries must not reopen a link being closed.
        handler.removeCallbacks(reconnect);
        Constant.characteristic = null;
        Constant.bluetoothGatt = null;
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With gatt null the reconnect runnable stops and events from the old gatt are
            // ignored.
            gatt = null;
        }
    }

    /**
     * Ends the link on purpose; safe when nothing is connected or the service never ran.
     */
    public static void disconnect() {
        try {
            // With a live service its own close runs, which also stops retries; without one,
            // whatever static gatt remains is closed.
            if (running != null) {
                running.close();
            } else if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shared state is cleared on either path, also when nothing was connected.
        mBluetoothGatt = null;
        mBluetoothDeviceAddress = null;
        Constant.characteristic = null;
        Constant.bluetoothGatt = null;
        check_connection = false;
        str_color = "0";
        check_dialog_boolean = false;
        // Cleared so a later link is not counted as a reconnect.
        auto_connect = false;
    }

    @Override
    public void onDestroy() {
        // Runs before running is cleared, so disconnect still reaches close.
        disconnect();
        running = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; screens use startService.
        return null;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Events from a gatt that connect or close has replaced are dropped.
                    if (g != gatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // Discovery follows every connect; linkReady runs from
                        // onServicesDiscovered.
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED && !closing) {
                        linkLost();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        linkReady(g);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Only successful writes reach written, with the value the characteristic holds at
            // callback time.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                written(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The older callback form forwards the characteristic's current value, so both forms
            // end in answered.
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final byte[] value) {
            // The value is handed to the main thread and processed there.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    answered(value);
                }
            });
        }
    };

    private void linkLost() {
        // ready false makes the next discovery enable notifications again and announce the link.
        ready = false;
        Constant.characteristic = null;
        Constant.bluetoothGatt = null;
        check_connection = false;
        str_color = "0";
        check_dialog_boolean = true;
        // Marks the next linkReady as a reconnect.
        auto_connect = true;
        // "1" while the link is lost; linkReady sets it back to "0".
        Pref.setValue(this, Constants.PREF_IsDialogDisplay, "1");
        Toast.makeText(this, getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
        // The first retry comes after 2 s; the runnable then keeps repeating itself.
        handler.postDelayed(reconnect, RECONNECT_DELAY);
    }

    /**
     * Runs after every discovery (the screens ask for one with each write): hands the link to the
     * screens again, and once a connection enables notifications and says the link is up.
     */
    private void linkReady(BluetoothGatt g) {
        BluetoothGattCharacteristic characteristic = pickCharacteristic(g);
        // Without a matching characteristic the link stays unpublished, ready stays false and
        // pending retries carry on.
        if (characteristic == null) {
            return;
        }
        Constant.bluetoothGatt = g;
        Constant.characteristic = characteristic;
        // Later discoveries on a ready link only refresh the published gatt and characteristic.
        if (ready) {
            return;
        }
        ready = true;
        // The link is up, so the retry loop stops.
        handler.removeCallbacks(reconnect);
        g.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor config = characteristic.getDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // Writing the configuration descriptor turns notifications on at the box;
        // setCharacteristicNotification only enables them locally.
        g.writeDescriptor(config);
        if (auto_connect) {
            check_connection_home = true;
        }
        check_connection = true;
        str_color = "1";
        check_dialog_boolean = false;
        auto_connect = false;
        Pref.setValue(this, Constants.PREF_IsDialogDisplay, "0");
        if (openConnectionScreen) {
            // Cleared so the screen opens once per connect.
            openConnectionScreen = false;
            // Emptied before the screen opens; store sets it again from the answer for register
            // 0x0061.
            Constant.setup_value = "";
            String name = Constant.SELECTED_DEVICE_NAME;
            // The device's own name is used when no name was chosen.
            if (name == null || name.equals("")) {
                name = g.getDevice().getName();
            }
            Intent intent = new Intent(this, SDPBoxConnectionActivity.class);
            intent.putExtra("device_name", name);
            // Starting an activity from a service context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The box's data characteristic: written and notified, with the configuration descriptor
     * the screens write. The standard GAP, GATT and device information services are skipped.
     */
    static BluetoothGattCharacteristic pickCharacteristic(BluetoothGatt g) {
        UUID config = UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG);
        for (BluetoothGattService service : g.getServices()) {
            String uuid = service.getUuid().toString();
            if (uuid.startsWith("00001800") || uuid.startsWith("00001801") || uuid.startsWith("0000180a")) {
                continue;
            }
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                // Either write mode counts, and notify or indicate counts for notifies.
                boolean writes = (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;
                boolean notifies = (properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0;
                // The first match in discovery order wins; it must carry the configuration
                // descriptor that linkReady writes.
                if (writes && notifies && characteristic.getDescriptor(config) != null) {
                    return characteristic;
                }
            }
        }
        return null;
    }

    private void write(byte[] frame) {
        try {
            // Any exception, including a write while no link is published, is printed and the
            // frame is dropped.
            Constant.characteristic.setValue(frame);
            Constant.bluetoothGatt.writeCharacteristic(Constant.characteristic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A frame the box took: a new history request drops the record shown so far, and the first
     * sensor frame of a standard pump starts the sensor chain.
     */
    void written(byte[] frame) {
        // register reads bytes 1 and 2, so shorter frames are ignored.
        if (frame == null || frame.length < 4) {
            return;
        }
        // Keeps the last frame the box took.
        Constant.LAST_ARRAY_GET = frame;
        if (frame[0] == 0x14) {
            AlramsHistroy.HistoryData_array = new ArrayList<>();
            AlramsHistroy.HistoryData = "";
        } else if (register(frame) == 0x0023 && frame[0] == SplashActivity.WRITE) {
            check_is_last_array = false;
        }
    }

    static int register(byte[] frame) {
        // Big-endian from bytes 1 and 2: bytes 0x02 and 0x08 give 0x0208; the masks stop bytes of
        // 0x80 and above from sign-extending.
        return ((frame[1] & 0xff) << 8) | (frame[2] & 0xff);
    }

    /**
     * An answer of the box: [op][register hi][register lo][count][registers], or an alarm history
     * record.
     */
    void answered(byte[] answer) {
        // Frames too short to hold an op, a register and a count are ignored.
        if (answer == null || answer.length < 4) {
            return;
        }
        // Kept for every answer of at least four bytes, parsed or not.
        Constant.LAST_ARRAY_PASS = answer;
        // Masked to 0..255 so a byte such as 0x94 compares equal instead of reading as -108.
        int op = answer[0] & 0xff;
        try {
            // 0x14 carries a record; 0x94 marks a failed one.
            if (op == 0x14 || op == 0x94) {
                history(answer, op == 0x94);
            } else if (op == SplashActivity.WRITE) {
                acknowledged(register(answer));
            } else if (op == SplashActivity.READ || op == SplashActivity.READ_INPUT) {
                // Byte 3 is the number of 16-bit values that follow.
                int count = answer[3] & 0xff;
                int[] values = new int[count];
                // Pairs are read big-endian and reading stops at the frame end, so missing slots
                // stay 0: count 2 with bytes 0x01 0x2C 0x00 0x05 gives {300, 5}.
                for (int i = 0; i < count && 5 + 2 * i < answer.length; i++) {
                    values[i] = ((answer[4 + 2 * i] & 0xff) << 8) | (answer[5 + 2 * i] & 0xff);
                }
                if (op == SplashActivity.READ) {
                    store(register(answer), values, answer);
                } else {
                    storeClasses(register(answer), values);
                }
            }
            long now = SystemClock.elapsedRealtime();
            // The save date is written at most once a second; elapsedRealtime keeps the throttle
            // independent of wall-clock changes.
            if (now - lastSaveDate > 1000) {
                lastSaveDate = now;
                sdp_dataBase.update_SingleSL(SDP_DataBase.SL_save_date, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void history(byte[] answer, boolean failed) {
        ArrayList<Integer> record = new ArrayList<>();
        // A failed record becomes 18 entries of 255 whatever its length; otherwise each byte is
        // stored as 0..255.
        for (int i = 0; i < (failed ? 18 : answer.length); i++) {
            record.add(failed ? 255 : answer[i] & 0xff);
        }
        // The hex of the raw answer is stored in both cases.
        AlramsHistroy.HistoryData = new HexString().bytesToHex(answer);
        AlramsHistroy.HistoryData_array = record;
    }

    /**
     * The sensor choice of a standard pump is written in three frames; each one is sent when
     * the box acknowledged the one before.
     */
    private void acknowledged(int register) {
        // Outside 1..4 no frame is sent.
        if (check_sensor < 1 || check_sensor > 4) {
            return;
        }
        // check_sensor - 1 picks one of the four frame sets.
        byte[][] second = {SplashActivity.array_get_dumb1_2, SplashActivity.array_get_dumb2_2, SplashActivity.array_get_dumb3_2, SplashActivity.array_get_dumb4_2};
        byte[][] third = {SplashActivity.array_get_dumb1_3, SplashActivity.array_get_dumb2_3, SplashActivity.array_get_dumb3_3, SplashActivity.array_get_dumb4_3};
        // An acknowledgement of 0x0023 sends the second frame, of 0x0024 the third, and of 0x0025
        // ends the chain.
        if (register == 0x0023) {
            write(second[check_sensor - 1]);
        } else if (register == 0x0024) {
            write(third[check_sensor - 1]);
        } else if (register == 0x0025) {
            check_sensor = 0;
            check_is_last_array = true;
        }
    }

    private void details(int[] values, String... columns) {
        // Stops at the shorter of values and columns, so extra entries on either side are ignored.
        for (int i = 0; i < columns.length && i < values.length; i++) {
            sdp_dataBase.update_SDPDetails(columns[i], String.valueOf(values[i]));
        }
    }

    private void alarms(int[] values, String... columns) {
        for (int i = 0; i < columns.length && i < values.length; i++) {
            // Any non-zero value is stored as "1".
            sdp_dataBase.update_SDPAlarm(columns[i], values[i] == 0 ? "0" : "1");
        }
    }

    private static String text(byte[] answer, int count) {
        StringBuilder text = new StringBuilder();
        // Starts at byte 4 and reads up to 2 * count bytes, stopping at the frame end or the first
        // zero byte; each byte becomes one char, so count 8 reads at most 16.
        for (int i = 4; i < 4 + 2 * count && i < answer.length && answer[i] != 0; i++) {
            text.append((char) (answer[i] & 0xff));
        }
        return text.toString().trim();
    }

    private void store(int register, int[] v, byte[] answer) {
        switch (register) {
            case 0x0000:
                // Needs at least six values.
                Constant.PumpMode = v[0];
                Constant.Auto_mode_count = v[2];
                Constant.running_code = v[5];
                sdp_dataBase.update_SDPDetails(SDP_DataBase.SD_running_status, String.valueOf(v[1]));
                alarms(new int[]{v[3], v[4]}, SDP_DataBase.SA_alarm_a, SDP_DataBase.SA_alarm_b);
                break;
            case 0x0006:
                Constant.WRITING_SIGNAL = String.valueOf(v[0]);
                break;
            case 0x0008:
                Constant.totalCount = v[0];
                sdp_dataBase.update_SDPDetails(SDP_DataBase.SD_no_starts, String.valueOf(v[1]));
                // Stored as two register values joined by a space.
                sdp_dataBase.update_SDPDetails(SDP_DataBase.SD_total_run_time, v[2] + " " + v[3]);
                break;
            case 0x0026:
                Constant.P100check = String.valueOf(v[0]);
                break;
            case 0x0060:
                sdp_dataBase.update_SingleSL(SDP_DataBase.SL_dumb_pump, v[0] == 0 ? "0" : "1");
                break;
            case 0x0061:
                Constant.setup_value = String.valueOf(v[0]);
                break;
            case 0x0062:
                sdp_dataBase.update_SingleSL(SDP_DataBase.SL_language, String.valueOf(v[0]));
                break;
            case 0x0063:
                sdp_dataBase.update_SingleSL(SDP_DataBase.SL_unit_name, String.valueOf(v[0]));
                // Moves the key forward only from "1" to "2".
                if (Constant.setup_straddressKey.equals("1")) {
                    Constant.setup_straddressKey = "2";
                }
                break;
            case 0x0064:
                // The year is 2000 plus the first value; fields are joined with colons and not
                // padded.
                sdp_dataBase.update_SingleSL(SDP_DataBase.SL_date, (2000 + v[0]) + ":" + v[1] + ":" + v[2]);
                break;
            case 0x0067:
                sdp_dataBase.update_SingleSL(SDP_DataBase.SL_time, v[0] + ":" + v[1] + ":" + v[2]);
                break;
            case 0x0200:
                details(v, SDP_DataBase.SD_l1_current, SDP_DataBase.SD_current, SDP_DataBase.SD_l1_power, SDP_DataBase.SD_power,
                        SDP_DataBase.SD_l1_voltage, SDP_DataBase.SD_l2_voltage, SDP_DataBase.SD_l3_voltage, SDP_DataBase.SD_l1_power_factor);
                break;
            case 0x0208:
                details(v, SDP_DataBase.SD_PT100_Temperature, SDP_DataBase.SD_float, SDP_DataBase.SD_thermal, SDP_DataBase.SD_Pump_Controller_Temp,
                        SDP_DataBase.SD_system_temperature, SDP_DataBase.SD_system_voltage, SDP_DataBase.SD_rtc_battery_voltage, SDP_DataBase.SD_usb_overcurrent);
                break;
            case 0x0210:
                details(v, SDP_DataBase.SD_forward, SDP_DataBase.SD_reverse, SDP_DataBase.SD_run, SDP_DataBase.SD_fault,
                        SDP_DataBase.SD_float_switch, SDP_DataBase.SD_overload_switch, SDP_DataBase.SD_input_1, SDP_DataBase.SD_input_2);
                break;
            case 0x0300:
                alarms(v, SDP_DataBase.SA_over_voltage_alarm_active, SDP_DataBase.SA_under_voltage_alarm_active, SDP_DataBase.SA_seal_leakage_fault_active,
                        SDP_DataBase.SA_pump_thermal_fault_active, SDP_DataBase.SA_motor_over_temperature, SDP_DataBase.SA_motor_overload_protection_active,
                        SDP_DataBase.SA_volts_phase_imbalance_active, SDP_DataBase.SA_pump_current_phase_imbalance_active);
                break;
            case 0x0308:
                alarms(v, SDP_DataBase.SA_limited_pump_communications, SDP_DataBase.SA_pump_communication_failure, SDP_DataBase.SA_voltage_dataplate_mismatch,
                        SDP_DataBase.SA_current_dataplate_mismatch, SDP_DataBase.SA_pump_hours_run_service_interval, SDP_DataBase.SA_no_pump_current_detected,
                        SDP_DataBase.SA_pump_current_mismatch_detected, SDP_DataBase.SA_pump_snoring);
                break;
            case 0x0310:
                alarms(v, SDP_DataBase.SA_under_current_alarm_active, SDP_DataBase.SA_pump_thermal_warning, SDP_DataBase.SA_service_alarm);
                break;
            case 0x0400:
                // Two registers form one 32-bit number, high first, shown with three decimals:
                // v[0] = 1 and v[1] = 2 give 65538, stored as "65.538".
                long code = ((long) v[0] << 16) | v[1];
                sdp_dataBase.update_SDPDetails(SDP_DataBase.SD_product_code, String.format(Locale.US, "%d.%03d", code / 1000, code % 1000));
                // Combined the same way and stored as a plain decimal.
                sdp_dataBase.update_SDPDetails(SDP_DataBase.SD_serial_number, String.valueOf(((long) v[2] << 16) | v[3]));
                details(new int[]{v[4], v[5], v[6], v[7]}, SDP_DataBase.SD_product_number, SDP_DataBase.SD_curve_number,
                        SDP_DataBase.SD_number_of_phases, SDP_DataBase.SD_current_type);
                break;
            case 0x0408:
                details(v, SDP_DataBase.SD_frequency, SDP_DataBase.SD_delivery_connection, SDP_DataBase.SD_rated_star_voltage, SDP_DataBase.SD_rated_delta_voltage,
                        SDP_DataBase.SD_rated_star_current, SDP_DataBase.SD_rated_delta_current, SDP_DataBase.SD_rated_shaft_power, SDP_DataBase.SD_rated_input_power);
                break;
            case 0x0410:
                details(v, SDP_DataBase.SD_rower_factor_cos_phi, SDP_DataBase.SD_rated_speed, SDP_DataBase.SD_max_submergence, SDP_DataBase.SD_direction_of_rotation,
                        SDP_DataBase.SD_product_weight, SDP_DataBase.SD_max_ambient_temperature, SDP_DataBase.SD_impeller_type, SDP_DataBase.SD_duty_class);
                break;
            case 0x044C:
                // Eight registers give a name of at most 16 characters.
                sdp_dataBase.update_SingleSL(SDP_DataBase.SL_sdp_name, text(answer, 8));
                break;
            case 0x045C:
                sdp_dataBase.update_SingleSL(SDP_DataBase.SL_mine_name, text(answer, 8));
                break;
            case 0x0500:
                details(v, SDP_DataBase.SD_wifi_status, SDP_DataBase.SD_wifi_connected, SDP_DataBase.SD_wifi_rssi, SDP_DataBase.SD_ble_status,
                        SDP_DataBase.SD_ble_Connected, SDP_DataBase.SD_ble_rssi, SDP_DataBase.SD_modbus_ethernet_online, SDP_DataBase.SD_modbus_ethernet_transmitted);
                break;
            case 0x0508:
                details(v, SDP_DataBase.SD_modbus_ethernet_received, SDP_DataBase.SD_modbus_ethernet_error, SDP_DataBase.SD_cci_online, SDP_DataBase.SD_cci_transmitted,
                        SDP_DataBase.SD_cci_received, SDP_DataBase.SD_cci_error, SDP_DataBase.SD_rs485_on_time, SDP_DataBase.SD_modbus_rs485_transmitted);
                break;
            case 0x0510:
                details(v, SDP_DataBase.SD_modbus_rs485_received, SDP_DataBase.SD_modbus_rs485_error, SDP_DataBase.SD_duty_factor, SDP_DataBase.SD_electronic_module_part_number,
                        SDP_DataBase.SD_ip_degree, SDP_DataBase.SD_thermal_protection, SDP_DataBase.SD_thermal_class, SDP_DataBase.SD_locked_rotor_code);
                break;
            case 0x0600:
                Constant.C2Ver1 = String.valueOf(v[0]);
                break;
            case 0x0601:
                Constant.C2Ver2 = String.valueOf(v[0]);
                break;
            // Other registers are not stored beyond LAST_ARRAY_PASS.
            default:
                break;
        }
    }

    private void storeClasses(int register, int[] v) {
        // Each block copies consecutive values as strings into AlarmCollection fields in a fixed
        // order; other registers are ignored.
        if (register == AlarmCollection.register(32013)) {
            AlarmCollection.OVER_VOLTAGE_CLASS = String.valueOf(v[0]);
            AlarmCollection.UNDER_VOLTAGE_CLASS = String.valueOf(v[1]);
            AlarmCollection.SEAL_LEAKAGE_CLASS = String.valueOf(v[2]);
            AlarmCollection.PUMP_THURMAL_CLASS = String.valueOf(v[3]);
            AlarmCollection.MOTOR_OVER_PUMP_CLASS = String.valueOf(v[4]);
            AlarmCollection.PUMP_CURRENT_OVERLOAD_CLASS = String.valueOf(v[5]);
            AlarmCollection.VOLTAGE_PHASE_IMBALANCE_CLASS = String.valueOf(v[6]);
            AlarmCollection.CURRENT_PHASE_IMBALANCE_CLASS = String.valueOf(v[7]);
        } else if (register == AlarmCollection.register(32022)) {
            AlarmCollection.PUMP_COMMS_LOSS = String.valueOf(v[0]);
            AlarmCollection.VOLTAGE_DATAPLATE_MISMATCH = String.valueOf(v[1]);
            AlarmCollection.CURRENT_DATAPLATE_MISMATCH = String.valueOf(v[2]);
        } else if (register == AlarmCollection.register(32029)) {
            AlarmCollection.UNDER_CURRENT_ALARM = String.valueOf(v[0]);
        } else if (register == AlarmCollection.register(32031)) {
            AlarmCollection.SERVICE_ALARM = String.valueOf(v[0]);
        } else if (register == AlarmCollection.register(32036)) {
            AlarmCollection.PUMP_THERMAL_WARNING = String.valueOf(v[0]);
        }
    }

    public static class HexString {
        /**
         * Two uppercase hex digits per byte: {0x0A, 0xFF} gives "0AFF", and null gives "".
         */
        public String bytesToHex(byte[] bytes) {
            StringBuilder hex = new StringBuilder();
            if (bytes != null) {
                for (byte b : bytes) {
                    hex.append(String.format("%02X", b & 0xff));
                }
            }
            return hex.toString();
        }
    }
}
