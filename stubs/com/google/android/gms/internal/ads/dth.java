// Stand-in for the ad SDK's entry point (shrunken name kept), which is not rebuilt: only what RewardedAds calls.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c;

public class dth {
    private static dth instance;
    private final c ad = new c();

    public static synchronized dth a() {
        if (instance == null) {
            instance = new dth();
        }
        return instance;
    }

    public c a(Context context) {
        return ad;
    }

    /** Initializes at once and tells the listener. */
    public void a(Context context, String appId, Object settings, com.google.android.gms.ads.e.c listener) {
        listener.a();
    }
}
