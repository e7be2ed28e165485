package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stands in for Firebase Analytics: keeps user properties and the last event here, sends nothing. */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    final Map<String, String> userProperties = new HashMap<>();
    String lastEvent;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public void logEvent(String name, Bundle params) {
        lastEvent = name;
    }
}
