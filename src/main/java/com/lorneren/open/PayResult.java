/*
 * A mutable holder of the paid order's price, the game's order number, product id, currency and
 * mark; every field is text and starts as null.
 */
package com.lorneren.open;

/**
 * Built from the game's PayConfig once the channel reports success.
 */
public class PayResult {
    /**
     * Text in whatever form it was set; no number is parsed here.
     */
    private String price;
    /**
     * Lets the game match the result to its own order.
     */
    private String cpOrder;
    private String productId;
    private String currency;
    private String mark;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
