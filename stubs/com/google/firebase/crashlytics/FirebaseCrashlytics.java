/*
 * Stand-in for Firebase Crashlytics (Google's hosted crash reporting can't be reached here): it
 * only keeps the switch the game sets; nothing is collected or sent.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
