/*
 * Hosts one Google Play purchase in a blank activity: it reads a PayConfig from the saved state or
 * the launching intent, checks it, builds a GooglePayHelper and passes both to
 * GooglePayManager.startPay. The purchase callback shows a dialog, and only the user's tap on its
 * close button reports the outcome through PayHelper.successPay or failPay and then finishes the
 * activity. onActivityResult forwards billing results to the helper and onDestroy disposes it. Two
 * flags, payInProgress and exitDialogShowing, decide whether the back key may open the exit
 * dialog, which reports a cancellation through CoreManager.
 */
package com.ew.swsdk.google;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.manager.CoreManager;
import com.ew.swsdk.manager.PayHelper;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.open.PayConfig;
import com.ew.swsdk.open.PayResult2;
import com.ew.swsdk.ui.activity.BaseActivity;
import com.ew.swsdk.util.ClickUtil;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.StringUtils;

public class GooglePayActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag("GooglePayActivity");
    /**
     * One key serves both the intent extra written by start and the saved-state entry written by
     * onSaveInstanceState, and initConfig reads either source under it.
     */
    protected static final String PAY_CONFIG_KEY = "PayConfig";
    protected PayConfig payConfig;
    protected GooglePayHelper payHelper;

    /**
     * True from launchPay until either purchase callback fires; onBackPressed ignores the back key
     * while it is set.
     */
    private boolean payInProgress;
    /**
     * Stops a second back press from stacking another exit dialog; each of that dialog's three
     * listeners clears it.
     */
    private boolean exitDialogShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty FrameLayout is the whole content view; the user sees the dialogs shown later.
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);

        // The saved state takes precedence over the intent, so a recreated activity keeps the same
        // config. It starts no second purchase; the first one is restored at the next login.
        initConfig(savedInstanceState);
        // savedInstanceState is non-null only when the system recreates the activity, so
        // validation and the purchase run once per call to start.
        if (savedInstanceState == null) {
            validateAndStart();
        }
    }

    /**
     * Resets both flags along with loading the config, so each creation begins with the back key
     * allowed and no exit dialog recorded.
     */
    private void initConfig(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            payConfig = savedInstanceState.getParcelable(PAY_CONFIG_KEY);
        } else {
            payConfig = getIntent().getParcelableExtra(PAY_CONFIG_KEY);
        }
        payInProgress = false;
        exitDialogShowing = false;
    }

    private void validateAndStart() {
        // Both checks fail through showPayFailed, so the close tap reports the error with
        // PayHelper.failPay and finishes the activity; no helper is created and nothing is bought.
        if (payConfig == null) {
            showPayFailed(getString("sw_error_param_wrong"));
            return;
        }
        if (StringUtils.isEmpty(payConfig.getServerId())) {
            showPayFailed(getString("sw_server_id_null"));
            return;
        }

        // A null key makes GooglePayHelper read the GOOGLE_PAY_KEY config value instead.
        payHelper = new GooglePayHelper(this, null);
        prepareView();
        startPay();
    }

    private void prepareView() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the config is restored under the same key initConfig reads.
        outState.putParcelable(PAY_CONFIG_KEY, payConfig);
        super.onSaveInstanceState(outState);
    }

    /**
     * 开始支付流程
     */
    private void startPay() {
        launchPay();
    }

    private void launchPay() {
        // Set before the asynchronous call, so the back key stays blocked until one of the
        // callbacks clears it.
        payInProgress = true;

        GooglePayManager.startPay(getApplicationContext(), payHelper, payConfig,
                new ResultCallback<PayResult2>() {
                    @Override
                    public void onSuccess(PayResult2 data) {
                        payInProgress = false;
                        showDialog(getString("sw_pay_finished_title"),
                                getString("sw_pay_finished"),
                                getString("sw_close"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        PayHelper.successPay(getApplicationContext(), data);
                                        finishSafely();
                                    }
                                });
                    }

                    @Override
                    public void onError(int errorType, String msg) {
                        payInProgress = false;
                        // The cancel title is chosen by a text match, so any msg containing the
                        // characters -1005 gets it; the dialog and the failPay report are the same
                        // in both cases. msg must be non-null here, because contains throws on
                        // null.
                        String title;
                        // -1005 为用户取消支付
                        if (msg.contains(String.valueOf(-1005))) {
                            title = getString("sw_pay_canceled_title");
                        } else {
                            title = getString("sw_pay_failed_title");
                        }

                        showErrorDialog(title, msg);
                    }
                });
    }

    /**
     * 能够捕获到的错误，将回调{@link PayHelper#failPay(Context, String)} 方法
     *
     * @param title  对话框标题
     * @param errMsg 错误信息
     */
    protected void showErrorDialog(String title, final String errMsg) {
        // errMsg is final so the click listener can pass it to PayHelper.failPay after the user
        // closes the dialog.
        showDialog(title, errMsg, getString("sw_close"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PayHelper.failPay(getApplicationContext(), errMsg);
                finishSafely();
            }
        });
    }

    protected void showPayFailed(String errMsg) {
        showErrorDialog(getString("sw_pay_failed_title"), errMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super only sees the result when there is no helper or the helper did not handle it, so a
        // billing result is not processed twice.
        if (payHelper == null || !payHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers the validation-failure and recreated paths, where no helper was
        // created.
        if (payHelper != null) {
            payHelper.dispose();
            payHelper = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Fast repeated taps are dropped before any state is checked.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (payInProgress) {
            // 进行内购流程时禁止退出
            return;
        }
        if (exitDialogShowing) {
            return;
        }
        // Set before the dialog is shown; all three listeners reset it, so whichever one the
        // dialog fires, the next back press can open it again.
        exitDialogShowing = true;

        // 提示支付未完成
        showFullDialog(getString("sw_pay_canceled_title"), getString("sw_tip_exit_pay"),
                getString("sw_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogShowing = false;
                        dialog.dismiss();
                        // Leaving here reports a cancellation to CoreManager rather than calling
                        // PayHelper.failPay, then finishes.
                        CoreManager.getInstance().notifyPayCancel();
                        finishSafely();
                    }
                },
                getString("sw_go_on_pay"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogShowing = false;
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogShowing = false;
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Entry point for callers: it puts the config under PAY_CONFIG_KEY and launches through
     * SdkUtils.startActivity with the caller's context.
     */
    public static void start(Context context, PayConfig config) {
        Intent intent = new Intent(context, GooglePayActivity.class);
        intent.putExtra(PAY_CONFIG_KEY, config);
        SdkUtils.startActivity(context, intent);
    }
}
