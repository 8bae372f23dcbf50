/*
 * Wraps SdkApi's activate and init requests the same way OrderManager wraps the pay calls. Each
 * method captures the activity's application context for the request and for building the error
 * text, then passes the outcome to the caller's Callback2 through AccountHelper. requestInit
 * yields an InitData, and initStatistics yields an ActivationData. The two methods share no state
 * and may be called in either order.
 */
package com.lorneren.core;

import android.app.Activity;
import android.content.Context;

import com.lorneren.bean.ActivationData;
import com.lorneren.bean.InitData;
import com.lorneren.net.Callback2;
import com.lorneren.net.SdkApi;

/**
 * The init-time server calls. Results reach the caller on the main thread, with empty error
 * messages filled in from the code, because SdkCore's init steps show dialogs and start
 * activities from them.
 */
public class ServerApi {

    /**
     * Activates the device once per install. A device already activated gets no callback.
     */
    public static void initStatistics(Activity activity, final Callback2<ActivationData> callback) {
        final Context context = activity.getApplicationContext();
        // Because an already activated device gets no callback at all, callers must not hold up
        // the rest of init waiting for this result.
        SdkApi.activate(context, new Callback2<ActivationData>() {
            @Override
            public void onSuccess(ActivationData result) {
                AccountHelper.deliverSuccess(result, callback);
            }

            @Override
            public void onError(int code, String errorMsg) {
                AccountHelper.deliverError(context, code, errorMsg, callback);
            }
        });
    }

    public static void requestInit(Activity activity, final Callback2<InitData> callback) {
        final Context context = activity.getApplicationContext();
        // Each call starts a new request with its own callback, so calling twice gives two
        // independent replies.
        SdkApi.init(context, new Callback2<InitData>() {
            @Override
            public void onSuccess(InitData result) {
                AccountHelper.deliverSuccess(result, callback);
            }

            @Override
            public void onError(int code, String errorMsg) {
                AccountHelper.deliverError(context, code, errorMsg, callback);
            }
        });
    }
}
