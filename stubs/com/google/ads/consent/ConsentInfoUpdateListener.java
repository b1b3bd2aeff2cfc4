/* Stand-in for ConsentInfoUpdateListener of the Google Mobile Ads Consent SDK (listener the app implements). */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
