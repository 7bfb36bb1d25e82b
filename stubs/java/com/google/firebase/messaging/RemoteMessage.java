// Stand-in for Firebase Messaging's RemoteMessage: a push message built from a Bundle of its extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() { return bundle.getString("from"); }

    /** The data payload: the bundle's string extras except the message's own keys (from, google.*, gcm.*). */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm."))
                data.put(key, (String) value);
        }
        return data;
    }
}
