/*
 * Wraps the asynchronous SdkApi login and data-collection calls so that their results reach the
 * caller's Callback2 on the UI thread. Each call passes SdkApi a raw anonymous Callback2 whose
 * onSuccess casts the result to the expected type and whose onError forwards the code and message.
 * Both outcomes go through deliverSuccess or deliverError, which hand off to the main thread via
 * SdkUtils.runOnUiThread and drop the result silently when the caller passed no callback. A login
 * counts as successful only when the returned UserData carries a non-empty open id.
 */
package com.lorneren.core;

import android.content.Context;
import android.text.TextUtils;

import com.lorneren.net.Callback2;
import com.lorneren.net.ErrorCode;
import com.lorneren.net.SdkApi;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.open.CollectInfo;
import com.lorneren.util.StringResUtils;
import com.lorneren.util.StringUtils;

public class AccountHelper {
    public static void login(final Context context, ChannelUserInfo channelUserInfo, final Callback2<UserData> callback) {
        SdkApi.login(context, channelUserInfo, new Callback2() {
            @Override
            public void onSuccess(Object result) {
                handleUserData((UserData) result);
            }

            @Override
            public void onError(int code, String msg) {
                AccountHelper.deliverError(context, code, msg, callback);
            }

            public void handleUserData(UserData userData) {
                // A null result or an empty open id becomes an ERROR_LOGIN_TOKEN error with the
                // localized "super_error_param_wrong" text, so the success callback never receives
                // a user without an open id.
                if (userData == null || TextUtils.isEmpty(userData.getOpenId())) {
                    AccountHelper.deliverError(context, ErrorCode.ERROR_LOGIN_TOKEN, StringResUtils.getString(context, "super_error_param_wrong"), callback);
                } else {
                    AccountHelper.deliverSuccess(userData, callback);
                }
            }
        });
    }

    public static void collectInfo(final Context context, CollectInfo collectInfo, final Callback2<Void> callback) {
        SdkApi.collectData(context, collectInfo, new Callback2() {
            @Override
            public void onSuccess(Object result) {
                // Only null can pass this cast, and the success callback receives it unchanged.
                handleResult((Void) result);
            }

            public void handleResult(Void result) {
                AccountHelper.deliverSuccess(result, callback);
            }

            @Override
            public void onError(int code, String msg) {
                AccountHelper.deliverError(context, code, msg, callback);
            }
        });
    }

    static <T> void deliverSuccess(final T t, final Callback2<T> callback) {
        if (callback == null) {
            return;
        }
        // If this is already running on the main thread, the callback fires synchronously inside
        // this call; otherwise it is queued on the main looper.
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
            }
        });
    }

    static <T> void deliverError(final Context context, final int code, final String msg, final Callback2<T> callback) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty msg is replaced by ErrorCode's message for the code, so the
                // caller gets code-based text instead of a blank string.
                callback.onError(code, StringUtils.isEmpty(msg) ? ErrorCode.getErrorMessage(context, code) : msg);
            }
        });
    }
}
