package com.lorneren.core;

import android.app.Activity;
import android.content.Context;

import com.lorneren.bean.ActivationData;
import com.lorneren.bean.InitData;
import com.lorneren.net.Callback2;
import com.lorneren.net.ErrorCode;
import com.lorneren.net.SdkApi;
import com.lorneren.util.StringUtils;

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
        SdkApi.activate(context, new Callback2<ActivationData>() {
            @Override
            public void onSuccess(ActivationData result) {
                deliverSuccess(result, callback);
            }

            @Override
            public void onError(int code, String errorMsg) {
                deliverError(context, code, errorMsg, callback);
            }
        });
    }

    public static void requestInit(Activity activity, final Callback2<InitData> callback) {
        final Context context = activity.getApplicationContext();
        SdkApi.init(context, new Callback2<InitData>() {
            @Override
            public void onSuccess(InitData result) {
                deliverSuccess(result, callback);
            }

            @Override
            public void onError(int code, String errorMsg) {
                deliverError(context, code, errorMsg, callback);
            }
        });
    }

    private static <T> void deliverSuccess(final T t, final Callback2<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
            }
        });
    }

    private static <T> void deliverError(final Context context, final int code, final String errorMsg, final Callback2<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, StringUtils.isEmpty(errorMsg) ? ErrorCode.getErrorMessage(context, code) : errorMsg);
            }
        });
    }
}
