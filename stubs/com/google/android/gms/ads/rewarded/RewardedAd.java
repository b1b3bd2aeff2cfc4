/*
 * Stand-in for RewardedAd of the Google Mobile Ads SDK. There is no ad server here: load() never completes (the
 * callback is called neither for a loaded ad nor for a failure), so no rewarded ad exists, none is shown and no
 * reward is ever earned.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        Log.i("RewardedAd", "rewarded ad " + adUnitId + " not loaded: no ad server; " + request);
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
