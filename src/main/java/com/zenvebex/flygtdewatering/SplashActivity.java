package com.zenvebex.flygtdewatering;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import util.Constants;
import util.utils;

/**
 * Launcher screen: shows the logo for Constants.SPLASH_TIME_OUT, then opens FirstActivity.
 * It also holds the request frames every screen sends to the SDP box. Each frame is 20 bytes:
 * [op][register hi][register lo][register count][data, two bytes a register], zero padded.
 * Op 0x03 reads registers, 0x10 writes them; the box answers with the first four bytes of the
 * request followed by the registers read (BluetoothLeService parses the answer by its register).
 */
public class SplashActivity extends AppCompatActivity {

    public static final int READ = 0x03, READ_INPUT = 0x04, WRITE = 0x10;

    // Register blocks the screens poll (address, count).
    public static byte[] array_get_data = frame(READ, 0x0000, 6);              // mode, running, auto type, alarm A, alarm B, running code
    public static byte[] waiting_signal = frame(READ, 0x0006, 1);              // writing signal
    public static byte[] array_get_run_data = frame(READ, 0x0008, 4);          // countdown, starts, run hours, run seconds
    public static byte[] Pump100Check = frame(READ, 0x0026, 1);                // PT100 fitted
    public static byte[] array_get_standard_pump = frame(READ, 0x0060, 1);
    public static byte[] array_setup_status = frame(READ, 0x0061, 1);          // 1 = box still needs setup
    public static byte[] langauge_array_get_data = frame(READ, 0x0062, 1);
    public static byte[] get_unit_data = frame(READ, 0x0063, 1);
    public static byte[] get_change_date_data = frame(READ, 0x0064, 3);        // year - 2000, month, day
    public static byte[] get_change_time_data = frame(READ, 0x0067, 3);        // hour, minute, second
    public static byte[] array_get_power_data = frame(READ, 0x0200, 8);        // currents, powers, voltages, power factor
    public static byte[] array_get_temperature_data = frame(READ, 0x0208, 8);  // temperatures, resistances, system values
    public static byte[] array_get_io_data = frame(READ, 0x0210, 8);           // relays, switches, mA inputs
    public static byte[] array_get_alarm_flags_1_8 = frame(READ, 0x0300, 8);
    public static byte[] array_get_alarm_flags_9_16 = frame(READ, 0x0308, 8);
    public static byte[] under_current_data = frame(READ, 0x0310, 3);          // under current, thermal warning, service
    public static byte[] array_get_product_data = frame(READ, 0x0400, 8);
    public static byte[] array_get_rated_data = frame(READ, 0x0408, 8);
    public static byte[] array_get_rated_data_2 = frame(READ, 0x0410, 8);
    public static byte[] get_Pump_name_data = frame(READ, 0x044C, 8);
    public static byte[] array_get_min_data = frame(READ, 0x045C, 8);
    public static byte[] array_get_communication_data = frame(READ, 0x0500, 8); // Wi-Fi, BLE, Ethernet
    public static byte[] array_get_communication_data_2 = frame(READ, 0x0508, 8); // Ethernet, CCI, RS485
    public static byte[] array_get_communication_data_3 = frame(READ, 0x0510, 8); // RS485, data plate
    public static byte[] C2Ver1 = frame(READ, 0x0600, 1);
    public static byte[] C2Ver2 = frame(READ, 0x0601, 1);

    public static byte[] change_unit_matrics = frame(WRITE, 0x0063, 1, 0);
    public static byte[] change_unit_impreal = frame(WRITE, 0x0063, 1, 1);

    // Language codes 0..13 in the order of R.array.languages_array.
    public static byte[] change_language_data1 = frame(WRITE, 0x0062, 1, 0);
    public static byte[] change_language_data2 = frame(WRITE, 0x0062, 1, 1);
    public static byte[] change_language_data3 = frame(WRITE, 0x0062, 1, 2);
    public static byte[] change_language_data4 = frame(WRITE, 0x0062, 1, 3);
    public static byte[] change_language_data5 = frame(WRITE, 0x0062, 1, 4);
    public static byte[] change_language_data6 = frame(WRITE, 0x0062, 1, 5);
    public static byte[] change_language_data7 = frame(WRITE, 0x0062, 1, 6);
    public static byte[] change_language_data8 = frame(WRITE, 0x0062, 1, 7);
    public static byte[] change_language_data9 = frame(WRITE, 0x0062, 1, 8);
    public static byte[] change_language_data10 = frame(WRITE, 0x0062, 1, 9);
    public static byte[] change_language_data11 = frame(WRITE, 0x0062, 1, 10);
    public static byte[] change_language_data12 = frame(WRITE, 0x0062, 1, 11);
    public static byte[] change_language_data13 = frame(WRITE, 0x0062, 1, 12);
    public static byte[] change_language_data14 = frame(WRITE, 0x0062, 1, 13);

    // Sensor fitted on a standard pump, written in three steps: current transformer (0x23),
    // thermal switch (0x24), float switch (0x25). BluetoothLeService sends _2 and _3.
    public static byte[] array_get_dumb1 = frame(WRITE, 0x0023, 1, 1);
    public static byte[] array_get_dumb1_2 = frame(WRITE, 0x0024, 1, 0);
    public static byte[] array_get_dumb1_3 = frame(WRITE, 0x0025, 1, 0);
    public static byte[] array_get_dumb2 = frame(WRITE, 0x0023, 1, 0);
    public static byte[] array_get_dumb2_2 = frame(WRITE, 0x0024, 1, 1);
    public static byte[] array_get_dumb2_3 = frame(WRITE, 0x0025, 1, 0);
    public static byte[] array_get_dumb3 = frame(WRITE, 0x0023, 1, 0);
    public static byte[] array_get_dumb3_2 = frame(WRITE, 0x0024, 1, 0);
    public static byte[] array_get_dumb3_3 = frame(WRITE, 0x0025, 1, 1);
    public static byte[] array_get_dumb4 = frame(WRITE, 0x0023, 1, 0);
    public static byte[] array_get_dumb4_2 = frame(WRITE, 0x0024, 1, 0);
    public static byte[] array_get_dumb4_3 = frame(WRITE, 0x0025, 1, 0);

    Handler handler = new Handler();
    Runnable openFirst = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, FirstActivity.class));
            finish();
        }
    };

    public static byte[] frame(int op, int register, int count, int... values) {
        byte[] frame = new byte[20];
        frame[0] = (byte) op;
        frame[1] = (byte) (register >> 8);
        frame[2] = (byte) register;
        frame[3] = (byte) count;
        for (int i = 0; i < values.length; i++) {
            frame[4 + 2 * i] = (byte) (values[i] >> 8);
            frame[5 + 2 * i] = (byte) values[i];
        }
        return frame;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(openFirst, Constants.SPLASH_TIME_OUT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(openFirst);
    }
}
