/*
 * Shows the user agreement page, whose URL comes from the SDK init data, and gates it on the
 * first-open flag. When SdkUtils reports the app as already opened, the activity finishes at once
 * without loading the page. Otherwise the page loads, and the user either accepts with the submit
 * button or is offered an exit dialog from close, cancel or back. Both ways out through
 * finishAgreement notify CoreManager with notifyExit(null) before finishing, but only acceptance
 * records the first-open mark.
 */
package com.ew.swsdk.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.manager.CoreManager;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.ui.view.webview.ChromeCallback;
import com.ew.swsdk.ui.view.webview.ClientCallback;
import com.ew.swsdk.ui.view.webview.WebViewHelper;
import com.ew.swsdk.util.AppUtil;
import com.ew.swsdk.util.ClickUtil;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.ResourceUtils;

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener,
        ChromeCallback, ClientCallback {
    private static final String TAG = LogUtils.makeLogTag("UserCenterActivity");

    private View closeButton;
    private View cancelButton;
    private View submitButton;
    private WebView webView;

    private String url;

    private WebViewHelper webController;

    public static void start(Context context) {
        SdkUtils.startActivity(context, UserAgreementActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtils.getLayoutId(this, "sw_activity_user_agreement"));

        initArguments(savedInstanceState);
        initViews();
        initWebController();
    }

    private void initArguments(Bundle savedInstanceState) {
        DataManager dataManager = DataManager.getInstance();
        // The URL is read from the init data on every creation, not from saved state.
        url = dataManager.getInitData(this).getUaUrl();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        closeButton = findViewByName("sw_close_btn");
        closeButton.setOnClickListener(this);

        cancelButton = findViewByName("sw_cancel_btn");
        cancelButton.setOnClickListener(this);

        submitButton = findViewByName("sw_submit_btn");
        submitButton.setOnClickListener(this);

        webView = findViewByName("sw_web_view");
    }

    private void initWebController() {
        // The helper is built before the first-open check, so onDestroy finds it set whether or
        // not the page is loaded.
        webController = new WebViewHelper(this, webView, this, this, 0);
        // The agreement is only shown on the first launch
        if (!SdkUtils.isFirstOpen(this)) {
            finishAgreement(false);
        } else {
            webController.loadUrl(url);
        }
    }

    private void finishAgreement(boolean showLogin) {
        // markFirstOpen is reached only through the submit button. Leaving any other way does not
        // record the mark.
        if (showLogin) {
            SdkUtils.markFirstOpen(this);
        }
        CoreManager.getInstance().notifyExit(null);

        finishSafely();
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick())
            return;

        // Close and cancel behave the same way: neither dismisses the agreement directly, and both
        // ask through the exit dialog.
        if (view.equals(closeButton)) {
            showExitDialog();
        } else if (view.equals(cancelButton)) {
            showExitDialog();
        } else if (view.equals(submitButton)) {
            finishAgreement(true);
        }
    }

    private void showExitDialog() {
        // The first button quits the whole app through AppUtil.exitApp. The second only closes the
        // dialog and keeps the agreement on screen.
        showTripleButtonDialog(getString("sw_exit_tip"), getString("sw_exit"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppUtil.exitApp(UserAgreementActivity.this);
                    }
                },
                getString("sw_go_on_playing"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null);
    }

    /**
     * Back is not passed to the base class, so it cannot skip the agreement; it opens the same
     * exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webController != null) {
            webController.destroy();
        }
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

}
