// Stand-in for the crash-reporting SDK: logged exceptions go to Logcat (tag "Crashlytics",
// Log.e with the stack trace). No network.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logged exception: " + throwable, throwable);
    }
}
