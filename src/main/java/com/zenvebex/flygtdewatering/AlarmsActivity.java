/*
 * Shows the alarms passed in by intent as a list in a transparent, wrap-height window. onCreate
 * reads them through getArray only when BluetoothLeService reports a connection. getArray flattens
 * every map entry into parallel key and value lists, which are handed to AlarmsAdapter. With no
 * alarms the OK button stays hidden. The static data string is shown in tv_test.
 */
package com.zenvebex.flygtdewatering;

import adapter.AlarmsAdapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import services.BluetoothLeService;

import util.utils;

public class AlarmsActivity extends AppCompatActivity  {
    FrameLayout fm_no_data_Available;
    TextView tv_warning;
    TextView tv_test;

    /**
     * Shared by every instance; onCreate copies whatever it holds into tv_test.
     */
    public static String data="";

    LinearLayout btn_ok;
    ArrayList<HashMap<String, String>> alramlist = new ArrayList<HashMap<String, String>>();

    HashMap<String, String> hashMap = new HashMap<>();
    ArrayList<String> key_arraylist = new ArrayList<>();
    ArrayList<String> value_arraylist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated after whatever it updates;
        // onResume repeats the call.
        utils.updateResources(this);
        setContentView(R.layout.activity_alarms);
        try {
            fm_no_data_Available = findViewById(R.id.fm_no_data_Available);
            tv_warning = findViewById(R.id.tv_warning);
            tv_test = findViewById(R.id.tv_test);
            tv_test.setText(data);
            try {
                if (BluetoothLeService.check_connection) {
                    getArray();
                } else {
                    tv_warning.setText(getResources().getString(R.string.disconnected));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Width fills the screen, height wraps the content, and the window background is
            // transparent, so only the layout's own views are drawn.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ListView listView = findViewById(R.id.listView);
            btn_ok = findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // This test counts maps, not entries; the adapter's row count is the number of
            // flattened keys.
            if (alramlist.size() > 0) {
                btn_ok.setVisibility(View.VISIBLE);
                fm_no_data_Available.setVisibility(View.GONE);
                AlarmsAdapter adapter = new AlarmsAdapter(AlarmsActivity.this,key_arraylist,value_arraylist);
                listView.setAdapter(adapter);
            }else{
                btn_ok.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void getArray(){
        try {
            if(getIntent()!=null){
                // Expected under the key arraylistAlaram as an ArrayList of String-to-String
                // HashMaps.
                alramlist = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("arraylistAlaram");
                for (HashMap<String, String> map : alramlist) {
                    // Entries come out in HashMap iteration order, not insertion order, and one
                    // map can yield several rows; two maps holding 2 and 1 entries give three
                    // rows.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String key = entry.getKey().replace("_"," ");
                        String value =  entry.getValue().replace("_"," ");
                        // hashMap keeps only the last value for each key, while the two lists keep
                        // every entry, duplicates included, at matching indexes.
                        hashMap.put(key,value);
                        key_arraylist.add(key);
                        value_arraylist.add(value);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the keys in the same order getArray walks them, without touching the activity's
     * fields.
     */
    ArrayList<String> displaydata(ArrayList<HashMap<String, String>> list){

        ArrayList<String> keys = new ArrayList<String>();

        for (HashMap<String, String> map : list) {

            for (Map.Entry<String, String> entry : map.entrySet()) {
               keys.add(entry.getKey().replace("_"," "));
            }
        }

        return keys;
    }

    @Override
    protected void onResume() {
        super.onResume();
        utils.updateResources(this);
    }
}
