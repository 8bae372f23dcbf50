/*
 * Central singleton that runs an SDK's init, login, product query, payment, sharing and lifecycle
 * calls by combining requests to the SDK's own server with a channel implementation loaded by
 * reflection. Init runs on a pool thread as a chain: save the config into GlobalData, start
 * statistics, request init data from the server, check for updates, load game data, then
 * initialize the channel, with each step starting the next from its callback. Login and payment
 * likewise call the channel and the server one after the other and merge both results before the
 * game is told. Three volatile flags, initializing, loggingIn and paying, mark an operation in
 * flight, and each terminal callback shown clears its flag. Results reach the game's listeners
 * through notify helpers that drop null listeners and post to the UI thread, except where a
 * payment tips dialog holds the call until the user taps its button.
 */
package com.lorneren.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.lorneren.net.Callback2;
import com.lorneren.manager.SdkManager;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.bean.OrderData;
import com.lorneren.bean.ProductData;
import com.lorneren.bean.ShareData;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelInitResult;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelPayResult;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.channel.open.IChannel;
import com.lorneren.interfaces.Callback;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.ExitListener;
import com.lorneren.open.GameInfo;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;
import com.lorneren.open.InitResult;
import com.lorneren.open.LoginListener;
import com.lorneren.open.MultiplePermissionsListener;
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
import com.lorneren.ui.view.LoadingDialog2;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.Logger;
import com.lorneren.util.DeviceUtil;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.StringResUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ThreadPool;
import com.lorneren.util.ToastUtils;
import com.lorneren.util.permission.IMultiplePermissionsRequestCallback;
import com.lorneren.util.permission.IPermissionRequestCallback;
import com.lorneren.util.permission.PermissionHelper;
import com.lorneren.util.permission.PermissionOps;
import com.lorneren.util.permission.PermissionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SdkCore {

    private static final String TAG = Logger.makeLogTag("Core");
    /**
     * Created lazily by getInstance, which locks on the class object only while the instance is
     * still null.
     */
    private static SdkCore instance;

    /**
     * Set on first use by getChannel; the calls below always go through getChannel rather than
     * this field, so the lazy load happens before any use.
     */
    private IChannel channel;
    /**
     * Each flag is set when its operation starts and cleared by that operation's terminal
     * callbacks. Being volatile, a write made on a callback thread is seen by the next caller's
     * check.
     */
    private volatile boolean initializing;
    private volatile boolean loggingIn;
    private volatile boolean paying = false;

    /**
     * Application context stored by saveGameConfig and returned by getContext; it stays null until
     * an init has reached saveGameConfig.
     */
    private Context mCtx;

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        // The outer check avoids locking once the instance exists, and the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    public IChannel getChannel() {
        if (channel == null) {
            // The channel class is found by name at run time, so whichever implementation the
            // build packages under that name is used. If loading or construction throws, the stack
            // trace is printed, the field stays null and the next call tries again.
            try {
                channel = (IChannel) Class.forName("com.lorneren.channel.Channel").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    public int getChannelId() {
        // Goes through getChannel, so the first call here can be the one that loads the channel
        // class.
        return getChannel().getChannelId();
    }

    public void showFirstEnterGameAgreement(final Activity activity, final AgreementListener listener) {
        getChannel().showFirstEnterGameAgreement(activity, listener);
    }

    public void initAsync(final Activity activity, final InitConfig config, final InitListener listener) {
        // The whole init chain starts on a pool thread, so the caller's thread is not held while
        // it runs; listener results are posted back to the UI thread by the notify helpers.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                initWithConfig(activity, config, listener);
            }
        });
    }

    private void initWithConfig(final Activity activity, InitConfig config, final InitListener listener) {
        // A null config fails straight away with the "super_error_param_wrong" string and never
        // sets initializing, so a later call can still start an init.
        if (config == null) {
            notifyInitFailed(listener, StringResUtils.getString(activity, "super_error_param_wrong"));
            return;
        }
        // The order is required: saveGameConfig stores mCtx, which initWithGameData reads through
        // getContext, and the packet id and debug flag, which initChannel reads back from
        // GlobalData.
        saveGameConfig(activity, config.getAppId(), config.getSignKey(), config.getPacketId(), config.isDebug());
        initStatistics(activity);
        startInit(activity, listener);
    }

    private void initStatistics(Activity activity) {
        ServerApi.initStatistics(activity, null);
    }

    /**
     * Debug mode is taken from InitConfig.isDebug during init instead; calling this changes no
     * state.
     */
    public void setDebugMode(boolean isDebug) {
        // No-op.
    }

    private void startInit(final Activity activity, final InitListener listener) {

        // A second init arriving while one is in flight returns here without calling its listener,
        // so that listener gets no result.
        if (initializing) {
            return;
        }
        initializing = true;

        // The loading dialog is optional; hide is still called on both paths below whether or not
        // it was shown.
        if (SdkUtils.isSdkLoadingShown()) {
            LoadingDialog2.getInstance().show(activity);
        }
        ServerApi.requestInit(activity, new Callback2<InitData>() {
            @Override
            public void onSuccess(InitData result) {
                // On success initializing stays true, because the chain continues through the
                // update check, game data load and channel init; only initChannel's callbacks or
                // the error path below clear it.
                LoadingDialog2.getInstance().hide();
                loadConfig(activity, result, listener);
            }

            @Override
            public void onError(int code, String errorMsg) {
                LoadingDialog2.getInstance().hide();
                initializing = false;
                notifyInitFailed(listener, errorMsg);
            }
        });
    }

    private void loadConfig(final Activity activity, final InitData initData, final InitListener listener) {
        // The rest of init waits for the update check's callback, so init cannot complete until
        // checkUpdate calls back.
        UpdateChecker.getInstance().checkUpdate(activity, new SimpleCallback<Void>() {
            @Override
            public void callback(Void param) {
                initWithGameData(activity, initData, listener);
            }
        });
    }

    private void initWithGameData(final Activity activity, final InitData initData, final InitListener listener) {
        // Reads the application context stored by saveGameConfig, which is why saveGameConfig must
        // run earlier in the chain.
        GameDataLoader.getInstance().load(getContext(), new SimpleCallback<Void>() {
            @Override
            public void callback(Void param) {
                initChannel(activity, initData, listener);
            }
        });
    }

    private void initChannel(final Activity activity, final InitData initData, final InitListener listener) {
        // Channel credentials and the merchant id come from the server's init data, while the
        // packet id and debug flag come from GlobalData as written by saveGameConfig.
        ChannelInitConfig config = new ChannelInitConfig();
        config.setAppId(initData.getChannelAppId());
        config.setAppKey(initData.getChannelAppKey());

        config.setMerId(initData.getMerId());

        config.setPacketId(SdkManager.getInstance().getGlobalData(activity).getPacketId());
        config.setExtra(initData.getChannelExtra());
        config.setDebug(SdkManager.getInstance().getGlobalData(activity).isDebug());

        getChannel().doInit(activity, config, new ChannelInitListener() {
            @Override
            public void onSuccess(ChannelInitResult channelInitResult) {
                initializing = false;
                // The init result passes on only the H5 URL from the server's init data.
                notifyInitSuccess(listener, new InitResult(initData.getH5Url()));
            }

            @Override
            public void onFailed(String errorMsg) {
                initializing = false;
                notifyInitFailed(listener, errorMsg);
            }
        });
    }

    public void startLogin(final Activity activity, final LoginListener listener) {
        // Login requires an enabled SDK; otherwise the listener gets the "super_error_not_init"
        // string and loggingIn is left untouched.
        if (!SdkUtils.isSdkEnabled(activity)) {
            notifyLoginFailed(listener, StringResUtils.getString(activity, "super_error_not_init"));
            return;
        }
        // A login already in flight makes this call return without notifying its listener.
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        getChannel().doLogin(activity, new ChannelLoginListener() {
            @Override
            public void onSuccess(ChannelUserInfo channelUserInfo) {
                // A channel success does not clear loggingIn; the flag stays set until the server
                // login in loginWithServer answers.
                loginWithServer(activity, channelUserInfo, listener);
            }

            @Override
            public void onCancel() {
                loggingIn = false;
                notifyLoginCancel(listener);
            }

            @Override
            public void onFailed(String errorMsg) {
                loggingIn = false;
                notifyLoginFailed(listener, errorMsg);
            }

            @Override
            public void onSwitchAccount() {
                // Switching account clears loggingIn and, inside notifySwitchAccount, the stored
                // login state.
                loggingIn = false;
                notifySwitchAccount(listener);
            }
        });
    }

    private void loginWithServer(final Context context, final ChannelUserInfo channelUserInfo, final LoginListener listener) {
        // Exchanges the channel's user info for the SDK's own account through the server, and
        // completes the login begun in startLogin.
        AccountHelper.login(context, channelUserInfo, new Callback2<UserData>() {
            @Override
            public void onSuccess(UserData result) {
                // The game's UserInfo mixes both sources: open id, username, token, sign, extra,
                // area id and timestamp come from the server reply, while age, first-open and the
                // Twitter-bound flag come from the channel's user info.
                UserInfo userInfo = new UserInfo(result.getOpenId(),
                        result.getUsername(),
                        result.getToken(),
                        result.getSign(),
                        result.getExtra(),
                        result.getAreaId(),
                        channelUserInfo.getAge(),
                        result.getTimestamp(),
                        channelUserInfo.isFirstOpen(),
                        channelUserInfo.isBoundTwitter());
                // loggingIn is cleared before the listener is told, so a login started from inside
                // the callback is not dropped by the guard.
                loggingIn = false;
                notifyLoginSuccess(listener, userInfo);
            }

            @Override
            public void onError(int code, String errorMsg) {
                loggingIn = false;
                notifyLoginFailed(listener, errorMsg);
            }
        });
    }

    public void doQueryProductList(final Activity activity, List<String> productIds, final ProductQueringListener listener) {
        // When the SDK is not enabled the listener gets a null list, the same signal used for
        // every failure in this method.
        if (!SdkUtils.isSdkEnabled(activity)) {
            notifyProductList(listener, null);
            return;
        }

        // The server first returns its product data keyed by product id; only those ids are then
        // asked of the channel, and the two answers are merged.
        OrderManager.queryProducts(activity, productIds, new Callback2<Map<String/* productId */, ProductData>>() {
            @Override
            public void onSuccess(final Map<String/* productId */, ProductData> productMap) {

                List<String> channelProductIds = collectProductIds(productMap);

                getChannel().doQueryProductList(activity, channelProductIds, new ProductQueringListener() {
                    @Override
                    public void onQueryFinished(List<ProductInfo> products) {
                        // A null channel answer is passed on as null, while a non-null list goes
                        // through the merge, which can yield an empty list.
                        if (products == null) {
                            notifyProductList(listener, null);
                            return;
                        }
                        notifyProductList(listener, mergeProductDetails(productMap, products));
                    }
                });
            }

            @Override
            public void onError(int code, String errorMsg) {
                // The server error code and message are dropped; the listener only sees null.
                notifyProductList(listener, null);
            }
        });
    }

    private List<String> collectProductIds(Map<String, ProductData> productMap) {
        // Returns the map's keys in its iteration order; a null or empty map gives an empty list,
        // never null.
        List<String> productIds = new ArrayList<>();
        if (productMap == null || productMap.isEmpty()) {
            return productIds;
        }
        for (Map.Entry<String, ProductData> entry : productMap.entrySet()) {
            productIds.add(entry.getKey());
        }
        return productIds;
    }

    private List<ProductInfo> mergeProductDetails(Map<String, ProductData> productMap, List<ProductInfo> productDetails) {
        // Keeps only channel products that the server map also knows. For each kept item the
        // server's price and currency overwrite the channel's, and its product id is replaced with
        // the server's channel product id. Example: channel returns A and B, the map holds only A,
        // so the result is one item A with the server's price, currency and id. The ProductInfo
        // objects from the channel are changed in place.
        List<ProductInfo> result = new ArrayList<>();
        if (productDetails == null || productDetails.isEmpty()) {
            return result;
        }
        for (ProductInfo info : productDetails) {
            String productId = info.getProductId();
            ProductData data = productMap.get(productId);
            if (data != null) {
                info.setPrice(data.getPrice());
                info.setCurrency(data.getCurrency());
                info.setProductId(data.getChannelProductId()); // 渠道 Id
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Synchronized, so the checks and the setting of paying happen as one step for callers on
     * different threads; the order callbacks run later, outside the lock.
     */
    public synchronized void doPay(final Activity activity, final PayConfig payConfig, final PayListener listener) {
        if (!SdkUtils.isSdkEnabled(activity)) {
            // The failure strings here pass through notifyPayFailed, which may show a tips dialog
            // before the listener is called.
            notifyPayFailed(activity, listener, StringResUtils.getString(activity, "super_error_not_init"));
            return;
        }
        if (!SdkManager.getInstance().isLoggedIn(activity)) {
            notifyPayFailed(activity, listener, StringResUtils.getString(activity, "super_error_param_wrong"));
            return;
        }
        // While paying is set, the call returns without telling its listener at all.
        if (paying) {
            // 请等待当前购买完成后再进行操作
            return;
        }
        // A null config is checked only after the paying guard, so during a payment in progress
        // even a null config is dropped silently.
        if (payConfig == null) {
            notifyPayFailed(activity, listener, StringResUtils.getString(activity, "super_error_param_wrong"));
            return;
        }

        // An empty price is written back into the caller's own PayConfig as "0", so the game's
        // object is changed by this call.
        if (TextUtils.isEmpty(payConfig.getPrice())) {
            payConfig.setPrice("0");
        }

        // Set only once every check has passed, so a rejected call never leaves paying stuck.
        paying = true;

        OrderManager.createOrder(activity, payConfig, new Callback2<OrderData>() {
            @Override
            public void onSuccess(OrderData orderData) {
                // Price, order, channel product id and currency come from the server order, while
                // product name, extra, mark and game info are copied from the game's PayConfig.
                ChannelPayConfig channelPayConfig = new ChannelPayConfig();
                channelPayConfig.setPrice(orderData.getPrice());
                channelPayConfig.setOrder(orderData.getOrder());
                channelPayConfig.setProductId(orderData.getChannelProductId());
                channelPayConfig.setCurrency(orderData.getCurrency());
                channelPayConfig.setProductName(payConfig.getProductName());
                channelPayConfig.setExtra(payConfig.getExtra());
                channelPayConfig.setMark(payConfig.getMark());
                channelPayConfig.setGameInfo(payConfig.getGameInfo());

                startChannelPay(activity, payConfig, channelPayConfig, listener);
            }

            @Override
            public void onError(int code, final String errorMsg) {
                // paying is cleared before the dialog appears, and the listener is told only once
                // the user taps the dialog button.
                paying = false;
                // An empty server message falls back to the "super_pay_failed" string, though the
                // listener still receives the original, possibly empty, errorMsg.
                SDKDialog.showTips(activity, TextUtils.isEmpty(errorMsg) ? StringResUtils.getString(activity, "super_pay_failed") : errorMsg,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                notifyPayFailed(activity, listener, errorMsg);
                            }
                        });
            }
        });
    }

    private void startChannelPay(final Activity activity, final PayConfig payConfig, ChannelPayConfig channelPayConfig, final PayListener listener) {
        // Every channel outcome clears paying before notifying, so the next payment can start from
        // inside the listener.
        getChannel().doPay(activity, channelPayConfig, new ChannelPayListener() {
            @Override
            public void onSuccess(ChannelPayResult channelPayResult) {
                paying = false;
                // The result is built from the game's own PayConfig (price, cp order, product id,
                // currency, mark), not from the server order or the channel result.
                PayResult payResult = new PayResult();
                payResult.setPrice(payConfig.getPrice());
                payResult.setCpOrder(payConfig.getCpOrder());
                payResult.setProductId(payConfig.getProductId());
                payResult.setCurrency(payConfig.getCurrency());
                payResult.setMark(payConfig.getMark());
                notifyPaySuccess(activity, listener, payResult);
            }

            @Override
            public void onCancel() {
                paying = false;
                notifyPayCanceled(activity, listener);
            }

            @Override
            public void onFail(String errorMsg) {
                paying = false;
                // The channel message is appended to the localized failure text. Example: errorMsg
                // "timeout" gives the "super_pay_failed" text followed by ": timeout"; an empty
                // message gives the localized text alone.
                String msg = StringResUtils.getString(activity, "super_pay_failed") + (TextUtils.isEmpty(errorMsg) ? "" : (": " + errorMsg));
                notifyPayFailed(activity, listener, msg);
            }
        });
    }

    public void doCollectInfo(final Activity activity, final CollectInfo info) {
        // 采集数据，必须登录
        if (!SdkUtils.isSdkEnabled(activity)) {
            // Each of the three checks returns silently, because this method has no listener to
            // report to.
            return;
        }
        if (!SdkManager.getInstance().isLoggedIn(activity)) {
            return;
        }
        if (info == null) {
            return;
        }

        // The same info goes to the SDK server, with no callback, and then to the channel.
        AccountHelper.collectInfo(activity, info, null);
        getChannel().doCollectInfo(activity, info);
    }

    public void doEnterUserCenter(final Activity activity, final GameInfo gameInfo) {
        if (!SdkUtils.isSdkEnabled(activity)) {
            return;
        }
        getChannel().doEnterUserCenter(activity, gameInfo);
    }

    public void doGetCustomService(final Activity activity, final GameInfo gameInfo) {
        if (!SdkUtils.isSdkEnabled(activity)) {
            return;
        }
        getChannel().doGetCustomService(activity, gameInfo);
    }

    public void gotoReview(final Activity activity, final ReviewListener listener) {
        // When the SDK is not enabled, the listener is answered as if the user chose "next time",
        // so the game still gets a reply.
        if (!SdkUtils.isSdkEnabled(activity)) {
            if (listener != null) {
                listener.onClickNextTime();
            }
            return;
        }
        getChannel().gotoReview(activity, listener);
    }

    public void openCommunity(final Activity activity, CommunityInfo communityInfo) {
        if (!SdkUtils.isSdkEnabled(activity)) {
            return;
        }
        getChannel().openCommunity(activity, communityInfo);
    }

    public void openOfficial(final Activity activity, final GameInfo gameInfo) {
        // Unlike the other channel entry points this one has no enabled check and runs even before
        // init.
        getChannel().openOfficial(activity, gameInfo);
    }

    public void doSwitchAccount(final Activity activity) {
        if (!SdkUtils.isSdkEnabled(activity)) {
            return;
        }
        // Switching account requires a logged-in user; otherwise the call is a silent no-op.
        if (!SdkManager.getInstance().isLoggedIn(activity)) {
            return;
        }
        getChannel().doSwitchAccount(activity);
    }

    public void doExit(final Activity activity, final ExitListener listener) {
        // Exit has no enabled check, so the channel's exit flow can run at any time; the listener
        // is told only when the channel reports exit.
        getChannel().doExit(activity, new ChannelExitListener() {
            @Override
            public void onExit() {
                notifyExit(listener);
            }
        });
    }

    public void doShare(final Activity activity, final ShareConfig config, final ShareListener listener) {
        if (!SdkUtils.isSdkEnabled(activity)) {
            // Not enabled and not logged in both fail through the listener, with the
            // "super_error_not_init" and "super_error_param_wrong" strings.
            notifyShareFailed(listener, StringResUtils.getString(activity, "super_error_not_init"));
            return;
        }
        if (!SdkManager.getInstance().isLoggedIn(activity)) {
            notifyShareFailed(listener, StringResUtils.getString(activity, "super_error_param_wrong"));
            return;
        }

        // The game's share config goes to the server first; the server reply, not the game's
        // config, is what the channel shares.
        ShareHelper.share(activity, config, new Callback2<ShareData>() {
            @Override
            public void onSuccess(ShareData result) {
                final ShareConfig shareConfig = ShareConfig.create(result);
                // A reply that ShareConfig.create cannot turn into a config is reported as a
                // parameter error, and the channel is never called.
                if (shareConfig == null) {
                    notifyShareFailed(listener, StringResUtils.getString(activity, "super_error_param_wrong"));
                    return;
                }
                getChannel().doShare(activity, shareConfig, new ChannelShareListener() {
                    @Override
                    public void onSuccess() {
                        notifyShareSuccess(listener);
                    }

                    @Override
                    public void onCancel() {
                        notifyShareCancel(listener);
                    }

                    @Override
                    public void onFail(String msg) {
                        notifyShareFailed(listener, msg);
                    }
                });
            }

            @Override
            public void onError(int code, String errorMsg) {
                // An empty server message is replaced by the "super_error_param_wrong" string.
                notifyShareFailed(listener, TextUtils.isEmpty(errorMsg) ? StringResUtils.getString(activity, "super_error_param_wrong") : errorMsg);
            }
        });
    }

    public boolean hasSwitchAccount(Context context) {
        return getChannel().hasSwitchAccount(context);
    }

    public boolean hasUserCenter(Context context) {
        return getChannel().hasUserCenter(context);
    }

    public void requestPermission(Context context, PermissionOps ops, final PermissionListener listener) {
        // Wraps the caller's listener so that a null listener is accepted and the result is simply
        // dropped.
        PermissionHelper.getInstance().requestPermission(context, ops, new IPermissionRequestCallback() {
            @Override
            public void onFinished(String permission, boolean isGranted) {
                if (listener != null) {
                    listener.onFinished(permission, isGranted);
                }
            }
        });
    }

    public void requestPermissions(Context context, List<PermissionOps> opsList, final MultiplePermissionsListener listener) {
        // Same wrapping as the single-permission request, passing the helper's result list through
        // unchanged.
        PermissionHelper.getInstance().requestPermissions(context, opsList, new IMultiplePermissionsRequestCallback() {
            @Override
            public void onFinished(List<PermissionResult> result) {
                if (listener != null) {
                    listener.onFinished(result);
                }
            }
        });
    }

    public boolean changeLanguage(Context context, int languageType) {
        // Returns true only when the channel supports several languages and the requested type
        // differs from the stored one. Example: stored 1, request 2 stores 2, applies it to the
        // context and returns true; request 1 again returns false and changes nothing.
        if (!getChannel().supportMultiLanguage()) {
            return false;
        }
        int language = SdkUtils.getLanguage(context);
        if (languageType != language) {
            SdkUtils.setLanguage(context, languageType);
            LanguageUtils.changeLanguage(context, languageType, false);

            // The channel hears of the change only when the context is an Activity; the new
            // language is stored and applied either way.
            if (context instanceof Activity) {
                getChannel().changeLanguage((Activity) context, languageType);
            }
            return true;
        }
        return false;
    }

    public boolean isFirstOpen(Context context) {
        return SdkUtils.isFirstOpen(context);
    }

    public void bindTwitter(final Activity activity, final Callback<Void> callback) {
        // The channel's result is passed on through the notify helpers, so the caller's callback
        // runs on the UI thread and may be null.
        getChannel().bindTwitter(activity, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                notifyBindSuccess(callback, data);
            }

            @Override
            public void onFail(final int code, final String msg) {
                notifyBindFailed(callback, code, msg);
            }
        });
    }

    //<editor-fold desc="Config">

    private void saveGameConfig(Activity activity, String appId, String signKey, String packetId, boolean isDebug) {
        // All three in-progress flags are cleared at the start of every init, before startInit
        // checks initializing.
        initializing = false;
        loggingIn = false;
        paying = false;

        // The application context is kept rather than the Activity, so the stored value outlives
        // this Activity.
        mCtx = activity.getApplicationContext();

        SdkUtils.setAdId(activity, DeviceUtil.getAdId(activity));

        // SdkManager is initialized before its GlobalData is read, then the values are filled in
        // and written back with saveGlobalData at the end.
        SdkManager.getInstance().init(activity);
        GlobalData globalData = SdkManager.getInstance().getGlobalData(activity);
        globalData.setAppId(appId);
        globalData.setSignKey(signKey);
        // The packet id read by SdkUtils wins over the one in InitConfig; see resolvePacketId.
        globalData.setPacketId(resolvePacketId(activity, packetId));
        globalData.setDebug(isDebug);

        globalData.setScreenOrientation(SdkUtils.getScreenOrientation(activity));
        // Orientation and language are read from the device or stored settings at init, not from
        // InitConfig.
        globalData.setLanguage(SdkUtils.getLanguage(activity));

        SdkManager.getInstance().saveGlobalData(activity);

        if (isDebug) {
            ToastUtils.show(activity, "EwWarning: Debug Mode!");
        }
    }

    public void onAppCreate(Context context) {
        // Stores the application context in SdkUtils, prepares SdkStore and passes the application
        // context to the channel before anything else uses them.
        SdkUtils.setAppContext(context.getApplicationContext());

        SdkStore.getInstance().init(context);

        getChannel().onAppCreate(context.getApplicationContext());

        SdkUtils.clearImageCache(context);
        // Below API 24 the language is applied here to the application's context; from API 24
        // onAttachBaseContext returns a language-wrapped context instead, so only one of the two
        // paths runs on any given device.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (getChannel().supportMultiLanguage()) {
                // API 24 及以上用 attachBaseContext
                LanguageUtils.changeLanguage(context, SdkUtils.getLanguage(context), true);
            }
        }
    }

    public Context onAttachBaseContext(Context context) {
        // Returns the original context unchanged below API 24 or when the channel has a single
        // language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getChannel().supportMultiLanguage()) {
                return LanguageUtils.changeLanguage(context, SdkUtils.getLanguage(context), false);
            }
        }
        return context;
    }

    public void onCreate(Activity activity) {
        // Each lifecycle hook below forwards straight to the channel and adds no state of its own.
        getChannel().onCreate(activity);
    }

    public void onResume(Activity activity) {
        getChannel().onResume(activity);
    }

    public void onStart(Activity activity) {
        getChannel().onStart(activity);
    }

    public void onRestart(Activity activity) {
        getChannel().onRestart(activity);
    }

    public void onPause(Activity activity) {
        getChannel().onPause(activity);
    }

    public void onStop(Activity activity) {
        getChannel().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        getChannel().onDestroy(activity);
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return getChannel().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The SDK's own permission helper sees the result before the channel, so requests made
        // through requestPermission get their callbacks too.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        getChannel().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    private String resolvePacketId(Context context, String fromConfig) {
        // A non-empty packet id from SdkUtils.readPacketId is preferred. Example: it reads "p2"
        // while the config says "p1", so "p2" is used; if it reads empty, "p1" is returned, even
        // when that is null.
        String fromName = SdkUtils.readPacketId(context);
        if (!StringUtils.isEmpty(fromName)) {
            return fromName;
        }
        return fromConfig;
    }
    //</editor-fold>

    public Context getContext() {
        // Returns the application context stored by the latest init; until saveGameConfig has run
        // it is null.
        return mCtx;
    }

    //<editor-fold desc="Callbacks">

    private void notifyInitSuccess(final InitListener listener, final InitResult initResult) {
        // Each notify helper below drops the result when the listener is null and otherwise posts
        // the call through SdkUtils.runOnUiThread, so game listeners run on the UI thread
        // whichever thread the server or channel answered on.
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(initResult);
            }
        });
    }

    private void notifyInitFailed(final InitListener listener, final String errorMsg) {
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(errorMsg);
            }
        });
    }

    private void notifyLoginSuccess(final LoginListener listener, final UserInfo userInfo) {
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(userInfo);
            }
        });
    }

    private void notifyLoginFailed(final LoginListener listener, final String errorMsg) {
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(errorMsg);
            }
        });
    }

    private void notifyLoginCancel(final LoginListener listener) {
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    private void notifySwitchAccount(final LoginListener listener) {
        // The stored login state is cleared before the null check, so it is cleared even when the
        // game passed no listener.
        SdkManager.getInstance().clearLoginState(SdkUtils.getContext());
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSwitchAccount();
            }
        });
    }

    private void notifyProductList(final ProductQueringListener listener, final List<ProductInfo> productList) {
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onQueryFinished(productList);
            }
        });
    }

    private void notifyPaySuccess(final Activity activity, final PayListener listener, final PayResult payResult) {
        // When tips dialogs are on, the listener is called from the dialog's click handler, which
        // Android runs on the main thread, so the game hears of success only after the user taps
        // close. The dialog is shown even when the listener is null.
        if (SdkUtils.shouldShowPayTipsDialog()) {
            SDKDialog.showTipsWithButton(activity, StringResUtils.getString(activity, "super_pay_finished"), StringResUtils.getString(activity, "super_close"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onSuccess(payResult);
                            }
                        }
                    });
        } else {
            if (listener == null) {
                return;
            }
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(payResult);
                }
            });
        }
    }

    private void notifyPayFailed(final Activity activity, final PayListener listener, final String errMsg) {
        // Same dialog rule as for success: the listener gets the message after the user closes the
        // dialog, which shows errMsg as its text.
        if (SdkUtils.shouldShowPayTipsDialog()) {
            SDKDialog.showTipsWithButton(activity, errMsg, StringResUtils.getString(activity, "super_close"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onFail(errMsg);
                            }
                        }
                    });
        } else {
            if (listener == null) {
                return;
            }
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(errMsg);
                }
            });
        }
    }

    private void notifyPayCanceled(final Activity activity, final PayListener listener) {
        // The cancel callback is posted through runOnUiThread even from inside the click handler,
        // unlike the success and failure dialogs, which call the listener directly.
        if (SdkUtils.shouldShowPayTipsDialog()) {
            SDKDialog.showTipsWithButton(activity, StringResUtils.getString(activity, "super_pay_canceled"), StringResUtils.getString(activity, "super_close"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (listener == null) {
                                return;
                            }
                            SdkUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onCancel();
                                }
                            });
                        }
                    });
        } else {
            if (listener == null) {
                return;
            }
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
    }

    private void notifyExit(final ExitListener listener) {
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

    private void notifyShareSuccess(final ShareListener listener) {
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    private void notifyShareCancel(final ShareListener listener) {
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    private void notifyShareFailed(final ShareListener listener, final String errorMsg) {
        if (listener == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(errorMsg);
            }
        });
    }

    private void notifyBindSuccess(final Callback<Void> callback, final Void data) {
        // Both bind helpers pass on the channel's data, or its error code and message, unchanged.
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

    private void notifyBindFailed(final Callback<Void> callback, final int code, final String errorMsg) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(code, errorMsg);
            }
        });
    }

    //</editor-fold>
}
