/*
 * Debounces taps across the whole process with one static timestamp. isFastDoubleClick runs the
 * same check as isFastClick, so both names share that state.
 */
package com.ew.swsdk.util;

import android.os.SystemClock;

/**
 * 防重复点击
 */
public class ClickUtil {

    /** 两次点击的最小间隔(毫秒) **/
    private static final long MIN_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * True when the last accepted click was less than MIN_INTERVAL ago (the click is then
     * dropped); otherwise records this click and returns false. Shared by all screens.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Dropped taps leave the timestamp alone. If a tap is accepted at 1000 ms, a tap at 1300
        // ms is dropped and one at 1500 ms passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
