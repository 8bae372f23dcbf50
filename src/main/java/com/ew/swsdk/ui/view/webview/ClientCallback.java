/*
 * Receives CommonWebViewClient's page start and finish events and decides URL overrides; returning
 * true from shouldOverrideUrl keeps the WebView from loading that URL.
 */
package com.ew.swsdk.ui.view.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * WebViewClient的回调
 *
 *
 */
public interface ClientCallback extends WebBaseCallback {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onJsCall(String one, String two, String param);

    boolean shouldOverrideUrl(WebView view, String url);

    void onPageFinished(WebView view, String url);

}
