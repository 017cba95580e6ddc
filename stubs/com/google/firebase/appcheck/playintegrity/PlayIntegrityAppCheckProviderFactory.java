/*
 * Stand-in for App Check's Play Integrity provider factory (a Google device service not available
 * here): the single instance the game hands to FirebaseAppCheck.
 */
package com.google.firebase.appcheck.playintegrity;

public class PlayIntegrityAppCheckProviderFactory {

    private static final PlayIntegrityAppCheckProviderFactory instance = new PlayIntegrityAppCheckProviderFactory();

    public static PlayIntegrityAppCheckProviderFactory getInstance() {
        return instance;
    }
}
