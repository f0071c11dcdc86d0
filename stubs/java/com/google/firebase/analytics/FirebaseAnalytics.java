// Stand-in for the analytics SDK: events are only written to Logcat (tag "Analytics"). No network.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "Analytics";
    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /** params may be null. */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event: " + name + (params != null ? " " + params.keySet() : ""));
    }
}
