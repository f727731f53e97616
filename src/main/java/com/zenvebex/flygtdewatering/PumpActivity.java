package com.zenvebex.flygtdewatering;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import util.Constant;
import util.utils;

/**
 * End of the setup wizard. It has no layout: it hands on the same three mode frames that
 * ConfirmConnection builds, opens AutoModeActivity on a fresh task with them, and finishes.
 */
public class PumpActivity extends AppCompatActivity {

    public static boolean fromPumpActivity;

    // The mode frames write register 0: hand 1, auto 0, off 2.
    byte[] array_hand_byte = SplashActivity.frame(SplashActivity.WRITE, 0x0000, 1, 0x1);
    byte[] array_auto_byte = SplashActivity.frame(SplashActivity.WRITE, 0x0000, 1, 0x0);
    byte[] arr_offmode = SplashActivity.frame(SplashActivity.WRITE, 0x0000, 1, 0x2);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        try {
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
}
