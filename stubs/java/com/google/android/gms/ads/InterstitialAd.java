// Stand-in for the ads SDK: a full-screen ad. No network and no UI; a load reports
// onAdLoaded() later on the main thread, and show() logs "interstitial shown: <unitId>"
// to Logcat (tag "Ads") once per shown ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = AdView.TAG;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "interstitial load requested: " + mAdUnitId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoaded = true;
                Log.i(TAG, "interstitial loaded: " + mAdUnitId);
                // The listener is read now, so one set just after loadAd is still told.
                AdListener listener = mAdListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!mLoaded) {
            Log.w(TAG, "interstitial not ready: " + mAdUnitId);
            return;
        }
        // An ad can be shown once; another load is needed for the next one.
        mLoaded = false;
        Log.i(TAG, "interstitial shown: " + mAdUnitId);
    }
}
