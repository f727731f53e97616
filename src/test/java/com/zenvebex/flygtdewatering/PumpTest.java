package com.zenvebex.flygtdewatering;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import org.junit.Before;

import java.time.Duration;
import java.util.ArrayList;

import database.SDP_DataBase;
import services.BluetoothLeService;
import util.Constant;

/**
 * Tests that start on the pump screen: a set-up box reached as the app reaches it.
 */
public abstract class PumpTest extends AppTest {

    @Before
    public void resetPumpScreen() {
        AutoModeActivity.is_running = false;
        AutoModeActivity.arrayListCount = new ArrayList<>();
        Constant.totalCount = 0;
        Constant.WRITING_SIGNAL = "0";
    }

    /** Connects to the picked box (set up already), confirms, and lets the pump screen poll it. */
    AutoModeActivity pumpScreen() {
        app.startService(new Intent(app, BluetoothLeService.class));
        return confirmedPumpScreen();
    }

    /** From a started link: the connecting screen, Confirm's OK, and the pump screen polling. */
    AutoModeActivity confirmedPumpScreen() {
        host.run(Duration.ofSeconds(1));
        host.follow();
        host.run(Duration.ofSeconds(3));
        host.follow().findViewById(R.id.btn_ok).performClick();
        AutoModeActivity pump = (AutoModeActivity) host.follow();
        host.run(Duration.ofSeconds(8));
        return pump;
    }

    /** A box the wizard left in the database: its rows, site and pump names, standard-pump flag. */
    void saveBox(String address, String site, String pump, String standard) {
        Constant.ble_service_id = address;
        SDP_DataBase db = new SDP_DataBase(app);
        db.addValues_SDPDetails();
        db.addValues_SDPList();
        db.addValues_alaram();
        db.update_SingleSL(SDP_DataBase.SL_mine_name, site);
        db.update_SingleSL(SDP_DataBase.SL_sdp_name, pump);
        db.update_SingleSL(SDP_DataBase.SL_dumb_pump, standard);
    }

    /** The mode switches run on java.util.Timer threads in real time; then the app's clock runs. */
    void settle(Duration duration) {
        try {
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        host.run(duration);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drawables from one resource share their constant state. */
    boolean shows(Drawable drawable, int resource) {
        return drawable != null && drawable.getConstantState() == app.getResources().getDrawable(resource, null).getConstantState();
    }
}
