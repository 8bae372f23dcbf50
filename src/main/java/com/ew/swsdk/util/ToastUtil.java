/*
 * Shows toasts by posting to the main thread through SdkUtils.runOnUiThread, so background
 * callbacks can still report to the user.
 */
package com.ew.swsdk.util;

import android.content.Context;
import android.widget.Toast;

import com.ew.swsdk.manager.SdkUtils;

/**
 * Toast工具类, callable from any thread (shown on the main thread). An empty message shows nothing.
 * show/showWithLength are the same calls as showToast.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, false);
    }

    public static void showToast(final Context context, final String msg, final boolean longDuration) {
        // These checks run on the calling thread, so nothing is posted for an empty message.
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // LENGTH_LONG and LENGTH_SHORT are the two durations the framework accepts.
                Toast.makeText(context, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(Context context, String msg) {
        showToast(context, msg, false);
    }

    public static void showWithLength(Context context, String msg, boolean longDuration) {
        showToast(context, msg, longDuration);
    }
}
