/*
 * WebView set up to host the game page. configure must run once before any page is loaded. It
 * applies the view and WebSettings options, caching, the JavaScript bridge and debugging, installs
 * the page and chrome clients and stores the Callback2 listener. The page client resets
 * loadSuccess when a page starts, clears it on a load error and passes it to onPageLoaded when the
 * page finishes. The chrome client forwards load progress and answers script alerts, confirms and
 * prompts without showing any dialog.
 */
package com.ew.rich.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ew.rich.game.device.BuildVersion;
import com.ew.rich.game.device.LogUtils;

public class GameWebView
        extends WebView {

    private static final String TAG = LogUtils.makeLogTag("GameWebView");

    /**
     * Written by the client callbacks and read in onPageFinished; true means no onReceivedError
     * has fired since the last page start.
     */
    private volatile boolean loadSuccess;
    /**
     * May be null; every call that forwards to it checks for null first.
     */
    private Callback2 callback;

    public GameWebView(Context context) {
        super(context);
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public GameWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void configure(
            @DrawableRes int bgResId,
            boolean appCacheEnabled,
            boolean clearLocalCaches,
            long appCacheMaxSize,
            String appCachePath,
            boolean isDebug,
            Object jsInterface, String interfaceName,
            Callback2 callback) {

        this.callback = callback;
        // Starts as true, so a page that finishes without an onPageStarted still reports success.
        this.loadSuccess = true;

        // clear all caches
        if(clearLocalCaches){
            // Passing true also removes the cached files on disk, not only the in-memory cache.
            clearCache(true);
            LogUtils.w(TAG, "clear caches...");
        }

        setBackgroundColor(Color.TRANSPARENT);  // 让下层的背景显示出来
        setBackgroundResource(bgResId);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        setHapticFeedbackEnabled(false);

        // Long presses are consumed, so no text selection or context menu appears over the game.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDisplayZoomControls(false);
        getSettings().setSupportZoom(false); //不做过多支持
        getSettings().setDomStorageEnabled(true);
        getSettings().setSaveFormData(true);
        getSettings().setSavePassword(false);
        // With the app cache off, every request goes to the network and ignores cached copies.
        getSettings().setCacheMode(appCacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setAllowFileAccess(true);     // allow to access and load the local files

        // 设置后会被缓存  app_cache
        if(appCacheMaxSize > 0) {
            // appCacheMaxSize is given in megabytes, so 50 becomes 52,428,800 bytes; zero or a
            // negative value leaves the WebView's default.
            getSettings().setAppCacheMaxSize(appCacheMaxSize * 1024L * 1024L);
        }

        // 设置资源缓存路径
        getSettings().setAppCachePath(appCachePath);

        getSettings().setAppCacheEnabled(appCacheEnabled);

        if(BuildVersion.isLollipop()){
            // From Lollipop on, an HTTPS page may not load HTTP resources.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        setWebViewClient(getGameWebViewClient());
        setWebChromeClient(getGameWebChromeClient());
        getSettings().setJavaScriptEnabled(true);

        getSettings().setDatabaseEnabled(true);
        // Geolocation permissions are stored in a private app directory named database.
        String databasePath = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        getSettings().setGeolocationDatabasePath(databasePath);
        getSettings().setGeolocationEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Scripts in the page reach jsInterface under the name interfaceName and can call its
        // methods marked with @JavascriptInterface.
        addJavascriptInterface(jsInterface, interfaceName);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebugging 为了远程 Dev, 该API在Kitkat后支持
            if(isDebug){
                // This is a static switch, so once it is on, every WebView in the process can be
                // inspected remotely.
                WebView.setWebContentsDebuggingEnabled(true);
                LogUtils.w(TAG, "WebView调试模式");
            }
        }

    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void destroy() {
        LogUtils.d(TAG, "destroy");
        super.destroy();
    }

    private WebViewClient getGameWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this same view and reported as handled, so
                // links never leave the game for an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.d(TAG, "onPageStarted: " + url);
                // Each new page load starts out as successful until an error arrives.
                loadSuccess = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.d(TAG, "onPageFinished: " + url + ", loadSuccess = " + loadSuccess);

                if(GameWebView.this.callback != null){
                    // loadSuccess is false here only if onReceivedError ran during this load.
                    callback.onPageLoaded(view, url, loadSuccess);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.w(TAG, "onReceivedError: " + description);
                // Marks the load as failed, so the coming onPageFinished reports false.
                loadSuccess = false;

                if(GameWebView.this.callback != null){
                    callback.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.w(TAG, "onReceivedSslError: " + error);
                // An SSL error does not mark the load as failed; the handler is passed to the
                // callback, and this client itself neither proceeds nor cancels the request.
                loadSuccess = true;

                if(GameWebView.this.callback != null){
                    callback.onReceivedSslError(view, handler, error);
                }
            }
        };
    }

    private WebChromeClient getGameWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils.d(TAG, String.format("onJsAlert: %s,%s,%s", url, message, result));

                // Each script dialog is answered at once and true is returned, so no dialog ever
                // appears on screen.
                result.confirm();

                return true;
            }


            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                LogUtils.d(TAG, String.format("onJsConfirm: %s,%s,%s", url, message, result));

                // A page calling confirm() gets true, as if the user had accepted.
                result.confirm();

                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                LogUtils.d(TAG, String.format("onJsPrompt: %s,%s,%s,%s", url, message, defaultValue, result));

                // Prompts are confirmed without showing any input field.
                result.confirm();

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if(GameWebView.this.callback != null){
                    // newProgress is the WebView's load progress, from 0 to 100.
                    callback.onProgressChanged(newProgress);
                }
            }
        };
    }

    /**
     * Listener for the page events set in configure; all of its calls come from the WebView's
     * client callbacks.
     */
    public interface Callback2 {

        void onPageLoaded(WebView view, String url, boolean loadSuccess);

        void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl);

        void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error);

        void onProgressChanged(int newProgress);
    }
}
