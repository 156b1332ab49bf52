/*
 * Thin static wrappers over android.util.Log that accept any object and log String.valueOf of it,
 * so a null message prints "null" instead of throwing.
 */
package com.quarilia.mit_atrade.commons.base.log;

import android.util.Log;

/**
 * 日志工具
 */
public final class AppLog {

    private AppLog() {
    }

    public static String makeTag(Class<?> cls) {
        // Uses the simple class name, for example "AtyLogin".
        return cls.getSimpleName();
    }

    public static void log(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
