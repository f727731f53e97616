/*
 * Checks the app's entry screens: the splash timing from a launcher intent, and the terms dialog
 * and its stored answer. It also covers the setup and login buttons with and without location
 * permission, MainActivity's Bluetooth buttons, and the info and terms screens. Most tests read
 * started intents from Robolectric shadows instead of following them, so the launching screen
 * stays in front for further clicks. The first helper stores the terms preference before
 * launching, and next returns the first started intent that names a component.
 */
package com.zenvebex.flygtdewatering;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.SdpBox;
import util.Constants;
import util.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (launcher, splash, FirstActivity) and the screens around it. */
public class StartTest extends AppTest {

    /**
     * Compared literally with the toast text shown after a refused location request.
     */
    private static final String NO_LOCATION = "Please enable location permission for next action";

    /**
     * The preference is stored before launch because the screen decides on start whether to open
     * the terms dialog: "1" skips it and "0" shows it, as the terms tests check.
     */
    private FirstActivity first(boolean termsAccepted) {
        Pref.setValue(app, Constants.PREF_Terms, termsAccepted ? "1" : "0");
        return host.launch(FirstActivity.class, new Intent(app, FirstActivity.class));
    }

    /**
     * Skips started intents without a component and returns the class name of the first one that
     * has one, or null when none is left. Each call consumes what it reads, so a later call sees
     * only later starts.
     */
    private String next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherShowsSplashThenFirstScreen() {
        Pref.setValue(app, Constants.PREF_Terms, "1");
        // Nothing has started at 1.5 s, but the first screen is in front at 2.1 s, so the splash
        // delay lies between the two.
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        host.run(Duration.ofMillis(1500));
        assertNull(shadowOf(app).peekNextStartedActivity());
        host.run(Duration.ofMillis(600));
        Activity front = host.follow();
        assertEquals(FirstActivity.class, front.getClass());
        assertEquals(app.getString(R.string.setup), ((TextView) front.findViewById(R.id.iv_setup)).getText().toString());
        assertEquals(app.getString(R.string.login), ((TextView) front.findViewById(R.id.iv_login)).getText().toString());
        assertTrue(front.findViewById(R.id.iv_setup).isShown());
        assertTrue(front.findViewById(R.id.iv_login).isShown());
    }

    @Test
    public void termsShowOnFirstLaunchAndAcceptClosesThemForGood() {
        first(false);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // The dialog's web view must load the bundled terms page, and the agreement line must not
        // be empty.
        assertEquals("file:///android_asset/output.html", shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(((TextView) terms.findViewById(R.id.tv_agreement)).getText().length() > 0);
        terms.findViewById(R.id.tv_accept).performClick();
        assertFalse(terms.isShowing());

        // Resetting ShadowDialog clears the latest dialog, so null after the second launch means
        // no dialog opened with the terms accepted.
        ShadowDialog.reset();
        first(true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineResetsTermsAndClosesTheApp() {
        FirstActivity first = first(false);
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.tv_decline).performClick();
        assertFalse(terms.isShowing());
        assertTrue(first.isFinishing());
        // Declining stores "0", so the terms dialog shows again on the next launch.
        assertEquals("0", Pref.getValue(app, Constants.PREF_Terms, ""));
    }

    @Test
    public void setupAndLoginWithLocationPermission() {
        FirstActivity first = first(true);
        first.findViewById(R.id.iv_setup).performClick();
        // Constants.IS_SETUP records the chosen path: "1" after setup and "2" after login.
        assertEquals(SDPActivity_Old.class.getName(), next());
        assertEquals("1", Constants.IS_SETUP);
        first.findViewById(R.id.iv_login).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        assertEquals("2", Constants.IS_SETUP);
    }

    /** The user answers the system's permission dialog. */
    private void answer(FirstActivity first, int result) {
        // Replies to the permission request the activity started, echoing its permission names.
        // The result is given twice because two location permissions are requested. Delivering it
        // as the result of that intent runs the activity's permission callback.
        Intent request = shadowOf(first).getNextStartedActivityForResult().intent;
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        shadowOf(first).receiveResult(request, Activity.RESULT_OK, answer);
    }

    @Test
    public void withoutLocationPermissionItIsAskedForAndARefusalIsToldOff() {
        // Both location permissions are denied, so either button has to ask for them first.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FirstActivity first = first(true);
        first.findViewById(R.id.iv_setup).performClick();
        // The request code tells setup and login apart. A refusal shows the toast and starts
        // nothing. A grant on the next tap goes on exactly as when permission was already held.
        assertEquals(FirstActivity.REQUEST_LOCATION_SETUP, shadowOf(first).getLastRequestedPermission().requestCode);
        answer(first, PackageManager.PERMISSION_DENIED);
        assertEquals(NO_LOCATION, ShadowToast.getTextOfLatestToast());
        assertNull(next());
        first.findViewById(R.id.iv_setup).performClick();
        answer(first, PackageManager.PERMISSION_GRANTED);
        assertEquals(SDPActivity_Old.class.getName(), next());
        assertEquals("1", Constants.IS_SETUP);

        ShadowToast.reset();
        first.findViewById(R.id.iv_login).performClick();
        assertEquals(FirstActivity.REQUEST_LOCATION_LOGIN, shadowOf(first).getLastRequestedPermission().requestCode);
        answer(first, PackageManager.PERMISSION_DENIED);
        assertEquals(NO_LOCATION, ShadowToast.getTextOfLatestToast());
        assertNull(next());
        first.findViewById(R.id.iv_login).performClick();
        answer(first, PackageManager.PERMISSION_GRANTED);
        assertEquals(LoginActivity.class.getName(), next());
        assertEquals("2", Constants.IS_SETUP);
    }

    @Test
    public void mainActivityButtonsDriveBluetooth() {
        SdpBox.switchOn(BOX_NAME, BOX_ADDRESS, true);
        MainActivity main = host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // The adapter starts enabled, so the on button only reports it. After button2 turns it
        // off, the same button asks the system through an enable intent. button3 requests
        // discoverability, and button4 lists the switched-on box by its name.
        main.findViewById(R.id.button).performClick();
        assertEquals("Already on", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.button2).performClick();
        assertFalse(adapter.isEnabled());
        assertEquals("Turned off", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.button).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        main.findViewById(R.id.button3).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        main.findViewById(R.id.button4).performClick();
        ListView list = main.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(BOX_NAME, list.getAdapter().getItem(0));
    }

    @Test
    public void infoAndTermsScreensShowTheirContent() {
        InfoActivity info = host.launch(InfoActivity.class, new Intent(app, InfoActivity.class));
        assertEquals(app.getString(R.string.info), ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        // The info web view loads the product page, and back finishes the activity.
        assertEquals("https://www.vendor.example/en-us/brands/products/", shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl());
        info.findViewById(R.id.layout_back).performClick();
        assertTrue(info.isFinishing());

        TermsActivity terms = host.launch(TermsActivity.class, new Intent(app, TermsActivity.class));
        // The whole view tree is searched, so the strings are found wherever the layout places
        // them.
        assertTrue(texts(terms.getWindow().getDecorView()).contains(app.getString(R.string.terms_title)));
        assertTrue(texts(terms.getWindow().getDecorView()).contains(app.getString(R.string.terms_text)));
    }

    /**
     * Walks depth-first. A shown TextView adds its text and a newline, then a ViewGroup's children
     * are walked in index order. Views that are not shown add nothing.
     */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
