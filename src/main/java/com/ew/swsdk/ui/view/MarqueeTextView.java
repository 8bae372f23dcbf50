/*
 * A TextView that claims focus at all times so marquee text keeps scrolling; the base class never
 * sees focus loss through either callback.
 */
package com.ew.swsdk.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // 失去焦点时不交给父类处理, 跑马灯保持滚动
        if(focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // 失去窗口焦点时不交给父类处理, 跑马灯保持滚动
        if(hasWindowFocus)
            super.onWindowFocusChanged(hasWindowFocus);
    }
    @Override
    public boolean isFocused() {
        // TextView runs the marquee only when it is focused or selected, so returning true lets it
        // scroll without real focus.
        return true;
    }
}
