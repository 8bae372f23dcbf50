/*
 * Gives each channel adapter a shared base that keeps two pieces of state: the application context
 * from onAppCreate and the login listener from doLogin. Every other IChannel operation is left
 * abstract. Subclasses report outcomes through the protected callback helpers, each of which skips
 * the call when its listener is null. onAppCreate must run before getContext or getChannelExtra is
 * used. doLogin must run before callbackSwitchAccount can reach anyone.
 */
package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.lorneren.manager.SdkManager;
import com.lorneren.interfaces.Callback;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;

import java.util.List;

public abstract class BaseChannel implements IChannel {

    /**
     * Holds the application context rather than an Activity, so keeping it here does not hold on
     * to any screen; it stays null until onAppCreate runs.
     */
    private Context mCtx;

    /**
     * Returns null if called before onAppCreate.
     */
    protected Context getContext() {
        return mCtx;
    }

    /**
     * Written only by doLogin and read by callbackSwitchAccount; a second login replaces it, so
     * switch-account events go to the most recent login listener.
     */
    protected ChannelLoginListener mLoginListener;

    @Override
    public void onAppCreate(Context ctx) {
        // ctx must not be null, since getApplicationContext is called on it; the stored
        // application context outlives every Activity passed to the lifecycle methods.
        mCtx = ctx.getApplicationContext();
    }

    @Override
    public abstract void onCreate(Activity activity);

    @Override
    public abstract void onRestart(Activity activity);

    @Override
    public abstract void onStart(Activity activity);

    @Override
    public abstract void onResume(Activity activity);

    @Override
    public abstract void onPause(Activity activity);

    @Override
    public abstract void onStop(Activity activity);

    @Override
    public abstract void onDestroy(Activity activity);

    @Override
    public abstract boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    @Override
    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    @Override
    public abstract String getChannelName();

    @Override
    public abstract int getChannelId();

    @Override
    public abstract String getChannelVersion();

    @Override
    public abstract boolean supportMultiLanguage();

    @Override
    public abstract int getDefaultLanguage();

    @Override
    public abstract void changeLanguage(Activity activity, int language);

    @Override
    public abstract void doInit(Activity activity, ChannelInitConfig config, ChannelInitListener channelInitListener);

    @Override
    @CallSuper
    public void doLogin(Activity activity, ChannelLoginListener channelLoginListener) {
        mLoginListener = channelLoginListener;
    }

    @Override
    public abstract boolean hasSwitchAccount(Context context);

    @Override
    public abstract void doSwitchAccount(Activity activity);

    @Override
    public abstract void doQueryProductList(Activity activity, List<String> productIdList, ProductQueringListener productQueringListener);

    @Override
    public abstract void doPay(Activity activity, ChannelPayConfig config, ChannelPayListener channelPayListener);

    @Override
    public abstract void doExit(Activity activity, ChannelExitListener channelExitListener);

    @Override
    public abstract boolean hasUserCenter(Context context);

    @Override
    public abstract void doEnterUserCenter(Activity activity, GameInfo gameInfo);

    @Override
    public abstract void openOfficial(Activity activity, GameInfo gameInfo);

    @Override
    public abstract void openCommunity(Activity activity, CommunityInfo communityInfo);

    @Override
    public abstract void doGetCustomService(Activity activity, GameInfo gameInfo);

    @Override
    public abstract void doShare(Activity activity, ShareConfig config, ChannelShareListener channelShareListener);

    @Override
    public abstract void gotoReview(Activity activity, ReviewListener reviewListener);

    @Override
    public abstract void doCollectInfo(Activity activity, CollectInfo collectInfo);

    @Override
    public abstract void bindTwitter(Activity activity, Callback<Void> callback);

    @Override
    public abstract void showFirstEnterGameAgreement(Activity activity, AgreementListener listener);

    protected String getChannelExtra() {
        // Looks up the global data through mCtx, so this depends on onAppCreate having run first.
        return SdkManager.getInstance().getGlobalData(mCtx).getInitData().getChannelExtra();
    }

