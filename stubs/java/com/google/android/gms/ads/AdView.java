// Stand-in for the ads SDK: a banner view that draws nothing and takes the banner's height.
// No network; a load is reported to Logcat (tag "Ads") later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    static final String TAG = "Ads";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdSize mAdSize;
    private String mAdUnitId;
    private boolean mDestroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.mAdSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.mAdUnitId = adUnitId;
    }

    /**
     * Unlike the ads SDK, which throws IllegalStateException when the ad size or ad unit id is
     * unset, this stub accepts a load with either missing and reports it only to Logcat.
     */
    public void loadAd(AdRequest request) {
        if (mDestroyed) {
            Log.w(TAG, "banner load after destroy: " + mAdUnitId);
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    Log.i(TAG, "banner loaded: " + mAdUnitId);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int wantedWidth = 0;
        int wantedHeight = 0;
        if (mAdSize != null) {
            wantedWidth = Math.round(mAdSize.getWidth() * density);
            wantedHeight = Math.round(mAdSize.getHeight() * density);
        }
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }
}
