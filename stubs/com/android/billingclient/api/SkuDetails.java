/* Stand-in for SkuDetails of the Google Play Billing Library 3.x: the getters the app reads; the stand-in store never returns product details, so none is made. */
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {
    /**
     * Never set: unlike the library's SkuDetails(String), no constructor takes JSON, so every
     * getter throws NullPointerException.
     */
    private JSONObject json;

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }

    public String getSubscriptionPeriod() {
        return json.optString("subscriptionPeriod");
    }
}
