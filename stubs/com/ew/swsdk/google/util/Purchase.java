// Stand-in for Google Play in-app billing (the IabHelper utility classes over the Play billing
// service, which cannot be reached here): one purchase, with the order id, token and receipt JSON
// the store would issue for it. The stand-in does not sign receipts, so the signature is empty.
package com.ew.swsdk.google.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Purchase {

    private final String orderId;
    private final String sku;
    private final String developerPayload;
    private final String token;
    private final String originalJson;
    private final String signature;

    Purchase(String sku, String developerPayload) {
        this.orderId = "GPA." + UUID.randomUUID();
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.token = UUID.randomUUID().toString();
        this.signature = "";
        // Unlike the Purchase of Google's IabHelper sample, which parses Play's signed purchase
        // JSON, this builds the JSON itself: it has no packageName key, and purchaseState 0 is
        // Play's purchased state.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("developerPayload", developerPayload);
            json.put("purchaseToken", token);
        } catch (JSONException e) {
            // put only fails for non-finite numbers
        }
        this.originalJson = json.toString();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
