/*
 * UI-side web callbacks for going back and reporting a changed title.
 */
package com.ew.swsdk.ui.view.webview;

/**
 * UI 操作的回调
 *
 */
public interface WebUiCallback {

    void onBack();

    void onTitleChanged(String title);
}
