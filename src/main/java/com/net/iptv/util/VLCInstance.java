package com.net.iptv.util;

import org.videolan.libvlc.LibVLC;

/**
 * Holds the one LibVLC that every player shares, made on first use.
 */
public class VLCInstance {
    private static LibVLC sLibVLC;

    /**
     * Synchronized, so two first callers on different threads cannot create two instances.
     */
    public static synchronized LibVLC get() {
        if (sLibVLC == null) {
            sLibVLC = new LibVLC();
        }
        return sLibVLC;
    }
}
