/*
 * Carries the server's reply to an order request as a plain mutable bean with no checks;
 * OrderManager.createOrder hands it to the caller as received. Price and currency stay text, so
 * arithmetic on the amount needs an explicit parse, for example new BigDecimal("1.99"). Unlike
 * InitData and UserData, it is not Serializable.
 */
package com.lorneren.bean;

/**
 * 订单数据 (the server's order reply).
 */
public class OrderData {
    // 服务器订单号.
    private String order;
    // In major units, e.g. "1.99".
    private String price;
    private String currency;
    // 商店商品 id.
    private String channelProductId;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }
}
