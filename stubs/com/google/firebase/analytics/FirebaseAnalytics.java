/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics): the served artifact brings the
 * Google Play services / Firebase graph, whose resources Debian's aapt cannot compile, and it needs
 * an initialised FirebaseApp and Google's servers. Only the members this app calls; events are
 * dropped.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Drops each event, unlike Firebase Analytics, which records it for upload.
     */
    public void logEvent(String name, Bundle params) {
    }
}
