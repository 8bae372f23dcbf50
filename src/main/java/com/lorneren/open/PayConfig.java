/*
 * A mutable holder that the game fills for one purchase; every field is text except the GameInfo,
 * and nothing here checks or converts them.
 */
package com.lorneren.open;

/**
 * The game's purchase. The price is in major units as text (for example "1.99"); the server
 * request converts it to cents. cpOrder is the game's own order number, which the SDK refuses to
 * send twice.
 */
public class PayConfig {
    /**
     * A value such as "1,99" or "" is not rejected here.
     */
    private String price;
    private String productId;
    private String productName;
    /**
     * This class does not enforce that it is unique.
     */
    private String cpOrder;
    private String currency;
    private String extra;
    /**
     * PayResult has a matching field of the same name.
     */
    private String mark;
    /**
     * May stay null.
     */
    private GameInfo gameInfo;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }
}
