// Stand-in for Google Play in-app billing (the IabHelper utility classes over the Play billing
// service, which cannot be reached here): the purchases the account owns and has not consumed.
package com.ew.swsdk.google.util;

import java.util.ArrayList;
import java.util.List;

public class Inventory {

    /**
     * There are no per-SKU lookups or SKU details, unlike the sample's Inventory.
     */
    private final List<Purchase> purchases;

    Inventory(List<Purchase> purchases) {
        this.purchases = new ArrayList<Purchase>(purchases);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(purchases);
    }
}
