/*
 * Serves as the entry screen: on the first launch it shows a non-cancelable agreement dialog, then
 * offers two buttons that lead to the setup screen (SDPActivity_Old) or the login screen
 * (LoginActivity). Both buttons need location permission; if neither coarse nor fine location is
 * granted, the click asks for both, and onRequestPermissionsResult opens the same screen once the
 * first result is granted, using the request code to tell the two paths apart. Each path writes
 * the static Constants.IS_SETUP ("1" for setup, "2" for login) before starting its screen. A
 * device without a Bluetooth adapter closes the activity in onCreate.
 */
package com.zenvebex.flygtdewatering;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import services.BluetoothLeService;

import util.Constant;
import util.Constants;
import util.Pref;
import util.utils;

public class FirstActivity extends AppCompatActivity implements View.OnClickListener {
    AppCompatTextView iv_setup, iv_login;
    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult switches on them to
     * open the setup screen (100) or the login screen (101) after a grant.
     */
    public static final int REQUEST_LOCATION_SETUP = 100;
    public static final int REQUEST_LOCATION_LOGIN = 101;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Holds the most recently built dialog; each call to agreementDialog replaces it, and onCreate
     * dismisses it when the device has no Bluetooth adapter.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated after it; onResume runs it again.
        utils.updateResources(this);
        setContentView(R.layout.activity_first);
        Constant.setup_value = "";
        try {
            // PREF_Terms reads "0", which is also the default when unset, until the dialog has
            // been shown once. It is set to "1" before the user answers, and only the decline
            // button sets it back to "0", so the dialog comes back on a later launch only after a
            // decline.
            if (Pref.getValue(this, Constants.PREF_Terms, "0").equals("0")) {
                Pref.setValue(FirstActivity.this, Constants.PREF_Terms, "1");
                agreementDialog();
            }
            init();
            // The agreement dialog is already open when this check runs; a null adapter closes it
            // and finishes the activity.
            final BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();

            if (mBluetoothAdapter == null) {
                Toast.makeText(this, getResources().getString(R.string.error_bluetooth_not_supported), Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
                return;
            }
        } catch (Exception e) {
            // Any exception thrown during setup is printed and swallowed, and the activity stays
            // open in whatever state it reached.
            e.printStackTrace();
        }
    }

    void init() {
        iv_setup = (AppCompatTextView) findViewById(R.id.iv_setup);
        iv_setup.setOnClickListener(this);
        iv_login = (AppCompatTextView) findViewById(R.id.iv_login);
        iv_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent;
            switch (v.getId()) {
                case R.id.iv_setup:
                    // The request is made only when both coarse and fine location are denied; if
                    // either one is granted, the setup screen opens at once. Both permissions are
                    // asked for together under the setup request code.
                    if (ActivityCompat.checkSelfPermission(FirstActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(FirstActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FirstActivity.this, new String[]{
                                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_SETUP);
                    } else {
                        // Written the same way as in the grant handler for request code 100, so
                        // both routes to the setup screen leave IS_SETUP at "1".
                        Constants.IS_SETUP = "1";
                        intent = new Intent(FirstActivity.this, SDPActivity_Old.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    }
                    break;
                case R.id.iv_login:
                    // Same check as the setup button, but under the login request code, so a later
                    // grant opens LoginActivity and IS_SETUP becomes "2".
                    if (ActivityCompat.checkSelfPermission(FirstActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(FirstActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FirstActivity.this, new String[]{
                                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_LOGIN);
                    } else {
                        Constants.IS_SETUP = "2";
                        intent = new Intent(FirstActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Disconnects the Bluetooth LE service before the default back handling finishes this
            // screen; if disconnect throws, super.onBackPressed is skipped and the screen stays
            // open.
            BluetoothLeService.disconnect();
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            switch (requestCode) {
                case REQUEST_LOCATION_SETUP:
                    // Only grantResults[0] is checked, which is the coarse location result because
                    // coarse is listed first in the request. An empty array, as when the request
                    // is interrupted, takes the else branch and shows the toast.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Constants.IS_SETUP = "1";
                        Intent intent = new Intent(FirstActivity.this, SDPActivity_Old.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "Please enable location permission for next action", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_LOCATION_LOGIN:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Constants.IS_SETUP = "2";
                        Intent intent = new Intent(FirstActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "Please enable location permission for next action", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void customDialogAlert() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.terms_conditions);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setLayout(screenWidth * 6 / 7,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout ln_I_Agree = (LinearLayout) dialog.findViewById(R.id.ln_agree);
        LinearLayout ln_Terms_of_Service = (LinearLayout) dialog.findViewById(R.id.ln_service);
        LinearLayout ln_leave_the_app = (LinearLayout) dialog.findViewById(R.id.ln_leave);
        ln_I_Agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ln_Terms_of_Service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                agreementDialog();
            }
        });
        ln_leave_the_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pref.setValue(FirstActivity.this, Constants.PREF_Terms, "0");
                FirstActivity.this.finish();
                dialog.dismiss();
            }
        });
        if (!FirstActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Builds, stores in the dialog field and shows the full-screen agreement dialog. It cannot be
     * cancelled by back or an outside touch, so accept or decline is the only way out: accept only
     * dismisses it, while decline resets PREF_Terms to "0" and finishes the activity. The body
     * loads a page bundled in the app assets, and the agreement string resource is rendered as
     * HTML.
     */
    private void agreementDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.raw_agreement);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        WebView webview = (WebView) dialog.findViewById(R.id.webview);
        AppCompatTextView tv_agree = (AppCompatTextView) dialog.findViewById(R.id.tv_agreement);
        AppCompatTextView tv_ok = (AppCompatTextView) dialog.findViewById(R.id.tv_accept);
        AppCompatTextView tv_decline = (AppCompatTextView) dialog.findViewById(R.id.tv_decline);
        webview.loadUrl("file:///android_asset/output.html");
        // The two-argument Html.fromHtml needs API 24; earlier releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            tv_agree.setText(Html.fromHtml(getResources().getString(R.string.agreement), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_agree.setText(Html.fromHtml(getResources().getString(R.string.agreement)));
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the flag to "0" makes onCreate show this dialog again on the next
                // launch.
                Pref.setValue(FirstActivity.this, Constants.PREF_Terms, "0");
                FirstActivity.this.finish();
                dialog.dismiss();
            }
        });
        if (!FirstActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        utils.updateResources(this);
    }
}
