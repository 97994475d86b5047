package com.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's SharedPreferences; a missing key reads as "".
 */
public class SharedDataUtil {
    private static SharedPreferences prefs() {
        return ObjectUtil.mainActivity.getSharedPreferences("SharedData", Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
