/*
 * Wraps one private SharedPreferences file for reading and writing string and int values by key,
 * and for clearing it. Each get and set opens the file through openPref, uses the shared static
 * field, then sets that field back to null. The methods are synchronized on the class, so two
 * calls cannot interleave on that field. Writes use commit, so the value is saved before the
 * setter returns.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    private static SharedPreferences sharedPreferences = null;

    public static void openPref(Context context) {
        try {
            // If getSharedPreferences throws, the field keeps its previous value, which is null
            // after any completed get or set.
            sharedPreferences = context.getSharedPreferences("ZenvebexBluetooth", Context.MODE_PRIVATE);
        } catch (Exception e) {}
    }
    public static synchronized String getValue(Context context, final String key, final String defaultValue) {
        openPref(context);
        String value = "";
        try {
            // The catch also covers a key stored as an int, where getString throws
            // ClassCastException; in that case the method returns "", not defaultValue.
            value = sharedPreferences.getString(key, defaultValue);
        } catch (Exception e) {

        }
        sharedPreferences = null;
        return value;
    }
    public static synchronized int getValue(Context context, final String key, final int defaultvalue) {
        openPref(context);
        // This overload has no catch, so a key stored as a String makes getInt throw to the
        // caller.
        int value = sharedPreferences.getInt(key, defaultvalue);
        sharedPreferences = null;
        return value;
    }

    public static synchronized void setValue(Context context, final String key, final String value) {
        openPref(context);
        try {
            sharedPreferences = context.getSharedPreferences("ZenvebexBluetooth", Context.MODE_PRIVATE);
        } catch (Exception e) {}
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
        sharedPreferences = null;
    }

    public static synchronized void setValue(Context context, final String key, final int value) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
        sharedPreferences = null;
    }

    public static synchronized void clearPref(Context context) {
        try {
            sharedPreferences = context.getSharedPreferences("ZenvebexBluetooth", Context.MODE_PRIVATE);
        } catch (Exception e) {}
        // Removes every key in the file, including the set_lang value that utils.updateResources
        // reads. Unlike the other methods, it does not reset sharedPreferences to null.
        sharedPreferences.edit().clear().commit();
    }
}
