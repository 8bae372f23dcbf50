/*
 * Restarts the app from a given activity class. It is a single stateless helper.
 */
package com.ew.rich.game.device;

import android.app.Activity;
import android.content.Intent;

/**
 * 应用级操作
 */
public class AppUtils {

	/**
	 * 在新的任务栈中重新打开 activityClass, 原任务栈中的页面全部关闭
	 */
	public static void restartApp(Activity activity, Class<?> activityClass) {
		Intent intent = new Intent(activity, activityClass);
		// CLEAR_TASK only takes effect together with NEW_TASK, which is why both flags are set.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}
}
