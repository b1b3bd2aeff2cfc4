/*
 * Stand-in for BillingClient of the Google Play Billing Library 3.x (com.android.billingclient.api), with only the
 * members this app calls. There is no Play store here, so it answers unpaid: setup succeeds, no product details come
 * back, a purchase flow ends in an error, and queryPurchases lists no purchase unless a test has set some through
 * setPurchasesForTest. Results are handed to the listeners on the calling thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final String TAG = "BillingClient";
    private static volatile List<Purchase> testPurchases = Collections.emptyList();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, whereas the real Billing Library 3.x build() throws
         * IllegalArgumentException unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * A null listener is accepted here, hence the null check in launchBillingFlow; the real
         * build() throws when no purchases-updated listener is set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * FOR TESTS ONLY: sets the purchases that queryPurchases lists (and that acknowledge/consume accept).
     * No app code calls it; without it the store owns nothing. Pass an empty list to clear.
     */
    public static void setPurchasesForTest(List<Purchase> purchases) {
        testPurchases = new ArrayList<>(purchases);
    }

    /**
     * Always succeeds at once here. The real client binds to the Play service, may report an error
     * code, and calls onBillingServiceDisconnected if the link drops, which this stub never does.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        Log.i(TAG, "no product details for " + params.skus + " (" + params.type + "): no store here");
        detailsListener.onSkuDetailsResponse(
                result(BillingResponseCode.ITEM_UNAVAILABLE, "no store here"), new ArrayList<SkuDetails>());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i(TAG, "purchase of " + params.skuDetails.getSku() + " refused: no store here");
        BillingResult result = result(BillingResponseCode.BILLING_UNAVAILABLE, "no store here");
        if (listener != null) {
            listener.onPurchasesUpdated(result, null);
        }
        return result;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(null);
        }
        return new Purchase.PurchasesResult(new ArrayList<>(testPurchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        ackListener.onAcknowledgePurchaseResponse(ownedResult(params.purchaseToken));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        consumeListener.onConsumeResponse(ownedResult(params.purchaseToken), params.purchaseToken);
    }

    private BillingResult ownedResult(String purchaseToken) {
        for (Purchase purchase : testPurchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return result(BillingResponseCode.OK, "");
            }
        }
        return result(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
    }

    private BillingResult result(int code, String message) {
        return ready ? new BillingResult(code, message)
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
    }
}
