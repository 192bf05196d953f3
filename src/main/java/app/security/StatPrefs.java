/*
 * Typed getters and setters over one private preference file, each reopening it by name so callers
 * need only a Context. Every getter returns 0 for a key never written. Every setter uses apply(),
 * so the new value can be read at once in this process while the disk write happens later. The
 * same file also holds other keys, such as the analytics flags the tests set.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sync times and the last seen version code, kept in the "statPref" shared preferences.
 */
public final class StatPrefs {
    private static final String NAME = "statPref";
    private static final String SAVED_TIME = "savedTime";
    private static final String CHECKED_TIME = "checkedTime";
    private static final String COUNT = "count";

    private StatPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long getSavedTime(Context context) {
        return prefs(context).getLong(SAVED_TIME, 0L);
    }

    public static void setSavedTime(Context context, long time) {
        prefs(context).edit().putLong(SAVED_TIME, time).apply();
    }

    public static long getCheckedTime(Context context) {
        return prefs(context).getLong(CHECKED_TIME, 0L);
    }

    public static void setCheckedTime(Context context, long time) {
        prefs(context).edit().putLong(CHECKED_TIME, time).apply();
    }

    public static int getCount(Context context) {
        return prefs(context).getInt(COUNT, 0);
    }

    public static void setCount(Context context, int count) {
        prefs(context).edit().putInt(COUNT, count).apply();
    }
}
