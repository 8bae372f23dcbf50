/*
 * Fades a view in over one second and then notifies the caller through a main-thread timer that
 * runs independently of the view animation.
 */
package com.ew.rich.game.device;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ew.swsdk.callback.ValueCallback;

/**
 * 渐显动画. 回调由主线程 Handler 在动画时长后发出, 不依赖动画本身是否运行 (动画被关闭时也会回调)
 */
public class FadeAnimator {

	private static final long FADE_DURATION = 1000L;

	public static void fadeIn(Activity activity, final View view, final ValueCallback<Void> callback) {
		if (view != null) {
			// The view starts fully transparent but visible, so the fade always runs from 0 to 1.
			view.setAlpha(0f);
			view.setVisibility(View.VISIBLE);
			view.animate().alpha(1f).setDuration(FADE_DURATION).start();
		}
		// The main looper is used so the callback runs on the UI thread. It still fires after the
		// delay when view is null.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (view != null) {
					// Forces the final alpha in case the animation was skipped or cancelled.
					view.setAlpha(1f);
				}
				if (callback != null) {
					callback.callback(null);
				}
			}
		}, FADE_DURATION);
	}
}
