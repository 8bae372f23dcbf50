/*
 * A modal login dialog offering Twitter login and guest login, which hands a successful login to
 * CoreManager and reports a cancel through CoreManager.notifyLoginCancel. The guest path first
 * looks for a saved guest account: with one it logs in through loginWithThirdParty, without one it
 * creates guest credentials and sends them through loginAccount. Error 10020 on that call falls
 * through to loginWithAccount with the same credentials, and error 10022 from loginWithAccount
 * renews the unique id and starts over, bounded by guestRetryCount. Network calls are wrapped in
 * the shared LoadingManager indicator.
 */
package com.ew.swsdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ew.swsdk.bean.AccountInfo;
import com.ew.swsdk.bean.TwitterUserData;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.manager.AccountDatabase;
import com.ew.swsdk.manager.CoreManager;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.manager.UserManager;
import com.ew.swsdk.util.ClickUtil;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.ResourceUtils;
import com.ew.swsdk.util.ToastUtil;

public class LoginDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = LogUtils.makeLogTag(LoginDialog.class.getSimpleName());

    private Activity mActivity;
    private View closeButton;
    private View twitterLoginButton;
    private View guestLoginButton;
    /**
     * Counts account resets within one guest attempt; set to zero by initViews and by every guest
     * button press.
     */
    private int guestRetryCount;

    /**
     * Built with the sw_style_login_dialog style and not closed by outside touches or the default
     * cancel path.
     */
    public static void showLoginDialog(Activity activity) {
        final LoginDialog dialog = new LoginDialog(activity, ResourceUtils.getStyleId(activity,"sw_style_login_dialog"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public LoginDialog(Context context) {
        this(context, 0);
    }

    public LoginDialog(Context context, int themeResId) {
        super(context, themeResId);

        initViews(context);
    }

    private void initViews(Context context) {
        guestRetryCount = 0;
        // The context must be an Activity; any other Context makes construction throw a
        // ClassCastException.
        mActivity = (Activity) context;

        //init view
        final View view = ResourceUtils.inflate(context, "sw_dialog_login", null);
        setContentView(view);

        twitterLoginButton = ResourceUtils.findView(view, "sw_twitter_login_btn");
        twitterLoginButton.setOnClickListener(this);

        guestLoginButton = ResourceUtils.findView(view, "sw_guest_login_btn");
        guestLoginButton.setOnClickListener(this);

        closeButton = ResourceUtils.findView(view, "sw_close_btn");
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil.isFastClick flags are dropped before any button is handled.
        if (ClickUtil.isFastClick()) return;

        if (v.equals(twitterLoginButton)) {
            loginByTwitter();
        } else if (v.equals(guestLoginButton)) {
            loginByGuest();
        } else if (v.equals(closeButton)) {
            // The close button takes the same path as the back key, so both report a cancel.
            onBackPressed();
        }
    }

    /**
     * setCancelable(false) does not block this override: Dialog calls onBackPressed on the back
     * key and this version skips the cancelable check, so back still notifies the cancel and
     * dismisses.
     */
    @Override
    public void onBackPressed() {
        CoreManager.getInstance().notifyLoginCancel();

        dismiss();
    }

    //------------------------------------------------------------------------------------

    private void loginByTwitter() {
        LogUtils.w(TAG, "doLoginByTwitter");

        showLoading();
        UserManager.loginWithTwitter(mActivity, true, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to TwitterUserData, and its inner UserData is passed
                // on.
                handleSuccess((TwitterUserData) data);
            }

            public void handleSuccess(TwitterUserData userData) {
                hideLoading();

                onLoginSuccess(userData.getUserData());
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On error the indicator is hidden and the message shown; the dialog stays open
                // for another try.
                hideLoading();
                showToast(msg);
            }
        });
    }

    private void loginByGuest() {
        LogUtils.w(TAG, "doLoginByGuest");

        // Each button press starts a new guest attempt with a fresh retry budget.
        guestRetryCount = 0;
        AccountInfo accountInfo = new AccountDatabase(mActivity).getGuestAccount();
        if (accountInfo == null) {
            registerGuest();
        } else {
            loginWithAccount(accountInfo);
        }
    }

    private void registerGuest() {
        final AccountInfo guest = SdkUtils.createGuestAccount(mActivity);
        LogUtils.w(TAG, "doRegister: guest: " + guest);
        // If no guest account can be created, the login dialog closes as cancelled and only an
        // error message remains.
        if (guest == null) {
            CoreManager.getInstance().notifyLoginCancel();
            dismiss();

            String errTip = ResourceUtils.getString(mActivity,"sw_error_get_adid_android_id_fail");
            SDKDialog.showMessage(mActivity, errTip, ResourceUtils.getString(mActivity,"sw_sure"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            showLoading();
            // Only error 10020 is recovered from, by passing the same guest credentials to
            // loginWithAccount without hiding the indicator first; any other error ends the
            // attempt with a toast.
            UserManager.loginAccount(mActivity, guest.getUsername(), guest.getPassword(), true, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleSuccess((UserData) data);
                }

                public void handleSuccess(UserData userData) {
                    hideLoading();
                    onLoginSuccess(userData);
                }

                @Override
                public void onError(int errorCode, String msg) {
                    // 账号已存在时直接登录
                    if (errorCode == SdkErrors.ERROR_CODE_10020) {
                        loginWithAccount(guest);
                    } else {
                        hideLoading();
                        showToast(msg);
                    }
                }
            });
        }
    }

    private void loginWithAccount(AccountInfo accountInfo) {
        showLoading();

        UserManager.loginWithThirdParty(mActivity, accountInfo.getUsername(), accountInfo.getPassword(), true, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((UserData) data);
            }

            public void handleSuccess(UserData userData) {
                hideLoading();

                onLoginSuccess(userData);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The indicator is hidden before branching, and the reset path shows it again
                // through registerGuest.
                hideLoading();

                // 账号不存在时重置保存的账号并重新注册, 最多重试 3 次
                if (errorCode == SdkErrors.ERROR_CODE_10022) {
                    // Trace: the first three 10022 errors raise the count to 1, 2 and 3 and each
                    // triggers a reset; a fourth within the same attempt finds 3 and shows the
                    // message instead.
                    if (guestRetryCount < 3) {
                        ++guestRetryCount;
                        resetSavedAccount();
                    } else {
                        showToast(msg);
                    }
                } else {
                    showToast(msg);
                }
            }
        });
    }

    private void resetSavedAccount() {
        LogUtils.w(TAG, "Account Not Exists, ResetSavedAccount!");

        // Runs before registerGuest, so the new guest account is created after the id update.
        SdkUtils.updateUniqueId(mActivity, false);

        registerGuest();
    }

    //------------------------------------------------------------------------------------

    private void onLoginSuccess(UserData data) {
        // The login result goes to CoreManager.googleSignIn before the dialog closes.
        CoreManager.getInstance().googleSignIn(data);

        dismiss();
    }

    private void showLoading() {
        LoadingManager.getInstance().showLoading(mActivity);
    }

    private void hideLoading() {
        LoadingManager.getInstance().hide();
    }

    private void showToast(String msg) {
        ToastUtil.showToast(mActivity, msg);
    }

    private void applyFullscreenFlags() {
        int flags;

        // The ternary binds looser than |, so on KitKat and later only the first group applies,
        // including IMMERSIVE_STICKY, while older versions get LOW_PROFILE together with every
        // flag after the colon.
        flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        Window window = getWindow();
        if (window != null) {
            final View decorView = window.getDecorView();
            // The flags go on the dialog's own decor view, not on the Activity's.
            decorView.setSystemUiVisibility(flags);
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // As in LoadingDialog.show, the window is unfocusable while it appears, and the
            // immersive flags are set before focus is allowed again.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        super.show();
        applyFullscreenFlags();

        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

}
