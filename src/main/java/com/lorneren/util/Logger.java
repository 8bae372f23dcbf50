/*
 * Logcat output gated by one build flag, with tags that share a common prefix.
 */
package com.lorneren.util;

import android.util.Log;

import com.lorneren.SdkConfig;

/**
 * Logcat wrapper of the SDK. Nothing is written unless SdkConfig.IS_LOG_ENABLED is set.
 */
public class Logger {
    private static final String PREFIX = "Super_";

    public static String makeLogTag(String name) {
        // For example "Init" gives the tag "Super_Init".
        return PREFIX + name;
    }

    public static boolean isEnabled() {
        return SdkConfig.IS_LOG_ENABLED;
    }

    /**
     * The message is a String.format pattern when args are given, else it is logged as is.
     */
    public static void v(String tag, String msg, Object... args) {
        if (isEnabled()) {
            // Without args the text is logged unformatted, so a literal '%' in it cannot make
            // String.format throw.
            Log.v(tag, args == null || args.length == 0 ? msg : String.format(msg, args));
        }
    }

    public static void w(String tag, String msg) {
        if (isEnabled()) {
            Log.w(tag, msg);
        }
    }
}
