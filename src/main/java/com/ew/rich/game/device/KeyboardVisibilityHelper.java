/*
 * Fixes the layout height of the activity's content child in full-screen mode. A global layout
 * listener compares the visible window frame with the root height on every layout pass.
 */
package com.ew.rich.game.device;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏模式下 adjustResize 不生效: 软键盘弹出时把内容区的高度设为可见区域的高度, 收起时恢复
 */
public class KeyboardVisibilityHelper {

	private final View contentChild;
	private final ViewGroup.LayoutParams layoutParams;
	private int usableHeightPrevious;

	public static void install(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		if (content == null || content.getChildCount() == 0) {
			return;
		}
		// The instance is not stored anywhere. The listener registered in the constructor keeps it
		// reachable for as long as the view tree does.
		new KeyboardVisibilityHelper(content.getChildAt(0));
	}

	private KeyboardVisibilityHelper(View contentChild) {
		this.contentChild = contentChild;
		// These params are changed in place, so requestLayout picks up the new height without
		// calling setLayoutParams.
		this.layoutParams = contentChild.getLayoutParams();
		contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				resizeIfNeeded();
			}
		});
	}

	private void resizeIfNeeded() {
		Rect r = new Rect();
		contentChild.getWindowVisibleDisplayFrame(r);
		// The bottom edge is used rather than the frame height, so it is measured in the same
		// terms as the root view's full height.
		int usableHeight = r.bottom;
		// usableHeightPrevious starts at 0, so the first real layout always runs. Repeated passes
		// with an unchanged frame are skipped.
		if (usableHeight == usableHeightPrevious || usableHeight <= 0) {
			return;
		}
		// For example, a root height of 2000 with a bottom of 1200 hides 800, which is more than
		// 500, so the height becomes 1200. A bottom of 1900 hides only 100, so the height goes
		// back to MATCH_PARENT.
		int fullHeight = contentChild.getRootView().getHeight();
		// 被遮挡超过 1/4 认为是软键盘弹起
		if (fullHeight - usableHeight > fullHeight / 4) {
			layoutParams.height = usableHeight;
		} else {
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		contentChild.requestLayout();
		usableHeightPrevious = usableHeight;
	}
}
