/* Stand-in for AcknowledgePurchaseResponseListener of the Google Play Billing Library 3.x (listener interface as the app implements it). */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
