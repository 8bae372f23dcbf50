/*
 * Single-field result that the game receives after a successful payment.
 */
package com.ew.swsdk.open;

/**
 * Result of a finished purchase. cpOrder is the game's own order number from PayConfig.
 */
public class PayResult2 {

    /**
     * GooglePayManager copies it from PayConfig.getOrder, so it is null when the game set no
     * order.
     */
    private String cpOrder;

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }
}