    /**
     * This and each helper below forward to one listener method and do nothing when the listener
     * is null, so subclasses can pass along whatever listener they were handed.
     */
    protected void callbackInitSuccess(ChannelInitListener channelInitListener,
                                       ChannelInitResult channelInitResult) {
        if (channelInitListener != null) channelInitListener.onSuccess(channelInitResult);
    }

    protected void callbackInitFailed(ChannelInitListener channelInitListener, String msg) {
        if (channelInitListener != null) channelInitListener.onFailed(msg);
    }

    /**
     * The login helpers take the listener as an argument, so they report to the one passed in,
     * which need not be mLoginListener.
     */
    protected void callbackLoginSuccess(ChannelLoginListener channelLoginListener,
                                        ChannelUserInfo userInfo) {
        if (channelLoginListener != null) channelLoginListener.onSuccess(userInfo);
    }

    protected void callbackLoginCanceled(ChannelLoginListener channelLoginListener) {
        if (channelLoginListener != null) channelLoginListener.onCancel();
    }

    protected void callbackLoginFailed(ChannelLoginListener channelLoginListener, String msg) {
        if (channelLoginListener != null) channelLoginListener.onFailed(msg);
    }

    /**
     * Unlike the other helpers this takes no listener argument; it uses the one saved by doLogin
     * and is a no-op before any login.
     */
    protected void callbackSwitchAccount() {
        if (mLoginListener != null) mLoginListener.onSwitchAccount();
    }

    /**
     * The product list is handed on as given, with no copying or filtering here.
     */
    protected void callbackQueryProductListFinished(ProductQueringListener productQueringListener,
                                                    List<ProductInfo> productInfoList) {
        if (productQueringListener != null) productQueringListener.onQueryFinished(productInfoList);
    }

    protected void callbackPaySuccess(ChannelPayListener channelPayListener,
                                      ChannelPayResult result) {
        if (channelPayListener != null) channelPayListener.onSuccess(result);
    }

    protected void callbackPayCanceled(ChannelPayListener channelPayListener) {
        if (channelPayListener != null) channelPayListener.onCancel();
    }

    /**
     * Pay and share listeners name their failure method onFail, while init and login listeners use
     * onFailed.
     */
    protected void callbackPayFailed(ChannelPayListener channelPayListener, String msg) {
        if (channelPayListener != null) channelPayListener.onFail(msg);
    }

    protected void callbackShareSuccess(ChannelShareListener channelShareListener) {
        if (channelShareListener != null) channelShareListener.onSuccess();
    }

    protected void callbackShareCanceled(ChannelShareListener channelShareListener) {
        if (channelShareListener != null) channelShareListener.onCancel();
    }

    protected void callbackShareFailed(ChannelShareListener channelShareListener, String msg) {
        if (channelShareListener != null) channelShareListener.onFail(msg);
    }

    /**
     * The three review helpers each map one choice of the review prompt to one ReviewListener
     * method: review, next time, or refused.
     */
    protected void callbackReview(ReviewListener reviewListener) {
        if (reviewListener != null) reviewListener.onClickReview();
    }

    protected void callbackReviewNextTime(ReviewListener reviewListener) {
        if (reviewListener != null) reviewListener.onClickNextTime();
    }

    protected void callbackReviewRefuce(ReviewListener reviewListener) {
        if (reviewListener != null) reviewListener.onClickRefused();
    }

    /**
     * Under the IChannel contract, a doExit implementation must reach this whether or not an exit
     * dialog was shown.
     */
    protected void callbackExit(ChannelExitListener channelExitListener) {
        if (channelExitListener != null) channelExitListener.onExit();
    }

    /**
     * The agreement helpers report the choice made in the agreement shown by
     * showFirstEnterGameAgreement.
     */
    protected void callbackAgreementAgreed(AgreementListener listener) {
        if (listener != null) listener.onAgree();
    }

    protected void callbackAgreementDisagreed(AgreementListener listener) {
        if (listener != null) listener.onDisagree();
    }
}
