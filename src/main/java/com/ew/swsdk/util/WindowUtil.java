/*
 * Sets one combined group of system UI flags on the decor view. setSystemUiVisibility replaces the
 * flags set before rather than adding to them.
 */
package com.ew.swsdk.util;

import android.view.View;
import android.view.Window;

/**
 * 窗口全屏工具类
 * Sticky immersive full screen on the window's decor view (status and navigation bars hidden).
 * applyFullscreen and updateWindow are the same call as applyImmersiveMode.
 */
public class WindowUtil {

    @SuppressWarnings("deprecation")
    public static void applyImmersiveMode(Window window) {
        if (window == null) {
            return;
        }
        // The LAYOUT_ flags let content draw under the bars, so the layout does not jump when they
        // show. IMMERSIVE_STICKY lets a swipe reveal the bars briefly, then hides them without
        // clearing the flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void applyFullscreen(Window window) {
        applyImmersiveMode(window);
    }

    public static void updateWindow(Window window) {
        applyImmersiveMode(window);
    }
}
