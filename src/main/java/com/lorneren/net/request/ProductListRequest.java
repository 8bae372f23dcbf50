/*
 * Turns the reply's products array into a map from product id to ProductData, keeping the array's
 * order because the map is a LinkedHashMap.
 */
package com.lorneren.net.request;

import android.content.Context;

import com.lorneren.bean.ProductData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 商品列表 (100007): "products" keyed by the game's product id, in the reply's order.
 */
public class ProductListRequest extends ApiRequest<Map<String, ProductData>> {

    public ProductListRequest(Context context, int requestType, ResponseListener<Map<String, ProductData>> listener) {
        super(context, requestType, listener);
    }

    @Override
    protected Map<String, ProductData> parseJson(JSONObject json) throws JSONException {
        Map<String, ProductData> map = new LinkedHashMap<>();
        JSONArray products = json.optJSONArray("products");
        // A missing products field, or one that is not an array, gives an empty map rather than an
        // error.
        for (int i = 0; products != null && i < products.length(); i++) {
            // An entry that is not an object throws JSONException, which ApiRequest reports as a
            // parse error for the whole list.
            JSONObject item = products.getJSONObject(i);
            ProductData data = new ProductData();
            data.setChannelProductId(getString(item, "channelproductid"));
            data.setPrice(getString(item, "price"));
            data.setCurrency(getString(item, "currency"));
            // On a duplicate id the later entry replaces the value but keeps the first position;
            // an entry without productid is stored under "".
            map.put(getString(item, "productid"), data);
        }
        return map;
    }
}
