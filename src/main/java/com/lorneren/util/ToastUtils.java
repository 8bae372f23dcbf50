/*
 * Delegates to the channel SDK's ToastUtil.
 */
package com.lorneren.util;

import android.content.Context;

import com.ew.swsdk.util.ToastUtil;

/**
 * Shows a short toast from any thread (it is posted to the main thread).
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}
