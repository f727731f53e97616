/*
 * Shows the static terms layout; utils.updateResources runs before inflation and again on every
 * resume, the same calls SDPBoxConnectionActivity makes.
 */
package com.zenvebex.flygtdewatering;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import util.utils;

public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(TermsActivity.this);
        setContentView(R.layout.activity_terms2);
    }
    @Override
    protected void onResume() {
        super.onResume();
        utils.updateResources(TermsActivity.this);
    }
}
