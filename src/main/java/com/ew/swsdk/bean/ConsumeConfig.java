/*
 * Plain holder for one consumption configuration: an item's id, name and currency and an extra
 * string, plus two long quantities, one for purchase and one for consumption. It only stores
 * values through getters and setters and prints them in toString. No parsing or validation happens
 * here, so any range or consistency between the two quantities must be enforced by whoever fills
 * it.
 */
package com.ew.swsdk.bean;

/**
 * 消耗配置数据.
 *
 */
public class ConsumeConfig {

    /**
     * 消耗配置商品id.
     */
    private String itemId;

    /**
     * 消耗配置元宝名称.
     */
    private String itemName;

    /**
     * 消耗配置元宝币种
     */
    private String itemCurrency;

    /**
     * 消耗配置扩展字段
     */
    private String extra;

    /**
     * 山寨币购买数量
     */
    private long purchaseQuantity;

    /**
     * 游戏币消耗数量
     */
    private long consumeQuantity;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCurrency() {
        return itemCurrency;
    }

    public void setItemCurrency(String itemCurrency) {
        this.itemCurrency = itemCurrency;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Returned exactly as set, as a long with no narrowing, and 0 when never set.
     */
    public long getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public void setPurchaseQuantity(long purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public long getConsumeQuantity() {
        return consumeQuantity;
    }

    public void setConsumeQuantity(long consumeQuantity) {
        this.consumeQuantity = consumeQuantity;
    }

    @Override
    public String toString() {
        return "ConsumeConfig{" +
                "itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemCurrency='" + itemCurrency + '\'' +
                ", extra='" + extra + '\'' +
                ", purchaseQuantity=" + purchaseQuantity +
                ", consumeQuantity=" + consumeQuantity +
                '}';
    }
}
