/*
 * Drives the pump screen end to end against SdpBox objects, which hold registers the tests set and
 * read and record every frame the app sends. Most tests pick or save a box through the PumpTest
 * helpers and open the screen through the connecting and confirm screens. They then advance the
 * host's clock so the app's refreshes copy the box's registers into the views. Assertions read the
 * static views that PumpFragment exposes, the shared Constant and BluetoothLeService fields, and
 * the registers the app writes back. Because of that shared static state, each test relies on
 * PumpTest's @Before reset of AutoModeActivity and Constant fields.
 */
package com.zenvebex.flygtdewatering;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import database.SDP_DataBase;
import fragments.PumpFragment;
import services.BluetoothLeService;
import standin.SdpBox;
import util.Constant;
import util.Constants;
import util.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PumpScreenTest extends PumpTest {

    /**
     * Address of a second box, for the tests that need two saved or linked boxes; BOX_ADDRESS from
     * AppTest is the first.
     */
    static final String ADDRESS_2 = "00:80:E1:26:70:19";

    /**
     * True once the box has received at least one frame whose bytes equal
     * SplashActivity.array_get_data. Arrays.equals compares content, not array identity. An empty
     * frame list gives false.
     */
    boolean polled(SdpBox box) {
        for (byte[] frame : box.frames) {
            if (Arrays.equals(frame, SplashActivity.array_get_data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zeroes registers 0x0301 and 0x0311 before the screen's first refresh, so the running text
     * and live values checked afterwards are read with both at zero.
     */
    void clearAlarms(SdpBox box) {
        box.setRegister(0x0301, 0);
        box.setRegister(0x0311, 0);
    }

    /**
     * Moves the pager to the given page index, then runs the host clock six seconds so the app's
     * refresh can fill that page's views before the caller reads them.
     */
    void page(int position) {
        PumpFragment.viewpager.setCurrentItem(position);
        host.run(Duration.ofSeconds(6));
    }

    @Test
    public void logInToASavedBox() {
        SdpBox box = SdpBox.switchOn(BOX_NAME, BOX_ADDRESS, true);
        FirstActivity first = host.launch(FirstActivity.class, null);
        first.findViewById(R.id.iv_login).performClick();
        Activity login = host.follow();
        // With no box saved yet, the login screen shows its warning view.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_warn).getVisibility());

        // The last argument is the standard-pump flag. As the assertions below show, "0" leaves
        // the third column empty and "1" shows the std_pump text.
        saveBox(BOX_ADDRESS, "NORTH PIT", "PUMP 01", "0");
        saveBox(ADDRESS_2, "SOUTH PIT", "PUMP 02", "1");
        first.findViewById(R.id.iv_login).performClick();
        login = host.follow();
        assertEquals(View.GONE, login.findViewById(R.id.tv_warn).getVisibility());
        ExpandableListView list = login.findViewById(R.id.lvExp);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        String[][] shown = new String[2][];
        for (int group = 0; group < 2; group++) {
            // getChildView is called with a null convertView, so the row is built directly from
            // the adapter without the list being laid out.
            View child = list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
            shown[group] = new String[]{list.getExpandableListAdapter().getGroup(group).toString(),
                    ((TextView) child.findViewById(R.id.lblListItem)).getText().toString(),
                    ((TextView) child.findViewById(R.id.tv_dumb_display)).getText().toString()};
        }
        assertEquals(Arrays.asList("NORTH PIT", "PUMP 01", ""), Arrays.asList(shown[0]));
        assertEquals(Arrays.asList("SOUTH PIT", "PUMP 02", app.getString(R.string.std_pump)), Arrays.asList(shown[1]));

        // Expanding group 0 first puts its first child into the flat list, so getFlatListPosition
        // gives the index that performItemClick needs to reach the child-click handling.
        list.expandGroup(0);
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(list.getExpandableListAdapter().getChildView(0, 0, true, null, list), position, 0);
        Activity pump = host.follow();
        assertEquals(AutoModeActivity.class, pump.getClass());
        // Three seconds lets the pump screen connect to the chosen box. The assertions then check
        // the shared service id, the connection flag, and that the box received a get-data frame.
        host.run(Duration.ofSeconds(3));
        assertEquals(BOX_ADDRESS, Constant.ble_service_id);
        assertTrue(BluetoothLeService.check_connection);
        assertTrue(polled(box));
    }

    @Test
    public void liveDataOnEveryPageInMetricUnits() {
        SdpBox box = pickBox(false);
        clearAlarms(box);
        AutoModeActivity pump = pumpScreen();
        // This test sets no current register, so 12.5 A comes from the box's default registers.
        assertEquals("Running 12.5 A", PumpFragment.tv_running_2.getText().toString());
        String last = PumpFragment.tv_last_connected.getText().toString();
        // The line must end in a timestamp made of a four-digit year, then two-digit month, day,
        // hour, minute and second. Passing last as the message shows the actual text if the match
        // fails.
        assertTrue(last, last.matches(
                app.getString(R.string.last_connected_set) + " \\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Each page index shows its own group of values. All come from the box's defaults, and
        // register 0x0063 is left unset here, so units are metric; the imperial test sets it to 1.
        page(1);
        assertEquals("153", text(pump, R.id.tv_start));
        assertEquals("37h 25m", text(pump, R.id.tv_total_run_time));
        assertEquals("12.5 A", text(pump, R.id.tv_current));
        assertEquals("398.7 V", text(pump, R.id.tv_voltage));
        assertEquals("8.5 kW", text(pump, R.id.tv_power));
        assertEquals("45.2 °C", text(pump, R.id.tv_temp));
        page(2);
        assertEquals("2670.181", text(pump, R.id.product_code));
        assertEquals("1234567", text(pump, R.id.serial_num));
        assertEquals("50 Hz", text(pump, R.id.frequency));
        page(3);
        assertEquals("400 V", text(pump, R.id.tv2_2));
        assertEquals("5.5 kW", text(pump, R.id.tv6_2));
        assertEquals("IP68", text(pump, R.id.tv18_2));
        page(4);
        assertEquals("230.0 V", text(pump, R.id.l1_voltage));
        assertEquals("12.3 A", text(pump, R.id.l1_current));
        assertEquals("38.1 °C", text(pump, R.id.pump_controller_temp));
        assertEquals("2.14", text(pump, R.id.tv15_val));
        page(5);
        assertEquals("-50", text(pump, R.id.wifirssi));
        assertEquals("-60", text(pump, R.id.blerssi));
        assertEquals("1200", text(pump, R.id.cci_transmitted));

        // The attached icon opens a dialog whose title reports the link state. After dropLink,
        // half a second lets the service notice the disconnect, so the same tap reports not
        // connected.
        PumpFragment.iv_attached.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Device already connected.", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        box.dropLink();
        host.run(Duration.ofMillis(500));
        PumpFragment.iv_attached.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Device not connected.", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void liveDataInImperialUnits() {
        SdpBox box = pickBox(false);
        // Register 0x0063 set to 1 switches to hp and °F. The defaults that read 45.2 °C show as
        // 45.2 × 9/5 + 32 = 113.36, rounded to 113.4 °F. 8.5 kW / 0.7457 ≈ 11.4 hp, and 5.5 kW ≈
        // 7.4 hp.
        box.setRegister(0x0063, 1);
        AutoModeActivity pump = pumpScreen();
        page(1);
        assertEquals("11.4 hp", text(pump, R.id.tv_power));
        assertEquals("113.4 °F", text(pump, R.id.tv_temp));
        page(3);
        assertEquals("7.4 hp", text(pump, R.id.tv6_2));
    }

    @Test
    public void switchModeHandAutoOff() {
        SdpBox box = pickBox(false);
        AutoModeActivity pump = pumpScreen();
        // These are parallel arrays: the button clicked, the value register 0x0000 must then hold,
        // and the title shown. Hand writes 1, off writes 2 and auto writes 0.
        int[] buttons = {R.id.ll_hand_mode1, R.id.ll_onoff_mode, R.id.ll_auto_mode1};
        int[] modes = {1, 2, 0};
        int[] titles = {R.string.hand_mode, R.string.OffMode, R.string.auto_mode};
        for (int i = 0; i < buttons.length; i++) {
            pump.findViewById(buttons[i]).performClick();
            settle(Duration.ofSeconds(2));
            assertEquals(modes[i], box.register(0x0000));
            // The title view shows the mode name upper-cased.
            assertEquals(app.getString(titles[i]).toUpperCase(), PumpFragment.tv_title.getText().toString());
        }

        // Once the link has dropped, a mode click shows the disconnect toast and writes nothing.
        // The register therefore keeps 0, the auto value from the loop's last pass.
        box.dropLink();
        host.run(Duration.ofMillis(500));
        ShadowToast.reset();
        pump.findViewById(R.id.ll_hand_mode1).performClick();
        settle(Duration.ofMillis(500));
        assertEquals(app.getString(R.string.disconnect), ShadowToast.getTextOfLatestToast());
        assertEquals(0, box.register(0x0000));
    }

    @Test
    public void startAndStopThePump() {
        SdpBox box = pickBox(false);
        // Mode 2, the value the mode test writes for off, with both registers cleared, so the
        // screen opens showing stopped.
        box.setRegister(0x0000, 2);
        clearAlarms(box);
        AutoModeActivity pump = pumpScreen();
        assertEquals(app.getString(R.string.stopped), PumpFragment.tv_running_2.getText().toString());
        // The on/off button toggles register 0x0001. The first click writes 1, and after ten
        // seconds of refreshes the screen shows the running current. The second click writes 0 and
        // the screen shows stopped again.
        pump.findViewById(R.id.btn_on_off).performClick();
        host.run(Duration.ofSeconds(10));
        assertEquals(1, box.register(0x0001));
        assertEquals("Running 12.5 A", PumpFragment.tv_running_2.getText().toString());
        pump.findViewById(R.id.btn_on_off).performClick();
        host.run(Duration.ofSeconds(3));
        assertEquals(0, box.register(0x0001));
        assertEquals(app.getString(R.string.stopped), PumpFragment.tv_running_2.getText().toString());
    }

    @Test
    public void switchToAnotherSavedBox() {
        // Saving ADDRESS_2 before pickBox gives the pump screen a tab for that second box.
        saveBox(ADDRESS_2, "SOUTH PIT", "PUMP 02", "0");
        pickBox(false);
        AutoModeActivity pump = pumpScreen();
        TabLayout tabs = pump.findViewById(R.id.tabLayout);
        // Three tabs: index 1 is the other saved box and the selected one is the current box. Tab
        // 0 opens pairing, as the two tests below show.
        assertEquals(3, tabs.getTabCount());
        assertEquals("PUMP 02", tabs.getTabAt(1).getText().toString());
        assertEquals("PUMP 01", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        // The second box is switched on before its tab is selected so the reconnect can find it.
        // The service address, the shared id, the connection flag and a get-data frame must all
        // then point to it.
        SdpBox second = SdpBox.switchOn("SDP-2670182", ADDRESS_2, true);
        tabs.getTabAt(1).select();
        host.run(Duration.ofSeconds(3));
        assertEquals(ADDRESS_2, BluetoothLeService.mBluetoothDeviceAddress);
        assertEquals(ADDRESS_2, Constant.ble_service_id);
        assertTrue(BluetoothLeService.check_connection);
        assertTrue(polled(second));
    }

    @Test
    public void addAnotherBoxLeavesSavedBoxesOut() {
        pickBox(false);
        AutoModeActivity pump = pumpScreen();
        ((TabLayout) pump.findViewById(R.id.tabLayout)).getTabAt(0).select();
        Activity pairing = host.follow();
        assertEquals(SDPActivity_Old.class, pairing.getClass());
        host.run(Duration.ofSeconds(3));
        ListView list = pairing.findViewById(R.id.listView);
        assertEquals(0, list.getAdapter().getCount());
        SdpBox.switchOn("SDP-2670190", "00:80:E1:26:70:90", false);
        host.run(Duration.ofSeconds(2));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("00:80:E1:26:70:90", Constant.mLeDevices.get(0).getAddress());
    }

    @Test
    public void addAnotherBoxAfterACancelledConnection() {
        pickBox(false);
        // Accepted terms keep FirstActivity from opening its terms dialog over the setup button.
        Pref.setValue(app, Constants.PREF_Terms, "1");
        host.launch(FirstActivity.class, new Intent(app, FirstActivity.class)).findViewById(R.id.iv_setup).performClick();
        Activity setup = host.follow();
        host.run(Duration.ofSeconds(1));
        ListView boxes = setup.findViewById(R.id.listView);
        // The first tap on the box opens the connecting flow; its cancel must bring back the same
        // setup activity. A second tap on the same row must still connect, and confirmedPumpScreen
        // finishes that connection.
        boxes.getAdapter().getView(0, null, boxes).performClick();
        host.run(Duration.ofSeconds(1));
        host.follow().findViewById(R.id.tv_cancle).performClick();
        assertEquals(setup, host.follow());
        host.run(Duration.ofSeconds(1));
        boxes.getAdapter().getView(0, null, boxes).performClick();
        AutoModeActivity pump = confirmedPumpScreen();
        ((TabLayout) pump.findViewById(R.id.tabLayout)).getTabAt(0).select();
        Activity pairing = host.follow();
        assertEquals(SDPActivity_Old.class, pairing.getClass());
        SdpBox.switchOn("SDP-2670190", "00:80:E1:26:70:90", false);
        host.run(Duration.ofSeconds(2));
        ListView list = pairing.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("00:80:E1:26:70:90", Constant.mLeDevices.get(0).getAddress());
    }

    @Test
    public void settingsListOpensEachSettingsScreen() {
        pickBox(false);
        AutoModeActivity pump = pumpScreen();
        pump.findViewById(R.id.ll_settings).performClick();
        Activity settings = host.follow();
        assertEquals(SettingPumpActivity.class, settings.getClass());
        // The static image field must be set once the settings activity has started.
        assertNotNull(SettingPumpActivity.iv_mode_seeting);
        ListView list = settings.findViewById(R.id.listView);
        // The expected screen for each list row, in row order. The count check fails the test if a
        // row is added or removed.
        Class<?>[] screens = {LanguageScreen.class, UnitScreen.class, DateScreen.class, TimeScreen.class,
                RenameActivity.class, MineNameScreen.class};
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Each click only queues a start. The intent is read from the shadow without following
            // it, so the settings activity stays in front for the next row.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        settings.findViewById(R.id.layout_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void productInfoFromThePumpPage() {
        pickBox(false);
        pumpScreen();
        // The info icon is found through PumpFragment's static activity field.
        PumpFragment.activity.findViewById(R.id.iv_info).performClick();
        assertEquals(InfoActivity.class, host.follow().getClass());
    }

    @Test
    public void backLeavesTheAppAndStopsTheService() {
        SdpBox box = pickBox(false);
        AutoModeActivity pump = pumpScreen();
        // Back must stop the service, clear the connection flag and kill the process. The frame
        // count is compared over two more seconds to show nothing further is sent to the box.
        assertTrue(host.isRunning(BluetoothLeService.class));
        pump.onBackPressed();
        host.run(Duration.ofSeconds(1));
        assertFalse(host.isRunning(BluetoothLeService.class));
        assertFalse(BluetoothLeService.check_connection);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        int frames = box.frames.size();
        host.run(Duration.ofSeconds(2));
        assertEquals(frames, box.frames.size());
    }

    @Test
    public void sixteenBitValuesAboveTheSignedRangeShowNegative() {
        SdpBox box = pickBox(false);
        // Registers are 16-bit. 32767 stays positive, while 32768 is shown signed: 32768 − 65536 =
        // −32768.
        box.setRegister(0x0502, 32767);
        box.setRegister(0x0505, 32768);
        AutoModeActivity pump = pumpScreen();
        page(5);
        assertEquals("32767", text(pump, R.id.wifirssi));
        assertEquals("-32768", text(pump, R.id.blerssi));
    }

    @Test
    public void twoBoxesConnectedThroughTheAppAreBothSaved() {
        String[] addresses = {BOX_ADDRESS, ADDRESS_2};
        for (String address : addresses) {
            // The box name is "SDP-" plus the address from index 12 on, which is its last five
            // characters.
            SdpBox.switchOn("SDP-" + address.substring(12), address, true).setRegister(0x0061, 0);
            // Both statics point the started service at this box. Each pass must get past the
            // connecting screen to ConfirmConnection. The database then lists the two addresses in
            // connection order.
            Constant.SELECTED_DEVICE_ADDRESS = address;
            Constant.ble_service_id = address;
            app.startService(new Intent(app, BluetoothLeService.class));
            host.run(Duration.ofSeconds(1));
            host.follow();
            host.run(Duration.ofSeconds(3));
            assertEquals(ConfirmConnection.class, host.follow().getClass());
        }
        assertEquals(Arrays.asList(addresses), new SDP_DataBase(app).getUDID());
    }

    @Test
    public void pageCountFollowsTheStandardPumpSettingAfterReturningToTheScreen() {
        SdpBox box = pickBox(false);
        AutoModeActivity pump = pumpScreen();
        // Six pages at first. After visiting the info screen and returning, register 0x0060 set to
        // 1 (the standard-pump value the wizard tests also use) must cut the pager to four pages
        // within twenty seconds of refreshes.
        assertEquals(6, PumpFragment.viewpager.getAdapter().getCount());
        PumpFragment.activity.findViewById(R.id.iv_info).performClick();
        host.follow().finish();
        assertEquals(pump, host.follow());
        box.setRegister(0x0060, 1);
        host.run(Duration.ofSeconds(20));
        assertEquals(4, PumpFragment.viewpager.getAdapter().getCount());
    }

    @Test
    public void ratedDataPageShowsTheReplyOfTheSameRefresh() {
        SdpBox box = pickBox(false);
        AutoModeActivity pump = pumpScreen();
        page(3);
        // Frequency and voltage change together. The loop waits up to 300 × 100 ms = 30 s for 60
        // Hz to appear, then requires the voltage from that same refresh to show as well.
        box.setRegister(0x0408, 60);
        box.setRegister(0x040A, 380);
        for (int step = 0; step < 300 && !text(pump, R.id.frequency).equals("60 Hz"); step++) {
            host.run(Duration.ofMillis(100));
        }
        assertEquals("60 Hz", text(pump, R.id.frequency));
        assertEquals("380 V", text(pump, R.id.tv2_2));
    }

    @Test
    public void milliampInputsAreShownInMilliamps() {
        SdpBox box = pickBox(false);
        // Raw values are hundredths of a milliamp: 1200 / 100 = 12.0 mA and 1550 / 100 = 15.5 mA.
        box.setRegister(0x0216, 1200);
        box.setRegister(0x0217, 1550);
        AutoModeActivity pump = pumpScreen();
        page(4);
        assertEquals("12.0 mA", text(pump, R.id.ma_input1));
        assertEquals("15.5 mA", text(pump, R.id.ma_input2));
    }

    @Test
    public void modeRefusedWhileTheLinkIsBusyIsSentAgain() throws InterruptedException {
        SdpBox box = pickBox(false);
        AutoModeActivity pump = pumpScreen();
        // The shadowed GATT first refuses every write as busy while the mode click's timer thread
        // tries in real time during the sleep. Once writes succeed again, two seconds of host time
        // must see hand mode 1 retried into register 0x0000.
        ShadowBluetoothGatt gatt = Shadow.extract(Constant.bluetoothGatt);
        gatt.setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
        pump.findViewById(R.id.ll_hand_mode1).performClick();
        Thread.sleep(1200);
        gatt.setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
        host.run(Duration.ofSeconds(2));
        assertEquals(1, box.register(0x0000));
    }
}
