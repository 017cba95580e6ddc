/*
 * Stand-in for Firebase App Check (Google's hosted attestation isn't served or reachable here):
 * it keeps the provider factory the game installs; nothing is attested.
 */
package com.google.firebase.appcheck;

import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

public class FirebaseAppCheck {

    private static final FirebaseAppCheck instance = new FirebaseAppCheck();
    private PlayIntegrityAppCheckProviderFactory providerFactory;

    public static FirebaseAppCheck getInstance() {
        return instance;
    }

    public void installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory factory) {
        providerFactory = factory;
    }
}
