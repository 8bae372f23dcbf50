/*
 * Forwards toasts to the SDK's ToastUtil without adding behaviour of its own.
 */
package com.ew.rich.game.device;

import android.content.Context;

import com.ew.swsdk.util.ToastUtil;

/**
 * Toast 工具: 可在任意线程调用
 */
public class ToastUtils {

	public static void show(Context context, String msg) {
		// The one-argument form uses the short duration.
		show(context, msg, false);
	}

	public static void show(Context context, String msg, boolean longDuration) {
		ToastUtil.showToast(context, msg, longDuration);
	}
}
