/*
 * Connects the platform's abstract channel calls to the OpenSdk library. Each operation copies the
 * game's channel-level request object into the matching SDK object, calls the SDK, and turns the
 * SDK's asynchronous success, cancel and failure callbacks back into the inherited callbackXxx
 * helpers for the caller's listener. Every do* override first calls its ChannelAdapter super,
 * which stores the listener in the adapter's fields before the SDK can call back. Activity
 * lifecycle, activity-result and permission events are forwarded to OpenSdk, and the channel's
 * fixed identity and language settings are reported at the end.
 */
package com.lorneren.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ew.swsdk.constant.Constants.LanguageCode;
import com.ew.swsdk.manager.CoreManager;
import com.ew.swsdk.open.CollectInfo2;
import com.ew.swsdk.open.ExitListener2;
import com.ew.swsdk.open.InitConfig2;
import com.ew.swsdk.open.InitListener2;
import com.ew.swsdk.open.InitResult2;
import com.ew.swsdk.open.LoginListener2;
import com.ew.swsdk.open.LoginResult2;
import com.ew.swsdk.open.OpenSdk;
import com.ew.swsdk.open.PayConfig;
import com.ew.swsdk.open.PayListener2;
import com.ew.swsdk.open.PayResult2;
import com.ew.swsdk.open.ShareListener2;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelLogUtils;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelPayResult;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.interfaces.Callback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.ShareConfig;

/**
 * Concrete channel built on ChannelAdapter, so any operation not overridden here keeps the
 * adapter's default behaviour.
 */
public class Channel extends ChannelAdapter {
    private static final String TAG = ChannelLogUtils.makeLogTag("Channel");

    /**
     * 初始化SDK
     * @param activity activity
     * @param config   config
     */
    @Override
    public void doInit(Activity activity, final ChannelInitConfig config, final ChannelInitListener initListener) {
        // The adapter's doInit only records initListener in its field, so the listener is saved
        // before OpenSdk.init can complete.
        super.doInit(activity, config, initListener);
        final InitConfig2 initConfig2 = new InitConfig2();

        initConfig2.setAppId(config.getAppId());
        // The channel config's app key is passed to the SDK as its sign key, and the other fields
        // copy straight across.
        initConfig2.setSignKey(config.getAppKey());

        initConfig2.setPacketId(config.getPacketId());
        initConfig2.setDebug(config.isDebug());

        // Initialisation completes asynchronously, and exactly one of the two listener methods
        // reports the outcome to the game.
        OpenSdk.init(activity, initConfig2, new InitListener2() {
            @Override
            public void onSuccess(InitResult2 result) {
                // The SDK's InitResult2 is discarded, and the game receives a success with null
                // data.
                callbackInitSuccess(initListener, null);
            }

            @Override
            public void onFailed(String msg) {
                callbackInitFailed(initListener, msg);
            }
        });
    }

    /**
     * 登录
     * @param activity activity
     * @param loginListener  登录回调接口
     */
    @Override
    public void doLogin(Activity activity, final ChannelLoginListener loginListener) {
        // Records the listener through the adapter chain before the SDK login screen opens.
        super.doLogin(activity, loginListener);
        OpenSdk.login(activity, new LoginListener2() {
            @Override
            public void onSuccess(LoginResult2 result) {
                // The ChannelUserInfo constructor is positional, so the argument order must match
                // it; the SDK username fills both the second and third slots.
                ChannelUserInfo userInfo = new ChannelUserInfo(result.getOpenId()
                        , result.getUsername()
                        , result.getUsername()
                        , result.getToken()
                        , result.getExtra()
                        , result.getAge()
                        , result.getTimestamp()
                        , result.isFirstOpen()
                        , result.isBoundTwitter()
                );
                callbackLoginSuccess(loginListener, userInfo);
            }

            @Override
            public void onCancel() {
                callbackLoginCanceled(loginListener);
            }

            @Override
            public void onFailed(String errMsg) {
                callbackLoginFailed(loginListener, errMsg);
            }

            @Override
            public void onSwitchAccount() {
                // An account switch started from inside the SDK is reported without the login
                // listener, so the inherited helper must find its own receiver.
                callbackSwitchAccount();
            }
        });
    }

