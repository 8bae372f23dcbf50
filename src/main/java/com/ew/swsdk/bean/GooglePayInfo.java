/*
 * Holds one Google Play purchase as strings plus a retry counter, and converts it to and from a
 * JSON string built from the KEY_ constants below. toJson increments tryTimes before writing it,
 * so each call changes the object and counts as one attempt. fromJson reads TryTimes back, so the
 * count carries over each save-and-load cycle. fromJson returns null on any failure. toJson
 * catches its exceptions and returns whatever fields were added before the failure.
 */
package com.ew.swsdk.bean;

import com.ew.swsdk.util.JsonUtil;

import org.json.JSONObject;

/**
 * 谷歌支付信息
 */
public class GooglePayInfo {

    /**
     * These strings are the JSON field names for both directions, so renaming one makes records
     * written earlier lose that field when fromJson reads them.
     */
    private static final String KEY_PRICE = "Price";
    private static final String KEY_ORDER = "Order";
    private static final String KEY_GOOGLE_ORDER = "GoogleOrder";
    private static final String KEY_CURRENCY = "Currency";
    private static final String KEY_TOKEN = "Token";
    private static final String KEY_CP_PRODUCT_ID = "CpProductId";
    private static final String KEY_GOOGLE_PRODUCT_ID = "GoogleProductId";
    private static final String KEY_SERVER_ID = "ServerId";
    private static final String KEY_ORIGINAL_JSON = "OriginalJson";
    private static final String KEY_SIGNATURE = "Signature";
    private static final String KEY_TRY_TIMES = "TryTimes";
    /** 谷歌价格 **/
    private String price;
    /** CP订单号 **/
    private String order;
    /** 谷歌订单号 **/
    private String googleOrder;
    /** 谷歌交易, 货币代码 **/
    private String currency;
    /** 交易Token **/
    private String token;
    /** CP商品ID **/
    private String cpProductId;
    /** 谷歌商品ID **/
    private String googleProductId;
    /** 区服ID **/
    private String serverId;
    /** 谷歌原始订单JSON **/
    private String originalJson;
    /** 谷歌原始订单签名 **/
    private String signature;
    /** 尝试次数 **/
    private int tryTimes = 0;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getGoogleOrder() {
        return googleOrder;
    }

    public void setGoogleOrder(String googleOrder) {
        this.googleOrder = googleOrder;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getGoogleProductId() {
        return googleProductId;
    }

    public void setGoogleProductId(String googleProductId) {
        this.googleProductId = googleProductId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    @Override
    public String toString() {
        // Prints every field, tryTimes included, without changing the counter, unlike toJson.
        return "GooglePayInfo{" +
                "price='" + price + '\'' +
                ", order='" + order + '\'' +
                ", googleOrder='" + googleOrder + '\'' +
                ", currency='" + currency + '\'' +
                ", token='" + token + '\'' +
                ", cpProductId='" + cpProductId + '\'' +
                ", googleProductId='" + googleProductId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", originalJson='" + originalJson + '\'' +
                ", signature='" + signature + '\'' +
                ", tryTimes=" + tryTimes +
                '}';
    }

    /**
     * 转换成Json字符串(尝试次数加一)
     */
    public String toJson() {
        // org.json drops a key when put is given a null value, so fields never set are left out of
        // the output rather than written as null.
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PRICE, price);
            json.put(KEY_ORDER, order);
            json.put(KEY_GOOGLE_ORDER, googleOrder);
            json.put(KEY_CURRENCY, currency);
            json.put(KEY_TOKEN, token);
            json.put(KEY_CP_PRODUCT_ID, cpProductId);
            json.put(KEY_GOOGLE_PRODUCT_ID, googleProductId);
            json.put(KEY_SERVER_ID, serverId);
            json.put(KEY_ORIGINAL_JSON, originalJson);
            json.put(KEY_SIGNATURE, signature);
            // The increment comes before the put, so the stored value is the new count: a fresh
            // record with 0 writes TryTimes 1, and a second toJson on the same object writes 2. If
            // an earlier put throws, the increment is skipped.
            tryTimes++;
            json.put(KEY_TRY_TIMES, tryTimes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 从Json字符串转换, 失败返回null
     */
    public static GooglePayInfo fromJson(String strJson) {
        GooglePayInfo info = new GooglePayInfo();
        try {
            // Malformed input throws here, which sends control to the catch block and makes the
            // method return null.
            JSONObject json = new JSONObject(strJson);
            info.setPrice(JsonUtil.getString(json, KEY_PRICE));
            info.setOrder(JsonUtil.getString(json, KEY_ORDER));
            info.setGoogleOrder(JsonUtil.getString(json, KEY_GOOGLE_ORDER));
            info.setCpProductId(JsonUtil.getString(json, KEY_CP_PRODUCT_ID));
            info.setGoogleProductId(JsonUtil.getString(json, KEY_GOOGLE_PRODUCT_ID));
            info.setCurrency(JsonUtil.getString(json, KEY_CURRENCY));
            info.setToken(JsonUtil.getString(json, KEY_TOKEN));
            info.setServerId(JsonUtil.getString(json, KEY_SERVER_ID));
            info.setOriginalJson(JsonUtil.getString(json, KEY_ORIGINAL_JSON));
            info.setSignature(JsonUtil.getString(json, KEY_SIGNATURE));
            // Restoring the saved count here lets the next toJson continue from it, e.g. a stored
            // 2 becomes 3.
            info.setTryTimes(JsonUtil.getInt(json, KEY_TRY_TIMES));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure partway through discards the fields already set, so callers get either a
            // complete object or null.
            info = null;
        }

        return info;
    }
}
