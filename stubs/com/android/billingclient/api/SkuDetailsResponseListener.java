/* Stand-in for SkuDetailsResponseListener of the Google Play Billing Library 3.x (listener interface as the app implements it). */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
