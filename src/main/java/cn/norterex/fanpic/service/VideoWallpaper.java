/*
 * Live wallpaper that plays a looping video from a path stored in preferences. setToWallPaper
 * saves the path and opens the system live-wallpaper chooser with this service preselected. The
 * two voice methods broadcast an action code that each engine's receiver turns into a volume
 * change. Each VideoEngine creates its MediaPlayer when its surface appears, and pauses or resumes
 * it as visibility changes. It rebuilds the player when the stored path differs from the one it is
 * playing, and releases it when the surface goes away.
 */
package cn.norterex.fanpic.service;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.base.Constant;

import java.io.IOException;

/**
 * 视频动态壁纸
 */
public class VideoWallpaper extends WallpaperService {

    // 保存视频路径的key
    private static final String VIDEO_PATH = "videoWallpaperPath";

    /**
     * 保存视频路径并打开系统动态壁纸设置页
     */
    public static void setToWallPaper(Context context, String videoPath) {
        // The path is saved before the chooser opens because the engine reads it from preferences,
        // not from the intent.
        SPUtil.getInstance().putString(context, VIDEO_PATH, videoPath);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, VideoWallpaper.class));
        context.startActivity(intent);
    }

    /**
     * 静音
     */
    public static void setVoiceSilence(Context context) {
        Intent intent = new Intent(Constant.VIDEO_PARAMS_CONTROL_ACTION);
        intent.putExtra(Constant.ACTION, Constant.ACTION_VOICE_SILENCE);
        context.sendBroadcast(intent);
    }

    /**
     * 恢复声音
     */
    public static void setVoiceNormal(Context context) {
        Intent intent = new Intent(Constant.VIDEO_PARAMS_CONTROL_ACTION);
        intent.putExtra(Constant.ACTION, Constant.ACTION_VOICE_NORMAL);
        context.sendBroadcast(intent);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {

        /**
         * Null until play succeeds and again after release; the receiver and the visibility
         * handler check for null before using it.
         */
        private MediaPlayer mMediaPlayer;
        /**
         * Path the current player was built from, compared with the stored path to detect a newly
         * chosen video.
         */
        private String mPath;
        private BroadcastReceiver mVoiceReceiver;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            mVoiceReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mMediaPlayer == null) return;
                    // Codes other than the two handled cases leave the volume unchanged.
                    switch (intent.getIntExtra(Constant.ACTION, 0)) {
                        case Constant.ACTION_VOICE_SILENCE:
                            mMediaPlayer.setVolume(0, 0);
                            break;
                        case Constant.ACTION_VOICE_NORMAL:
                            mMediaPlayer.setVolume(1.0f, 1.0f);
                            break;
                    }
                }
            };
            // Each engine registers its own receiver, so every running engine reacts to the same
            // broadcast.
            registerReceiver(mVoiceReceiver, new IntentFilter(Constant.VIDEO_PARAMS_CONTROL_ACTION));
        }

        @Override
        public void onDestroy() {
            // Pairs with the registration in onCreate; without it the receiver would outlive the
            // destroyed engine.
            unregisterReceiver(mVoiceReceiver);
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Playback starts only once a surface exists, since the player renders into it.
            play(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // 换了视频时重新播放
            if (visible && !SPUtil.getInstance().getString(VideoWallpaper.this, VIDEO_PATH).equals(mPath)) {
                // The old player is released first so it no longer holds the surface the new
                // player is given.
                release();
                play(getSurfaceHolder());
                return;
            }
            // Null when play failed or the surface is gone, so there is nothing to pause or
            // resume.
            if (mMediaPlayer == null) return;
            if (visible) {
                mMediaPlayer.start();
            } else {
                mMediaPlayer.pause();
            }
        }

        private void play(SurfaceHolder holder) {
            mPath = SPUtil.getInstance().getString(VideoWallpaper.this, VIDEO_PATH);
            mMediaPlayer = new MediaPlayer();
            // The surface is set before prepare so decoded frames go to the wallpaper surface.
            mMediaPlayer.setSurface(holder.getSurface());
            try {
                mMediaPlayer.setDataSource(mPath);
                mMediaPlayer.setLooping(true);
                // isSilence 为 true 时有声音
                float volume = SPUtil.getInstance().getBoolean(VideoWallpaper.this, "isSilence") ? 1.0f : 0;
                mMediaPlayer.setVolume(volume, volume);
                // prepare blocks until the source is ready; an unreadable path throws IOException
                // and lands in the catch below.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                // Frees the half-built player. mPath keeps the failed path, so visibility changes
                // will not retry until a different path is stored.
                release();
            }
        }

        private void release() {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // The player is released together with the surface; a new surface triggers
            // onSurfaceCreated and a fresh play.
            release();
        }
    }
}
