/*
 * Reads the current configuration's orientation; a square or undefined orientation counts as not
 * portrait.
 */
package com.ew.swsdk.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
