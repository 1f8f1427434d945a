/*
 * Plays the stream URL passed in the intent through libvlc onto a full-screen SurfaceView, with
 * four seek buttons that jump one or ten minutes back or forward. onCreate binds the player's
 * video output to the surface, reads the "url" and "isVideo" extras, wires the buttons and only
 * then calls play. When isVideo is "ok", a touch on the surface toggles the buttons one second
 * later through SeekButtonsToggleTimer; otherwise the buttons are hidden. Home, the first Back
 * press and a user-leave hint stop playback, and onDestroy detaches the surface and releases the
 * player.
 */
package com.net.iptv;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.net.iptv.util.VLCInstance;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VideoVLCActivity extends AppCompatActivity implements View.OnTouchListener{
    private String mUrl = "";
    private String isVideo = "";

    private SurfaceView mSurfaceView;
    private MediaPlayer mMediaPlayer;
    /**
     * Static, so the gate is shared by every instance; it is false while a toggle timer is
     * pending, so further touches in that second start no second timer.
     */
    private static boolean isTouch = true;
    private Button ileriBtn,geriBtn,ileriPlusBtn, geriPlusBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_main);
        mSurfaceView = findViewById(R.id.vlc_player);
        // The player and the Media built in play() use the same libvlc instance from
        // VLCInstance.get().
        mMediaPlayer = new MediaPlayer(VLCInstance.get());
        final IVLCVout vout = mMediaPlayer.getVLCVout();
        // Detaching first drops any earlier binding before the SurfaceView is set and attached as
        // the video output.
        vout.detachViews();
        vout.setVideoView(mSurfaceView);
        vout.attachViews();
        mSurfaceView.setKeepScreenOn(true);

        // getString returns null when a key is absent, so isVideo can end up null; the visibility
        // check below tests for null before calling equals.
        mUrl = getIntent().getExtras().getString("url");
        try{
        isVideo = getIntent().getExtras().getString("isVideo");}
        catch (Exception e)
        {
            e.printStackTrace();
        }
        ileriBtn = findViewById(R.id.ileriBtn);
        ileriBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Jumps 60,000 ms (one minute) past the current position, then toasts the new
                // position.
                mMediaPlayer.setTime(mMediaPlayer.getTime()+60000);
                showTime();
                getTimeShow();
            }
        });
        ileriBtn.bringToFront();

        ileriPlusBtn = findViewById(R.id.buttonMinArt);
        ileriPlusBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Same as the forward button but with 600,000 ms, i.e. ten minutes.
                mMediaPlayer.setTime(mMediaPlayer.getTime()+600000);
                showTime();
                getTimeShow();
            }
        });
        ileriPlusBtn.bringToFront();

        geriBtn = findViewById(R.id.geriBtn);
        geriBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                long vTime = mMediaPlayer.getTime();
                // Clamps at the start: at 45,000 ms, 45,000 − 60,000 is negative, so the position
                // goes to 0 instead of −15,000.
                if(vTime - 60000 > 0)
                    mMediaPlayer.setTime(mMediaPlayer.getTime()-60000);
                else
                    mMediaPlayer.setTime(0);
                showTime();
                getTimeShow();
            }
        });
        geriBtn.bringToFront();

        geriPlusBtn = findViewById(R.id.buttonMinEk);
        geriPlusBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                long vTime = mMediaPlayer.getTime();
                // Same clamp for the ten-minute step; at 300,000 ms the position goes to 0.
                if(vTime - 600000 > 0)
                    mMediaPlayer.setTime(mMediaPlayer.getTime()-600000);
                else
                    mMediaPlayer.setTime(0);
                showTime();
                getTimeShow();
            }
        });
        geriPlusBtn.bringToFront();
        // Only the exact value "ok" registers the touch listener; for any other value or none, the
        // buttons are hidden and stay hidden, since only onTouch starts the timer that shows them.
        if(isVideo != null && isVideo.equals("ok")) {
            mSurfaceView.setOnTouchListener(this);
        }
        else
        {
            ileriBtn.setVisibility(View.INVISIBLE);
            geriBtn.setVisibility(View.INVISIBLE);
            geriPlusBtn.setVisibility(View.INVISIBLE);
            ileriPlusBtn.setVisibility(View.INVISIBLE);
        }
        // Playback starts only after the surface is attached and all listeners are in place.
        play(mUrl);
    }

    /**
     * A failure to build or start the media, such as a missing URL, is toasted.
     */
    private void play(String url) {
        try {
            Media media = new Media(VLCInstance.get(), Uri.parse(url));
            mMediaPlayer.setMedia(media);
            mMediaPlayer.play();
        }catch(Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stops on Home or on the first Back press, ignoring auto-repeated Back events, then
        // passes the key to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_HOME) ||
                ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))) {
            mMediaPlayer.stop();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onUserLeaveHint() {
        // When the user leaves, playback stops and the default back handling runs before the
        // normal leave-hint callback.
        mMediaPlayer.stop();
        super.onBackPressed();
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        // Unbinds the surface and frees the native player that onCreate made.
        mMediaPlayer.getVLCVout().detachViews();
        mMediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplied each time focus returns, so playback keeps the sticky-immersive layout with
        // status and navigation bars hidden.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    // Toggles the seek buttons when the timer finishes
    public class SeekButtonsToggleTimer extends CountDownTimer {

        /**
         * onCreate's touch handler passes 1000 for both duration and interval, so the one callback
         * that matters is onFinish, one second after start.
         */
        public SeekButtonsToggleTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Reopens the touch gate, then flips all four buttons using the forward button's
            // visibility as the state of the set; showing them also toasts the current position
            // first.
            isTouch = true;
            if(ileriBtn.getVisibility() == View.VISIBLE)
            {
                ileriBtn.setVisibility(View.INVISIBLE);
                geriBtn.setVisibility(View.INVISIBLE);
                geriPlusBtn.setVisibility(View.INVISIBLE);
                ileriPlusBtn.setVisibility(View.INVISIBLE);
            }
            else {
                getTimeShow();
                showTime();
                ileriBtn.setVisibility(View.VISIBLE);
                geriBtn.setVisibility(View.VISIBLE);
                geriPlusBtn.setVisibility(View.VISIBLE);
                ileriPlusBtn.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    };

    /**
     * Every touch is consumed by returning true; only a touch while the gate is open schedules a
     * toggle one second later.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(isTouch)
        {

            isTouch = false;
            new SeekButtonsToggleTimer(1000, 1000).start();
        }

        return true;
    }


    public void showTime()
    {
        // Formats the current position as HH:MM:SS with hours wrapping at 24; e.g. 3,725,000 ms is
        // 3,725 s, giving 01:02:05.
        long millis = mMediaPlayer.getTime();
        long second = (millis / 1000) % 60;
        long minute = (millis / (1000 * 60)) % 60;
        long hour = (millis / (1000 * 60 * 60)) % 24;
        String time = String.format("%02d:%02d:%02d", hour, minute, second);
        Toast toast = Toast.makeText(getApplicationContext(),time, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP|Gravity.LEFT, 0, 0);
        toast.show();
    }
    public void getTimeShow()
    {
        // Same arithmetic as showTime, applied to the media's total length instead of the
        // position.
        long millis = mMediaPlayer.getLength();
        long second = (millis / 1000) % 60;
        long minute = (millis / (1000 * 60)) % 60;
        long hour = (millis / (1000 * 60 * 60)) % 24;
        String time = String.format("%02d:%02d:%02d", hour, minute, second);

    }
}
