/* Stand-in for OnUserEarnedRewardListener of the Google Mobile Ads SDK (listener as the app passes it). */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
