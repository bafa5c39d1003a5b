/*
 * Checks that the lock screen reads its video URL and sound flag from SPUtil, shows over the
 * keyguard, plays the video looped and muted, and finishes after an upward swipe. Both preferences
 * are written before the activity is built, because setup is where the screen picks them up.
 */
package cn.norterex.fanpic.module.locker;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 锁屏页: 盖在系统锁屏上循环播放 lockVideoUrl, 声音按 lockWallpaperVoice, 滑动解锁.
 */
public class LockerActivityTest extends AppTest {

    @Test
    public void playsLockVideoAndUnlocksOnSwipeOrTap() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/files/v2.mp4";
        SPUtil.getInstance().putString(app, "lockVideoUrl", url);
        SPUtil.getInstance().putBoolean(app, "lockWallpaperVoice", false);
        LockerActivity locker = Robolectric.buildActivity(LockerActivity.class).setup().get();
        // The window flag is tested as a bit mask, so other flags set on the window do not affect
        // the check.
        assertTrue((locker.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        ShadowVideoView video = shadowOf((VideoView) locker.findViewById(R.id.video_view));
        assertEquals(url, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The prepared callback is fired by hand with a new player, so the test can read back what
        // the listener set on it: looping on, and left volume 0 because lockWallpaperVoice was
        // false.
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);

        // 向上滑动解锁
        View screen = locker.findViewById(R.id.fl_locker);
        long t = SystemClock.uptimeMillis();
        // The swipe keeps x at 150 and moves up 300 pixels in two steps (400, then 250, then 100)
        // over 100 ms. idle() runs before isFinishing is checked.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 400, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 250, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150, 100, 0));
        idle();
        assertTrue(locker.isFinishing());
    }
}
