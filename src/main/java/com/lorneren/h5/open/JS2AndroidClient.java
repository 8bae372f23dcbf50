/*
 * Bridges the H5 game's JavaScript calls to SdkCore. Each @JavascriptInterface method arrives on a
 * WebView bridge thread, parses the page's JSON into the SDK's open classes, and hands the job to
 * runWithActivity, which moves it to the UI thread with the activity taken from SuperH5SDK.
 * Listener results are turned into JSON and passed to answer, which builds a javascript: URL for
 * the SuperH5WebViewCallback to load. Two fields carry state between calls: loginCb, so that later
 * account switches still reach the page, and gameInfo, the last role data from pay or collectInfo,
 * which the user center, customer service and official screens use. The three boolean queries
 * return straight from the bridge thread, while changeLanguage waits for the UI thread.
 */
package com.lorneren.h5.open;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.lorneren.core.SdkCore;
import com.lorneren.core.SdkUtils;
import com.lorneren.interfaces.Callback;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.LoginListener;
import com.lorneren.open.PayConfig;
import com.lorneren.open.PayListener;
import com.lorneren.open.PayResult;
import com.lorneren.open.PermissionListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.ShareListener;
import com.lorneren.open.UserInfo;
import com.lorneren.util.AppUtils;
import com.lorneren.util.JsonHelper;
import com.lorneren.util.StringResUtils;
import com.lorneren.util.permission.PermissionOps;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The page's way into the SDK, registered in the game's WebView as "H5SdkListener". Each method
 * runs its SdkCore job on the UI thread. Jobs with a result name a page function (cb), which is
 * answered as javascript:cb('event', json): event is success, failed, cancel or switchAccount, and
 * json is an object or null; failed always carries {"msg": "..."}.
 * Objects the page sends are JSON text; the field names are those of the SDK's open classes
 * (PayConfig, CollectInfo, ShareConfig, GameInfo).
 */
public class JS2AndroidClient {
    /**
     * These are the event names passed as the first argument of every answer; a page handler must
     * match these exact strings.
     */
    private static final String EVENT_SUCCESS = "success";
    private static final String EVENT_FAILED = "failed";
    private static final String EVENT_CANCEL = "cancel";
    private static final String EVENT_SWITCH_ACCOUNT = "switchAccount";

    /**
     * Source of both the activity and the host callback. Both are read again on every use, so
     * either one may change or be null from one call to the next.
     */
    private final SuperH5SDK sdk;

    /**
     * The page function of the latest login. The login listener lives as long as the app, so a
     * switch of account made later (from the user center or switchAccount) still reaches the page.
     */
    private volatile String loginCb;

    /**
     * The game info of the latest pay or report, handed to the screens that take one.
     */
    private volatile GameInfo gameInfo = new GameInfo();

