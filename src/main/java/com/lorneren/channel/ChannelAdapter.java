/*
 * Default implementation of the BaseChannel contract, which concrete channels extend. Operations
 * that return a result still answer with a fixed default: the agreement is accepted, the product
 * query finishes with null and the review is refused. Listener-taking operations only store their
 * listener in a protected field for subclasses, and lifecycle hooks only write debug logs.
 * invokeSuccess and invokeFailure give subclasses a way to deliver generic Callback results on the
 * UI thread.
 */
package com.lorneren.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.lorneren.channel.open.BaseChannel;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelLogUtils;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUtils;
import com.lorneren.interfaces.Callback;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Subclasses call these methods through super to store listeners and keep the debug logging, then
 * add the SDK-specific work.
 */
public abstract class ChannelAdapter extends BaseChannel {
    private static final String TAG = ChannelLogUtils.makeLogTag("Channel");

    /**
     * Each field holds the listener from the latest call of its operation and is overwritten by
     * the next one; nothing here ever clears it.
     */
    protected ChannelInitListener initListener;
    protected ChannelPayListener payListener;
    protected ChannelExitListener exitListener;
    protected ReviewListener reviewListener;
    protected ChannelShareListener shareListener;
    protected ProductQueringListener productQueryListener;



    @Override
    public void onAppCreate(Context context) {
        super.onAppCreate(context);
    }

    @Override
    public void showFirstEnterGameAgreement(Activity activity, AgreementListener agreementListener) {
        // No agreement screen is shown; the listener is told at once that the user agreed.
        callbackAgreementAgreed(agreementListener);
    }



    @Override
    public void doInit(Activity activity, ChannelInitConfig config, ChannelInitListener initListener) {
        // Unlike doLogin, this does not call the BaseChannel version; it only stores the listener.
        this.initListener = initListener;
    }

    @Override
    public void doQueryProductList(Activity activity, List<String> productList, ProductQueringListener queringListener) {
        this.productQueryListener = queringListener;
        // Stores the listener, then delegates to queryProducts, the hook a subclass overrides to
        // run a real query.
        queryProducts(activity, productList, queringListener);

    }

    protected void queryProducts(Activity activity, List<String> productList, ProductQueringListener queringListener) {
        // Default query result: finishes at once with a null product list, whatever ids were
        // requested.
        callbackQueryProductListFinished(queringListener, null);
    }

    @Override
    public void doLogin(Activity activity, ChannelLoginListener loginListener) {
        super.doLogin(activity, loginListener);
        // mLoginListener is inherited from BaseChannel and is set after the super call runs.
        this.mLoginListener = loginListener;
    }

    @Override
    public void doPay(Activity activity, final ChannelPayConfig payConfig, final ChannelPayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void gotoReview(Activity activity, ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        // With no review flow, the request is answered at once through callbackReviewRefuce.
        callbackReviewRefuce(reviewListener);
    }

    @Override
    public void doShare(Activity activity, ShareConfig shareConfig, ChannelShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void doExit(Activity activity, ChannelExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void onCreate(Activity activity) {
        // Each lifecycle default only logs the call, so subclasses may call super at any point.
        ChannelLogUtils.d(TAG, "onCreate() called with: activity = [" + activity + "]");

    }

    @Override
    public void onResume(Activity activity) {
        ChannelLogUtils.d(TAG, "onResume() called with: activity = [" + activity + "]");

    }

    @Override
    public void onStart(Activity activity) {
        ChannelLogUtils.d(TAG, "onStart() called with: activity = [" + activity + "]");

    }

    @Override
    public void onRestart(Activity activity) {
        ChannelLogUtils.d(TAG, "onRestart() called with: activity = [" + activity + "]");

    }

    @Override
    public void onPause(Activity activity) {
        ChannelLogUtils.d(TAG, "onPause() called with: activity = [" + activity + "]");

    }

    @Override
    public void onStop(Activity activity) {
        ChannelLogUtils.d(TAG, "onStop() called with: activity = [" + activity + "]");

    }

    @Override
    public void onDestroy(Activity activity) {
        ChannelLogUtils.d(TAG, "onDestroy() called with: activity = [" + activity + "]");

    }


    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ChannelLogUtils.d(TAG, "onActivityResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], intent = [" + data + "]");
        // Returning false reports the result as not handled by this channel.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity,
                                           int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        ChannelLogUtils.d(TAG, "onRequestPermissionsResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");
    }

    /**
     * Posts callback.onSuccess(value) to the UI thread, so it runs later and never inside the
     * caller's stack; a null callback is silently ignored.
     */
    protected <T> void invokeSuccess(final Callback<T> callback, final T value) {
        if (callback != null) {
            ChannelUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    /**
     * Failure version of invokeSuccess: the code and description reach onFail on the UI thread,
     * and a null callback is ignored.
     */
    protected <T> void invokeFailure(final Callback<T> callback, final int code, final String description) {
        if (callback != null) {
            ChannelUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(code, description);
                }
            });
        }
    }

    @Override
    public boolean hasSwitchAccount(Context context) {
        // Both capabilities are reported as available by default, so subclasses that lack them
        // must override.
        return true;
    }

    @Override
    public boolean hasUserCenter(Context context) {
        return true;
    }

    /**
     * The channel API methods from here on default to no-ops, so a subclass that does not override
     * them does nothing and sends no callback.
     */
    @Override
    public void changeLanguage(Activity activity, int language) {

    }

    @Override
    public void doCollectInfo(Activity activity, CollectInfo collectInfo) {

    }

    @Override
    public void doEnterUserCenter(Activity activity, GameInfo gameInfo) {

    }


    @Override
    public void openCommunity(Activity activity, CommunityInfo communityInfo) {

    }

    @Override
    public void openOfficial(Activity activity, GameInfo gameInfo) {

    }




    @Override
    public void doGetCustomService(Activity activity, GameInfo gameInfo) {

    }


    @Override
    public void doSwitchAccount(Activity activity) {
    }


    @Override
    public void bindTwitter(Activity activity, Callback<Void> twitterBoundCallback) {

    }


}
