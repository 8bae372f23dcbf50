/*
 * Places a payment request for an optional order id and guards against sending the same id twice.
 * Ids are kept in a comma-terminated list under the "order" preference. execute rejects a recorded
 * id with code 3001; otherwise it records the id and runs the request. A parser error removes the
 * id so the order can be tried again, while a successful reply leaves it recorded.
 */
package com.ew.swsdk.api;

import android.content.Context;

import com.ew.swsdk.bean.GlobalData;
import com.ew.swsdk.bean.PayData;
import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.parser.BaseParser;
import com.ew.swsdk.parser.ParseCallback;
import com.ew.swsdk.parser.PayDataParser;
import com.ew.swsdk.util.LogUtils;
import com.ew.swsdk.util.PreferenceHelper;
import com.ew.swsdk.util.StringUtils;

import java.util.Map;

public class PayApi extends BaseApi<PayData> {
    private static final String TAG = LogUtils.makeLogTag("PayApi");

    private String orderId;

    public PayApi(Context context, int apiType, String orderId, ResultCallback<PayData> listener) {
        super(context, apiType, listener);
        this.orderId = orderId;
    }

    @Override
    public void execute(Map<String, String> map) {
        if (!checkOrderAllowed()) {
            failWithCode(3001);
            return;
        }
        recordOrder();
        super.execute(map);
    }

    private boolean checkOrderAllowed() {
        // With no order id there is nothing to track, so the request always goes through.
        if (StringUtils.isEmpty(orderId)) {
            return true; // 允许
        }
        GlobalData globalData = DataManager.getInstance().getGlobalData(mCtx);
        // These two app ids skip the duplicate check entirely, although recordOrder still records
        // their ids.
        if ("10000".equals(globalData.getAppId()) || "10001".equals(globalData.getAppId())) {
            return true;
        }

        // Example: with "A1,B2," stored and orderId "B2", contains is true, so the request is
        // refused.
        String order = PreferenceHelper.getInstance(mCtx).getString("order", "");
        if (StringUtils.isEmpty(order)) {
            return true;
        }
        if (order.contains(orderId)) {
            return false;
        }
        return true;
    }

    private void recordOrder() {
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        String preOrder = PreferenceHelper.getInstance(mCtx).getString("order", "");
        StringBuilder builder = new StringBuilder(preOrder);
        if (!builder.toString().contains(orderId)) {
            builder.append(orderId).append(",");
            PreferenceHelper.getInstance(mCtx).saveString("order", builder.toString());
        }
    }

    /**
     * Only the parser's error path calls this. Failures earlier in execute, such as no network or
     * an IO error, leave the id recorded.
     */
    private void removeOrder() {
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        String order = PreferenceHelper.getInstance(mCtx).getString("order", "");
        if (order.contains(orderId)) {
            // Strips "B2," from "A1,B2," to leave "A1,".
            order = order.replace(orderId + ",", "");
            PreferenceHelper.getInstance(mCtx).saveString("order", order);
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<PayData> createParser() {
        return new PayDataParser(mCtx, apiType, new ParseCallback<PayData>() {
            @Override
            public void onSuccess(PayData data) {
                deliver(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                removeOrder(); // 订单失败 可继续使用
                dispatchError(errorCode, message);
            }
        });
    }
}
