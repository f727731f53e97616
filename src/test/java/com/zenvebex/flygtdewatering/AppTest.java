package com.zenvebex.flygtdewatering;

import android.Manifest;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import services.BluetoothLeService;
import standin.AndroidHost;
import standin.SdpBox;
import util.Constant;
import util.Constants;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh host and app state for each test. The app keeps its state in
 * statics, which outlive a test in Robolectric's class loader, so they are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String BOX_NAME = "SDP-2670181", BOX_ADDRESS = "00:80:E1:26:70:18";

    protected AndroidHost host;
    protected Application app;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        host = new AndroidHost();
        BluetoothLeService.disconnect();
        BluetoothLeService.check_sensor = 0;
        BluetoothLeService.check_is_last_array = false;
        BluetoothLeService.check_connection_home = false;
        Constant.setup_value = "";
        Constant.setup_straddressKey = "";
        Constant.straddressKey = "";
        Constant.SELECTED_DEVICE_ADDRESS = "";
        Constant.SELECTED_DEVICE_NAME = "";
        Constant.ble_service_id = "";
        Constant.fromlogin = false;
        Constant.PumpMode = -1;
        Constants.IS_SETUP = "0";
        Constants.checkOtehrSdp = true;
        SDPActivity_Old.isback = false;
        LanguageScreen.changeDumb = false;
    }

    @After
    public void switchOffBox() {
        SdpBox.switchOff();
        BluetoothLeService.disconnect();
    }

    /** The box, bonded and in range, as the one the user picked. */
    protected SdpBox pickBox(boolean newBox) {
        SdpBox box = SdpBox.switchOn(BOX_NAME, BOX_ADDRESS, true);
        box.setRegister(0x0061, newBox ? 1 : 0);
        Constant.SELECTED_DEVICE_ADDRESS = BOX_ADDRESS;
        Constant.SELECTED_DEVICE_NAME = BOX_NAME;
        Constant.ble_service_id = BOX_ADDRESS;
        return box;
    }

    /** The live threads that the given screen's code started. */
    static Set<Thread> threadsOf(Class<?> screen) {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == screen) {
                threads.add(thread);
            }
        }
        return threads;
    }
}
