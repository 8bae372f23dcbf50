/*
 * Static facade that the game calls from its activity. Almost every method forwards with the same
 * arguments to the CoreManager singleton, so the behaviour lives there. The lifecycle and result
 * methods must be called from the matching Activity callbacks for CoreManager to track the game
 * screen. Share runs here as an asynchronous server request whose answer is moved to the UI thread
 * before any listener is called.
 */
package com.ew.swsdk.open;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.ew.swsdk.bean.ShareData;
import com.ew.swsdk.constant.Constants;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.manager.CoreManager;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.net.ApiRequests;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.ui.activity.UserCenterActivity;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.ResourceUtils;
import com.ew.swsdk.util.StringUtils;
import com.ew.swsdk.util.ToastUtil;
import com.lorneren.open.GameInfo;

/**
 * Public entry of the SDK for the game layer. Each call is handed to the CoreManager method that
 * does the job; share and the user centre, which CoreManager has no method for, are done here.
 */
public class OpenSdk {

    private static final String TAG = LogUtils.makeLogTag("OpenSdk");

    public static void init(Activity activity, InitConfig2 config, InitListener2 listener) {
        // init should run before the other calls, since they rely on CoreManager state.
        CoreManager.getInstance().init(activity, config, listener);
    }

    public static void login(Activity activity, LoginListener2 listener) {
        CoreManager.getInstance().login(activity, listener);
    }

    public static void pay(Activity activity, PayConfig config, PayListener2 listener) {
        CoreManager.getInstance().pay(activity, config, listener);
    }

    public static void collectInfo(Activity activity, CollectInfo2 info) {
        // The event's meaning is defined by CollectInfo2.eventType.
        CoreManager.getInstance().dispatchEvent(activity, info);
    }

    /**
     * The user centre shows the logged-in account, so without one only a message is shown.
     */
    public static void enterUserCenter(Activity activity) {
        // This check is local: no request is sent when the user is logged out.
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            ToastUtil.showToast(activity, ResourceUtils.getString(activity, "sw_error_not_login"));
            return;
        }
        UserCenterActivity.start(activity);
    }

    public static void openCommunity(Activity activity) {
        CoreManager.getInstance().openLink(activity);
    }

    public static void openOfficial(Activity activity, GameInfo gameInfo) {
        CoreManager.getInstance().openOfficialLink(activity, gameInfo);
    }

    public static void openCustomService(Activity activity, GameInfo gameInfo) {
        CoreManager.getInstance().openCustomService(activity, gameInfo);
    }

    public static void switchAccount(Activity activity) {
        CoreManager.getInstance().switchAccount(activity);
    }

    /**
     * Asks the server for the share content of this type (protocol 100022), then opens the web
     * tweet page with its text and link. onSuccess means the page was opened.
     */
    public static void share(final Activity activity, int type, final ShareListener2 listener) {
        // The Twitter share type is fixed here, and only the caller's type varies. The callback
        // may arrive off the UI thread.
        ApiRequests.requestTokenInfo(activity, Constants.ShareType.TWITTER, type, new ResultCallback<ShareData>() {
            @Override
            public void onSuccess(final ShareData data) {
                // Posted because shareToTwitter starts an activity and calls the listener, both of
                // which are expected on the UI thread.
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareToTwitter(activity, data, listener);
                    }
                });
            }

            @Override
            public void onError(int errorCode, final String errorMsg) {
                // The code is only logged. The listener receives text alone.
                LogUtils.w(TAG, "share: " + errorCode + " " + errorMsg);
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty server message is replaced by the sw_share_failed string, so
                        // the game never receives an empty failure text.
                        listener.onFail(StringUtils.isEmpty(errorMsg)
                                ? ResourceUtils.getString(activity, "sw_share_failed") : errorMsg);
                    }
                });
            }
        });
    }

    private static void shareToTwitter(Activity activity, ShareData data, ShareListener2 listener) {
        Uri.Builder uri = Uri.parse("https://twitter.com/intent/tweet").buildUpon();
        // Empty text or link parameters are left out entirely rather than sent as empty values.
        if (!StringUtils.isEmpty(data.getText())) {
            uri.appendQueryParameter("text", data.getText());
        }
        if (!StringUtils.isEmpty(data.getShareUrl())) {
            uri.appendQueryParameter("url", data.getShareUrl());
        }
        try {
            // Any failure to start the view intent, for example when no app can open it, is caught
            // and reported as a share failure.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
            // Called only after startActivity returns, so success means the page was launched, not
            // that anything was posted.
            listener.onSuccess();
        } catch (Exception e) {
            LogUtils.w(TAG, "shareToTwitter: ", e);
            listener.onFail(ResourceUtils.getString(activity, "sw_share_failed"));
        }
    }

    /**
     * Called once the player has confirmed leaving: logs out, then notifies the listener.
     */
    public static void exit(Activity activity, ExitListener2 listener) {
        // The actual work is CoreManager's logout, and the listener is called when it finishes.
        CoreManager.getInstance().logout(activity, listener);
    }

    public static void onCreate(Activity activity) {
        // Each lifecycle method forwards only, so the game must call all of them from the same
        // activity.
        CoreManager.getInstance().onCreate(activity);
    }

    public static void onResume(Activity activity) {
        CoreManager.getInstance().onResume(activity);
    }

    public static void onStart(Activity activity) {
        CoreManager.getInstance().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        CoreManager.getInstance().onRestart(activity);
    }

    public static void onPause(Activity activity) {
        CoreManager.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        CoreManager.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        CoreManager.getInstance().onDestroy(activity);
    }

    /**
     * Returns true only when the SDK handled this result.
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The game should handle requestCode itself only when this returns false.
        return CoreManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are forwarded unchanged so CoreManager can match its own request
        // codes.
        CoreManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
