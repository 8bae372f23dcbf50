/*
 * Pairs a product's price string with its cpProductId and the matching Google product id.
 * GoogleProductListParser creates one per list entry and passes a price already converted from
 * cents to two decimals, such as "4.99" from 499.
 */
package com.ew.swsdk.bean;

import java.io.Serializable;

/**
 * Google产品相关.
 */
public class GoogleProductInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as a string so that the two-decimal form produced by the parser is preserved exactly.
     */
    private String price;
    private String cpProductId;
    private String googleProductId;

    /**
     * The only constructor, so every instance starts with all three values supplied by the caller.
     */
    public GoogleProductInfo(String price, String cpProductId, String googleProductId) {
        this.price = price;
        this.cpProductId = cpProductId;
        this.googleProductId = googleProductId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public String getGoogleProductId() {
        return googleProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public void setGoogleProductId(String googleProductId) {
        this.googleProductId = googleProductId;
    }

    @Override
    public String toString() {
        return "GoogleProductInfo{" +
                "price=" + price +
                ", cpProductId='" + cpProductId + '\'' +
                ", googleProductId='" + googleProductId + '\'' +
                '}';
    }
}
