/*
 * Base web client callbacks for reload and URL request notifications.
 */
package com.ew.swsdk.ui.view.webview;

public interface WebBaseCallback {
    void onReload();
    void onUrlRequested(String url);
}
