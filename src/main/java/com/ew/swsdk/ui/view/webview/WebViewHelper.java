/*
 * Wraps one WebView for the SDK. The constructor applies scroll and WebSettings choices, then
 * builds a CommonWebViewClient and a CommonWebChromeClient from the given callbacks and installs
 * them, the first also as a script interface. Load and post methods pass straight to the view, and
 * destroy detaches it and tears it down. Callers must pass a ClientCallback and a ChromeCallback
 * in the two base-typed parameters, since the factories cast to those types.
 */
package com.ew.swsdk.ui.view.webview;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ew.swsdk.util.LogUtils;

public class WebViewHelper {

    private static final String TAG = LogUtils.makeLogTag("WebViewHelper");

    private WebBaseCallback clientCallback;
    private WebUiCallback chromeCallback;

    private WebView webView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    /**
     * Handed to CommonWebViewClient when it is created.
     */
    private int mode;

    public WebViewHelper(Activity activity, WebView webView,
                         WebBaseCallback clientCallback, WebUiCallback chromeCallback, boolean attach, int mode) {
        this.clientCallback = clientCallback;
        this.chromeCallback = chromeCallback;
        this.mode = mode;
        // Runs last because configuration builds the clients from the callbacks and mode set
        // above.
        this.webView = attachWebView(activity, webView, attach);
    }
    public WebViewHelper(Activity activity, WebView webView,
                         WebBaseCallback clientCallback, WebUiCallback chromeCallback, int mode) {
        this(activity,webView,clientCallback,chromeCallback,true,mode);
    }

    public WebView getWebView() {
        return webView;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void postData(String url, String postData) {
        LogUtils.d(TAG, "postUrl: " + url);
        // Encodes the body with the platform default charset; a null postData throws
        // NullPointerException.
        webView.postUrl(url, postData.getBytes());
    }


    public void postUrl(String url, byte[] postData) {
        LogUtils.d(TAG, "postUrl: " + url);
        webView.postUrl(url, postData);
    }



    private WebView attachWebView(Activity activity, WebView webView, boolean attach) {
        return configureWebView(activity, webView, attach);
    }


    private WebView configureWebView(Activity activity, WebView webView, boolean attach) {
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 设置WebView属性, 能够执行Javascript脚本
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);// 设置DOM storage API可访问.
        webView.getSettings().setSaveFormData(true);// 保存表单数据
        webView.getSettings().setSavePassword(false);// 不保存密码
        // Normal caching: cached content is used while it is valid, otherwise the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // HTML5 AppCache API
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(activity.getCacheDir().getAbsolutePath());

        // 将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        // 适应内容大小
        webView.getSettings().setUseWideViewPort(true);

        // Mixed content mode exists from Lollipop on; there, HTTP resources on HTTPS pages are
        // always blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Always null on this constructor path, so a new client is created each time.
        if (webViewClient == null) {
            webViewClient = createWebViewClient(activity);
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
            // The client object itself becomes the script interface, so pages can call its
            // JavascriptInterface methods under the constant name.
            webView.addJavascriptInterface(webViewClient, WebViewConstants.JAVASCRIPT_INTERFACE);
        }

        // A null chromeCallback leaves no chrome client set.
        if (webChromeClient == null) {
            webChromeClient = createChromeClient(activity);
        }

        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }

        return webView;
    }

    private WebChromeClient createChromeClient(Activity activity) {
        if (chromeCallback == null) {
            return null;
        }

        // The cast throws ClassCastException if the callback is only a WebUiCallback.
        return new CommonWebChromeClient(activity,(ChromeCallback) chromeCallback);
    }

    private WebViewClient createWebViewClient(Activity activity) {
        if (clientCallback == null) {
            return null;
        }
        return new CommonWebViewClient(activity,(ClientCallback) clientCallback,mode);
    }

    public void destroy() {

        if (webView == null) {
            return;
        }
        // Detached from its parent first so the view is out of the hierarchy before it is
        // destroyed.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        webView.setFocusable(true);
        webView.removeAllViews();
        webView.clearHistory();
        webView.destroy();
        // Nulling the field makes a second destroy return early; other methods called afterwards
        // would throw NullPointerException.
        webView = null;
    }

}
