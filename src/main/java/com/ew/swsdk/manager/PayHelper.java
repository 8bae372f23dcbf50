/*
 * Wraps the product-list and create-order API calls so that results reach the caller on the UI
 * thread, and forwards payment outcomes to CoreManager's pay listener. Each API result goes
 * through notifySuccess or notifyError, which do nothing when the callback is null. cancelPay,
 * failPay and successPay ignore their Context and only call the matching CoreManager notify
 * method.
 */
package com.ew.swsdk.manager;

import android.content.Context;

import com.ew.swsdk.net.ApiRequests;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.bean.GoogleProductInfo;
import com.ew.swsdk.bean.PayData;
import com.ew.swsdk.open.PayConfig;
import com.ew.swsdk.open.PayResult2;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.StringUtils;

import java.util.List;

/**
 * Holds static methods and no state, so each call is independent of the others.
 */
public class PayHelper {
    private static final String TAG = LogUtils.makeLogTag("PayManager");

    public static void loadProductList(final Context context, final ResultCallback<List<GoogleProductInfo>> callback) {
        ApiRequests.queryGoogleProducts(context, new ResultCallback<List<GoogleProductInfo>>() {
            @Override
            public void onSuccess(List<GoogleProductInfo> list) {
                notifySuccess(list, callback);
            }

            @Override
            public void onError(int errorCode, String message) {
                notifyError(context, errorCode, message, callback);
            }
        });
    }

    public static void createOrder(final Context context, final PayConfig payConfig,
                                   final ResultCallback<PayData> callback) {
        // The PayConfig goes to the server unchanged; the resulting PayData is relayed on the UI
        // thread.
        ApiRequests.createOrder(context, payConfig, new ResultCallback<PayData>() {
            @Override
            public void onSuccess(final PayData payData) {
                notifySuccess(payData, callback);
            }

            @Override
            public void onError(int errorCode, String message) {
                notifyError(context, errorCode, message, callback);
            }
        });
    }

    /**
     * Posts the result to the UI thread even when the API callback already arrived there, so
     * callers can update views directly.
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
     * An empty server message is replaced with SdkErrors.getErrorMessage for the code, looked up
     * with the captured context on the UI thread; a non-empty message passes through unchanged.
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

    /**
     * Context is unused; the cancel reaches whatever listener the latest CoreManager.pay call
     * stored.
     */
    public static void cancelPay(Context activity) {
        CoreManager.getInstance().notifyPayCancel();
    }

    public static void failPay(Context activity, String msg) {
        CoreManager.getInstance().notifyPayFailed(msg);
    }

    public static void successPay(Context activity, PayResult2 payResult) {
        CoreManager.getInstance().notifyPaySuccess(payResult);
    }
}
