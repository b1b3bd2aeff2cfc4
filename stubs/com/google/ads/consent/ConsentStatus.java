/* Stand-in for ConsentStatus of the Google Mobile Ads Consent SDK (com.google.ads.consent). */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
