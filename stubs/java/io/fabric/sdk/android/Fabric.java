// Stand-in for the crash-reporting kit framework: with() just remembers the kits and logs to
// Logcat (tag "Fabric"). No network.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {
    private static final String TAG = "Fabric";
    private static Fabric sInstance;

    private final List<Kit> mKits = new ArrayList<Kit>();

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric();
        }
        if (kits != null) {
            sInstance.mKits.addAll(Arrays.asList(kits));
            for (Kit kit : kits) {
                Log.i(TAG, "kit started: " + (kit != null ? kit.getClass().getSimpleName() : "null"));
            }
        }
        return sInstance;
    }

    public List<Kit> getKits() {
        return Collections.unmodifiableList(mKits);
    }
}
