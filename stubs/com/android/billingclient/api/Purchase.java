/*
 * Stand-in for Purchase of the Google Play Billing Library 3.x: a purchase read from its JSON (as Play signs it)
 * and its signature. Only tests create one (see BillingClient.setPurchasesForTest).
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    /**
     * A purchase whose JSON has no "acknowledged" key reads as false here; the library's Purchase
     * defaults that key to true.
     */
    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    /** The purchases a query found; the list is null when the client is not connected. */
    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
