/*
 * Extends the UI callbacks with page progress and title hooks that CommonWebChromeClient forwards,
 * plus a request-coded activity start.
 */
package com.ew.swsdk.ui.view.webview;

import android.content.Intent;
import android.webkit.WebView;

public interface ChromeCallback extends WebUiCallback{

    void startActivityForResult2(Intent intent, int requestCode);

    void onProgressChanged(WebView view,int newProgress);

    void onTitleReceived(WebView view,String title);
}
