// Stand-in for the messaging SDK: a received message with a data map and an optional
// notification part (title and body).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> mData;
    private final Notification mNotification;

    /** data may be null (treated as empty); notification may be null (data-only message). */
    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.mData = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<String, String>(data));
        this.mNotification = notification;
    }

    /** Never null. */
    public Map<String, String> getData() {
        return mData;
    }

    /** Null for a message without a notification part. */
    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        public Notification(String title, String body) {
            this.mTitle = title;
            this.mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
