/*
 * Runs the auto-mode pump screen: a header of status views above a ViewPager of pump pages whose
 * set depends on the dump pump value in SDP_DataBase. With "1" the pager shows four pages, and
 * with "0" it shows six. MyTimer checks about once a second whether the shown page count still
 * fits the stored value and, if not, sets active_pump so the next getCount call rebuilds the pages
 * and the CircleIndicator. As the host activity's device state listener, it switches the running
 * text and the first page's animation on connect and disconnect. The views kept in public static
 * fields point at those of the most recently created instance.
 */
package fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvebex.flygtdewatering.AutoModeActivity;
import com.zenvebex.flygtdewatering.InfoActivity;
import com.zenvebex.flygtdewatering.R;

import database.SDP_DataBase;

import me.relex.circleindicator.CircleIndicator;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import services.BluetoothLeService;

import util.Constant;

public class PumpFragment extends Fragment implements AutoModeActivity.DeviceStateListener{
    View root;

    public static ViewPager viewpager;
    MyPagerAdapter myPagerAdapter;
    CircleIndicator indicator;

    /**
     * Page count returned by getCount. It starts at 6 and changes to 4 or 6 only while active_pump
     * is true.
     */
    public int pager_num = 6;

    public static TextView tv_pump_title;
    public static TextView tv_sub_title;
    public static TextView tv_title;
    public static GifDrawable mode_standard_drawable;
    public static GifImageView iv_mode_standard;
    public static TextView tv_count_my2;

    public static TextView tv_last_connected;


    public static ImageView iv_attached;

    public static TextView tv_running_2;

    public static TextView tv_ruuning_code;
    public static ImageView iv_mode;
    public static Activity activity;
    MyTimer myTimer;
    /**
     * Starts true so the first getCount call picks the count, and MyTimer sets it again when count
     * and stored value disagree. getCount clears it before notifyDataSetChanged, so the nested
     * getCount call does not enter the branch again.
     */
    public boolean active_pump = true;

    SDP_DataBase sdp_dataBase;
    public static TextView tv_countrs;

