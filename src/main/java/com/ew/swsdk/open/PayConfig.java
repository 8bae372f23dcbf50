/*
 * Mutable request data that the game fills before OpenSdk.pay. It can be written to and restored
 * from a Parcel so the payment screen keeps it across recreation. All fields are nullable strings,
 * and a null value survives the Parcel round trip as null. GooglePayManager reads productId to
 * find the store product, and price, currency and serverId for the purchase. order comes back to
 * the game as PayResult2's cpOrder.
 */
package com.ew.swsdk.open;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One purchase request. It is Parcelable because GooglePayActivity receives it as an Intent extra
 * and keeps it in its saved state. price is a decimal text in major units, e.g. "1.99".
 */
public class PayConfig implements Parcelable {

    private String price;
    private String currency;
    /**
     * The game's own product id. It must equal a GoogleProductInfo cp product id, or the purchase
     * fails with ERROR_GOOGLE_PRODUCT_LIST_INVALID.
     */
    private String productId;
    private String productName;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * The game's order number, returned unchanged as PayResult2 cpOrder.
     */
    private String order;
    private String extra;
    private String mark;

    /**
     * The empty constructor is for the game, which fills the fields through setters.
     */
    public PayConfig() {
    }

    protected PayConfig(Parcel in) {
        // Read in the order writeToParcel writes.
        price = in.readString();
        currency = in.readString();
        productId = in.readString();
        productName = in.readString();
        serverId = in.readString();
        serverName = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        order = in.readString();
        extra = in.readString();
        mark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must match the Parcel constructor exactly. A field added in one place but
        // not the other shifts every later field, so order would be read as extra and so on.
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(order);
        dest.writeString(extra);
        dest.writeString(mark);
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable looks this field up by the name CREATOR, so it must stay public, static and named
     * exactly that.
     */
    public static final Creator<PayConfig> CREATOR = new Creator<PayConfig>() {
        @Override
        public PayConfig createFromParcel(Parcel in) {
            return new PayConfig(in);
        }

        @Override
        public PayConfig[] newArray(int size) {
            return new PayConfig[size];
        }
    };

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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
