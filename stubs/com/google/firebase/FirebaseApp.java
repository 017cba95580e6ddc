/*
 * Stand-in for Firebase's FirebaseApp (Google's hosted services can't be reached here): the game
 * initialises it before using the other Firebase stand-ins, which need no configuration.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
