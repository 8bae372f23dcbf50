/*
 * Detects a display cutout from the activity's default display rather than from window insets.
 */
package com.ew.swsdk.util;

import android.app.Activity;
import android.os.Build;
import android.view.Display;

/**
 * 刘海屏检测
 */
public class DeviceUtil {

    /**
     * True when the default display reports a cutout (API 29 and later); false before API 29.
     * Works before setContentView, since it does not need the window insets.
     */
    public static boolean hasNotch(Activity activity) {
        // Display.getCutout exists only from API 29, so older devices always report no notch.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        try {
            @SuppressWarnings("deprecation")
            Display display = activity.getWindowManager().getDefaultDisplay();
            return display != null && display.getCutout() != null;
        } catch (Exception e) {
            // Any framework failure counts as no notch, so callers never need their own try.
            return false;
        }
    }
}
