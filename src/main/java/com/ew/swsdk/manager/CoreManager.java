/*
 * Coordinates the SDK's public entry points (initialization, login, payment, event reporting,
 * account switching, logout and Twitter binding) and sends each outcome back to the game through
 * listeners held as fields. Init runs on a background executor. It writes the config into the
 * cached GlobalData, fires the activation request, then requests init data and reports success or
 * failure. Login and pay first check GlobalData's init flag, and pay also checks the login state,
 * before handing off to activities or dialogs. Those screens report back by calling the public
 * notify methods here, each of which drops the event when its listener is null and otherwise posts
 * the call to the UI thread.
 */
package com.ew.swsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ew.swsdk.SWApp;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.bean.AccountInfo;
import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.bean.InitData;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.google.GooglePayActivity;
import com.ew.swsdk.google.GooglePayManager;
import com.ew.swsdk.open.CollectInfo2;
import com.ew.swsdk.open.ExitListener2;
import com.ew.swsdk.open.InitConfig2;
import com.ew.swsdk.open.InitListener2;
import com.ew.swsdk.open.InitResult2;
import com.ew.swsdk.open.LoginListener2;
import com.ew.swsdk.open.LoginResult2;
import com.ew.swsdk.open.PayConfig;
import com.ew.swsdk.open.PayListener2;
import com.ew.swsdk.open.PayResult2;
import com.ew.swsdk.open.TwitterListener2;
import com.ew.swsdk.twitter.TwitterManager;
import com.ew.swsdk.ui.activity.AutoLoginActivity;
import com.ew.swsdk.ui.activity.CommonWebActivity;
import com.ew.swsdk.ui.view.LoadingManager;
import com.ew.swsdk.ui.view.LoginDialog;
import com.ew.swsdk.ui.view.SDKDialog;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.ResourceUtils;
import com.ew.swsdk.util.StringUtils;
import com.ew.swsdk.util.ThreadUtils;
import com.ew.swsdk.util.ToastUtil;
import com.lorneren.interfaces.Callback;
import com.lorneren.open.GameInfo;

/**
 * Process-wide singleton whose listener fields keep only the latest registration, so a second
 * login or pay call replaces the listener that earlier, still-running flows will report to.
 */
public class CoreManager {

    private static final String TAG = LogUtils.makeLogTag("Core");
    private static CoreManager instance;
    /**
     * Set by init and login only; pay, switchAccount and the other entry points leave it as it
     * was.
     */
    private Activity mActivity;

    /**
     * Assigned in doInit and read only by notifyInitSuccess and notifyInitFailed.
     */
    private InitListener2 initListener;
    /**
     * Assigned in login and also used by callbackSwitchAccount, so switch-account events go to
     * whichever login listener was registered most recently.
     */
    private LoginListener2 loginListener;
    /**
     * Assigned at the very start of pay, before any check, so a rejected pay call still reports
     * its failure to the listener it was given.
     */
    private PayListener2 payListener;

    /**
     * Lazily creates the instance; the second null check inside the lock stops two threads that
     * both passed the first check from each constructing one.
     */
    public static CoreManager getInstance() {
        if (instance == null) {
            synchronized (CoreManager.class) {
                if (instance == null) {
                    instance = new CoreManager();
                }
            }
        }
        return instance;
    }

