/*
 * Provides error-level logging, switches the app's resource locale from a stored language code,
 * and restarts an activity with its own Intent.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

public class utils {

    public static String LANGUAGE_SELECTED = "";

    public static void PrintData(String name, String mss) {
        // Logs at error priority under the given tag, so the message still shows when logcat is
        // filtered to errors only.
        Log.e(name, mss);
    }


    public static void updateResources(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Reads "set_lang" through Pref, falling back to "en", and builds a Locale from it.
        // Resources loaded after this call come from that language's files, so it must run before
        // views are inflated.
        conf.setLocale(new Locale(Pref.getValue(context,"set_lang","en")));
        res.updateConfiguration(conf, dm);
    }

    /**
     * An instance method, unlike the rest of the class, so it needs a utils object. It finishes
     * the activity, then starts it again with the same Intent, so the original extras carry over
     * to the new instance.
     */
    public void recreate_activity(Activity context) {
        try {
            context.finish();
            Intent intent = context.getIntent();
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
