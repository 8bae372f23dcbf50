/*
 * Holds the details of a completed channel payment for ChannelPayListener.onSuccess. It starts
 * empty and is filled through setters. Price is kept as a String, as in ChannelPayConfig, so no
 * number parsing or rounding happens here.
 */
package com.lorneren.channel.open;

/**
 * Has only the implicit no-argument constructor, so any field not set stays null.
 */
public class ChannelPayResult {
    private String price;
    private String order;
    private String productId;
    private String currency;
    private String mark;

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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Prints all five fields on one line, with unset ones shown as null.
     */
    @Override
    public String toString() {
        return "ChannelPayResult{" +
                "price='" + price + '\'' +
                ", order='" + order + '\'' +
                ", productId='" + productId + '\'' +
                ", currency='" + currency + '\'' +
                ", mark='" + mark + '\'' +
                '}';
    }
}
