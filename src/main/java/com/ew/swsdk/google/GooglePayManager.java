/*
 * Runs a Google Play purchase in three asynchronous steps. It resolves the game's product id to a
 * store product, creates an SDK order on the server, and then passes both to GooglePayHelper.pay.
 * The product list is shared state in DataManager's GlobalData and is fetched only when that list
 * is empty. Each branch below ends in a single call on the caller's ResultCallback, and any new
 * step must keep to that.
 */
package com.ew.swsdk.google;

import android.content.Context;

import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.bean.GooglePayInfo;
import com.ew.swsdk.bean.GoogleProductInfo;
import com.ew.swsdk.bean.PayData;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.manager.PayHelper;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.open.PayConfig;
import com.ew.swsdk.open.PayResult2;

import java.util.List;

/**
 * Google purchase flows. startPay answers its callback exactly once; checkRecords runs the
 * purchase restore that ends every login.
 */
public class GooglePayManager {

    /**
     * Product list (kept in GlobalData after the first query) -> the store product of the game's
     * product -> SDK order -> Google purchase, consume and server check.
     */
    public static void startPay(final Context context, final GooglePayHelper helper, final PayConfig payConfig,
                                final ResultCallback<PayResult2> callback) {
        List<GoogleProductInfo> products = DataManager.getInstance().getGlobalData(context).getProductList();
        // A non-empty cached list is used as it is. A product missing from it ends in
        // ERROR_GOOGLE_PRODUCT_LIST_INVALID without a fresh query.
        if (products != null && !products.isEmpty()) {
            payProduct(context, helper, payConfig, products, callback);
            return;
        }

        // This network path is taken only when no list is cached. Query errors reach the caller
        // with the server's own code and text.
        PayHelper.loadProductList(context, new ResultCallback<List<GoogleProductInfo>>() {
            @Override
            public void onSuccess(List<GoogleProductInfo> list) {
                // The parser delivers null for a reply it cannot read.
                if (list == null || list.isEmpty()) {
                    notifyError(context, SdkErrors.ERROR_GOOGLE_PRODUCT_LIST_INVALID, callback);
                    return;
                }
                GlobalData data = DataManager.getInstance().getGlobalData(context);
                // The list is stored before paying so later purchases skip the query. saveCache is
                // called right after so the saved GlobalData includes the new list.
                data.setProductList(list);
                DataManager.getInstance().saveCache(context);
                payProduct(context, helper, payConfig, list, callback);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    private static void payProduct(final Context context, final GooglePayHelper helper, final PayConfig payConfig,
                                   List<GoogleProductInfo> products, final ResultCallback<PayResult2> callback) {
        // Matches on the game's product id. The store id sent to Google comes from the matched
        // entry, so a game id such as "gem_100" may map to a different store id.
        final GoogleProductInfo product = findProduct(products, payConfig.getProductId());
        if (product == null) {
            notifyError(context, SdkErrors.ERROR_GOOGLE_PRODUCT_LIST_INVALID, callback);
            return;
        }

        // The server order is created first, so a failed order creation never opens the store
        // screen.
        PayHelper.createOrder(context, payConfig, new ResultCallback<PayData>() {
            @Override
            public void onSuccess(PayData payData) {
                // The SDK order is what the server check sends back and what names the record.
                helper.pay(payConfig.getPrice(), payConfig.getCurrency(), payData.getOrder(),
                        payConfig.getProductId(), product.getGoogleProductId(), payConfig.getServerId(),
                        new ResultCallback<GooglePayInfo>() {
                            @Override
                            public void onSuccess(GooglePayInfo info) {
                                // The result reports the game's order from PayConfig. The SDK
                                // order from payData is not passed back to the caller.
                                PayResult2 result = new PayResult2();
                                result.setCpOrder(payConfig.getOrder());
                                callback.onSuccess(result);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                callback.onError(errorCode, errorMsg);
                            }
                        });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    private static GoogleProductInfo findProduct(List<GoogleProductInfo> products, String cpProductId) {
        for (GoogleProductInfo info : products) {
            // Null entries and entries without a game id are skipped. The first match wins, so a
            // later duplicate is never used, and a null cpProductId matches nothing.
            if (info != null && info.getCpProductId() != null && info.getCpProductId().equals(cpProductId)) {
                return info;
            }
        }
        return null;
    }

    private static void notifyError(Context context, int errorCode, ResultCallback<PayResult2> callback) {
        // The message is looked up from the code, so errors raised by this class carry text as
        // well as a code.
        callback.onError(errorCode, SdkErrors.getErrorMessage(context, errorCode));
    }

    /**
     * Starts the restore check of the user's purchases; it reports the login success when done.
     */
    public static void checkRecords(Context context, UserData userData) {
        // Takes no callback, so the caller cannot wait on the restore check here.
        GooglePayRecordValidateActivity.start(context, userData);
    }
}
