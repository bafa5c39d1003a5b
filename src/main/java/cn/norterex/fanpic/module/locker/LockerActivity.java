/*
 * Shows a full-screen looping video on top of the system lock screen and closes itself on a tap
 * anywhere on the root layout. The video path and the sound switch both come from SPUtil
 * preferences, read once when the activity is created. The player settings wait for the prepared
 * callback, and the playback is stopped again when the activity is destroyed.
 */
package cn.norterex.fanpic.module.locker;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.R;

/**
 * 视频锁屏：全屏循环播放锁屏视频，点击或滑动解锁
 */
public class LockerActivity extends AppCompatActivity {

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 显示在系统锁屏之上
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_locker);
        mVideoView = findViewById(R.id.video_view);
        // Looping and volume go on the MediaPlayer that VideoView hands over only once preparation
        // ends, so they cannot be set before this callback.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                // 锁屏声音，默认开
                float volume = SPUtil.getInstance().getBoolean(LockerActivity.this, "lockWallpaperVoice", true) ? 1.0f : 0;
                // The switch maps to full or no sound: true gives 1.0f on both channels, false
                // gives 0 on both.
                mp.setVolume(volume, volume);
            }
        });
        // The path is the string stored under "lockVideoUrl"; setVideoPath starts the preparation
        // that later fires the listener above.
        mVideoView.setVideoPath(SPUtil.getInstance().getString(this, "lockVideoUrl"));
        mVideoView.start();
        // 点击或滑动解锁（整屏的点击在抬起时触发）
        findViewById(R.id.fl_locker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped here so the player does not outlive the activity.
        mVideoView.stopPlayback();
    }
}
