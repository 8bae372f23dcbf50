/*
 * One value of the map that OrderManager.queryProducts delivers, as a plain bean with no checks.
 * It has no field for the game's product id, so that id is known only from its map key. Price
 * stays text here, as it does in OrderData.
 */
package com.lorneren.bean;

/**
 * One product of the server's product list (keyed there by the game's product id).
 */
public class ProductData {
    private String price;
    private String currency;
    private String channelProductId;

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
