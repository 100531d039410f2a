/*
 * Static getters and setters over the private SharedPreferences file named im_web, which is
 * fetched from the application context on each call.
 */
package com.ixravia.vbet;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in one SharedPreferences file.
 */
public class PreferenceStore {

    private static SharedPreferences preferences() {
        return ImWebApplication.getAppContext().getSharedPreferences("im_web", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the next get sees the new value at once.
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
