// Stand-in for the ads SDK: callbacks for ad events; every method does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called on the main thread some time after a load was requested. */
    public void onAdLoaded() {
    }
}
