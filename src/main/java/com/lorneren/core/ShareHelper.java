/*
 * Runs SdkApi.share and hands its outcome to the caller's Callback2 on the UI thread, following
 * the same pattern as AccountHelper. Its private deliverSuccess and deliverError do nothing when
 * the callback is null and replace an empty error message with ErrorCode's text for the code.
 */
package com.lorneren.core;

import android.app.Activity;
import android.content.Context;

import com.lorneren.net.Callback2;
import com.lorneren.net.ErrorCode;
import com.lorneren.net.SdkApi;
import com.lorneren.bean.ShareData;
import com.lorneren.open.ShareConfig;
import com.lorneren.util.StringUtils;

public class ShareHelper {
    public static void share(final Activity activity, ShareConfig shareConfig, final Callback2<ShareData> callback) {
        SdkApi.share(activity, shareConfig, new Callback2() {
            @Override
            public void onSuccess(Object result) {
                // A non-null result that is not a ShareData would throw ClassCastException here,
                // inside SdkApi's callback.
                handleSuccess((ShareData) result);
            }

            public void handleSuccess(ShareData shareData) {
                ShareHelper.deliverSuccess(shareData, callback);
            }

            @Override
            public void onError(int code, String msg) {
                // The activity also serves as the context for looking up a fallback error message.
                ShareHelper.deliverError(activity, code, msg, callback);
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

    private static <T> void deliverError(final Context context, final int code, final String msg, final Callback2<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, StringUtils.isEmpty(msg) ? ErrorCode.getErrorMessage(context, code) : msg);
            }
        });
    }
}
