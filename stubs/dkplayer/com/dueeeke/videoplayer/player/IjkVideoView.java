// Stand-in for IjkVideoView of the DKPlayer video player (com.dueeeke.videoplayer), a player engine
// not rebuilt here: a view that takes the URL and options, holds its controller as a child and
// reports the play state to it. It decodes nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

public class IjkVideoView extends FrameLayout implements MediaPlayerControl {

    public static final int SCREEN_SCALE_DEFAULT = 0;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String mUrl;
    private PlayerConfig mPlayerConfig;
    private BaseVideoController mVideoController;
    private int mCurrentScreenScale = SCREEN_SCALE_DEFAULT;
    private int mCurrentPlayState = STATE_IDLE;
    private boolean mIsMute;

    public IjkVideoView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * The config is kept but never read, so its looping flag has no effect here, whereas DKPlayer
     * applies it to its media player.
     */
    public void setPlayerConfig(PlayerConfig config) {
        mPlayerConfig = config;
    }

    public void setScreenScale(int screenScale) {
        mCurrentScreenScale = screenScale;
    }

    public void setVideoController(BaseVideoController controller) {
        removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void start() {
        if (mCurrentPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
            return;
        }
        if (mCurrentPlayState == STATE_PLAYING) {
            return;
        }
        // 不解码：准备后直接进入播放状态
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PREPARED);
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void pause() {
        if (mCurrentPlayState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * Only resets the state to idle and frees nothing, unlike DKPlayer, whose release frees its
     * underlying player.
     */
    public void release() {
        setPlayState(STATE_IDLE);
    }

    @Override
    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING;
    }

    /**
     * 切换静音
     */
    public void setMute() {
        mIsMute = !mIsMute;
    }

    public boolean isMute() {
        return mIsMute;
    }

    private void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }
}
