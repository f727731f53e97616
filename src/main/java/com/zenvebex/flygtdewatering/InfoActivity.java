/*
 * Shows a web page inside a WebView under a shared header with a title and a back button. init
 * finds the progress bar and WebView, enables JavaScript and the app cache, sets up the header,
 * hides the progress bar once a page finishes loading, and only then loads the page. The back
 * button closes the screen unless BluetoothLeService.check_dialog_boolean is set, in which case it
 * shows a disconnect toast and the screen stays.
 */
package com.zenvebex.flygtdewatering;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import services.BluetoothLeService;

import util.utils;

public class InfoActivity extends AppCompatActivity {
    WebView webView;
    ImageView iv_attached;
    ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_info);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void init() {
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        headerView();
        // The client is set before loadUrl so the first page's onPageFinished reaches it; the bar
        // is hidden on the first finished page and nothing shows it again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress_bar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl("https://www.vendor.example/en-us/brands/products/");
    }

    void headerView() {
        RelativeLayout layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        ImageView iv_info = (ImageView) findViewById(R.id.iv_info);
        iv_attached = (ImageView) findViewById(R.id.iv_attached);
        tv_title.setVisibility(View.VISIBLE);
        layout_back.setVisibility(View.VISIBLE);
        // The subtitle and info icon are INVISIBLE rather than GONE, so they keep their space in
        // the header layout.
        tv_sub_title.setVisibility(View.INVISIBLE);
        iv_info.setVisibility(View.INVISIBLE);
        iv_attached.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.info));
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(InfoActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        utils.updateResources(this);
    }
}
