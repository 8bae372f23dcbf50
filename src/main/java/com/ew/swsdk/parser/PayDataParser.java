/*
 * Parses a payment order response into PayData: the target url and method, order number, sign key,
 * parameter string, type id and an optional callback URL. It turns off BaseParser's whole-body
 * decoding and URL-decodes only the "url" value, so other fields keep any percent-escapes as the
 * server sent them.
 */
package com.ew.swsdk.parser;

import android.content.Context;

import com.ew.swsdk.bean.PayData;
import com.ew.swsdk.util.StringUtils;
import com.ew.swsdk.util.JsonUtil;
import com.ew.swsdk.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class PayDataParser extends BaseParser<PayData> {

    private static final String TAG = LogUtils.makeLogTag("PayDataParser");

    public PayDataParser(Context ctx, int type, ParseCallback<PayData> listener) {
        super(ctx, type, listener);
    }

    @Override
    protected PayData parseJson(JSONObject json) {
        return parsePayData(json);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    protected PayData parsePayData(JSONObject json) {
        PayData data = new PayData();
        // url
        String url = JsonUtil.getString(json, "url");
        if (!StringUtils.isEmpty(url)) {
            try {
                // A failed decode prints the stack trace and keeps the raw url.
                url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        data.setUrl(url);
        data.setMethod(JsonUtil.getString(json, "method"));
        // order
        data.setOrder(JsonUtil.getString(json, "ordernum"));
        data.setSignKey(JsonUtil.getString(json, "signkey"));
        data.setParam(JsonUtil.getString(json, "parameter"));
        data.setTypeId(JsonUtil.getString(json, "typeid"));
        // The callback is set only when the key exists, so PayData keeps its own default
        // otherwise.
        if(json.has("callbackurl")) {
            data.setCallback(JsonUtil.getString(json, "callbackurl"));
        }
        return data;
    }

    @Override
    protected boolean shouldDecode() {
        // Returns false so that BaseParser parses the body undecoded.
        return false;
    }
}