    /**
     * A single listener serves every login and reads loginCb only when an outcome arrives. If
     * login() is called a second time before the first finishes, the first login's outcome goes to
     * the second page function.
     */
    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            answer(loginCb, EVENT_SUCCESS, toJson(userInfo));
        }

        @Override
        public void onFailed(String msg) {
            answerFailed(loginCb, msg);
        }

        @Override
        public void onCancel() {
            answer(loginCb, EVENT_CANCEL, null);
        }

        @Override
        public void onSwitchAccount() {
            // If no login has been made yet, loginCb is null and answer drops this event.
            answer(loginCb, EVENT_SWITCH_ACCOUNT, null);
        }
    };

    /**
     * Package-private, so only code in com.lorneren.h5.open can create a bridge.
     */
    JS2AndroidClient(SuperH5SDK sdk) {
        this.sdk = sdk;
    }

    /**
     * success {openId, username, token, sign, extra, areaId, age, timestamp, firstOpen,
     * boundTwitter}, failed, cancel; later switchAccount.
     */
    @JavascriptInterface
    public void login(final String cb) {
        // Set before the job is queued so that listener calls, which read the field later, already
        // see this page function. Because the field is volatile, the write is visible on the UI
        // thread.
        loginCb = cb;
        runWithActivity(cb, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                // beforeLogin runs on the UI thread before the login starts, but only when a host
                // callback is set.
                SuperH5WebViewCallback callback = sdk.getCallback();
                if (callback != null) {
                    callback.beforeLogin();
                }
                SdkCore.getInstance().startLogin(activity, loginListener);
            }
        });
    }

    /**
     * Answered through the login's page function with switchAccount.
     */
    @JavascriptInterface
    public void switchAccount() {
        // No page function is given: without an activity the request is dropped, and any result
        // arrives only through loginListener.
        runWithActivity(null, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                SdkCore.getInstance().doSwitchAccount(activity);
            }
        });
    }

    @JavascriptInterface
    public void userCenter() {
        runWithActivity(null, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                // Passes the last GameInfo from pay or collectInfo; before either has run, it is
                // the empty GameInfo set when the field is declared.
                SdkCore.getInstance().doEnterUserCenter(activity, gameInfo);
            }
        });
    }

    /**
     * payJson: {price, productId, productName, cpOrder, currency, extra, mark, gameInfo}.
     * success {price, cpOrder, productId, currency, mark}, failed, cancel.
     */
    @JavascriptInterface
    public void pay(final String payJson, final String cb) {
        runWithActivity(cb, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                PayConfig payConfig;
                // Any exception while parsing, such as malformed JSON text, answers failed with
                // the param-wrong message, and doPay is never called.
                try {
                    JSONObject json = new JSONObject(payJson);
                    payConfig = new PayConfig();
                    // Missing keys give null instead of failing, so only a text that is not a JSON
                    // object is rejected. For example, {"price":"1.99"} sets price to "1.99" and
                    // every other field to null.
                    payConfig.setPrice(getString(json, "price"));
                    payConfig.setProductId(getString(json, "productId"));
                    payConfig.setProductName(getString(json, "productName"));
                    payConfig.setCpOrder(getString(json, "cpOrder"));
                    payConfig.setCurrency(getString(json, "currency"));
                    payConfig.setExtra(getString(json, "extra"));
                    payConfig.setMark(getString(json, "mark"));
                    // optJSONObject gives null when gameInfo is missing or is not an object, and
                    // toGameInfo turns that null into an empty GameInfo.
                    payConfig.setGameInfo(toGameInfo(json.optJSONObject("gameInfo")));
                } catch (Exception e) {
                    answerFailed(cb, paramError());
                    return;
                }
                // Saved before the payment runs, so it stays saved even if the payment then fails
                // or is cancelled.
                gameInfo = payConfig.getGameInfo();
                SdkCore.getInstance().doPay(activity, payConfig, new PayListener() {
                    @Override
                    public void onSuccess(PayResult payResult) {
                        answer(cb, EVENT_SUCCESS, toJson(payResult));
                    }

                    @Override
                    public void onFail(String msg) {
                        answerFailed(cb, msg);
                    }

                    @Override
                    public void onCancel() {
                        answer(cb, EVENT_CANCEL, null);
                    }
                });
            }
        });
    }

    /**
     * idsJson: ["id1", "id2"]. success {products: [{productId, price, currency}]}, or success
     * with null when the query failed or the channel has no product list.
     */
    @JavascriptInterface
    public void queryProducts(final String idsJson, final String cb) {
        runWithActivity(cb, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                // An empty array is valid and is queried as an empty list.
                List<String> productIds = new ArrayList<>();
                try {
                    // Text that is not a JSON array, or an element that getString rejects, answers
                    // failed before any query is made.
                    JSONArray array = new JSONArray(idsJson);
                    for (int i = 0; i < array.length(); i++) {
                        productIds.add(array.getString(i));
                    }
                } catch (Exception e) {
                    answerFailed(cb, paramError());
                    return;
                }
                SdkCore.getInstance().doQueryProductList(activity, productIds, new ProductQueringListener() {
                    @Override
                    public void onQueryFinished(List<ProductInfo> products) {
                        // Success is sent even when products is null, so the page has to check the
                        // json argument, not the event, to see that the query gave no list.
                        answer(cb, EVENT_SUCCESS, toJson(products));
                    }
                });
            }
        });
    }

    /**
     * infoJson: {eventType, extra, gameInfo}. No answer.
     */
    @JavascriptInterface
    public void collectInfo(final String infoJson) {
        // No page function is given, so a missing activity or a malformed report ends the call
        // with no answer.
        runWithActivity(null, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                CollectInfo info;
                try {
                    JSONObject json = new JSONObject(infoJson);
                    info = new CollectInfo();
                    // optInt gives 0 when eventType is missing or not a number, so such a report
                    // is sent with type 0.
                    info.setEventType(json.optInt("eventType"));
                    info.setExtra(getString(json, "extra"));
                    info.setGameInfo(toGameInfo(json.optJSONObject("gameInfo")));
                } catch (Exception e) {
                    return;
                }
                // The saved GameInfo is replaced only after parsing has succeeded.
                gameInfo = info.getGameInfo();
                SdkCore.getInstance().doCollectInfo(activity, info);
            }
        });
    }

    /**
     * shareJson: {type, platform, title, tag, text, imgUrl, shareUrl}. success, failed, cancel.
     */
    @JavascriptInterface
    public void share(final String shareJson, final String cb) {
        runWithActivity(cb, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                ShareConfig config;
                try {
                    JSONObject json = new JSONObject(shareJson);
                    config = new ShareConfig();
                    // type and platform fall back to 0 when they are missing or not numbers,
                    // because optInt does that.
                    config.setType(json.optInt("type"));
                    config.setPlatform(json.optInt("platform"));
                    config.setTitle(getString(json, "title"));
                    config.setTag(getString(json, "tag"));
                    config.setText(getString(json, "text"));
                    config.setImgUrl(getString(json, "imgUrl"));
                    config.setShareUrl(getString(json, "shareUrl"));
                } catch (Exception e) {
                    answerFailed(cb, paramError());
                    return;
                }
                SdkCore.getInstance().doShare(activity, config, new ShareListener() {
                    @Override
                    public void onSuccess() {
                        answer(cb, EVENT_SUCCESS, null);
                    }

                    @Override
                    public void onCancel() {
                        answer(cb, EVENT_CANCEL, null);
                    }

                    @Override
                    public void onFail(String msg) {
                        answerFailed(cb, msg);
                    }
                });
            }
        });
    }

    /**
     * success, failed.
     */
    @JavascriptInterface
    public void bindTwitter(final String cb) {
        runWithActivity(cb, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                // The error code is dropped; the page gets only the message.
                SdkCore.getInstance().bindTwitter(activity, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        answer(cb, EVENT_SUCCESS, null);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        answerFailed(cb, msg);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void customService() {
        runWithActivity(null, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                // Uses the last saved GameInfo, or an empty one if no pay or report has run yet.
                SdkCore.getInstance().doGetCustomService(activity, gameInfo);
            }
        });
    }

    @JavascriptInterface
    public void official() {
        runWithActivity(null, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                SdkCore.getInstance().openOfficial(activity, gameInfo);
            }
        });
    }

    @JavascriptInterface
    public void community() {
        runWithActivity(null, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                // A new, empty CommunityInfo is used each time, because the page has no way to
                // pass fields for it.
                SdkCore.getInstance().openCommunity(activity, new CommunityInfo());
            }
        });
    }

    /**
     * success (the player goes to review), cancel (next time), failed (refused).
     */
    @JavascriptInterface
    public void review(final String cb) {
        runWithActivity(cb, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                SdkCore.getInstance().gotoReview(activity, new ReviewListener() {
                    @Override
                    public void onClickReview() {
                        answer(cb, EVENT_SUCCESS, null);
                    }

                    @Override
                    public void onClickNextTime() {
                        answer(cb, EVENT_CANCEL, null);
                    }

                    @Override
                    public void onClickRefused() {
                        // "refused" is a fixed text, not a localized resource string like the
                        // param-wrong and not-initialized messages.
                        answerFailed(cb, "refused");
                    }
                });
            }
        });
    }

    /**
     * success (agreed), cancel (disagreed).
     */
    @JavascriptInterface
    public void agreement(final String cb) {
        runWithActivity(cb, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                SdkCore.getInstance().showFirstEnterGameAgreement(activity, new AgreementListener() {
                    @Override
                    public void onAgree() {
                        answer(cb, EVENT_SUCCESS, null);
                    }

                    @Override
                    public void onDisagree() {
                        answer(cb, EVENT_CANCEL, null);
                    }
                });
            }
        });
    }

    /**
     * True when the language changed; the game is then asked to restart.
     */
    @JavascriptInterface
    public boolean changeLanguage(final int languageType) {
        // The method returns a value to JavaScript, so it has to wait for the UI-thread work
        // instead of just queuing it; callOnUiThread blocks the bridge thread until that work is
        // done.
        return callOnUiThread(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Without an activity nothing is changed and the page gets false.
                Activity activity = sdk.getActivity();
                if (activity == null) {
                    return false;
                }
                boolean changed = SdkCore.getInstance().changeLanguage(activity, languageType);
                SuperH5WebViewCallback callback = sdk.getCallback();
                // The game is reloaded only when both changed is true and a host callback is set.
                if (changed && callback != null) {
                    callback.onReloadGame();
                }
                return changed;
            }
        });
    }

    /**
     * success {permission, granted}.
     */
    @JavascriptInterface
    public void requestPermission(final String permission, final String cb) {
        runWithActivity(cb, new ActivityJob() {
            @Override
            public void run(Activity activity) {
                // The answer is always success: a denial arrives as granted false, never as
                // failed.
                SdkCore.getInstance().requestPermission(activity, new PermissionOps(permission), new PermissionListener() {
                    @Override
                    public void onFinished(String permission, boolean isGranted) {
                        JSONObject json = new JSONObject();
                        // The name is taken from the listener's argument, not from the page's
                        // request.
                        put(json, "permission", permission);
                        put(json, "granted", isGranted);
                        answer(cb, EVENT_SUCCESS, json);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public boolean isFirstOpen() {
        // Runs on the bridge thread, not the UI thread. getContext falls back to the SDK context,
        // so this works before the activity is known.
        return SdkCore.getInstance().isFirstOpen(getContext());
    }

    @JavascriptInterface
    public boolean hasSwitchAccount() {
        return SdkCore.getInstance().hasSwitchAccount(getContext());
    }

    @JavascriptInterface
    public boolean hasUserCenter() {
        return SdkCore.getInstance().hasUserCenter(getContext());
    }

    /**
     * Same as the back key: the exit dialog.
     */
    @JavascriptInterface
    public void exit() {
        // Queued without an activity check, so onBackPressed receives whatever getActivity returns
        // at that moment, null included.
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.onBackPressed(sdk.getActivity());
            }
        });
    }

    //<editor-fold desc="Helpers">

    private interface ActivityJob {
        /**
         * The work of one bridge call, given the live activity on the UI thread.
         */
        void run(Activity activity);
    }

    /**
     * Runs the job on the UI thread with the game's activity. Before the activity is known, a job
     * with a page function is answered failed (not initialized) and one without is dropped.
     */
    private void runWithActivity(final String cb, final ActivityJob job) {
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is looked up when the job runs, not when the page made the call, so
                // an activity that was set in between is used.
                Activity activity = sdk.getActivity();
                if (activity == null) {
                    // With a null or empty cb, answer sends nothing; that is how jobs without a
                    // page function get dropped.
                    answerFailed(cb, StringResUtils.getString(getContext(), "super_error_not_init"));
                    return;
                }
                job.run(activity);
            }
        });
    }

    /**
     * Runs a job that returns at once on the UI thread and waits for it; false when it fails.
     */
    private boolean callOnUiThread(Callable<Boolean> job) {
        try {
            // On the main thread the job is called directly. Posting it and then waiting on the
            // same thread would block forever.
            if (AppUtils.isMainThread()) {
                return job.call();
            }
            FutureTask<Boolean> task = new FutureTask<>(job);
            SdkUtils.getMainHandler().post(task);
            // get blocks until the main thread has run the task. A job exception, or an
            // interruption while waiting, ends in the catch and gives false.
            return task.get();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the activity when it is known, and otherwise the SDK-wide context, so that strings can
     * be read before the activity is set.
     */
    private Context getContext() {
        Activity activity = sdk.getActivity();
        return activity != null ? activity : SdkUtils.getContext();
    }

    private String paramError() {
        return StringResUtils.getString(getContext(), "super_error_param_wrong");
    }

    private void answer(String cb, String event, JSONObject json) {
        SuperH5WebViewCallback callback = sdk.getCallback();
        // Without a page function or a host callback, the event is dropped silently.
        if (cb == null || cb.isEmpty() || callback == null) {
            return;
        }
        // cb is inserted into the script text unchanged. For example, cb "onPay", event failed and
        // {"msg":"x"} give javascript:onPay('failed',{"msg":"x"}).
        callback.onLoadUrl("javascript:" + cb + "('" + event + "'," + (json == null ? "null" : json.toString()) + ")");
    }

    private void answerFailed(String cb, String msg) {
        JSONObject json = new JSONObject();
        // A null message becomes "", so a failed answer always carries a msg string.
        put(json, "msg", msg == null ? "" : msg);
        answer(cb, EVENT_FAILED, json);
    }

    private static JSONObject toJson(UserInfo userInfo) {
        JSONObject json = new JSONObject();
        // Every key is written, with null values written as JSON null, so the page always sees the
        // same set of keys.
        put(json, "openId", userInfo.getOpenId());
        put(json, "username", userInfo.getUsername());
        put(json, "token", userInfo.getToken());
        put(json, "sign", userInfo.getSign());
        put(json, "extra", userInfo.getExtra());
        put(json, "areaId", userInfo.getAreaId());
        put(json, "age", userInfo.getAge());
        put(json, "timestamp", userInfo.getTimestamp());
        put(json, "firstOpen", userInfo.isFirstOpen());
        put(json, "boundTwitter", userInfo.isBoundTwitter());
        return json;
    }

    private static JSONObject toJson(PayResult payResult) {
        JSONObject json = new JSONObject();
        put(json, "price", payResult.getPrice());
        put(json, "cpOrder", payResult.getCpOrder());
        put(json, "productId", payResult.getProductId());
        put(json, "currency", payResult.getCurrency());
        put(json, "mark", payResult.getMark());
        return json;
    }

    /**
     * Null stays null: the query gave no list.
     */
    private static JSONObject toJson(List<ProductInfo> products) {
        if (products == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        // The array keeps the order of the list. A list with no items gives {"products":[]}.
        for (ProductInfo product : products) {
            JSONObject item = new JSONObject();
            put(item, "productId", product.getProductId());
            put(item, "price", product.getPrice());
            put(item, "currency", product.getCurrency());
            array.put(item);
        }
        JSONObject json = new JSONObject();
        put(json, "products", array);
        return json;
    }

    /**
     * A missing object gives an empty GameInfo: pay and report read it without a null check.
     */
    private static GameInfo toGameInfo(JSONObject json) {
        GameInfo info = new GameInfo();
        if (json == null) {
            return info;
        }
        // Only these eight keys are read; any other keys in the object are ignored.
        info.setServerId(getString(json, "serverId"));
        info.setServerName(getString(json, "serverName"));
        info.setRoleId(getString(json, "roleId"));
        info.setRoleName(getString(json, "roleName"));
        info.setRoleLevel(getString(json, "roleLevel"));
        info.setVipLevel(getString(json, "vipLevel"));
        info.setProperties(getString(json, "properties"));
        info.setCombatValue(getString(json, "combatValue"));
        return info;
    }

    /**
     * Numbers come back as text; a missing or null field as null.
     */
    private static String getString(JSONObject json, String key) {
        // The default passed is null, which is why absent keys reach the open classes as null.
        return JsonHelper.getString(json, key, null);
    }

    /**
     * A null value is written as JSON null rather than left out.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            // JSONObject.put with a null value removes the key; putting JSONObject.NULL keeps the
            // key with a JSON null value.
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            // put throws here only for a NaN or infinite number; that key is then left out and the
            // caller continues.
            e.printStackTrace();
        }
    }

    //</editor-fold>
}
