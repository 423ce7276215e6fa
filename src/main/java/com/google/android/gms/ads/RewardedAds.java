/*
 * Static helpers that pass a context, plus a listener and two nulls for initialization, to the
 * object returned by dth.a().
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c;
import com.google.android.gms.internal.ads.dth;

public class RewardedAds {
    public static c getRewardedVideoAd(Context context) {
        return dth.a().a(context);
    }

    public static void initialize(Context context, com.google.android.gms.ads.e.c listener) {
        dth.a().a(context, null, null, listener);
    }
}
