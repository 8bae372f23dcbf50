/*
 * A mutable holder of one product's id, price and currency, all text and null until set.
 */
package com.lorneren.open;

/**
 * One product of the list query. Channels create it; SdkCore then puts in the server's price and
 * currency and the channel product id.
 */
public class ProductInfo {
    private String productId;
    /**
     * Text as put in from the server's data, for example "1.99"; it is not parsed as a number
     * here.
     */
    private String price;
    private String currency;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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
}
