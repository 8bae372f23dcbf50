package com.lorneren.channel.open;

import com.lorneren.open.GameInfo;

/**
 * Order data passed to doPay. The price is kept as a string and never parsed here, so its format
 * and the currency code reach the channel exactly as set.
 */
public class ChannelPayConfig {
    private String price;
    private String productId;
    private String productName;
    private String order;
    private String currency;
    private String extra;
    private String mark;
    private GameInfo gameInfo;
    /**
     * Leaves every field null, including gameInfo, until the setters are called.
     */
    public ChannelPayConfig() {
    }

    /**
     * Constructor
     * @param price 支付金额
     * @param productId 商品ID
     * @param productName 商品名称
     * @param order 订单号
     * @param currency 币种
     * @param extra Extra参数
     * @param mark 商品备注
     * @param gameInfo 游戏信息
     */
    public ChannelPayConfig(String price, String productId, String productName, String order, String currency, String extra, String mark, GameInfo gameInfo) {
        // Seven of the arguments are Strings in a row. Swapping, for example, productId and
        // productName still compiles and gives a wrong order silently.
        this.price = price;
        this.productId = productId;
        this.productName = productName;
        this.order = order;
        this.currency = currency;
        this.extra = extra;
        this.mark = mark;
        this.gameInfo = gameInfo;
    }
    /**
     * @return 获取支付金额
     */
    public String getPrice() {
        return price;
    }

    /**
     * @param price 设置支付金额
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * @return 获取商品ID
     */
    public String getProductId() {
        return productId;
    }

    /**
     * @param productId 设置商品ID
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * @return 获取商品名称
     */
    public String getProductName() {
        return productName;
    }
    /**
     * @param productName 设置商品名称
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * @return 获取订单号
     */
    public String getOrder() {
        return order;
    }


    /**
     * @param order 设置订单号
     */
    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * @return 获取币种
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * @param currency 设置币种
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @return 获取extra
     */
    public String getExtra() {
        return extra;
    }

    /**
     * @param extra 设置extra
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * @return 获取商品备注
     */
    public String getMark() {
        return mark;
    }

    /**
     * @param mark 设置商品备注
     */
    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * Returns the same GameInfo object that was stored. Changes made through it show up in this
     * config.
     */
    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public String toString() {
        // gameInfo is printed with its own toString, or as null.
        return "ChannelPayConfig{" +
                "price='" + price + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", order='" + order + '\'' +
                ", currency='" + currency + '\'' +
                ", extra='" + extra + '\'' +
                ", mark='" + mark + '\'' +
                ", gameInfo=" + gameInfo +
                '}';
    }
}
