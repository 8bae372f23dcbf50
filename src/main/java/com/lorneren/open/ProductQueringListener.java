/*
 * Ends a product query with a single call carrying the resulting list.
 */
package com.lorneren.open;

import java.util.List;

public interface ProductQueringListener {
    /**
     * @param products null when the query failed or the channel does not support it, which is
     *                 not the same as an empty list
     */
    public void onQueryFinished(List<ProductInfo> products);
}
