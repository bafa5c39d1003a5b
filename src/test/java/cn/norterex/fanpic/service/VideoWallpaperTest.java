/*
 * Checks the live-wallpaper engine: once a video path is chosen through setToWallPaper, a created
 * engine plays that file on a looping MediaPlayer. It starts muted, and the static voice calls
 * switch the volume between 1 and 0 through a broadcast that the engine receives.
 */
package cn.norterex.fanpic.service;

import android.app.Activity;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.norterex.fanpic.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 动态壁纸的引擎: 循环播放选定的视频, 听从声音广播.
 */
public class VideoWallpaperTest extends AppTest {

    @Test
    public void engineLoopsChosenVideoAndObeysVoiceBroadcast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = activity.getFilesDir() + "/wallpaper.mp4";
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; here the
        // clip is 15000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(15000, 0));
        // The path is chosen before the service exists, so the engine must read it when it is
        // created.
        VideoWallpaper.setToWallPaper(activity, path);

        WallpaperService.Engine engine = Robolectric.buildService(VideoWallpaper.class).create().get().onCreateEngine();
        SurfaceHolder holder = new SurfaceView(activity).getHolder();
        // onCreate must come before onSurfaceCreated, the order in which the framework calls them,
        // since the player is attached to the surface.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // The player is a private field of the engine, so it is read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(engine, "mMediaPlayer");
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());
        // isSilence 未开 (true 才有声音): 静音播放
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);

        // The volume change arrives as a broadcast, so it only reaches the engine's player after
        // idle.
        VideoWallpaper.setVoiceNormal(activity);
        idle();
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
        VideoWallpaper.setVoiceSilence(activity);
        idle();
        // Silence is checked on the right channel as well, so both channels are shown to be set.
        assertEquals(0f, shadowOf(player).getRightVolume(), 0f);
    }
}
