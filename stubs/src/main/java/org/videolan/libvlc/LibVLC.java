/*
 * Stand-in for libVLC's LibVLC, whose real package ships only Android native libraries that the
 * JVM can't load. It holds no native instance.
 */
package org.videolan.libvlc;

public class LibVLC {
}
