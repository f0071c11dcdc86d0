// Stand-in for the push-notification SDK: the init builder only records its options and
// init() logs them to Logcat (tag "OneSignal"). No network.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public final class OneSignal {
    private static final String TAG = "OneSignal";

    public enum OSInFocusDisplayOption {
        Notification
    }

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private OSInFocusDisplayOption mDisplayOption;
        private boolean mUnsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            this.mDisplayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.mUnsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            Log.i(TAG, "init: inFocusDisplaying=" + mDisplayOption
                    + ", unsubscribeWhenNotificationsAreDisabled=" + mUnsubscribeWhenDisabled);
        }
    }
}
