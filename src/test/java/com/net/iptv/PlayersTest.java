/*
 * Starts each player activity with an intent holding a fixed URL. For the VLC player, it checks
 * through reflection on private fields what the player plays, how it stops and is released, how
 * the four seek buttons move the time, and how touches toggle those buttons. The optional
 * "isVideo" extra decides whether the seek buttons start shown: without it they are invisible,
 * with it visible. The VideoView player is checked through Robolectric's ShadowVideoView.
 */
package com.net.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    private static final String URL = "http://tv.example.com/haber/index.m3u8";
    private static final int[] SEEK_BUTTONS = {R.id.ileriBtn, R.id.geriBtn, R.id.buttonMinArt, R.id.buttonMinEk};

    /**
     * A null isVideo leaves the extra out entirely; setup takes the activity through create, start
     * and resume.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> player, String isVideo) {
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), player);
        intent.putExtra("url", URL);
        if (isVideo != null) {
            intent.putExtra("isVideo", isVideo);
        }
        return Robolectric.buildActivity(player, intent).setup();
    }

    private static Object player(VideoVLCActivity activity) {
        return ReflectionHelpers.getField(activity, "mMediaPlayer");
    }

    private static void assertSeekButtons(int visibility, Activity activity) {
        for (int id : SEEK_BUTTONS) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void vlcPlayerPlaysTheUrlOnItsSurfaceBackStopsItAndClosingReleasesIt() {
        ActivityController<VideoVLCActivity> controller = start(VideoVLCActivity.class, null);
        VideoVLCActivity activity = controller.get();
        Object player = player(activity);
        Object media = ReflectionHelpers.getField(player, "media");
        assertEquals(Uri.parse(URL), ReflectionHelpers.getField(media, "uri"));
        assertTrue((Boolean) ReflectionHelpers.getField(player, "playing"));
        Object vout = ReflectionHelpers.getField(player, "vout");
        // The player's video output must be bound to the layout's vlc_player surface.
        assertSame(activity.findViewById(R.id.vlc_player), ReflectionHelpers.getField(vout, "videoView"));
        assertSeekButtons(View.INVISIBLE, activity);

        // Back stops playback; detaching and release are only checked once destroy runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse((Boolean) ReflectionHelpers.getField(player, "playing"));

        assertTrue((Boolean) ReflectionHelpers.getField(vout, "attached"));
        controller.destroy();
        assertFalse((Boolean) ReflectionHelpers.getField(vout, "attached"));
        assertTrue((Boolean) ReflectionHelpers.getField(player, "released"));
    }

    @Test
    public void seekButtonsMoveByOneAndTenMinutesNeverBelowZero() {
        VideoVLCActivity activity = start(VideoVLCActivity.class, "ok").get();
        assertSeekButtons(View.VISIBLE, activity);
        // Expected toasts starting from 0: ileriBtn +1 min gives 00:01:00, buttonMinArt +10 gives
        // 00:11:00, geriBtn -1 gives 00:10:00, and buttonMinEk -10 gives 00:00:00.
        String[] shown = {"00:01:00", "00:11:00", "00:10:00", "00:00:00"};
        int[] pressed = {R.id.ileriBtn, R.id.buttonMinArt, R.id.geriBtn, R.id.buttonMinEk};
        for (int i = 0; i < pressed.length; i++) {
            activity.findViewById(pressed[i]).performClick();
            assertEquals(shown[i], ShadowToast.getTextOfLatestToast());
        }

        // From 45000 ms, one minute back would be -15000 ms, so the activity must clamp the time
        // to 0.
        ReflectionHelpers.setField(player(activity), "time", 45000L);
        activity.findViewById(R.id.geriBtn).performClick();
        assertEquals(0L, (long) (Long) ReflectionHelpers.getField(player(activity), "time"));
        assertEquals("00:00:00", ShadowToast.getTextOfLatestToast());
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) with no matching up event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void aTouchTogglesTheSeekButtonsOneSecondLater() {
        VideoVLCActivity activity = start(VideoVLCActivity.class, "ok").get();
        View surface = activity.findViewById(R.id.vlc_player);
        // Two quick touches make one change: the buttons are still visible at 900 ms and hidden by
        // 1100 ms, and a later touch shows them again after one second.
        touch(surface);
        touch(surface);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertSeekButtons(View.VISIBLE, activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertSeekButtons(View.INVISIBLE, activity);

        touch(surface);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSeekButtons(View.VISIBLE, activity);
    }

    @Test
    public void videoViewPlayerStartsTheUrl() {
        VideoViewActivity activity = start(VideoViewActivity.class, null).get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals(URL, video.getVideoURIString());
        // ShadowVideoView records the URI string, and records START once start() is called.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
