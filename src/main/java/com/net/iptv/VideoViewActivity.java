/*
 * Opens the stream URL from the launching intent's "url" extra in the layout's VideoView and
 * starts playback immediately in onCreate.
 */
package com.net.iptv;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

/**
 * Plays the "url" extra in an android.widget.VideoView.
 */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view);
        VideoView videoView = findViewById(R.id.videoView);
        // The intent must carry the extra, because Uri.parse does not accept null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
