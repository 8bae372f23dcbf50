package com.ew.swsdk.ui.view.webview;

import android.view.animation.Animation;

/**
 * Listener to show/hide progress
 */
public interface ProgressListener {
    /**
     * Called when a progress animation starts
     */
    void onFakeProgressStart();
    /**
     * Called when the real progress animation ends
     */
    void onRealProgressEnd();

    /**
     * Shows progress
     */
    void showProgress(Animation animation);
}
