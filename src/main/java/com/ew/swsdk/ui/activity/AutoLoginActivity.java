/*
 * Logs the user in without input, choosing the path from the AccountInfo it receives. No account
 * means a new guest account. A Twitter-bound account of user type 1 goes through Twitter, and any
 * other saved account logs in with its stored username and password. Each path ends in
 * onLoginSuccess, which hands the UserData to CoreManager.googleSignIn and finishes, or in
 * onLoginError, which shows a toast and the login dialog before finishing. Error 10020 from guest
 * login falls back to account login, and 10022 from account login registers a new guest, bounded
 * by retryCount.
 */
package com.ew.swsdk.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.bean.AccountInfo;
import com.ew.swsdk.bean.TwitterUserData;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.manager.CoreManager;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.manager.UserManager;
import com.ew.swsdk.twitter.TwitterManager;
import com.ew.swsdk.ui.view.LoginDialog;
import com.ew.swsdk.util.LogUtils;

/**
 * 自动登录界面
 */
public class AutoLoginActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag("AutoLoginActivity");
    private static final String accountInfoKey = "AccountInfo";

    /**
     * Starts as the account passed to start(). registerGuest replaces it with the new guest, so a
     * later loginByAccount uses the guest's credentials.
     */
    private AccountInfo accountInfo;
    // 账号不存在时的重试次数
    private int retryCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("sw_activity_auto_login"));
        initData(savedInstanceState);
        initViews();
        autoLogin();
    }

    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            accountInfo = savedInstanceState.getParcelable(accountInfoKey);
        } else {
            accountInfo = getIntent().getParcelableExtra(accountInfoKey);
        }
        LogUtils.d(TAG, "initData: AccountInfo: %s", accountInfo);
        // retryCount is not saved with the instance state. A recreated activity runs autoLogin
        // again and counts resets from zero.
        retryCount = 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity continues with the same account, including a guest already
        // created by registerGuest.
        outState.putParcelable(accountInfoKey, accountInfo);
    }

    /**
     * Overridden with no body, so the back key does nothing while a login runs. The screen closes
     * only through finishSafely.
     */
    @Override
    public void onBackPressed() {
    }

    private void autoLogin() {
        if (accountInfo == null) {
            // 无缓存的账号
            registerGuest();
        } else {
            // 有缓存的账号，直接登录
            loginSaved();
        }
    }

    /**
     * 注册游客
     */
    private void registerGuest() {
        accountInfo = SdkUtils.createGuestAccount(this);
        LogUtils.w(TAG, "doRegister: guest: " + accountInfo);
        if (accountInfo != null) {
            UserManager.loginAccount(this, accountInfo.getUsername(), accountInfo.getPassword(), true,
                    new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            onLoginSuccess((UserData) data);
                        }

                        @Override
                        public void onError(int code, String errorMsg) {
                            // On 10020 the guest's credentials are sent again through
                            // loginByAccount, which uses loginWithThirdParty instead of
                            // loginAccount.
                            if (code == SdkErrors.ERROR_CODE_10020) {
                                loginByAccount();
                            } else {
                                onLoginError(code, errorMsg);
                            }
                        }
                    });
        } else {
            // A null guest account cannot log in. The user gets an alert and, after confirming,
            // the manual login dialog on the CoreManager activity.
            showAlert(getString("sw_error_get_adid_android_id_fail"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    LoginDialog.showLoginDialog(CoreManager.getInstance().getActivity());
                    finishSafely();
                }
            });
        }
    }

    /**
     * 登陆存在的账号
     */
    private void loginSaved() {
        // Twitter is used only when both checks hold. A type 1 account without a bound Twitter, or
        // any other type, uses the stored credentials.
        if (accountInfo.getUserType() == 1 && accountInfo.isBoundTwitter()) {
            loginByTwitter();
        } else {
            loginByAccount();
        }
    }

    /**
     * 使用Twitter登陆
     */
    private void loginByTwitter() {
        LogUtils.w(TAG, "doLoginByTwitter");
        UserManager.loginWithTwitter(this, false, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onLoginSuccess(((TwitterUserData) data).getUserData());
            }

            @Override
            public void onError(int code, String errorMsg) {
                onLoginError(code, errorMsg);
            }
        });
    }

    /**
     * 使用已保存账号登陆
     */
    private void loginByAccount() {
        LogUtils.w(TAG, "doLoginByAccount");
        UserManager.loginWithThirdParty(this, accountInfo.getUsername(), accountInfo.getPassword(), true,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onLoginSuccess((UserData) data);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        // 账号不存在时，最多重置3次并重新游客登陆
                        if (code == SdkErrors.ERROR_CODE_10022) {
                            // Example: the first three 10022 errors raise retryCount to 1, 2 and
                            // 3, and each starts a reset. The fourth goes to onLoginError. The
                            // chain can loop from here through registerGuest and the 10020
                            // fallback back to loginByAccount, and this counter ends it.
                            if (retryCount < 3) {
                                retryCount++;
                                resetSavedAccount();
                            } else {
                                onLoginError(code, errorMsg);
                            }
                        } else {
                            onLoginError(code, errorMsg);
                        }
                    }
                });
    }

    /**
     * 重置保存的缓存信息
     */
    private void resetSavedAccount() {
        LogUtils.w(TAG, "Account Not Exists, ResetSavedAccount!");
        // Runs before registerGuest, which then asks SdkUtils.createGuestAccount for a new
        // account.
        SdkUtils.updateUniqueId(this, false);
        // 重新游客登录
        registerGuest();
    }

    private void onLoginSuccess(UserData userData) {
        CoreManager.getInstance().googleSignIn(userData);
        finishSafely();
    }

    private void onLoginError(int code, String errorMsg) {
        // 显示错误提示，显示登陆界面，关闭界面
        showToast(errorMsg);
        LoginDialog.showLoginDialog(CoreManager.getInstance().getActivity());
        finishSafely();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TwitterManager sees the result first. The framework default runs only when
        // TwitterManager reports it did not handle the result.
        if (!TwitterManager.getInstance().handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null accountInfo is allowed and makes the new activity register a guest.
     */
    public static void start(Context context, AccountInfo accountInfo) {
        Intent intent = new Intent(context, AutoLoginActivity.class);
        intent.putExtra(accountInfoKey, accountInfo);
        SdkUtils.startActivity(context, intent);
    }

    private void initViews() {

    }
}
