/*
 * Plain holder for one payment request: target URL, request method, order number, signing key,
 * parameter string, payment type id and callback. It only has getter and setter pairs plus
 * toString. Nothing is validated or serialized here, and every field stays null until its setter
 * is called.
 */
package com.ew.swsdk.bean;

public class PayData {

    /** 请求url **/
    private String url;
    /** 请求方式 **/
    private String method;
    /** 订单号 **/
    private String order;
    /** 签名密钥 **/
    private String signKey;
    /** 请求参数 **/
    private String param;
    /** 支付类型Id **/
    private String typeId;
    /** 回调 **/
    private String callback;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order. Fields never set print as the text null.
        return "PayData{" +
                "url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", order='" + order + '\'' +
                ", signKey='" + signKey + '\'' +
                ", param='" + param + '\'' +
                ", typeId='" + typeId + '\'' +
                ", callback='" + callback + '\'' +
                '}';
    }
}
