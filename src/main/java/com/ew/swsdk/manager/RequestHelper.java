/*
 * Sends the activation and SDK-init API requests and relays their outcomes to an optional callback
 * on the UI thread. A null callback makes the request fire-and-forget, since the response arrives
 * but nothing is reported; CoreManager calls loadConfig this way. On error, an empty server
 * message is replaced with the text SdkErrors gives for the code.
 */
package com.ew.swsdk.manager;

import android.content.Context;

import com.ew.swsdk.net.ApiRequests;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.bean.ActivationData;
import com.ew.swsdk.bean.InitData;
import com.ew.swsdk.util.StringUtils;

public class RequestHelper {

    public static void loadConfig(final Context context, final ResultCallback<ActivationData> callback) {
        ApiRequests.activate(context, new ResultCallback<ActivationData>() {
            @Override
            public void onSuccess(final ActivationData activationData) {
                notifySuccess(activationData, callback);
            }

            @Override
            public void onError(int errorCode, String message) {
                notifyError(context, errorCode, message, callback);
            }
        });
    }

    /**
     * CoreManager's init succeeds or fails solely on the result of this request.
     */
    public static void loadInitData(final Context context, final ResultCallback<InitData> callback) {
        ApiRequests.initSdk(context, new ResultCallback<InitData>() {
            @Override
            public void onSuccess(final InitData initData) {
                notifySuccess(initData, callback);
            }

            @Override
            public void onError(int errorCode, String message) {
                notifyError(context, errorCode, message, callback);
            }
        });
    }

    /**
     * Skips posting entirely for a null callback, so loadConfig(context, null) leaves no UI-thread
     * work behind.
     */
    private static <T> void notifySuccess(final T object, final ResultCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(object);
            }
        });
    }

    /**
     * For example, an error with code c and an empty message reaches the callback as c with
     * SdkErrors.getErrorMessage(context, c).
     */
    private static <T> void notifyError(final Context context, final int errorCode, final String message,
                                        final ResultCallback<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode, StringUtils.isEmpty(message) ?
                        SdkErrors.getErrorMessage(context, errorCode) : message);
            }
        });
    }
}
