/*
 * Shows one row per settings entry and opens a screen chosen by the tapped row's position,
 * ignoring taps while BluetoothLeService's disconnect flag is set. onCreate must set the layout
 * before init, and init must create sdp_dataBase before headerView, which reads the stored
 * standard-pump value to choose between the two mode icons. headerView also points the two static
 * icon fields at this instance's views for another screen to use. onDestroy clears those fields
 * only when they still point at this instance, and stops the GIF started in headerView.
 */
package com.zenvebex.flygtdewatering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import database.SDP_DataBase;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import services.BluetoothLeService;

import util.utils;

/**
 * Settings of the connected pump, opened from AutoModeActivity. Each row of settings_array
 * (Language, Units, Date, Time, Pump name, Site name) opens the matching screen. Back only finishes,
 * so AutoModeActivity resumes its polling when it comes to the front again.
 */
public class SettingPumpActivity extends AppCompatActivity {

    public ImageView iv_attached;
    /**
     * AutoModeActivity's timer shows one of these two mode icons while this screen is open. They
     * are always assigned together.
     */
    public static ImageView iv_mode_seeting;
    public static GifImageView iv_mode_standard_seeting;
    /**
     * Set only when the standard icon's drawable is a GifDrawable; it stays null otherwise, which
     * onDestroy checks before calling stop.
     */
    GifDrawable mode_standard_drawable_seeting;
    /**
     * Instance copy of this screen's mode icon; onDestroy compares the static field against it to
     * learn whether a newer instance has since replaced it.
     */
    ImageView modeView;
    ListView listView;
    SettingAdapter adapter;
    /**
     * Must exist before headerView runs, because headerView calls GetDumbPumpValue on it; in the
     * other order the call throws, onCreate swallows it and the list is never set up.
     */
    SDP_DataBase sdp_dataBase;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.updateResources(this);
        setContentView(R.layout.activity_setting_pump);
        // A failure inside init is printed and swallowed, so the screen stays open with whatever
        // was wired before the throw.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        context = this;
        sdp_dataBase = new SDP_DataBase(this);
        headerView();

        listView = (ListView) findViewById(R.id.listView);
        // The array's order must match the switch positions below: reordering or inserting entries
        // without changing the switch sends taps to the wrong screen, and rows past position 5
        // open nothing.
        final String[] items = getResources().getStringArray(R.array.settings_array);
        adapter = new SettingAdapter(context, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // While the disconnect dialog flag is set, a tap only shows a toast.
                    if (BluetoothLeService.check_dialog_boolean) {
                        Toast.makeText(SettingPumpActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Stays null for positions outside 0 to 5, e.g. a seventh row, so the check
                    // below starts no activity.
                    Class<?> screen = null;
                    switch (i) {
                        case 0:
                            screen = LanguageScreen.class;
                            break;
                        case 1:
                            screen = UnitScreen.class;
                            break;
                        case 2:
                            screen = DateScreen.class;
                            break;
                        case 3:
                            screen = TimeScreen.class;
                            break;
                        case 4:
                            screen = RenameActivity.class;
                            break;
                        case 5:
                            screen = MineNameScreen.class;
                            break;
                        default:
                            break;
                    }
                    if (screen != null) {
                        startActivity(new Intent(SettingPumpActivity.this, screen));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void headerView() {
        RelativeLayout layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        ImageView iv_info = (ImageView) findViewById(R.id.iv_info);
        iv_attached = (ImageView) findViewById(R.id.iv_attached);
        modeView = (ImageView) findViewById(R.id.iv_mode);
        iv_mode_standard_seeting = (GifImageView) findViewById(R.id.iv_mode_standard);
        // The static field holds the same object as modeView so the identity test in onDestroy can
        // tell whether it still belongs to this instance.
        iv_mode_seeting = modeView;
        // With a non-GIF drawable no animation is started and mode_standard_drawable_seeting stays
        // null.
        if (iv_mode_standard_seeting.getDrawable() instanceof GifDrawable) {
            mode_standard_drawable_seeting = (GifDrawable) iv_mode_standard_seeting.getDrawable();
            mode_standard_drawable_seeting.start();
        }

        // Same rule as AutoModeActivity's timer: the standard icon is shown when the stored value
        // is "1" or LanguageScreen.changeDumb is false; otherwise the other icon is shown.
        if ("1".equals(sdp_dataBase.GetDumbPumpValue()) || !LanguageScreen.changeDumb) {
            iv_mode_standard_seeting.setVisibility(View.VISIBLE);
            iv_mode_seeting.setVisibility(View.GONE);
        } else {
            iv_mode_standard_seeting.setVisibility(View.GONE);
            iv_mode_seeting.setVisibility(View.VISIBLE);
        }

        tv_title.setVisibility(View.VISIBLE);
        layout_back.setVisibility(View.VISIBLE);
        tv_sub_title.setVisibility(View.GONE);
        iv_info.setVisibility(View.VISIBLE);
        iv_attached.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.settings));

        // Unlike the rows and the info icon, back does not check the disconnect flag, so the
        // screen can be left while disconnected.
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(SettingPumpActivity.this, getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(SettingPumpActivity.this, InfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        try {
            // Runs on every return from a child screen as well; the row texts are not rebuilt
            // here, since the adapter keeps the array read once in init.
            super.onResume();
            utils.updateResources(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The icons are released only if they still belong to this screen; iv_mode_seeting goes
            // first because it is the one AutoModeActivity null-checks.
            if (iv_mode_seeting != null && iv_mode_seeting == modeView) {
                iv_mode_seeting = null;
                iv_mode_standard_seeting = null;
            }
            if (mode_standard_drawable_seeting != null) {
                mode_standard_drawable_seeting.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after the try block, so it still runs when releasing the icons throws.
        super.onDestroy();
    }

    /**
     * One row per settings entry. getItem returns the row text; clicks rely only on the position.
     */
    public static class SettingAdapter extends BaseAdapter {
        /**
         * Used only to fetch the inflater in the constructor.
         */
        Context context;
        String[] itemsList;
        LayoutInflater inflater;

        public SettingAdapter(Context context, String[] items) {
            this.context = context;
            this.itemsList = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // An empty settings array gives zero rows, and no clicks can arrive.
            return itemsList.length;
        }

        @Override
        public Object getItem(int i) {
            return itemsList[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused as is, and only its text is reset below, so any other state
            // on the row carries over.
            if (view == null) {
                view = inflater.inflate(R.layout.raw_blue_list, viewGroup, false);
            }
            TextView textView = (TextView) view.findViewById(R.id.textView);
            // Concatenating with "" turns a null entry into the text "null" instead of throwing.
            textView.setText("" + itemsList[i]);
            return view;
        }
    }
}
