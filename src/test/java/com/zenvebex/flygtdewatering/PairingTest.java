/*
 * Tests scanning for the box and pairing with it on the two list screens, SDPActivity_Old opened
 * from FirstActivity's Setup and SDPActivity started by an intent. Each test switches the box on,
 * bonded or not, lets the scan run, and checks the single row, the start and stop buttons, and
 * what a tap does: the scan stops, the pick is stored, BluetoothLeService starts and the
 * connection screen opens. The other tests cover bonding first, a declined pairing, cancel on the
 * connection screen, coming back to the list, and the ten-second scan limit. radio() and row() are
 * shared by the tests to see whether a scan is running and to build the one row.
 */
package com.zenvebex.flygtdewatering;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.time.Duration;

import services.BluetoothLeService;
import standin.SdpBox;
import util.Constant;
import util.Constants;
import util.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan for the box and pair with it: SDPActivity_Old (from Setup) and SDPActivity. */
public class PairingTest extends AppTest {

    /**
     * The shadow's list of LE scan callbacks is empty only when no scan is running, which is how
     * the tests tell that a scan stopped.
     */
    private ShadowBluetoothAdapter radio() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter());
    }

    /** FirstActivity's Setup, then the scan runs a moment. */
    private SDPActivity_Old scanFromSetup() {
        // The terms preference is set to "1" before FirstActivity launches, and Setup is then
        // clicked on it.
        Pref.setValue(app, Constants.PREF_Terms, "1");
        host.launch(FirstActivity.class, new Intent(app, FirstActivity.class)).findViewById(R.id.iv_setup).performClick();
        Activity scan = host.follow();
        assertEquals(SDPActivity_Old.class, scan.getClass());
        host.run(Duration.ofSeconds(1));
        return (SDPActivity_Old) scan;
    }

    /**
     * Asserts that exactly one row is listed before building it from the adapter.
     */
    private View row(Activity screen) {
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void setupListsTheBoxAndATapStartsTheLink() {
        SdpBox.switchOn(BOX_NAME, BOX_ADDRESS, true);
        SDPActivity_Old scan = scanFromSetup();
        View row = row(scan);
        // This screen shows "2670181", the box name without its "SDP-" prefix, with the proximity4
        // signal icon.
        assertEquals("2670181", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        assertEquals(R.drawable.proximity4, shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());

        // Stop ends the scan and swaps the buttons, and start runs the scan again with stop
        // showing.
        scan.findViewById(R.id.tv_stop).performClick();
        assertTrue(radio().getLeScanCallbacks().isEmpty());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.tv_start).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.tv_stop).getVisibility());
        scan.findViewById(R.id.tv_start).performClick();
        assertFalse(radio().getLeScanCallbacks().isEmpty());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.tv_stop).getVisibility());

        // A tap stops the scan and stores the address in the "device" preference and the address
        // and name in Constant; a second later the service is running with the link up and the
        // connection screen in front.
        row.performClick();
        assertTrue(radio().getLeScanCallbacks().isEmpty());
        assertEquals(BOX_ADDRESS, Pref.getValue(app, "device", ""));
        assertEquals(BOX_ADDRESS, Constant.SELECTED_DEVICE_ADDRESS);
        assertEquals(BOX_NAME, Constant.SELECTED_DEVICE_NAME);
        host.run(Duration.ofSeconds(1));
        assertTrue(host.isRunning(BluetoothLeService.class));
        assertTrue(BluetoothLeService.check_connection);
        assertEquals(SDPBoxConnectionActivity.class, host.follow().getClass());
    }

    @Test
    public void anUnbondedBoxIsAskedToBondAndTheLinkStartsOnceBonded() {
        SdpBox.switchOn(BOX_NAME, BOX_ADDRESS, false);
        SDPActivity_Old scan = scanFromSetup();
        // For an unbonded box the tap asks for bonding, so even after the pending service starts
        // are dispatched the service is not yet running; it starts once the bond is made within 1
        // s.
        row(scan).performClick();
        host.dispatchServices();
        assertFalse(host.isRunning(BluetoothLeService.class));
        BluetoothDevice box = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BOX_ADDRESS);
        host.run(Duration.ofSeconds(1));
        assertEquals(BluetoothDevice.BOND_BONDED, box.getBondState());
        assertTrue(host.isRunning(BluetoothLeService.class));
        assertTrue(BluetoothLeService.check_connection);
        assertEquals(SDPBoxConnectionActivity.class, host.follow().getClass());
    }

    @Test
    public void listScreenStartedByIntentListsTheBoxAndOpensTheConnectionScreen() {
        SdpBox.switchOn(BOX_NAME, BOX_ADDRESS, true);
        SDPActivity list = host.launch(SDPActivity.class, new Intent(app, SDPActivity.class));
        host.run(Duration.ofSeconds(1));
        View row = row(list);
        // This screen shows the full name and the address, separated by a space.
        assertEquals(BOX_NAME + " " + BOX_ADDRESS, ((TextView) row.findViewById(R.id.textView)).getText().toString());

        list.findViewById(R.id.tv_stop).performClick();
        assertTrue(radio().getLeScanCallbacks().isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_start).getVisibility());
        list.findViewById(R.id.tv_start).performClick();
        assertFalse(radio().getLeScanCallbacks().isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_stop).getVisibility());

        // The click goes to main_layout inside the row, and it opens the connection screen with
        // the box name.
        row.findViewById(R.id.main_layout).performClick();
        Activity connecting = host.follow();
        assertEquals(SDPBoxConnectionActivity.class, connecting.getClass());
        assertEquals(app.getString(R.string.str_connecting) + "\n" + BOX_NAME,
                ((TextView) connecting.findViewById(R.id.tv_connecting)).getText().toString());
    }

    @Test
    public void aDeclinedPairingTakesTheOverlayAwayAndTapsAgain() {
        SdpBox.switchOn(BOX_NAME, BOX_ADDRESS, false);
        SDPActivity_Old scan = scanFromSetup();
        row(scan).performClick();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.progress).getVisibility());
        // The user declines the system's pairing request: the bond goes back to none.
        BluetoothDevice box = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BOX_ADDRESS);
        // The broadcast is delivered only when the main looper idles; after it the overlay is gone
        // and click_item is true, so the row can be tapped again.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, box)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, scan.findViewById(R.id.progress).getVisibility());
        assertTrue(scan.click_item);
    }

    @Test
    public void cancelOnTheConnectionScreenLeavesTheUserOnTheList() {
        SdpBox.switchOn(BOX_NAME, BOX_ADDRESS, true);
        SDPActivity_Old scan = scanFromSetup();
        row(scan).performClick();
        host.run(Duration.ofSeconds(1));
        Activity connecting = host.follow();
        assertEquals(SDPBoxConnectionActivity.class, connecting.getClass());
        // Cancel brings back the same scan instance, and for 3 s no other screen is started.
        connecting.findViewById(R.id.tv_cancle).performClick();
        assertSame(scan, host.follow());
        host.run(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void listScreenScansAgainWhenTheUserComesBack() {
        SdpBox.switchOn(BOX_NAME, BOX_ADDRESS, true);
        SDPActivity list = host.launch(SDPActivity.class, new Intent(app, SDPActivity.class));
        host.run(Duration.ofSeconds(1));
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(1, rows.getCount());
        // Going to the info screen and back clears the rows; a new scan then starts, with stop
        // showing, and lists the box again within a second.
        list.findViewById(R.id.iv_info).performClick();
        Activity info = host.follow();
        info.findViewById(R.id.layout_back).performClick();
        assertSame(list, host.follow());
        assertEquals(0, rows.getCount());
        host.run(Duration.ofSeconds(1));
        assertFalse(radio().getLeScanCallbacks().isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_stop).getVisibility());
        assertEquals(1, rows.getCount());
    }

    @Test
    public void listScreenScanEndsAfterTenSecondsAndOffersStart() {
        SdpBox.switchOn(BOX_NAME, BOX_ADDRESS, true);
        SDPActivity list = host.launch(SDPActivity.class, new Intent(app, SDPActivity.class));
        // After 11 s the scan has ended, start is offered, and the scanning icon is invisible
        // rather than gone.
        host.run(Duration.ofSeconds(11));
        assertTrue(radio().getLeScanCallbacks().isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_start).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tv_stop).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.iv_scanning).getVisibility());
    }
}