    /**
     * SDK initialization, SDK can be used only after the initialization is successfully called
     */
    public void init(final Activity activity, final InitConfig2 config, final InitListener2 listener) {
        // Initialization runs off the calling thread, so init returns immediately and the outcome
        // arrives later, posted to the UI thread by the notify methods.
        ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doInit(activity, config, listener);
            }
        });
    }

    private void doInit(Activity activity, InitConfig2 config, InitListener2 listener) {
        mActivity = activity;
        // The listener is stored before the config check so that a null config can still be
        // reported as a failure.
        this.initListener = listener;

        if (config == null) {
            notifyInitFailed(ResourceUtils.getString(getApp(), "sw_error_param_wrong"));
            return;
        }
        // Global data is written and cached before either network request below is sent.
        saveGlobalData(activity, config.getAppId(), config.getSignKey(), config.getPacketId(), config.isDebug());
        // The activation request is given a null callback, so its result is never reported and
        // init does not wait for it; only the init-data request decides success or failure.
        loadConfig(activity);
        fetchInitData(activity);
    }

    private void saveGlobalData(Activity activity, String appId, String signKey, String packetId, boolean debug) {
        DataManager.getInstance().init(activity);
        GlobalData data = DataManager.getInstance().getGlobalData(activity);
        data.setAppId(appId);
        data.setSignKey(signKey);
        // A packet id read from the packet file takes precedence over the one in the config; see
        // getPacketId.
        data.setPacketId(getPacketId(activity, packetId));
        data.setDebug(debug);
        // Cleared on every init, so the first login afterwards goes to auto-login rather than the
        // login dialog.
        data.setSwitchAccount(false);
        data.setLanguage(String.valueOf(SdkUtils.getLanguage(activity)));

        // Saved after every setter above has run, so the cache holds the complete set of values.
        DataManager.getInstance().saveCache(activity);

        prepareEnvironment(activity);
    }

    private void prepareEnvironment(Activity activity) {
        SdkUtils.refreshUniqueIdWithAdId(activity);
    }

    private void loadConfig(Activity activity) {
        RequestHelper.loadConfig(activity, null);
    }

    private void fetchInitData(final Activity activity) {
        // Both outcomes hide the loading indicator before notifying; success reports a null
        // InitResult2 and does not pass the received InitData to the listener.
        RequestHelper.loadInitData(activity, new ResultCallback<InitData>() {
            @Override
            public void onSuccess(InitData data) {
                LoadingManager.getInstance().hide();
                notifyInitSuccess(null);
            }

            @Override
            public void onError(int errorCode, final String message) {
                LoadingManager.getInstance().hide();
                notifyInitFailed(message);
            }
        });
    }

    /**
     * Offers cancel, which reports the message as an init failure, and retry, which repeats the
     * init-data request; the third listener also retries.
     */
    private void showInitError(final Activity activity, final String message) {
        SDKDialog.showDialogWithButtons(activity, message,
                ResourceUtils.getString(activity, "sw_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        notifyInitFailed(message);
                    }
                },
                ResourceUtils.getString(activity, "sw_retry"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        fetchInitData(activity);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        fetchInitData(activity);
                    }
                });
    }

    /**
     * requesting login
     *
     * @param activity
     */
    public void login(Activity activity, LoginListener2 listener) {
        mActivity = activity;
        this.loginListener = listener;

        // The init flag comes from GlobalData; a failed check is reported through the listener
        // stored just above.
        if (!DataManager.getInstance().getGlobalData(activity).isInitSuccess()) {
            notifyLoginFailed(ResourceUtils.getString(activity, "sw_error_not_init"));
            return;
        }

        startLogin(activity);
    }

    private void startLogin(Activity activity) {
        // Analytics records the login start before either screen is shown.
        AnalyticsManager.onLoginStart(activity);

        AccountInfo info = SdkUtils.getLastLoginAccount(activity);
        // Switch-account mode sends the user to the login dialog; otherwise auto-login starts with
        // the last saved account from SdkUtils.
        if (DataManager.getInstance().getGlobalData(activity).isSwitchAccount()) {
            LoginDialog.showLoginDialog(activity);
        } else {
            AutoLoginActivity.start(activity, info);
        }
    }

    /**
     * order request
     *
     * @param activity
     */
    public void pay(Activity activity, PayConfig config, PayListener2 listener) {
        this.payListener = listener;

        // Checks run in the order init, login, config, and only the first failure is reported; for
        // example, a call before login with a null config reports the not-logged-in message.
        if (!DataManager.getInstance().getGlobalData(activity).isInitSuccess()) {
            notifyPayFailed(ResourceUtils.getString(activity, "sw_error_not_init"));
            return;
        }
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            notifyPayFailed(ResourceUtils.getString(activity, "sw_error_not_login"));
            return;
        }
        if (config == null) {
            notifyPayFailed(ResourceUtils.getString(activity, "sw_error_param_wrong"));
            return;
        }

        // Once every check passes, purchase handling moves to GooglePayActivity, which reports
        // back through the pay notify methods via PayHelper.
        GooglePayActivity.start(activity, config);
    }

    /**
     * open social link
     */
    public void openLink(Activity activity) {
        GlobalData data = DataManager.getInstance().getGlobalData(activity);
        // Returns silently, with no callback, when init has not succeeded or the init data holds
        // no Twitter URL.
        if (!data.isInitSuccess()) {
            return;
        }
        String url = data.getInitData().getTwitterUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        SdkUtils.startActivity(activity, new Intent(Intent.ACTION_VIEW, uri), true);
    }

    public void openOfficialLink(Context context, GameInfo gameInfo) {
        // Opens the official URL from the cached init data in the SDK web activity; the gameInfo
        // argument is not read.
        CommonWebActivity.start(context, ResourceUtils.getString(context, "sw_official_link"),
                DataManager.getInstance().getInitData(context).getOfficialUrl(), true);
    }

    public void openCustomService(Context context, GameInfo gameInfo) {
        CommonWebActivity.start(context, ResourceUtils.getString(context, "sw_custom_service"),
                DataManager.getInstance().getInitData(context).getCsUrl(), true);
    }

    /**
     * report game data and other events
     *
     * @param activity
     * @param info     data content
     */
    public void dispatchEvent(Context activity, CollectInfo2 info) {
        // Events are dropped silently when no user is logged in or info is null.
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            // return if not logged in
            return;
        }
        if (info == null) {
            return;
        }

        // Every accepted event binds the account first, whatever its type.
        UserManager.bindAccount(activity, info, null);

        // Types 105 and 107 pass only the extra string to analytics, 104, 1 and 2 pass the whole
        // info, and any other type only triggers the binding above.
        switch (info.getEventType()) {
            case 105:
                AnalyticsManager.logPatchState(activity, info.getExtra());
                break;
            case 104:
                AnalyticsManager.onFtue(activity, info);
                break;
            case 107:
                AnalyticsManager.logAdjustEvent(activity, info.getExtra());
                break;
            case 1:
                AnalyticsManager.setPlayerServerIdGameId(activity, info);
                break;
            case 2:
                AnalyticsManager.onLevelUp(activity, info);
                break;
            default:
                break;
        }
    }

    /**
     * logout account and status reset
     *
     * @param activity
     */
    public void switchAccount(final Activity activity) {
        // With nobody logged in, the listener hears about the switch at once and no network call
        // is made.
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            callbackSwitchAccount();
            return;
        }

        LoadingManager.getInstance().showLoading(activity);
        UserManager.logout(SdkUtils.getApp(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                LoadingManager.getInstance().hide();
                callbackSwitchAccount();
            }

            @Override
            public void onError(int errorCode, String message) {
                LoadingManager.getInstance().hide();
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * logs out and notifies the exit listener
     *
     * @param activity
     * @param exitListener
     */
    public void logout(final Activity activity, final ExitListener2 exitListener) {
        // The exit listener is notified whether the server logout succeeds or fails, but local
        // data is cleared only on success.
        LoadingManager.getInstance().showLoading(activity);
        UserManager.logout(SdkUtils.getApp(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                LoadingManager.getInstance().hide();
                DataManager.getInstance().clear(activity);

                notifyExit(exitListener);
            }

            @Override
            public void onError(int errorCode, String message) {
                LoadingManager.getInstance().hide();

                notifyExit(exitListener);
            }
        });
    }

    public void authorizeTwitter(Activity activity, int point, TwitterListener2 listener) {
        TwitterManager.getInstance().authorize(activity, point, listener);
    }

    public void bindTwitter(final Activity activity, final Callback<Void> callback) {
        UserData userData = DataManager.getInstance().getUserData(activity);
        // An already-bound account gets a dialog, and the failure reaches the callback only after
        // the user dismisses it.
        if (userData.isBoundTwitter()) {
            SDKDialog.showMessage(activity, ResourceUtils.getString(activity, "sw_error_account_already_bound"),
                    ResourceUtils.getString(activity, "sw_sure"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            notifyBindFailed(callback, SdkErrors.ERROR_ACCOUNT_ALREADY_BOUND,
                                    SdkErrors.getErrorMessage(activity, SdkErrors.ERROR_ACCOUNT_ALREADY_BOUND));
                        }
                    });
            return;
        }

        LoadingManager.getInstance().showLoading(activity);
        UserManager.bindTwitter(activity, new ResultCallback<Void>() {
            @Override
            public void onSuccess(final Void result) {
                // The callback is notified only after the user dismisses the success dialog.
                LoadingManager.getInstance().hide();
                SDKDialog.showMessage(activity, ResourceUtils.getString(activity, "sw_bind_twitter_success"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                notifyBindSuccess(callback, result);
                            }
                        });
            }

            @Override
            public void onError(final int errorCode, final String message) {
                LoadingManager.getInstance().hide();
                String msg;
                // Only the Twitter-already-bound error shows its own message; other errors show a
                // generic tip, yet the callback still receives the original code and server
                // message.
                if (errorCode == SdkErrors.ERROR_TWITTER_ALREADY_BOUND) {
                    msg = SdkErrors.getErrorMessage(activity, errorCode);
                } else {
                    msg = ResourceUtils.getString(activity, "sw_bind_twitter_fail_tip");
                }

                SDKDialog.showMessage(activity, msg,
                        ResourceUtils.getString(activity, "sw_sure"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                notifyBindFailed(callback, errorCode, message);
                            }
                        });
            }
        });
    }

    /**
     * get current activity object
     */
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * A non-empty id from the packet file replaces the argument; for example, config id "A" with
     * file id "B" returns "B", and an empty file result keeps "A".
     */
    private String getPacketId(Context activity, String packetId) {
        String defId = SdkUtils.readPacketIdFile(activity);
        if (!StringUtils.isEmpty(defId)) {
            packetId = defId;
        }
        return packetId;
    }

    /**
     * Callback initialization success
     */
    public void notifyInitSuccess(final InitResult2 result) {
        // Public so that other SDK code can report init success; nothing is delivered if init
        // never stored a listener.
        if (initListener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initListener.onSuccess(result);
            }
        });
    }

    /**
     * Callback initialization failed
     */
    private void notifyInitFailed(final String message) {
        if (initListener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initListener.onFailed(message);
            }
        });
    }

    public void googleSignIn(UserData userData) {
        // Only hands the user to GooglePayManager.checkRecords together with the application
        // instance.
        GooglePayManager.checkRecords(SdkUtils.getApp(), userData);
    }

    public void notifyLoginSuccess(UserData userData) {
        if (loginListener == null) {
            return;
        }
        // Login analytics is recorded only when a login listener exists, because the early return
        // above also skips it.
        AnalyticsManager.onLoginSuccess(SdkUtils.getApp());

        // The result is built on the calling thread, before posting; channel info is always null,
        // and the first-open flag is read at notify time.
        final LoginResult2 loginResult = new LoginResult2();
        loginResult.setOpenId(userData.getOpenId());
        loginResult.setUsername(userData.getUsername());
        loginResult.setToken(userData.getToken());
        loginResult.setSign(userData.getSign());
        loginResult.setChannelInfo(null);
        loginResult.setExtra(userData.getExtra());
        loginResult.setAge(userData.getAge());
        loginResult.setTimestamp(userData.getTimeStamp());
        loginResult.setFirstOpen(SdkUtils.isFirstOpen(SdkUtils.getApp()));
        loginResult.setBoundTwitter(userData.isBoundTwitter());
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onSuccess(loginResult);
            }
        });
    }

    public void notifyLoginCancel() {
        if (loginListener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onCancel();
            }
        });
    }

    public void notifyLoginFailed(final String message) {
        if (loginListener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onFailed(message);
            }
        });
    }

    /**
     * Reuses the login listener, so the switch only reaches a game that has called login at least
     * once.
     */
    public void callbackSwitchAccount() {
        if (loginListener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onSwitchAccount();
            }
        });
    }

    /**
     * Called through PayHelper.successPay; like the cancel and fail variants, it does nothing when
     * pay was never called.
     */
    public void notifyPaySuccess(final PayResult2 result) {
        if (payListener == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payListener.onSuccess(result);
            }
        });
    }

    public void notifyPayCancel() {
        if (payListener == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payListener.onCancel();
            }
        });
    }

    public void notifyPayFailed(final String message) {
        if (payListener == null) {
            return;
        }

        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payListener.onFail(message);
            }
        });
    }

    /**
     * Takes its listener as an argument rather than from a field, so each logout call notifies
     * only the listener it was given.
     */
    public void notifyExit(final ExitListener2 listener) {
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }

    /**
     * A null callback means the result is simply dropped.
     */
    private void notifyBindSuccess(final Callback<Void> callback, final Void result) {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private void notifyBindFailed(final Callback<Void> callback, final int errorCode, final String message) {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(errorCode, message);
                }
            });
        }
    }

    private SWApp getApp() {
        return SdkUtils.getApp();
    }

    /**
     * Initializes SwSdkManager with the activity and starts app-level analytics with its
     * Application; onResume through onDestroy only log.
     */
    public void onCreate(Activity activity) {
        LogUtils.d(TAG, "onCreate");

        SwSdkManager.getInstance().init(activity);
        AnalyticsManager.onApplicationCreate(activity.getApplication());
    }

    public void onResume(Activity activity) {
        LogUtils.d(TAG, "onResume");
    }

    public void onStart(Activity activity) {
        LogUtils.d(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        LogUtils.d(TAG, "onRestart");
    }

    public void onPause(Activity activity) {
        LogUtils.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        LogUtils.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        LogUtils.d(TAG, "onDestroy");
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes back the boolean from TwitterManager.handleActivityResult unchanged.
        return TwitterManager.getInstance().handleActivityResult(activity, requestCode, resultCode, data);
    }

    public void attachBaseContext(Context app) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}
