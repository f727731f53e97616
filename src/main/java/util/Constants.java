/*
 * Keeps preference key names, a setup flag string, tab selection flags and a splash delay as
 * static fields. It also provides one helper that reformats a date or time string from one
 * SimpleDateFormat pattern into another.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Constants {

    public static boolean checkOtehrSdp = true;
    public static boolean check_selections_tab=false,check_other_tabs=false;
    public static String PREF_Terms = "PREF_Terms";
    public static String PREF_IsDialogDisplay = "PREF_IsDialogDisplay";
    /**
     * Holds the same text as PREF_IsDialogDisplay, so both names read and write one stored entry.
     */
    public static String PREF_PumpActivity_Is_DialogDisplay = "PREF_IsDialogDisplay";
    public static String First_Time = "First_Time";
    public static String IS_SETUP = "0";
    public static int SPLASH_TIME_OUT = 2000;

    // Reformats a date string from inputPattern to outputPattern; null if it can't be parsed.
    public static String ChangeDateFormateDynamic(String date, String inputPattern, String outputPattern) {
        String str = null;
        // A malformed pattern makes this constructor throw IllegalArgumentException, which is not
        // caught.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        try {
            // With "13:05", "HH:mm" and "hh:mm a" this gives "01:05 PM" in an English default
            // locale. A null date makes parse throw NullPointerException, which the ParseException
            // catch does not handle.
            str = outputFormat.format(inputFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

}
