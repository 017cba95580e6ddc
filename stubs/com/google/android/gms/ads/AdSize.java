/*
 * Part of the stand-in for AdMob (an ad service, not rebuilt here): the banner is a plain view
 * that loads and shows nothing.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
