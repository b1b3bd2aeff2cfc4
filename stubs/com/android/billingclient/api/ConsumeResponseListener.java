/* Stand-in for ConsumeResponseListener of the Google Play Billing Library 3.x (listener interface as the app implements it). */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
