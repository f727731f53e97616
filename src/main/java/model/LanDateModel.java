/*
 * Carries a language value, an identifier, and a date and time split into year, month, day, hour,
 * minute and AM/PM parts, all as Strings with plain getters and setters. No field has an
 * initializer, so each getter returns null until its setter runs. No setter checks or converts its
 * value.
 */
package model;

public class LanDateModel {
    /**
     * These fields have package access, so other classes in the model package can read or write
     * them directly without going through the setters.
     */
    String KEY_LANGUAGE,KEY_UUID,KEY_YEAR,KEY_MONTH,KEY_DAY,KEY_HH,KEY_MM,KEY_AMPM;

    public String getKEY_UUID() {
        return KEY_UUID;
    }

    public void setKEY_UUID(String key_UUID) {
        this.KEY_UUID = key_UUID;
    }

    public String getKEY_LANGUAGE() {
        return KEY_LANGUAGE;
    }

    public void setKEY_LANGUAGE(String key_LANGUAGE) {
        this.KEY_LANGUAGE = key_LANGUAGE;
    }

    public String getKEY_YEAR() {
        return KEY_YEAR;
    }

    public void setKEY_YEAR(String key_YEAR) {
        this.KEY_YEAR = key_YEAR;
    }

    public String getKEY_MONTH() {
        return KEY_MONTH;
    }

    public void setKEY_MONTH(String key_MONTH) {
        this.KEY_MONTH = key_MONTH;
    }

    public String getKEY_DAY() {
        return KEY_DAY;
    }

    public void setKEY_DAY(String key_DAY) {
        this.KEY_DAY = key_DAY;
    }

    public String getKEY_HH() {
        return KEY_HH;
    }

    public void setKEY_HH(String key_HH) {
        this.KEY_HH = key_HH;
    }

    public String getKEY_MM() {
        return KEY_MM;
    }

    public void setKEY_MM(String key_MM) {
        this.KEY_MM = key_MM;
    }

    public String getKEY_AMPM() {
        return KEY_AMPM;
    }

    public void setKEY_AMPM(String key_AMPM) {
        this.KEY_AMPM = key_AMPM;
    }
}
