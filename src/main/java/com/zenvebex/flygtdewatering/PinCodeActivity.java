/*
 * Screen that takes a PIN, keeps it in Constant.pin_code and then opens RenameActivity. init wires
 * the header and the OK button once in onCreate. OK stores the text as it was typed, with no
 * length or content check, so an empty PIN is stored too. The header shows a fixed subtitle; its
 * back area closes this screen and its info icon opens InfoActivity.
 */
package com.zenvebex.flygtdewatering;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.Constant;
import util.utils;

public class PinCodeActivity extends AppCompatActivity implements View.OnClickListener {
    TextView btn_ok;
    EditText et_pin_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_pin_code);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        headerView();
        et_pin_code = (EditText) findViewById(R.id.et_pin_code);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btn_ok) {
                // Stored before the next screen starts, so RenameActivity can read it from
                // Constant. This activity is not finished, so it stays on the back stack beneath
                // RenameActivity.
                Constant.pin_code = et_pin_code.getText().toString();
                startActivity(new Intent(this, RenameActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* View Header Function */
    void headerView() {
        RelativeLayout layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        ImageView iv_info = (ImageView) findViewById(R.id.iv_info);
        ImageView iv_attached = (ImageView) findViewById(R.id.iv_attached);
        tv_title.setVisibility(View.VISIBLE);
        layout_back.setVisibility(View.VISIBLE);
        tv_sub_title.setVisibility(View.VISIBLE);
        iv_info.setVisibility(View.VISIBLE);
        // The attachment icon is hidden here, while the site name screen shows it.
        iv_attached.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.pincode_title));
        // The subtitle is fixed text and is not read from any device.
        tv_sub_title.setText("for 2670.181-1234567");
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this screen. A PIN already stored in Constant stays in place.
                finish();
            }
        });
        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PinCodeActivity.this, InfoActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs again each time the screen returns to the front, in addition to the call in
        // onCreate before the layout is set.
        utils.updateResources(this);
    }
}
