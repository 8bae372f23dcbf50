/*
 * Thin gate over android.util.Log. Every method checks one volatile flag, and d, w and e format
 * their message only when logging is on, so disabled logs cost no formatting. makeLogTag gives all
 * tags a shared prefix for filtering.
 */
package com.ew.swsdk.util;

import android.util.Log;

import com.ew.swsdk.BuildConfig;

/**
 * 日志工具类
 * Every level goes through one switch: off by default (BuildConfig.LOG_DEBUG), turned on or off by
 * the init reply (InitApi). A message with arguments is formatted with String.format.
 */
public class LogUtils {

    private static final String TAG_PREFIX = "SW_";

    /** 日志开关 **/
    private static volatile boolean logEnabled = BuildConfig.LOG_DEBUG;

    public static String makeLogTag(String name) {
        return TAG_PREFIX + name;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isDebug() {
        return logEnabled;
    }

    public static void d(String tag, String msg, Object... args) {
        if (logEnabled) {
            Log.d(tag, format(msg, args));
        }
    }

    public static void w(String tag, String msg, Object... args) {
        if (logEnabled) {
            Log.w(tag, format(msg, args));
        }
    }

    /**
     * A Throwable as third argument picks this overload over the varargs one, so its stack trace
     * is logged instead of being passed to String.format.
     */
    public static void w(String tag, String msg, Throwable throwable) {
        if (logEnabled) {
            Log.w(tag, msg, throwable);
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (logEnabled) {
            Log.e(tag, format(msg, args));
        }
    }

    private static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) {
            // With no arguments the message is logged as written, so a literal '%' cannot break
            // it. A null message becomes "null".
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            // a pattern that does not fit its arguments is logged as written
            return msg;
        }
    }
}
