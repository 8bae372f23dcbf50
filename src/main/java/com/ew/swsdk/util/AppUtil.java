/*
 * Thread check plus a hard exit that closes the task's activities and then kills the process.
 */
package com.ew.swsdk.util;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

/**
 * 应用工具类
 */
public class AppUtil {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 退出应用: finishes the task's activities, then ends the process.
     */
    public static void exitApp(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
        // Runs even when activity is null, so the process always ends.
        Process.killProcess(Process.myPid());
    }
}
