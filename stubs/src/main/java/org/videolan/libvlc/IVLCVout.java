/*
 * Stand-in for libVLC's IVLCVout, the video output of a MediaPlayer.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {
    void setVideoView(SurfaceView videoView);

    void attachViews();

    void detachViews();
}
