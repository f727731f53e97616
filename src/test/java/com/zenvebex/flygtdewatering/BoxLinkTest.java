/*
 * Tests the link between the app and the box, from the service start through the connection screen
 * to the confirm screen. connect() picks the box, starts BluetoothLeService and expects the
 * connection screen, and confirm() goes on to the confirm screen, so each test starts at the step
 * it needs. The tests cover the setup-status and unit reads, the split between a new box and one
 * already set up, back on the confirm screen, a lost link that comes back, a repeated service
 * start, disconnect() with nothing linked, and the login path. The box field holds the box that
 * connect() picked, and sent() looks through the frames it received.
 */
package com.zenvebex.flygtdewatering;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import database.SDP_DataBase;
import services.BluetoothLeService;
import standin.SdpBox;
import util.Constant;
import util.Constants;
import util.Pref;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connect to the box, read its setup status, confirm; a lost link; the service's own rules. */
public class BoxLinkTest extends AppTest {

    /**
     * Set by connect(), or directly in a test that does not pick the box, and read by sent() and
     * by the tests that move the box out of range.
     */
    private SdpBox box;

    /** The user picked the box: the service links up and opens the connection screen. */
    private Activity connect(boolean newBox) {
        box = pickBox(newBox);
        box.setRegister(0x0063, 1);
        // The user's pick is already in Constant when the service starts, and after 1 s the
        // connection screen must be in front.
        app.startService(new Intent(app, BluetoothLeService.class));
        host.run(Duration.ofSeconds(1));
        Activity connecting = host.follow();
        assertEquals(SDPBoxConnectionActivity.class, connecting.getClass());
        return connecting;
    }

    private ConfirmConnection confirm(boolean newBox) {
        connect(newBox);
        // Three more seconds let the setup-status read finish and the confirm screen open.
        host.run(Duration.ofSeconds(3));
        Activity confirm = host.follow();
        assertEquals(ConfirmConnection.class, confirm.getClass());
        return (ConfirmConnection) confirm;
    }

    /**
     * Compares byte for byte with every frame the box received, so a frame that differs in any
     * byte does not count as sent.
     */
    private boolean sent(byte[] frame) {
        for (byte[] f : box.frames) {
            if (Arrays.equals(frame, f)) {
                return true;
            }
        }
        return false;
    }

    private List<String> started() {
        List<String> started = new ArrayList<>();
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so a call drains the queue and a
        // second call finds it empty.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void connectReadsSetupStatusSeedsTheRowsAndReadsTheUnit() {
        Activity connecting = connect(false);
        assertEquals(app.getString(R.string.str_connecting) + "\n" + BOX_NAME,
                ((TextView) connecting.findViewById(R.id.tv_connecting)).getText().toString());
        SDP_DataBase db = new SDP_DataBase(app);
        // The database holds no box before the reads, so the rows checked below come only from
        // this connection.
        assertTrue(db.getUDID().isEmpty());
        host.run(Duration.ofSeconds(3));
        assertTrue(sent(SplashActivity.array_setup_status));
        // The setup-status read gives "0" for a box already set up, which leads on to the unit
        // read, its stored value "2" and the seeded database rows.
        assertEquals("0", Constant.setup_value);
        assertTrue(sent(SplashActivity.get_unit_data));
        assertEquals("2", Constant.setup_straddressKey);
        assertEquals(Arrays.asList(BOX_ADDRESS), db.getUDID());
        assertEquals("1", db.getAllValueOfSDPList(BOX_ADDRESS).get(0).getSL_unit_name());
        assertEquals(1, db.getAllValue_alaram().size());
        assertEquals(ConfirmConnection.class, host.follow().getClass());
    }

    @Test
    public void newBoxGoesToConfirmWithoutSeedingOrUnitRead() {
        confirm(true);
        // For a new box the setup value is "1": the unit is not read and no box row is stored.
        assertEquals("1", Constant.setup_value);
        assertFalse(sent(SplashActivity.get_unit_data));
        assertTrue(new SDP_DataBase(app).getUDID().isEmpty());
    }

