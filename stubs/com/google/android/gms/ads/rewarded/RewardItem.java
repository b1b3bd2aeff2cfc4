/* Stand-in for RewardItem of the Google Mobile Ads SDK: the reward a watched ad grants. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
}
