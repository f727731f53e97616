/*
 * Walks the set-up wizard for a new box one screen at a time. linkUp connects a box through the
 * real BluetoothLeService and adds the database rows the wizard's screens update. Each test then
 * launches one screen, runs the host clock so the screen reads the box, and works its controls.
 * Results are checked three ways: the box's registers or text, the stored row from
 * getSingleValueOfSDPList, and the activity the screen started next, read without following it.
 * press resets the toast shadow first, so a returned message always belongs to that press.
 */
package com.zenvebex.flygtdewatering;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

import database.SDP_DataBase;
import model.SDPListModel;
import services.BluetoothLeService;
import standin.SdpBox;
import util.Constant;
import util.Constants;
import util.Pref;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The set-up wizard of a new box, screen by screen, through the real service and the stand-in box.
 */
public class WizardTest extends AppTest {

    /**
     * Set by linkUp; tests that skip linkUp leave it null.
     */
    SdpBox box;
    SDP_DataBase db;

    /** A new box linked through the service, in the wizard, with the rows its first screen adds. */
    void linkUp() {
        box = pickBox(true);
        // IS_SETUP "1" puts the screens on the setup path.
        Constants.IS_SETUP = "1";
        Constant.language_data = "";
        app.startService(new Intent(app, BluetoothLeService.class));
        host.run(Duration.ofSeconds(1));
        db = new SDP_DataBase(app);
        db.addValues_SDPList();
        db.addValues_SDPDetails();
        db.addValues_alaram();
        // Drains every queued start, so next() later sees only what the tested screen starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the connection screen: these tests start on the wizard's screens
        }
    }

    SDPListModel row() {
        return db.getSingleValueOfSDPList();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Types into the dialog's field, presses OK and returns the message shown, if any. */
    String enter(Dialog dialog, String value) {
        ((EditText) dialog.findViewById(R.id.edit1)).setText(value);
        return press(dialog.findViewById(R.id.btn_ok));
    }

    /**
     * Half a second of host time lets the click's work post its toast. Null means no toast, which
     * the tests treat as an accepted entry.
     */
    String press(View button) {
        ShadowToast.reset();
        button.performClick();
        host.run(Duration.ofMillis(500));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the app opened next, not yet brought up. */
    Class<?> next() throws ClassNotFoundException {
        // Consumes the next started intent. If nothing was started, getComponent is called on null
        // and the test fails with an exception.
        return Class.forName(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    int rowColor(ListView list, int position) {
        // getChildAt counts only attached rows, so the adapter position is made relative to the
        // first visible one.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.textView)).getCurrentTextColor();
    }

    @Test
    public void languageOfTheBoxMarkedAndAnotherWrittenToBoxAndStored() throws Exception {
        linkUp();
        // Register 0x0062 holds the language index. With 3, the fourth row is black and row 0
        // keeps the other color.
        box.setRegister(0x0062, 3);
        LanguageScreen screen = host.launch(LanguageScreen.class, null);
        host.run(Duration.ofSeconds(2));
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(Color.BLACK, rowColor(list, 3));
        assertEquals(Color.parseColor("#0085AD"), rowColor(list, 0));

        // Position 2 asks to confirm Dansk. On OK, the register, the row and the locale preference
        // take 2, "2" and "da".
        list.performItemClick(null, 2, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.lang_change) + " Dansk", text(confirm, R.id.edit1));
        press(confirm.findViewById(R.id.btn_ok));
        assertEquals(2, box.register(0x0062));
        assertEquals("2", row().getSL_language());
        assertEquals("da", Pref.getValue(app, "set_lang", ""));
        // Not a standard pump: after the 25 s + 5 s check, straight on to the units.
        host.run(Duration.ofSeconds(30));
        assertEquals(UnitScreen.class, next());
    }

    @Test
    public void portugueseSetsThePortugueseLocale() throws Exception {
        linkUp();
        LanguageScreen screen = host.launch(LanguageScreen.class, null);
        host.run(Duration.ofSeconds(2));
        ((ListView) screen.findViewById(R.id.listView)).performItemClick(null, 11, 0);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(11, box.register(0x0062));
        assertEquals("11", row().getSL_language());
        assertEquals("pt", Pref.getValue(app, "set_lang", ""));
    }

    @Test
    public void standardPumpGivesSensorAndNominalValuesToTheBox() throws Exception {
        linkUp();
        // Register 0x0060 set to 1 marks a standard pump. After 31 s the sensor dialog appears
        // instead of the units screen.
        box.setRegister(0x0060, 1);
        LanguageScreen screen = host.launch(LanguageScreen.class, null);
        host.run(Duration.ofSeconds(1));
        ((ListView) screen.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        host.run(Duration.ofSeconds(31));
        Dialog sensor = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sensor_install), text(sensor, R.id.title));

        // Cancel on the sensor dialog writes 0, 1, 0 into registers 0x0023 to 0x0025, then the
        // voltage dialog follows.
        press(sensor.findViewById(R.id.btn_cancel_1));
        host.run(Duration.ofSeconds(2));
        assertArrayEquals(new int[]{0, 1, 0}, new int[]{box.register(0x0023), box.register(0x0024), box.register(0x0025)});
        Dialog voltage = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.nominal_voltage), text(voltage, R.id.title));
        assertNull(enter(voltage, "415"));
        assertEquals(415, box.register(0x001F));

        Dialog flc = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.nominal_flc), text(flc, R.id.title));
        // FLC is typed in amps with one decimal and stored in tenths: 23.4 × 10 = 234.
        assertNull(enter(flc, "23.4"));
        assertEquals(234, box.register(0x0021));
        assertEquals(UnitScreen.class, next());
    }

    @Test
    public void nominalValuesMustFitTheirRegister() {
        linkUp();
        LanguageScreen screen = host.launch(LanguageScreen.class, null);
        String between = app.getString(R.string.enter_value_btwn);
        // Opens the nominal dialogs directly, without the language step.
        screen.displayNominalDialog("");
        Dialog voltage = ShadowDialog.getLatestDialog();
        // Blank input returns the prompt text. Voltage must lie from 0 to 65535. A refused value
        // leaves the register at its earlier 400, and the largest allowed value writes 65535.
        assertEquals("Enter Nominal voltage", enter(voltage, " "));
        assertEquals(String.format(between, "0", "65535"), enter(voltage, "65536"));
        assertEquals(400, box.register(0x001F));
        assertNull(enter(voltage, "65535"));
        assertEquals(65535, box.register(0x001F));

        Dialog flc = ShadowDialog.getLatestDialog();
        assertEquals("Enter Nominal FLC", enter(flc, ""));
        // FLC must lie from 0 to 6553.5, that is 65535 tenths, so 6553.6 and −0.1 are both refused
        // and the register keeps 125. 6553.5 writes 65535.
        assertEquals(String.format(between, "0", "6553.5"), enter(flc, "6553.6"));
        assertEquals(String.format(between, "0", "6553.5"), enter(flc, "-0.1"));
        assertEquals(125, box.register(0x0021));
        assertNull(enter(flc, "6553.5"));
        assertEquals(65535, box.register(0x0021));
    }

    @Test
    public void unitsWrittenToBoxAndStored() throws Exception {
        linkUp();
        UnitScreen screen = host.launch(UnitScreen.class, null);
        host.run(Duration.ofSeconds(2));
        // The unit row starts at "0". Row 1 writes 1 to register 0x0063, stores "1", and moves on
        // to DateScreen.
        assertEquals("0", row().getSL_unit_name());
        ((ListView) screen.findViewById(R.id.listView)).performItemClick(null, 1, 0);
        host.run(Duration.ofSeconds(1));
        assertEquals(1, box.register(0x0063));
        assertEquals("1", row().getSL_unit_name());
        assertEquals(DateScreen.class, next());
    }

    @Test
    public void dateReadFromBoxTurnedAndWritten() throws Exception {
        linkUp();
        // The year register holds two digits, and the row shows it as 2000 plus that value, so 31
        // becomes 2031.
        box.setRegister(0x0064, 31);
        box.setRegister(0x0065, 7);
        box.setRegister(0x0066, 19);
        DateScreen screen = host.launch(DateScreen.class, null);
        host.run(Duration.ofSeconds(3));
        assertEquals("2031:7:19", row().getSL_date());
        // Dragging the day wheel up one item turns 19 into 20, and OK writes all three registers.
        drag(screen.findViewById(R.id.picker_day));
        press(screen.findViewById(R.id.iv_ok));
        assertArrayEquals(new int[]{31, 7, 20}, new int[]{box.register(0x0064), box.register(0x0065), box.register(0x0066)});
        assertEquals("2031:7:20", row().getSL_date());
        assertEquals(TimeScreen.class, next());
    }

    @Test
    public void aDayPastTheEndOfTheMonthIsWrittenAsItsLastDay() throws Exception {
        linkUp();
        // Day 31 in month 2 of a leap year is clamped on OK to 29, the month's last day, both in
        // the register and in the row.
        box.setRegister(0x0064, 28);
        box.setRegister(0x0065, 2);
        box.setRegister(0x0066, 31);
        DateScreen screen = host.launch(DateScreen.class, null);
        host.run(Duration.ofSeconds(3));
        press(screen.findViewById(R.id.iv_ok));
        assertEquals(29, box.register(0x0066));
        assertEquals("2028:2:29", row().getSL_date());
    }

    @Test
    public void timeReadFromBoxAndWrittenOnOk() throws Exception {
        linkUp();
        box.setRegister(0x0067, 14);
        box.setRegister(0x0068, 35);
        TimeScreen screen = host.launch(TimeScreen.class, null);
        host.run(Duration.ofSeconds(3));
        // The box's minute changes to 36 after the screen read it, yet OK writes 35. The screen
        // sends the time it read, not a fresh one. The row stores hour and minute, each followed
        // by a colon.
        box.setRegister(0x0068, 36);
        press(screen.findViewById(R.id.iv_ok));
        assertArrayEquals(new int[]{14, 35}, new int[]{box.register(0x0067), box.register(0x0068)});
        assertEquals("14:35:", row().getSL_time());
        assertEquals(RenameActivity.class, next());
    }

    @Test
    public void afternoonTimeWrittenAsItsHourOfTheDay() throws Exception {
        linkUp();
        box.setRegister(0x0067, 3);
        box.setRegister(0x0068, 20);
        TimeScreen screen = host.launch(TimeScreen.class, null);
        host.run(Duration.ofSeconds(3));
        // One step on the meridiem wheel turns hour 3 into 15 in the value written and stored.
        drag(screen.findViewById(R.id.picker_meridiem));
        press(screen.findViewById(R.id.iv_ok));
        assertArrayEquals(new int[]{15, 20}, new int[]{box.register(0x0067), box.register(0x0068)});
        assertEquals("15:20:", row().getSL_time());
    }

    @Test
    public void standardPumpTimeAlsoWrittenAndStoredThenPumpScreen() throws Exception {
        linkUp();
        // With the row marked as a standard pump, OK leads to PumpActivity instead of
        // RenameActivity.
        db.update_SingleSL(SDP_DataBase.SL_dumb_pump, "1");
        box.setRegister(0x0067, 21);
        box.setRegister(0x0068, 5);
        TimeScreen screen = host.launch(TimeScreen.class, null);
        host.run(Duration.ofSeconds(3));
        box.setRegister(0x0068, 6);
        press(screen.findViewById(R.id.iv_ok));
        assertArrayEquals(new int[]{21, 5}, new int[]{box.register(0x0067), box.register(0x0068)});
        assertEquals("21:5:", row().getSL_time());
        assertEquals(PumpActivity.class, next());
    }

    @Test
    public void pumpNameReadCheckedWrittenAndStored() throws Exception {
        linkUp();
        RenameActivity screen = host.launch(RenameActivity.class, null);
        host.run(Duration.ofSeconds(2));
        EditText name = screen.findViewById(R.id.et_pump_name);
        // The field starts with the name the box holds as text at 0x044C.
        assertEquals("PUMP 01", name.getText().toString());
        View ok = screen.findViewById(R.id.btn_ok);
        // A name under four characters, or one made only of spaces, is refused with a toast and
        // leaves the box's text unchanged. A valid name is written to the box, stored in the row,
        // and leads to MineNameScreen.
        name.setText("P 1");
        assertEquals("Enter minimum 4 character.", press(ok));
        name.setText("    ");
        assertEquals("Please enter pump name.", press(ok));
        assertEquals("PUMP 01", box.text(0x044C));
        name.setText("DEEP WELL 7");
        assertNull(press(ok));
        assertEquals("DEEP WELL 7", box.text(0x044C));
        assertEquals("DEEP WELL 7", row().getSL_sdp_name());
        assertEquals(MineNameScreen.class, next());
    }

    @Test
    public void siteNameReadCheckedWrittenAndStored() throws Exception {
        linkUp();
        MineNameScreen screen = host.launch(MineNameScreen.class, null);
        host.run(Duration.ofSeconds(1));
        EditText name = screen.findViewById(R.id.name);
        assertEquals("NORTH PIT", name.getText().toString());
        View ok = screen.findViewById(R.id.btn_ok);
        // As with the pump name: "PIT" is too short and five spaces count as empty. The site text
        // at 0x045C changes only for "EAST PIT", which then leads to PumpActivity.
        name.setText("PIT");
        assertEquals("Enter minimum 4 character.", press(ok));
        name.setText("     ");
        assertEquals("Please enter site name.", press(ok));
        assertEquals("NORTH PIT", box.text(0x045C));
        name.setText("EAST PIT");
        assertNull(press(ok));
        assertEquals("EAST PIT", box.text(0x045C));
        assertEquals("EAST PIT", row().getSL_mine_name());
        assertEquals(PumpActivity.class, next());
    }

    @Test
    public void sixteenCharacterPumpNameWritten() throws Exception {
        linkUp();
        RenameActivity screen = host.launch(RenameActivity.class, null);
        host.run(Duration.ofSeconds(2));
        ((EditText) screen.findViewById(R.id.et_pump_name)).setText("DEEP WELL PUMP 7");
        // Sixteen characters are written whole.
        assertNull(press(screen.findViewById(R.id.btn_ok)));
        assertEquals("DEEP WELL PUMP 7", box.text(0x044C));
    }

    @Test
    public void pumpNameWithALetterPastLatin1KeepsTheOthersInPlace() throws Exception {
        linkUp();
        RenameActivity screen = host.launch(RenameActivity.class, null);
        host.run(Duration.ofSeconds(2));
        ((EditText) screen.findViewById(R.id.et_pump_name)).setText("\u010cERPADLO 1");
        assertNull(press(screen.findViewById(R.id.btn_ok)));
        assertEquals("?ERPADLO 1", box.text(0x044C));
    }

    @Test
    public void sixteenCharacterSiteNameWritten() throws Exception {
        linkUp();
        MineNameScreen screen = host.launch(MineNameScreen.class, null);
        host.run(Duration.ofSeconds(1));
        ((EditText) screen.findViewById(R.id.name)).setText("SOUTH EAST PIT 7");
        assertNull(press(screen.findViewById(R.id.btn_ok)));
        assertEquals("SOUTH EAST PIT 7", box.text(0x045C));
    }

    @Test
    public void withoutALinkTheNameScreensShowTheBluetoothAlertOnce() {
        // No box is linked. Each name screen shows the Bluetooth alert once, so two screens give
        // two dialogs in total, even after five seconds.
        Constant.ble_service_id = BOX_ADDRESS;
        db = new SDP_DataBase(app);
        db.addValues_SDPList();
        host.launch(MineNameScreen.class, null);
        host.run(Duration.ofSeconds(2));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        host.launch(RenameActivity.class, null);
        host.run(Duration.ofSeconds(5));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void leftTimeScreenLeavesNoThread() throws Exception {
        assertNoThreadAfterBack(TimeScreen.class, R.id.layout_back);
    }

    @Test
    public void leftSiteNameScreenLeavesNoThread() throws Exception {
        assertNoThreadAfterBack(MineNameScreen.class, R.id.layout_back);
    }

    @Test
    public void leftPumpNameScreenLeavesNoThread() throws Exception {
        assertNoThreadAfterBack(RenameActivity.class, R.id.layout_back);
    }

    /** Opens the screen over the one before, goes back, and waits for the screen's threads to end. */
    void assertNoThreadAfterBack(Class<? extends Activity> screen, int back) throws Exception {
        // threadsOf is read before and after the launch, so only threads this screen started
        // remain. The set must not be empty, or the check would prove nothing. After back returns
        // to UnitScreen and the screen is destroyed, each of those threads gets up to 4 s to end.
        linkUp();
        host.launch(UnitScreen.class, null);
        Set<Thread> before = threadsOf(screen);
        Activity opened = host.launch(screen, null);
        host.run(Duration.ofSeconds(2));
        Set<Thread> started = threadsOf(screen);
        started.removeAll(before);
        assertFalse(started.isEmpty());
        opened.findViewById(back).performClick();
        assertEquals(UnitScreen.class, host.follow().getClass());
        assertTrue(opened.isDestroyed());
        for (Thread thread : started) {
            thread.join(4000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void wizardEndsOnThePumpScreenOfThatBox() {
        linkUp();
        db.update_SingleSL(SDP_DataBase.SL_sdp_name, "DEEP WELL 7");
        // PumpActivity only hands over and finishes at once. The pump screen's intent clears the
        // task and marks "fromLogin".
        PumpActivity end = host.launch(PumpActivity.class, null);
        assertTrue(end.isFinishing());
        Activity pump = host.follow();
        assertEquals(AutoModeActivity.class, pump.getClass());
        Intent intent = pump.getIntent();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertEquals("yes", intent.getStringExtra("fromLogin"));
        // Three 20-byte mode frames, all zero except 0x10 at index 0, 1 at index 3 and the mode at
        // index 5: 0 auto, 1 hand, 2 off.
        String[] modes = {"array_auto_byte", "array_hand_byte", "array_off_byte"};
        for (int mode = 0; mode < 3; mode++) {
            byte[] frame = new byte[20];
            frame[0] = 0x10;
            frame[3] = 1;
            frame[5] = (byte) mode;
            assertArrayEquals(frame, intent.getByteArrayExtra(modes[mode]));
        }
        host.run(Duration.ofSeconds(1));
        TabLayout tabs = pump.findViewById(R.id.tabLayout);
        // The selected tab shows the pump name just stored in the row.
        assertEquals("DEEP WELL 7", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void pinStoredThenPumpName() throws Exception {
        // The pin starts empty, so the stored value can only come from this OK.
        Constant.pin_code = "";
        PinCodeActivity screen = host.launch(PinCodeActivity.class, new Intent(app, PinCodeActivity.class));
        ((EditText) screen.findViewById(R.id.et_pin_code)).setText("2468");
        press(screen.findViewById(R.id.btn_ok));
        assertEquals("2468", Constant.pin_code);
        assertEquals(RenameActivity.class, next());
    }

    /** Drags a wheel up by about one item (a third of its height) and lets go. */
    void drag(View wheel) {
        // Ten moves of a tenth of the step each, 100 ms apart, then release at the full step 1.5 s
        // after the down event. One second of host time lets the wheel finish scrolling.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        float step = wheel.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y - step * i / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - step, 0));
        host.run(Duration.ofSeconds(1));
    }
}
