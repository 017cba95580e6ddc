/*
 * Stand-in for Firebase Analytics (Google's hosted service can't be reached here): each event the
 * game logs is written to the Android log under the tag "FirebaseAnalytics" while collection is on.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    public static final class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";
        public static final String VALUE = "value";
        public static final String CHARACTER = "character";
        public static final String LEVEL = "level";
    }

    public static final class Event {
        public static final String VIEW_ITEM = "view_item";
        public static final String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
        public static final String PURCHASE = "purchase";
        public static final String LEVEL_UP = "level_up";
    }

    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) Log.d("FirebaseAnalytics", name + " " + params);
    }
}