    String first_dump_value = "";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_pump, container, false);
        activity =getActivity();

        init();
        // Ticks every second and restarts itself in onFinish, forming a continuous poll. It is
        // cancelled in onPause and onDestroy and started again in onResume.
        myTimer = new MyTimer(6000, 1000);
        myTimer.start();

        return root;
    }

    void init() {

        sdp_dataBase = new SDP_DataBase(getContext());
        first_dump_value = sdp_dataBase.GetDumbPumpValue();

        headerView();

        ((AutoModeActivity) getActivity()).setDeviceStateListener(this);
        viewpager = (ViewPager) root.findViewById(R.id.viewpager);


        // Either value keeps one page on each side of the current one alive.
        if (sdp_dataBase.GetDumbPumpValue().equals("1")) {
            viewpager.setOffscreenPageLimit(1);
        } else {
            viewpager.setOffscreenPageLimit(1);
        }

        indicator = (CircleIndicator) root.findViewById(R.id.indicator);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());

        viewpager.setAdapter(myPagerAdapter);
        indicator.setViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each comparison calls getItem, which builds a fresh page fragment, and matches
                // its class against a getInstance() of each page type. Pages 1 and 2 clear the
                // header, and the others show pump, control or comm info. Example: with six pages,
                // position 2 yields PumpPagerFragment4, so the header reads pump_info.
                if (myPagerAdapter.getItem(position).getClass() == PumpPagerFragment1.getInstance().getClass()) {
                    displayTopHeader("");

                }
                else if (myPagerAdapter.getItem(position).getClass() == PumpPagerFragment2.getInstance().getClass()) {
                    displayTopHeader("");

                } else if (myPagerAdapter.getItem(position).getClass() == PumpPagerFragment4.getInstance().getClass()) {
                    displayTopHeader(getResources().getString(R.string.pump_info));

                } else if (myPagerAdapter.getItem(position).getClass() == PumpPagerFragment5.getInstance().getClass()) {
                    displayTopHeader(getResources().getString(R.string.pump_info));

                } else if (myPagerAdapter.getItem(position).getClass() == PumpPagerFragment6.getInstance().getClass()) {
                    displayTopHeader(getResources().getString(R.string.control_info));

                }
                else if (myPagerAdapter.getItem(position).getClass() == PumpPagerFragment3.getInstance().getClass()) {
                    displayTopHeader(getResources().getString(R.string.comm_info));

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called through the listener registered in init. A Constant.WRITING_SIGNAL other than "0"
     * shows writing_signal whatever the state. On connect, the first page's animation starts only
     * when page 0 is showing; on disconnect it is stopped whatever page is showing.
     */
    @Override
    public void onDeviceStateChangeListener(boolean isDeviceConnected) {
        if (isDeviceConnected) {
            if (Constant.WRITING_SIGNAL.equals("0")) {
                tv_running_2.setText("" + getActivity().getResources().getString(R.string.running));
            }
            else
            {
                tv_running_2.setText("" + getActivity().getResources().getString(R.string.writing_signal));

            }

            if (viewpager.getCurrentItem() == 0)
                PumpPagerFragment1.drawable.start();
        } else {
            if (Constant.WRITING_SIGNAL.equals("0")) {
                tv_running_2.setText("" + getActivity().getResources().getString(R.string.off));
            }
            else
            {
                tv_running_2.setText("" + getActivity().getResources().getString(R.string.writing_signal));

            }

            PumpPagerFragment1.drawable.stop();
        }
    }

    /**
     * Binds the static header views, starts the mode GIF and sets up the icon taps. iv_attached
     * opens a dialog chosen by BluetoothLeService.str_color, and iv_info opens InfoActivity unless
     * check_dialog_boolean is set.
     */
    void headerView() {
        RelativeLayout layout_back = (RelativeLayout) root.findViewById(R.id.layout_back);
        tv_pump_title = (TextView) root.findViewById(R.id.tv_pump_title);
        tv_title = (TextView) root.findViewById(R.id.tv_title);
        tv_sub_title = (TextView) root.findViewById(R.id.tv_sub_title);
        ImageView iv_info = (ImageView) root.findViewById(R.id.iv_info);
        tv_countrs = (TextView) root.findViewById(R.id.tv_countrs);
        iv_attached = (ImageView) root.findViewById(R.id.iv_attached);
        iv_mode = (ImageView) root.findViewById(R.id.iv_mode);
        iv_mode_standard = (GifImageView) root.findViewById(R.id.iv_mode_standard);

        // The GifImageView's drawable must be a GifDrawable for this cast to succeed.
        mode_standard_drawable = (GifDrawable) iv_mode_standard.getDrawable();
        mode_standard_drawable.start();
        iv_attached.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only str_color "1" counts as connected; any other value gives the not-connected
                // message.
                if (BluetoothLeService.str_color.equals("1")) {
                    customDialogAlert("Device already connected.");
                } else {

                    customDialogAlert("Device not connected.");

                }
            }
        });

        tv_count_my2 = (TextView) root.findViewById(R.id.tv_count_my2);
        tv_running_2 = (TextView) root.findViewById(R.id.tv_running_2);
        tv_last_connected = (TextView) root.findViewById(R.id.tv_last_connected);


        tv_title.setVisibility(View.VISIBLE);
        layout_back.setVisibility(View.GONE);
        iv_info.setVisibility(View.VISIBLE);

        iv_attached.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.auto_mode).toUpperCase());

        tv_title.setTextColor(Color.parseColor("#6e6e6e"));
        tv_sub_title.setTextColor(Color.parseColor("#6e6e6e"));


        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BluetoothLeService.check_dialog_boolean) {
                    Toast.makeText(getContext(), getResources().getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Shows text in a one-button dialog, with the title view looked up by an id from the
     * com.bruce.pickerview R class. The dialog is shown only while the host activity is not
     * finishing, and OK just dismisses it.
     */
    void customDialogAlert(String text) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);


        TextView tv_title = (TextView) dialog.findViewById(com.bruce.pickerview.R.id.title);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setText(getResources().getString(R.string.ok));
        tv_title.setText(text);

        if (!getActivity().isFinishing()) dialog.show();

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the timer here keeps its ticks from reading the database while the fragment is
        // not in front.
        if (myTimer != null) myTimer.cancel();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page from getItem.
        if (myPagerAdapter != null) myPagerAdapter.notifyDataSetChanged();
        // Cancelling before starting restarts the countdown from its full six seconds.
        if (myTimer != null) { myTimer.cancel(); myTimer.start(); }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myTimer != null) myTimer.cancel();
    }

    /**
     * Any exception, including one from an unbound tv_pump_title, is printed and ignored.
     */
    public void displayTopHeader(String text) {
        try {
            tv_pump_title.setVisibility(View.VISIBLE);

            tv_pump_title.setText(text);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The database is read on every call, so the mapping follows the stored value at that
            // moment. Example: with "1", positions 0 to 3 give pages 1, 2, 6 and 3; otherwise
            // positions 0 to 5 give pages 1, 2, 4, 5, 6 and 3. Any position outside the chosen
            // range falls back to page 1.
            if (sdp_dataBase.GetDumbPumpValue().equals("1")) {
                switch (position) {
                    case 0:
                        return PumpPagerFragment1.newInstance("");
                    case 1:
                        return PumpPagerFragment2.newInstance("");
                    case 2:
                        return PumpPagerFragment6.newInstance("");
                    case 3:
                        return PumpPagerFragment3.newInstance("");
                }
            } else {
                switch (position) {
                    case 0:
                        return PumpPagerFragment1.newInstance("");
                    case 1:
                        return PumpPagerFragment2.newInstance("");
                    case 2:
                        return PumpPagerFragment4.newInstance("");
                    case 3:
                        return PumpPagerFragment5.newInstance("");
                    case 4:
                        return PumpPagerFragment6.newInstance("");
                    case 5:
                        return PumpPagerFragment3.newInstance("");
                }
            }

            return PumpPagerFragment1.newInstance("");
        }

        @Override
        public int getCount() {
            // switch the page count when the dump pump setting changes
            if (sdp_dataBase.GetDumbPumpValue().equals("1") && active_pump) {
                // A stored value other than "0" or "1" skips both branches and leaves pager_num
                // unchanged.
                active_pump = false;
                pager_num = 4;
                notifyDataSetChanged();
                // The indicator's dots are cleared and rebuilt so their number matches the new
                // count.
                indicator.removeAllViews();
                indicator.setViewPager(viewpager);
            } else if (sdp_dataBase.GetDumbPumpValue().equals("0") && active_pump) {
                active_pump = false;
                pager_num = 6;
                notifyDataSetChanged();
                indicator.removeAllViews();
                indicator.setViewPager(viewpager);
            }

            return pager_num;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every notifyDataSetChanged makes the pager drop and recreate all pages, so no page
            // from the old layout survives a count change.
            return PagerAdapter.POSITION_NONE;
        }
    }

    public class MyTimer extends CountDownTimer {
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint({"ResourceAsColor", "SetTextI18n"})
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onTick(long millisUntilFinished) {
            // Example: while six pages show and the value becomes "1", this tick sets active_pump,
            // and on the next tick the getCount call here switches to four pages. A matching count
            // and value leaves active_pump unchanged.
            if (myPagerAdapter.getCount() == 4 && sdp_dataBase.GetDumbPumpValue().equals("0")) {
                active_pump = true;
            } else if (myPagerAdapter.getCount() == 6 && sdp_dataBase.GetDumbPumpValue().equals("1")) {
                active_pump = true;
            }
        }

        @Override
        public void onFinish() {
            // Restarting from onFinish makes the six-second countdown repeat, so onTick keeps
            // running about once a second.
            myTimer.start();
        }
    }

    public static void callForRecreate() {
    }
}
