package com.zenvebex.flygtdewatering;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import util.Constant;
import util.utils;

/**
 * End of the setup wizard. It has no layout: it builds the three mode frames the way
 * ConfirmConnection does, opens AutoModeActivity on a fresh task with them, and finishes.
 */
public class PumpActivity extends AppCompatActivity {

    public static boolean fromPumpActivity;

    byte[] array_hand_byte = new byte[20];
    byte[] array_auto_byte = new byte[20];
    byte[] arr_offmode = new byte[20];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        try {
            // The frames differ only at index 5: hand holds 1, auto 0 and off 2.
            modeFrame(array_hand_byte, 0x1);
            modeFrame(array_auto_byte, 0x0);
            modeFrame(arr_offmode, 0x2);

            Intent intent = new Intent(PumpActivity.this, AutoModeActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the setup screens, so pressing back from
            // AutoModeActivity does not return into the wizard.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Constant.isPumpActivity = false;
            intent.putExtra("mode", "hand");
            intent.putExtra("fromLogin", "yes");
            intent.putExtra("array_hand_byte", array_hand_byte);
            intent.putExtra("array_auto_byte", array_auto_byte);
            intent.putExtra("array_off_byte", arr_offmode);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Fills a 20-byte mode frame: {0x10, 0x00, 0x00, 0x01, 0x00, mode} followed by zeros.
     */
    void modeFrame(byte[] frame, int mode) {
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) 0x0;
        }
        frame[0] = (byte) 0x10;
        frame[1] = (byte) 0x0;
        frame[2] = (byte) 0x0;
        frame[3] = (byte) 0x1;
        frame[4] = (byte) 0x0;
        frame[5] = (byte) mode;
    }
}
