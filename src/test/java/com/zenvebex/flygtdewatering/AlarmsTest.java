/*
 * Tests the alarm features reached through the pump screen's footer: the badge count and colour,
 * the active alarm list with each alarm's class icon, the disconnected warning, and the alarm
 * history log. The history tests check that the log is read record by record and stored in the
 * database, that coming back to the screen does not store it twice, and that no thread of the
 * screen outlives it. Each test picks an already set-up box, opens the pump screen and reaches the
 * alarm screens through open().
 */
package com.zenvebex.flygtdewatering;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.SDP_DataBase;
import model.AlarmHistoryModel;
import standin.SdpBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AlarmsTest extends PumpTest {

    /** Footer Alarms, then one of the choices of its dialog. */
    Activity open(AutoModeActivity pump, int choice) {
        // The footer click only shows a dialog, so the chosen entry is clicked on the latest
        // dialog, and follow() hands back the screen that this click brings to the front.
        pump.findViewById(R.id.ll_alarms).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return host.follow();
    }

    @Test
    public void badgeCountsActiveAlarmsRedForClassAOrangeForB() {
        // Passing false picks a box that is already set up, so the pump screen opens with the
        // alarms that the box reports.
        SdpBox box = pickBox(false);
        AutoModeActivity pump = pumpScreen();
        TextView badge = pump.findViewById(R.id.tv_count);
        // With two active alarms and at least one of class A, the badge reads 2 on the red circle.
        assertEquals("2", badge.getText().toString());
        assertTrue(shows(badge.getBackground(), R.drawable.badge_circle));
        // Writing 0 to register 0x0301 leaves one active alarm, and the badge checked after 12 s
        // reads 1 on the orange circle.
        box.setRegister(0x0301, 0);
        host.run(Duration.ofSeconds(12));
        assertEquals("1", badge.getText().toString());
        assertTrue(shows(badge.getBackground(), R.drawable.badge_circle_orange));
    }

    @Test
    public void activeAlarmsWithTheirClassOrDisconnected() {
        SdpBox box = pickBox(false);
        AutoModeActivity pump = pumpScreen();
        Activity alarms = open(pump, R.id.tv_dialog_alaram);
        assertEquals(AlarmsActivity.class, alarms.getClass());
        ListView list = alarms.findViewById(R.id.listView);
        Map<String, Integer> shown = new HashMap<>();
        // Each row is built straight from the adapter and mapped from its text to its class icon,
        // with 0 when the icon is neither; comparing maps makes the check independent of row
        // order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            ImageView mark = row.findViewById(R.id.ab);
            shown.put(((TextView) row.findViewById(R.id.textView)).getText().toString(),
                    shows(mark.getDrawable(), R.drawable.a) ? R.drawable.a : shows(mark.getDrawable(), R.drawable.bb) ? R.drawable.bb : 0);
        }
        Map<String, Integer> expected = new HashMap<>();
        expected.put(app.getString(R.string.alarm_2), R.drawable.a);
        expected.put(app.getString(R.string.alarm_20), R.drawable.bb);
        assertEquals(expected, shown);

        // After the link drops, the alarm screen opened again shows the disconnected warning in
        // place of the list, with its OK button gone.
        box.dropLink();
        host.run(Duration.ofMillis(500));
        alarms = open(pump, R.id.tv_dialog_alaram);
        assertEquals(app.getString(R.string.disconnected), PumpTest.text(alarms, R.id.tv_warning));
        assertEquals(View.GONE, alarms.findViewById(R.id.btn_ok).getVisibility());
    }

    @Test
    public void historyReadsEveryRecordOfTheLogAndStoresIt() {
        SdpBox box = pickBox(false);
        AutoModeActivity pump = pumpScreen();
        Activity history = open(pump, R.id.ln_alaram_histroy);
        assertEquals(AlramsHistroy.class, history.getClass());
        // The host runs 5 s so that the screen can request and read every record of the log before
        // the rows are checked.
        host.run(Duration.ofSeconds(5));

        String a = app.getString(R.string.alarm_2), b = app.getString(R.string.alarm_4), c = app.getString(R.string.alarm_15);
        String triggered = app.getString(R.string.triggered);
        // Each expected row holds the shown date, alarm text, status and class, in the order of
        // the list and of the stored rows.
        String[][] expected = {
                {"2026/12/1 8:15:0", a, triggered, "A"}, {"2026/12/1 8:20:30", a, "Acknowledge", "A"},
                {"2026/12/1 9:2:10", a, "Cleared", "A"}, {"2026/12/3 14:30:45", b, triggered, "B"},
                {"2026/12/3 14:31:0", b, "Cleared", "B"}, {"2026/12/10 22:5:5", c, triggered, "B"}};
        ListView list = history.findViewById(R.id.listView);
        assertEquals(expected.length, list.getAdapter().getCount());
        List<AlarmHistoryModel> stored = new SDP_DataBase(app).getValueOfAlarmHistory();
        assertEquals(expected.length, stored.size());
        for (int i = 0; i < expected.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            ImageView mark = row.findViewById(R.id.ab);
            List<String> shown = new ArrayList<>();
            shown.add(((TextView) row.findViewById(R.id.texthead)).getText().toString());
            shown.add(((TextView) row.findViewById(R.id.textView)).getText().toString());
            shown.add(((TextView) row.findViewById(R.id.tv_histroy_title)).getText().toString());
            // The class is taken from the icon, a_nil for A and b_1 for B; any other icon gives
            // "?" so the comparison fails.
            shown.add(shows(mark.getDrawable(), R.drawable.a_nil) ? "A" : shows(mark.getDrawable(), R.drawable.b_1) ? "B" : "?");
            assertEquals(java.util.Arrays.asList(expected[i]), shown);
            assertEquals(expected[i][0], stored.get(i).getDate_alarm_history());
            assertEquals(expected[i][3], stored.get(i).getFault_class_msb());
        }
        // Counts the history requests the box received, which are the 20-byte frames that start
        // with 0x14.
        int requests = 0;
        for (byte[] frame : box.frames) {
            if (frame[0] == 0x14) {
                assertEquals(20, frame.length);
                // Bytes 5 and 6 hold the request index, high byte first, and each request must
                // carry the next index from 0; for example frame[5] = 0x00 and frame[6] = 0x03
                // give 3. The & 0xff keeps a byte such as 0x80 from turning negative.
                assertEquals(requests++, ((frame[5] & 0xff) << 8) | (frame[6] & 0xff));
            }
        }
        // Six records take seven requests, with indices 0 to 6.
        assertEquals(expected.length + 1, requests);
    }

    @Test
    public void historyReadAgainAfterAnotherScreenCameInFrontIsStoredOnce() {
        pickBox(false);
        AutoModeActivity pump = pumpScreen();
        Activity history = open(pump, R.id.ln_alaram_histroy);
        host.run(Duration.ofSeconds(5));
        // A plain activity comes in front of the history screen, and finishing it a second later
        // brings the same history instance back.
        host.launch(Activity.class, null);
        host.run(Duration.ofSeconds(1));
        host.front().finish();
        assertEquals(history, host.follow());
        host.run(Duration.ofSeconds(5));
        // After it is read again, the list and the database still hold 6 records each, not 12.
        assertEquals(6, ((ListView) history.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(6, new SDP_DataBase(app).getValueOfAlarmHistory().size());
    }

    @Test
    public void historyScreenLeavesNoThreadRunningOnceClosed() throws InterruptedException {
        pickBox(false);
        AutoModeActivity pump = pumpScreen();
        Activity history = open(pump, R.id.ln_alaram_histroy);
        host.run(Duration.ofSeconds(2));
        history.findViewById(R.id.layout_back).performClick();
        assertEquals(pump, host.follow());
        // The thread runs on real time, so the test sleeps 11 s for real; threadsOf picks the
        // thread subclasses declared inside AlramsHistroy.
        Thread.sleep(11000);
        for (Thread thread : threadsOf(AlramsHistroy.class)) {
            assertFalse(thread.isAlive());
        }
    }
}
