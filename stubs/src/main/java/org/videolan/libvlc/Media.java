/*
 * Stand-in for libVLC's Media: it keeps the Uri it was made from and decodes nothing.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }
}