    /**
     * 支付/购买商品
     * @param activity activity
     * @param payConfig payConfig
     * @param payListener payListener
     */
    @Override
    public void doPay(Activity activity, final ChannelPayConfig payConfig, final ChannelPayListener payListener) {
        super.doPay(activity, payConfig, payListener);
        // Builds the SDK order from the channel request: product fields first, then the server and
        // role taken from the request's GameInfo.
        PayConfig sdkPayConfig = new PayConfig();
        sdkPayConfig.setPrice(payConfig.getPrice());
        sdkPayConfig.setCurrency(payConfig.getCurrency());
        sdkPayConfig.setProductId(payConfig.getProductId());
        sdkPayConfig.setProductName(payConfig.getProductName());

        // payConfig.getGameInfo() is dereferenced with no check, so a pay request needs a non-null
        // GameInfo or these calls throw before the SDK is reached.
        sdkPayConfig.setServerId(payConfig.getGameInfo().getServerId());
        sdkPayConfig.setServerName(payConfig.getGameInfo().getServerName());
        sdkPayConfig.setRoleId(payConfig.getGameInfo().getRoleId());
        sdkPayConfig.setRoleName(payConfig.getGameInfo().getRoleName());

        sdkPayConfig.setOrder(payConfig.getOrder());
        sdkPayConfig.setExtra(payConfig.getExtra());
        sdkPayConfig.setMark(payConfig.getMark());

        OpenSdk.pay(activity, sdkPayConfig, new PayListener2() {
            @Override
            public void onSuccess(PayResult2 payResult) {
                // Price, currency, product id and mark are copied from the original request rather
                // than from the SDK result, so they always equal what the game sent.
                final ChannelPayResult channelPayResult = new ChannelPayResult();
                channelPayResult.setPrice(payConfig.getPrice());
                channelPayResult.setCurrency(payConfig.getCurrency());
                channelPayResult.setProductId(payConfig.getProductId());
                channelPayResult.setMark(payConfig.getMark());
                // Only the order comes from the SDK result, as its cp order, which lets the game
                // match the callback to the order it placed.
                channelPayResult.setOrder(payResult.getCpOrder());
                callbackPaySuccess(payListener, channelPayResult);
            }

            @Override
            public void onCancel() {
                callbackPayCanceled(payListener);
            }

            @Override
            public void onFail(String msg) {
                callbackPayFailed(payListener, msg);
            }
        });
    }

    @Override
    public void doCollectInfo(Activity activity, CollectInfo collectInfo) {
        // The adapter's doCollectInfo is empty, so this call only keeps the override chain
        // uniform.
        super.doCollectInfo(activity, collectInfo);
        CollectInfo2 info2 = new CollectInfo2();
        info2.setEventType(collectInfo.getEventType());

        // Like doPay, every field below reads collectInfo.getGameInfo(), which must be non-null.
        info2.setServerId(collectInfo.getGameInfo().getServerId());
        info2.setServerName(collectInfo.getGameInfo().getServerName());
        info2.setRoleId(collectInfo.getGameInfo().getRoleId());
        info2.setRoleName(collectInfo.getGameInfo().getRoleName());

        info2.setRoleLevel(collectInfo.getGameInfo().getRoleLevel());
        info2.setVipLevel(collectInfo.getGameInfo().getVipLevel());
        info2.setProperties(collectInfo.getGameInfo().getProperties());
        info2.setCombatValue(collectInfo.getGameInfo().getCombatValue());
        info2.setExtra(collectInfo.getExtra());


        // Fire-and-forget: no listener is passed, so the game gets no result for reported events.
        OpenSdk.collectInfo(activity, info2);

    }

    /**
     * 进入用户中心
     * @param activity activity
     */
    @Override
    public void doEnterUserCenter(Activity activity, GameInfo gameInfo) {
        super.doEnterUserCenter(activity, gameInfo);
        // The GameInfo argument is not forwarded; the SDK's user center receives only the
        // activity.
        OpenSdk.enterUserCenter(activity);
    }


    @Override
    public void openCommunity(Activity activity, CommunityInfo communityInfo) {
        super.openCommunity(activity, communityInfo);
        // communityInfo is used only by the super call and is not passed to the SDK.
        OpenSdk.openCommunity(activity);
    }

