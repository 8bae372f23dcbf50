/*
 * Wraps SdkApi's pay-side requests for an Activity. Each method takes the application context from
 * the activity, starts the request, and forwards its success or error to the caller's Callback2
 * through AccountHelper. The pending request keeps the application context rather than the
 * activity, so it does not hold on to the screen. Calls share no state; each request gets its own
 * anonymous callback.
 */
package com.lorneren.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorneren.bean.OrderData;
import com.lorneren.bean.ProductData;
import com.lorneren.net.Callback2;
import com.lorneren.net.SdkApi;
import com.lorneren.open.PayConfig;

import java.util.List;
import java.util.Map;

/**
 * The pay-side server calls: the game's order and the product list. Results reach the caller on
 * the main thread, with empty error messages filled in from the code.
 */
public class OrderManager {

    /**
     * The ids go to the server joined by ",".
     */
    public static void queryProducts(Activity activity, List<String> productIds, final Callback2<Map<String, ProductData>> callback) {
        // Final so the anonymous error callback can capture it and use it later to fill in the
        // error text.
        final Context context = activity.getApplicationContext();
        // For example, ["a","b"] gives "a,b" and an empty list gives ""; a null list fails here,
        // before any request is sent.
        String ids = TextUtils.join(",", productIds);
        SdkApi.queryProducts(context, ids, new Callback2<Map<String, ProductData>>() {
            @Override
            public void onSuccess(Map<String, ProductData> result) {
                AccountHelper.deliverSuccess(result, callback);
            }

            @Override
            public void onError(int code, String errorMsg) {
                AccountHelper.deliverError(context, code, errorMsg, callback);
            }
        });
    }

    public static void createOrder(Activity activity, PayConfig payConfig, final Callback2<OrderData> callback) {
        final Context context = activity.getApplicationContext();
        // payConfig goes to SdkApi unchanged; nothing in it is checked at this point.
        SdkApi.pay(context, payConfig, new Callback2<OrderData>() {
            @Override
            public void onSuccess(OrderData result) {
                AccountHelper.deliverSuccess(result, callback);
            }

            @Override
            public void onError(int code, String errorMsg) {
                AccountHelper.deliverError(context, code, errorMsg, callback);
            }
        });
    }
}
