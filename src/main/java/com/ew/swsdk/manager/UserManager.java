/*
 * Handles account login, Twitter linking, role reporting and logout. Each public method calls an
 * ApiRequests or TwitterManager operation. On success it turns the returned UserData into an
 * AccountInfo with buildAccountInfo, saves it through SdkUtils (preferences plus AccountDatabase),
 * and then reports to the caller. Every outcome goes through notifySuccess or notifyError, which
 * skip a null callback, switch to the UI thread, and replace an empty error message with the
 * SdkErrors text for the code. Twitter flows have two stages: a TwitterManager login supplies the
 * session, and its token and secret are then sent to the server.
 */
package com.ew.swsdk.manager;

import android.app.Activity;
import android.content.Context;

import com.ew.swsdk.net.ApiRequests;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.bean.AccountInfo;
import com.ew.swsdk.bean.TwitterUserData;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.open.CollectInfo2;
import com.ew.swsdk.twitter.TwitterManager;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.StringUtils;
import com.twitter.sdk.android.core.TwitterSession;

public class UserManager {
    private static final String TAG = LogUtils.makeLogTag("UserManager");

    public static void loginAccount(final Context context, final String account, final String password, final boolean remember,
                                    final ResultCallback<UserData> callback) {
        ApiRequests.login(context, account, password, remember, new ResultCallback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                AccountDatabase accountDatabase = new AccountDatabase(context);
                // No display name is given and type 0 is recorded; the password typed by the user
                // is passed through StringUtils.encode in buildAccountInfo before it is stored.
                final AccountInfo loginAccount = buildAccountInfo(data, null, password, 0);
                SdkUtils.saveLoginAccount(context, loginAccount, accountDatabase);
                // With remember set and a guest account, the login also replaces the single saved
                // guest account.
                if (remember && loginAccount.isGuest()) {
                    SdkUtils.saveGuestAccount(context, loginAccount);
                }
                notifySuccess(data, callback);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(context, code, msg, callback);
            }
        });
    }

    public static void loginWithThirdParty(final Context context, final String openId, final String authKey, final boolean remember,
                                           final ResultCallback<UserData> callback) {
        // The third-party openId and authKey go to the register endpoint, and the authKey is then
        // kept as the stored password.
        ApiRequests.register(context, openId, authKey, new ResultCallback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                int userType = 0;
                AccountDatabase accountDatabase = new AccountDatabase(context);
                // Reads any existing database entry for the returned openId, so a bound Twitter
                // name is kept and any other account gets the guest label; the same database
                // instance is reused for the save.
                String displayName = SdkUtils.getAccountDisplayName(context, data.getOpenId(), accountDatabase);
                final AccountInfo loginAccount = buildAccountInfo(data, displayName, authKey, userType);
                SdkUtils.saveLoginAccount(context, loginAccount, accountDatabase);
                if (remember && loginAccount.isGuest()) {
                    SdkUtils.saveGuestAccount(context, loginAccount);
                }
                notifySuccess(data, callback);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(context, code, msg, callback);
            }
        });
    }

    public static void loginWithTwitter(final Activity activity, boolean showSelection, final ResultCallback<TwitterUserData> callback) {
        TwitterManager.getInstance().login(activity, showSelection, new ResultCallback<TwitterSession>() {
            @Override
            public void onSuccess(TwitterSession twitterSession) {
                handleTwitterLogin(activity, twitterSession, callback);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(activity, code, msg, callback);
            }
        });
    }

    private static void handleTwitterLogin(final Activity activity, final TwitterSession twitterSession,
                                           final ResultCallback<TwitterUserData> callback) {
        // Twitter's numeric user id is turned into the openId string and sent with the session's
        // token and secret.
        final String openId = String.valueOf(twitterSession.getUserId());
        ApiRequests.loginWithTwitter(activity, openId, twitterSession.getAuthToken().token,
                twitterSession.getAuthToken().secret, new ResultCallback<UserData>() {
                    @Override
                    public void onSuccess(UserData data) {
                        AccountDatabase accountDatabase = new AccountDatabase(activity);
                        AccountInfo existingAccount = accountDatabase.getAccountByOpenId(data.getOpenId());
                        // A Twitter login carries no password, so the stored password of an
                        // existing entry is kept; it is null for an account not yet in the
                        // database.
                        String password = existingAccount == null ? null : existingAccount.getPassword();
                        // Type 1 and the Twitter user name mark this as a Twitter login; the guest
                        // account slot is not touched on this path.
                        AccountInfo loginAccount = buildAccountInfo(data, twitterSession.getUserName(), password, 1);
                        SdkUtils.saveLoginAccount(activity, loginAccount, accountDatabase);
                        // The callback receives both the server data and the Twitter session,
                        // wrapped together.
                        notifySuccess(new TwitterUserData(data, twitterSession), callback);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        notifyError(activity, code, msg, callback);
                    }
                });
    }

    public static void bindTwitter(final Activity activity, final ResultCallback<Void> callback) {
        // Passes true for showSelection to TwitterManager.login, where loginWithTwitter passes its
        // caller's flag instead.
        TwitterManager.getInstance().login(activity, true, new ResultCallback<TwitterSession>() {
            @Override
            public void onSuccess(TwitterSession twitterSession) {
                bindTwitterAccount(activity, twitterSession, callback);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(activity, code, msg, callback);
            }
        });
    }

    private static void bindTwitterAccount(final Activity activity, final TwitterSession twitterSession,
                                           final ResultCallback<Void> callback) {
        // The bind targets whatever getLastLoginAccount returns, read before the request is sent;
        // its username identifies the account on the server.
        final AccountInfo bindingAccount = SdkUtils.getLastLoginAccount(activity);
        ApiRequests.bindTwitter(activity, String.valueOf(twitterSession.getUserId()),
                twitterSession.getAuthToken().token, twitterSession.getAuthToken().secret,
                bindingAccount.getUsername(), new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // Only after the server accepts the bind is the local copy changed to
                        // match a Twitter login (bound flag, type 1, Twitter name). It is saved
                        // through the two-argument overload, which creates its own
                        // AccountDatabase.
                        bindingAccount.setBoundTwitter(true);
                        bindingAccount.setUserType(1);
                        bindingAccount.setDisplayName(twitterSession.getUserName());
                        SdkUtils.saveLoginAccount(activity, bindingAccount);
                        notifySuccess(data, callback);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        notifyError(activity, code, msg, callback);
                    }
                });
    }

    /**
     * 角色信息绑定
     *
     * @param context     context
     * @param collectInfo 角色信息
     */
    public static void bindAccount(final Context context, final CollectInfo2 collectInfo, final ResultCallback<Void> callback) {
        // Only reports the role information; no local account data is read or changed.
        ApiRequests.reportRoleInfo(context, collectInfo, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(context, code, msg, callback);
            }
        });
    }

    public static void logout(final Context context, final ResultCallback<Void> callback) {
        // When not logged in, success is reported with null data and no network call is made.
        if (!DataManager.getInstance().isLoggedIn(context)) {
            notifySuccess(null, callback);
            return;
        }
        ApiRequests.logout(context, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(context, code, msg, callback);
            }
        });
    }

    /**
     * The openId, username and Twitter binding flag come from the server response; the display
     * name and type come from the caller, and the password is encoded with StringUtils.encode.
     */
    private static AccountInfo buildAccountInfo(UserData data, String displayName, String password, int type) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setOpenId(data.getOpenId());
        accountInfo.setUsername(data.getUsername());
        accountInfo.setPassword(StringUtils.encode(password));
        accountInfo.setDisplayName(displayName);
        accountInfo.setUserType(type);
        accountInfo.setBoundTwitter(data.isBoundTwitter()); // 是否绑定Twitter账号
        return accountInfo;
    }

    /**
     * A null callback is skipped. Otherwise delivery always happens on the UI thread, and it is
     * synchronous when the caller is already on it.
     */
    private static <T> void notifySuccess(final T data, final ResultCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * An empty server message is replaced with the text SdkErrors gives for the code, so the
     * callback always receives the code together with the SdkErrors text or the server's own
     * message.
     */
    private static <T> void notifyError(final Context context, final int errCode, final String errMsg,
                                        final ResultCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(errCode, StringUtils.isEmpty(errMsg)
                        ? SdkErrors.getErrorMessage(context, errCode) : errMsg);
            }
        });
    }
}
