/*
 * Gives channel code a logging facade in this package: tag creation, the enabled check and verbose
 * logging pass straight to Logger.
 */
package com.lorneren.channel.open;

import com.lorneren.util.Logger;

public class ChannelLogUtils {

    /**
     * Tags should come from here so that they match the format Logger builds.
     */
    public static String makeLogTag(String name) {
        return Logger.makeLogTag(name);
    }

    public static boolean isLogEnable() {
        return Logger.isEnabled();
    }

    public static void i(String tag, String msg, Object... obj) {
    }

    public static void i(String tag, String msg) {
    }

    public static void d(String tag, String msg, Object... obj) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg, Object... obj) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable throwable) {
    }

    /**
     * The varargs are handed to Logger unchanged, and any formatting of msg with obj happens
     * there.
     */
    public static void v(String tag, String msg, Object... obj) {
        Logger.v(tag, msg, obj);
    }

    public static void v(String tag, String msg) {
        Logger.v(tag, msg);
    }

    public static void w(String tag, String msg, Object... obj) {
    }

    public static void w(String tag, String msg) {
    }

    public static void w(String tag, String msg, Throwable throwable) {
    }
}
