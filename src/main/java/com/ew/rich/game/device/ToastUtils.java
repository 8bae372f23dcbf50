package com.ew.rich.game.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具: 可在任意线程调用
 */
public class ToastUtils {

	public static void show(Context context, String msg) {
		show(context, msg, false);
	}

	public static void show(final Context context, final String msg, final boolean longDuration) {
		if (context == null || StringUtils.isEmpty(msg)) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context.getApplicationContext(), msg,
						longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		});
	}
}
