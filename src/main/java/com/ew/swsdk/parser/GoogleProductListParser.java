/*
 * Builds the Google product list from three parallel comma-separated strings in a successful
 * response: "prices", "cpgoods" and "goods". Entry i of each string forms one GoogleProductInfo,
 * with the price converted from cents to a two-decimal amount. Any failure yields null instead of
 * a partial list.
 */
package com.ew.swsdk.parser;

import android.content.Context;

import com.ew.swsdk.bean.GoogleProductInfo;
import com.ew.swsdk.util.JsonUtil;
import com.ew.swsdk.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoogleProductListParser extends BaseParser<List<GoogleProductInfo>> {

    private static final String TAG = LogUtils.makeLogTag("GoogleProductListParser");

    public GoogleProductListParser(Context ctx, int type, ParseCallback<List<GoogleProductInfo>> listener) {
        super(ctx, type, listener);
    }

    @Override
    protected List<GoogleProductInfo> parseJson(JSONObject json) {
        return parseProductList(json);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    protected List<GoogleProductInfo> parseProductList(JSONObject json) {
        List<GoogleProductInfo> list = new ArrayList<GoogleProductInfo>();
        try {
            String price = JsonUtil.getString(json, "prices");
            String cpGoods =  JsonUtil.getString(json, "cpgoods");
            String goods = JsonUtil.getString(json, "goods");
            // The three lists are matched by position; for example, prices "499,999" with cpgoods
            // "a,b" and goods "g1,g2" gives (4.99, a, g1) and (9.99, b, g2).
            String[] prices = price.split(",");
            String[] cpGoodsIds = cpGoods.split(",");
            String[] goodsIds = goods.split(",");
            // The loop length follows prices; if either id list is shorter, the index exception is
            // caught and the whole result becomes null, while extra ids are ignored.
            for(int i=0; i<prices.length;i++) {
                list.add(new GoogleProductInfo(toPrice(prices[i]), cpGoodsIds[i], goodsIds[i]));
            }
        } catch (Exception e) {
            // ignore.
            list = null;
        }
        return list;
    }

    //转换 将分转化为元
    private String toPrice(String value) {
        BigDecimal cents = new BigDecimal(value);
        // Divides by 100 at scale 2 with half-up rounding: "499" gives 4.99, "5" gives 0.05, and
        // "12345.5" gives 123.455, which rounds to 123.46; a non-numeric price throws and the list
        // becomes null.
        return cents.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
