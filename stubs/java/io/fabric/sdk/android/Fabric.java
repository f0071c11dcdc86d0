// Stand-in for the crash-reporting kit framework: with() logs the kits it starts to Logcat
// (tag "Fabric"). No network.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private static final String TAG = "Fabric";
    private static Fabric sInstance;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric();
        }
        if (kits != null) {
            for (Kit kit : kits) {
                Log.i(TAG, "kit started: " + (kit != null ? kit.getClass().getSimpleName() : "null"));
            }
        }
        return sInstance;
    }
}
