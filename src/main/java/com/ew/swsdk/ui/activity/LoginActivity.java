/*
 * Runs the SDK login screen, which has a Twitter button, a guest button and a close button that
 * reports cancellation. Guest login first looks for a stored guest account. Without one it creates
 * credentials and registers them, and the server's error codes then steer between registering,
 * logging in with the stored account and resetting it. Each path shows the loading indicator while
 * a request runs and hides it on success or on an error it does not retry. Every success hands the
 * UserData to CoreManager.googleSignIn and closes the screen.
 */
package com.ew.swsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.bean.AccountInfo;
import com.ew.swsdk.bean.TwitterUserData;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.manager.AccountDatabase;
import com.ew.swsdk.manager.CoreManager;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.manager.UserManager;
import com.ew.swsdk.twitter.TwitterManager;
import com.ew.swsdk.util.ClickUtil;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.ResourceUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LogUtils.makeLogTag("LoginActivity");

    private View closeButton;
    private View twitterLoginButton;
    private View guestLoginButton;

    @Override
    protected boolean supportsNotch() {
        return false;
    }

    public static void start(Context context) {
        LogUtils.w(TAG, "navigate: " + context);
        SdkUtils.startActivityDelayed(context, LoginActivity.class, false, 500L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "sw_activity_login"));
        initArguments(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {

    }

    private void initArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        twitterLoginButton = findViewByName("sw_twitter_login_btn");
        twitterLoginButton.setOnClickListener(this);

        guestLoginButton = findViewByName("sw_guest_login_btn");
        guestLoginButton.setOnClickListener(this);

        closeButton = findViewByName("sw_close_btn");
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtil judges too close to the previous one are ignored rather than
        // starting a second request.
        if (ClickUtil.isFastClick())
            return;

        if (view.equals(twitterLoginButton)) {
            loginByTwitter();
        } else if (view.equals(guestLoginButton)) {
            loginAsGuest();
        } else if (view.equals(closeButton)) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TwitterManager gets first claim on every result; only results it reports as unhandled
        // reach the base class.
        if (!TwitterManager.getInstance().handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Close and back both report cancellation to CoreManager before the screen is finished.
        CoreManager.getInstance().notifyLoginCancel();
        finishSafely();
    }

    /**
     * Loading is shown here and hidden in both callbacks. The cast requires loginWithTwitter to
     * deliver a TwitterUserData.
     */
    private void loginByTwitter() {
        LogUtils.w(TAG, "doLoginByTwitter");
        showLoading();
        UserManager.loginWithTwitter(this, true, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleUserData((TwitterUserData) data);
            }

            public void handleUserData(TwitterUserData data) {
                hideLoading();
                onLoginSuccess(data.getUserData());
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                showToast(message);
            }
        });
    }

    private void loginAsGuest() {
        LogUtils.w(TAG, "doLoginByGuest");
        AccountDatabase database = new AccountDatabase(this);
        AccountInfo guest = database.getGuestAccount();
        // A null result means no guest account is stored, so a new one is registered. Otherwise
        // the stored credentials are reused.
        if (guest == null) {
            registerGuest();
        } else {
            loginWithAccount(guest);
        }
    }

    private void registerGuest() {
        final AccountInfo guestAccount = SdkUtils.createGuestAccount(this);
        LogUtils.w(TAG, "doRegister: guest: " + guestAccount);
        // When createGuestAccount returns null, an error dialog is shown and no request is sent;
        // the loading indicator has not been shown yet at this point.
        if (guestAccount == null) {
            showOkDialog(ResourceUtils.getString(this, "sw_error_get_adid_android_id_fail"));
            return;
        }
        showLoading();
        // Registration goes through loginAccount with the generated username and password. On the
        // 10020 branch, loginWithAccount receives the same credentials and shows the indicator
        // again, so it is not hidden in between.
        UserManager.loginAccount(this, guestAccount.getUsername(), guestAccount.getPassword(), true, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onRegisterSuccess((UserData) data);
            }

            public void onRegisterSuccess(UserData data) {
                hideLoading();
                onLoginSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                // The guest account is already registered: log in with it instead
                if (code == SdkErrors.ERROR_CODE_10020) {
                    loginWithAccount(guestAccount);
                } else {
                    hideLoading();
                    showToast(message);
                }
            }
        });
    }

    private void loginWithAccount(AccountInfo guest) {
        showLoading();
        // The stored credentials go to loginWithThirdParty. On the 10022 branch the indicator
        // stays up while resetSavedAccount starts a fresh registration.
        UserManager.loginWithThirdParty(this, guest.getUsername(), guest.getPassword(), true, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleLoginSuccess((UserData) data);
            }

            public void handleLoginSuccess(UserData data) {
                hideLoading();
                onLoginSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                // The saved account no longer exists: register a new one
                if (code == SdkErrors.ERROR_CODE_10022) {
                    resetSavedAccount();
                } else {
                    hideLoading();
                    showToast(message);
                }
            }
        });
    }

    private void resetSavedAccount() {
        LogUtils.w(TAG, "Account Not Exists, ResetSavedAccount!");
        // The stored unique id is updated before registerGuest builds a new guest account.
        SdkUtils.updateUniqueId(this, false);
        registerGuest();
    }

    /**
     * This is the single exit point for the Twitter, registration and stored-account paths. The
     * user is passed to CoreManager.googleSignIn, and the activity finishes without the cancel
     * notification that onBackPressed sends.
     */
    private void onLoginSuccess(UserData user) {
        CoreManager sdkManager = CoreManager.getInstance();
        sdkManager.googleSignIn(user);
        finish();
    }
}
