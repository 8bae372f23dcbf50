/*
 * Shows one web page inside the SDK under a title bar, with a progress bar and an optional
 * confirmation before leaving. Callers go through start, which packs the title, URL and
 * exit-confirmation flag into intent extras. onCreate reads those values back, or takes them from
 * saved state after recreation, and binds the views. Only then does it build the WebViewHelper,
 * which needs both the WebView and the URL. The helper reports page events through the
 * ChromeCallback, ClientCallback and ProgressListener methods implemented here, which toggle the
 * loading indicator and the progress bar, while back and title-bar presses walk the page history
 * before leaving through exit.
 */
package com.ew.swsdk.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.ui.view.TitleBar;
import com.ew.swsdk.ui.view.webview.CommonWebViewClient;
import com.ew.swsdk.ui.view.webview.ChromeCallback;
import com.ew.swsdk.ui.view.webview.ClientCallback;
import com.ew.swsdk.ui.view.webview.ProgressListener;
import com.ew.swsdk.ui.view.webview.WebViewHelper;
import com.ew.swsdk.util.ResourceUtils;

public class CommonWebActivity extends BaseActivity implements TitleBar.ClickListener,
        ChromeCallback, ClientCallback, ProgressListener {
    /**
     * Bundle keys shared by start, initArguments and onSaveInstanceState, so the same three values
     * survive activity recreation.
     */
    private static final String TITLE_KEY = "Title";
    private static final String URL_KEY = "Url";
    private static final String SHOW_EXIT_KEY = "ShowExit";

    private String title;
    private String url;
    private boolean showExit;

    private TitleBar titleBar;
    private View progressBar;
    private WebView webView;

    private WebViewHelper webController;

    public static void start(Context context, String title, String url, boolean showExitDialog) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(SHOW_EXIT_KEY, showExitDialog);
        SdkUtils.startActivity(context, intent);
    }

    @Override
    protected boolean supportsNotch() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "sw_activity_common_web"));
        initArguments(savedInstanceState);
        initViews();
        initWebController();
    }

    /**
     * Saved state is preferred over the intent because after recreation it holds the values last
     * written by onSaveInstanceState. A missing flag defaults to true, so a launch without
     * SHOW_EXIT_KEY still asks before exiting, while a missing title or URL comes back null.
     */
    private void initArguments(Bundle savedState) {
        if (savedState != null) {
            title = savedState.getString(TITLE_KEY);
            url = savedState.getString(URL_KEY);
            showExit = savedState.getBoolean(SHOW_EXIT_KEY, true);
        } else {
            title = getIntent().getStringExtra(TITLE_KEY);
            url = getIntent().getStringExtra(URL_KEY);
            showExit = getIntent().getBooleanExtra(SHOW_EXIT_KEY, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(TITLE_KEY, title);
        outState.putString(URL_KEY, url);
        outState.putBoolean(SHOW_EXIT_KEY, showExit);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        titleBar = findViewByName("sw_title_bar");
        titleBar.bind(this, this);
        titleBar.setCenterText(title);

        progressBar = findViewByName("sw_progress_bar");
        webView = findViewByName("sw_web_view");

        clearNotchFlag();
    }

    private void initWebController() {
        webController = new WebViewHelper(this, webView, this, this, 0);
        // The cast assumes the helper's client is a CommonWebViewClient; any other client type
        // throws ClassCastException here.
        CommonWebViewClient webViewClient = (CommonWebViewClient) webController.getWebViewClient();
        // Fake progress is reported back to this activity: onFakeProgressStart shows the bar,
        // showProgress runs the animation it is given, and onRealProgressEnd hides the bar.
        webViewClient.enableFakeProgress(this);
        webController.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initWebController has assigned the
        // helper.
        if (webController != null) {
            webController.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // History is consumed first. After following two links, for example, the first two back
        // presses return through earlier pages and only the third reaches exit.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exit();
        }
    }

    private void exit() {
        // With showExit true the page closes only after the dialog's confirm button; cancelling
        // the dialog leaves it open. With false it closes at once.
        if (showExit) {
            showCancelableDialog(getString("sw_exit_tip"), getString("sw_sure"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finishSafely();
                }
            });
        } else {
            finishSafely();
        }
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    /**
     * The right button skips the page history that onLeftClick walks and goes straight to exit.
     */
    @Override
    public void onRightClick() {
        exit();
    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onTitleReceived(WebView view, String title) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onJsCall(String param1, String param2, String param3) {

    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    /**
     * The loading indicator is shown by onTitleChanged and onUrlRequested and hidden by onBack and
     * onReload.
     */
    @Override
    public void onTitleChanged(String title) {
        showLoading();
    }

    @Override
    public void onBack() {
        hideLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onUrlRequested(String url) {
        showLoading();
    }

    @Override
    public void onReload() {
        hideLoading();
    }

    @Override
    public void showProgress(Animation animation) {
        progressBar.startAnimation(animation);
    }

    @Override
    public void onFakeProgressStart() {
        setViewVisible(progressBar, true);
    }

    @Override
    public void onRealProgressEnd() {
        hideView(progressBar);
    }


    /**
     * System UI flags are reapplied each time the window gains focus, not just once at creation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applySystemUiFlags();
        }
    }

    /**
     * Starts from the decor view's current flags so that bits already set are kept, then adds
     * layout behind navigation, stable layout and immersive mode. IMMERSIVE_STICKY is added on API
     * 19 (KITKAT) and above; older releases get LOW_PROFILE instead.
     */
    @Override
    protected int buildSystemUiFlags() {
        int visibilityFlags = getWindow().getDecorView().getSystemUiVisibility();
        visibilityFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        visibilityFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        visibilityFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            visibilityFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            visibilityFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        return visibilityFlags;
    }
}
