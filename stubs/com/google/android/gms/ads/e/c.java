// Stand-in for the ad SDK's initialization listener (its shrunken name kept), which is not rebuilt here.
package com.google.android.gms.ads.e;

public interface c {
    /** Called when the initialization is done. */
    void a();
}