    @Test
    public void confirmOpensThePumpScreenForABoxAlreadySetUp() {
        ConfirmConnection confirm = confirm(false);
        assertEquals("You are connected to " + BOX_NAME, ((TextView) confirm.findViewById(R.id.tv_titles)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();
        Intent pump = shadowOf(app).getNextStartedActivity();
        assertEquals(AutoModeActivity.class.getName(), pump.getComponent().getClassName());
        // The pump screen clears the task, and its extras carry the three mode frames the screen
        // sends.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, pump.getFlags());
        assertEquals("yes", pump.getStringExtra("fromLogin"));
        // The three mode frames differ only in byte 5: 1 for hand, 0 for auto and 2 for off.
        assertArrayEquals(new byte[]{0x10, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, pump.getByteArrayExtra("array_hand_byte"));
        assertArrayEquals(new byte[]{0x10, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, pump.getByteArrayExtra("array_auto_byte"));
        assertArrayEquals(new byte[]{0x10, 0, 0, 1, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, pump.getByteArrayExtra("array_off_byte"));
    }

    @Test
    public void confirmWaitsThenOpensLanguageScreenForANewBox() {
        ConfirmConnection confirm = confirm(true);
        confirm.findViewById(R.id.btn_ok).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        assertEquals("Please wait", shadowOf((ProgressDialog) wait).getMessage().toString());
        // For a new box the wait dialog stays up and nothing starts for 29 s; at 30 s it closes
        // and the language screen opens.
        host.run(Duration.ofSeconds(29));
        assertTrue(started().isEmpty());
        host.run(Duration.ofSeconds(1));
        assertFalse(wait.isShowing());
        assertEquals(Arrays.asList(LanguageScreen.class.getName()), started());
    }

    @Test
    public void backOnConfirmDisconnects() {
        ConfirmConnection confirm = confirm(false);
        // Back finishes the screen and drops the link at once, clearing the shared gatt and
        // characteristic and setting isback; 5 s later the service has stopped and has not linked
        // again.
        confirm.onBackPressed();
        assertTrue(confirm.isFinishing());
        assertFalse(BluetoothLeService.check_connection);
        assertNull(Constant.bluetoothGatt);
        assertNull(Constant.characteristic);
        assertTrue(SDPActivity_Old.isback);
        host.run(Duration.ofSeconds(5));
        assertFalse(host.isRunning(BluetoothLeService.class));
        assertFalse(BluetoothLeService.check_connection);
    }

    @Test
    public void aLostLinkIsRefusedWhileDownAndReconnects() {
        ConfirmConnection confirm = confirm(true);
        // The box is out of range before the link drops, so the service cannot link again until it
        // is back.
        box.inRange = false;
        box.dropLink();
        host.run(Duration.ofMillis(500));
        assertTrue(BluetoothLeService.check_dialog_boolean);
        assertFalse(BluetoothLeService.check_connection);
        assertNull(Constant.characteristic);
        String disconnect = app.getString(R.string.disconnect);
        assertEquals(disconnect, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // While the link is down, OK only shows the disconnect toast and opens no dialog, and 30 s
        // later the link is still marked lost.
        confirm.findViewById(R.id.btn_ok).performClick();
        assertEquals(disconnect, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        host.run(Duration.ofSeconds(30));
        assertTrue(BluetoothLeService.check_dialog_boolean);

        // Back in range, the link returns within 11 s without starting a screen, and OK then shows
        // its dialog again.
        box.inRange = true;
        host.run(Duration.ofSeconds(11));
        assertTrue(BluetoothLeService.check_connection);
        assertFalse(BluetoothLeService.check_dialog_boolean);
        assertNotNull(Constant.characteristic);
        assertTrue(started().isEmpty());
        confirm.findViewById(R.id.btn_ok).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRepeatedStartForTheSameBoxConnectsOnce() {
        connect(false);
        // A second start for the same box keeps the same gatt object in both places and opens no
        // screen, so the box is linked once.
        BluetoothGatt gatt = BluetoothLeService.mBluetoothGatt;
        app.startService(new Intent(app, BluetoothLeService.class));
        host.run(Duration.ofSeconds(1));
        assertSame(gatt, BluetoothLeService.mBluetoothGatt);
        assertSame(gatt, Constant.bluetoothGatt);
        assertTrue(started().isEmpty());
    }

    @Test
    public void disconnectIsSafeWithNothingConnectedAndDoesNotReconnect() {
        // Called with nothing linked, disconnect() must not throw.
        BluetoothLeService.disconnect();
        assertFalse(BluetoothLeService.check_connection);
        connect(false);
        BluetoothLeService.disconnect();
        assertNull(Constant.bluetoothGatt);
        assertEquals("0", BluetoothLeService.str_color);
        // An intended disconnect is not treated as a lost link: after 5 s there is no new link, no
        // lost-link flag and no toast.
        host.run(Duration.ofSeconds(5));
        assertFalse(BluetoothLeService.check_connection);
        assertFalse(BluetoothLeService.check_dialog_boolean);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theLoginPathOpensNoConnectionScreen() {
        pickBox(false);
        // With fromlogin set, the service links and the characteristic is ready, but no connection
        // screen opens.
        Constant.fromlogin = true;
        app.startService(new Intent(app, BluetoothLeService.class));
        host.run(Duration.ofSeconds(1));
        assertTrue(BluetoothLeService.check_connection);
        assertNotNull(Constant.characteristic);
        assertTrue(started().isEmpty());
    }

    @Test
    public void aBoxPickedOnTheLoginScreenIsLinkedOnce() {
        // The box is switched on without pickBox, so the device name and address in Constant stay
        // empty and only the service id names it.
        box = SdpBox.switchOn(BOX_NAME, BOX_ADDRESS, true);
        Constant.ble_service_id = BOX_ADDRESS;
        SDP_DataBase db = new SDP_DataBase(app);
        // Seeds the database so that the login list has a row for the box to tap.
        db.addValues_SDPDetails();
        db.addValues_SDPList();
        db.addValues_alaram();
        Pref.setValue(app, Constants.PREF_Terms, "1");
        host.launch(FirstActivity.class, new Intent(app, FirstActivity.class)).findViewById(R.id.iv_login).performClick();
        Activity login = host.follow();
        host.run(Duration.ofSeconds(2));
        ExpandableListView list = login.findViewById(R.id.lvExp);
        list.expandGroup(0);
        // The first child of the first group has a flat position only once the group is expanded,
        // and that position is what performItemClick expects.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(list.getExpandableListAdapter().getChildView(0, 0, true, null, list), position, 0);
        assertEquals(AutoModeActivity.class, host.follow().getClass());
        // The number of times the address is in Constant.maddress is taken after the pick and must
        // be unchanged 4 s later, so the pick does not link the box a second time.
        int picked = Collections.frequency(Constant.maddress, BOX_ADDRESS);
        host.run(Duration.ofSeconds(4));
        assertTrue(BluetoothLeService.check_connection);
        assertEquals(picked, Collections.frequency(Constant.maddress, BOX_ADDRESS));
    }
}
