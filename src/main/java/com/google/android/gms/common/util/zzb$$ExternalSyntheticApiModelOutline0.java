/*
 * Static helpers that each create one Android media, metrics or class-loading object, or set one
 * window layout field; they share no state and may be called in any order.
 */
package com.google.android.gms.common.util;

import android.media.MediaCodec;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackStateEvent;
import android.view.WindowManager;

import dalvik.system.DelegateLastClassLoader;

public final /* synthetic */ class zzb$$ExternalSyntheticApiModelOutline0 {
    /**
     * Takes the encrypted block count, then the skipped block count; for example, 1 and 9 means
     * one encrypted block in every ten.
     */
    public static MediaCodec.CryptoInfo.Pattern m(int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    public static NetworkEvent.Builder m() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder m_2() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackStateEvent.Builder m_3() {
        return new PlaybackStateEvent.Builder();
    }

    /**
     * The returned loader searches dexPath before it delegates to parent.
     */
    public static /* synthetic */ DelegateLastClassLoader m(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static /* synthetic */ void m_4() {
    }

    /**
     * The new mode takes effect only once these params are applied to a window.
     */
    public static /* synthetic */ void m(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
