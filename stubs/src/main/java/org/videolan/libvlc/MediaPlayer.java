/*
 * Stand-in for libVLC's MediaPlayer: it keeps the media it was given, whether it plays, the time
 * that setTime set and whether it was released. It decodes nothing, so it knows no length.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public class MediaPlayer {
    private Media media;
    private boolean playing;
    /**
     * Moves only via setTime; in libVLC it advances during playback.
     */
    private long time;
    private boolean released;
    private final Vout vout = new Vout();

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
        released = true;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    /** No length is known: -1. */
    public long getLength() {
        return -1;
    }

    /** Keeps the SurfaceView that it was given and whether it is attached; it draws nothing. */
    private static class Vout implements IVLCVout {
        private SurfaceView videoView;
        private boolean attached;

        public void setVideoView(SurfaceView videoView) {
            this.videoView = videoView;
        }

        public void attachViews() {
            attached = true;
        }

        public void detachViews() {
            attached = false;
        }
    }
}