    @Override
    public void openOfficial(Activity activity, GameInfo gameInfo) {
        super.openOfficial(activity, gameInfo);
        OpenSdk.openOfficial(activity, gameInfo);
    }


    @Override
    public void doGetCustomService(Activity activity, GameInfo gameInfo) {
        super.doGetCustomService(activity, gameInfo);
        OpenSdk.openCustomService(activity, gameInfo);
    }


    @Override
    public void doSwitchAccount(Activity activity) {
        super.doSwitchAccount(activity);
        OpenSdk.switchAccount(activity);
    }


    @Override
    public void doShare(Activity activity, ShareConfig shareConfig, ChannelShareListener shareListener) {
        super.doShare(activity, shareConfig, shareListener);
        // A null config is answered with a cancel callback, and the SDK is never called.
        if (shareConfig == null) {
            callbackShareCanceled(shareListener);
            return;
        }

        // Only these two platform codes are handed to the SDK; for example, platform 2 goes to
        // shareInternal, while platform 1 takes the else branch and is reported as canceled.
        int shareTypeWeb = 0;
        int shareTypeTwitter = 2;

        int platformType = shareConfig.getPlatform();
        if (platformType == shareTypeWeb || platformType == shareTypeTwitter) {
            shareInternal(activity, shareConfig, shareListener);
        } else {
            // other platforms are not supported by this channel
            callbackShareCanceled(shareListener);
        }

    }

    private void shareInternal(Activity activity, ShareConfig shareConfig, final ChannelShareListener shareListener) {
        // Only the config's type is forwarded; the platform value only decided whether to share at
        // all.
        OpenSdk.share(activity, shareConfig.getType(), new ShareListener2() {
            @Override
            public void onSuccess() {
                callbackShareSuccess(shareListener);
            }

            @Override
            public void onCancel() {
                callbackShareCanceled(shareListener);
            }

            @Override
            public void onFail(String msg) {
                callbackShareFailed(shareListener, msg);
            }
        });
    }


    @Override
    public void bindTwitter(Activity activity, Callback<Void> twitterBoundCallback) {
        super.bindTwitter(activity, twitterBoundCallback);
        // Twitter binding goes through the SDK's CoreManager singleton instead of OpenSdk, and the
        // game's callback is passed through unchanged, so it is not routed through invokeSuccess
        // or invokeFailure.
        CoreManager.getInstance().bindTwitter(activity, twitterBoundCallback);
    }


    /**
     * 退出
     * @param activity activity
     */
    @Override
    public void doExit(Activity activity, final ChannelExitListener exitListener) {
        super.doExit(activity, exitListener);

        // ExitListener2 has only onExit, so once the SDK's exit flow ends the game is always told
        // to exit and never receives a cancel.
        OpenSdk.exit(activity, new ExitListener2() {
            @Override
            public void onExit() {
                callbackExit(exitListener);
            }
        });


    }

    @Override
    public void onCreate(Activity activity) {
        // Each lifecycle method calls the adapter first, which only writes a debug log, and then
        // forwards the event to the SDK.
        super.onCreate(activity);
        OpenSdk.onCreate(activity);

    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        OpenSdk.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        OpenSdk.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        OpenSdk.onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        OpenSdk.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        OpenSdk.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        OpenSdk.onDestroy(activity);
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Does not call super, so the adapter's debug log is skipped, and the return value is the
        // SDK's answer to whether it handled the result.
        return OpenSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity,
                                           int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarded straight to the SDK, again without the adapter's debug log.
        OpenSdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public int getChannelId() {
        // Fixed channel id reported to the platform.
        return 10004;
    }

    @Override
    public String getChannelName() {
        return "SixWaves";
    }

    @Override
    public boolean supportMultiLanguage() {
        // With multi-language support turned off, the platform relies on the fixed default
        // language below.
        return false;
    }

    @Override
    public int getDefaultLanguage() {
        return LanguageCode.JAPANESE;
    }


    @Override
    public String getChannelVersion() {
        // Version string of this channel implementation, hard-coded rather than read from the SDK.
        return "1.0.0";
    }
}
