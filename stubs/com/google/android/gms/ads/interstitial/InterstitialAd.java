/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): no ad is ever served, so
 * every load reports a failure.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No ad to show: " + adUnitId));
    }

    public abstract void show(Activity activity);
}
