/*
 * Reads the order reply into OrderData: the server's order id, the price text, the currency and
 * the channel product id.
 */
package com.lorneren.net.request;

import android.content.Context;

import com.lorneren.bean.OrderData;

import org.json.JSONObject;

/**
 * 下单 (100004): the price is in major units, e.g. "1.99".
 */
public class OrderRequest extends ApiRequest<OrderData> {

    public OrderRequest(Context context, int requestType, ResponseListener<OrderData> listener) {
        super(context, requestType, listener);
    }

    @Override
    protected OrderData parseJson(JSONObject json) {
        OrderData data = new OrderData();
        data.setOrder(getString(json, "order"));
        // Kept as the text the server sent, so no rounding happens here; a missing price gives "".
        data.setPrice(getString(json, "price"));
        data.setCurrency(getString(json, "currency"));
        data.setChannelProductId(getString(json, "channelproductid"));
        return data;
    }
}
