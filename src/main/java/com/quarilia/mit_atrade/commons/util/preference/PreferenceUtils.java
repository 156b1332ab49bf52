/*
 * Reads and writes strings in the default SharedPreferences. putString uses apply, so the disk
 * write happens later, while a following getString already sees the new value.
 */
package com.quarilia.mit_atrade.commons.util.preference;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 默认SharedPreferences读写工具
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
