// Stand-in for the ad SDK's rewarded video ad (its shrunken name kept), which is not rebuilt here.
package com.google.android.gms.ads.reward;

public class c {
}
