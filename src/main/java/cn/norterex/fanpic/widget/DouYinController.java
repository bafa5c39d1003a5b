/*
 * Video controller for a full-screen player. It inflates a layout with a cover image and a play
 * icon, feeds every touch to a gesture detector, and mirrors player state onto those two views. A
 * single tap toggles play and pause through the base class. A double tap posts a DoubleClickEvent
 * on the default EventBus for any subscribing page.
 */
package cn.norterex.fanpic.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.event.DoubleClickEvent;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

import org.greenrobot.eventbus.EventBus;

/**
 * 竖屏视频控制器：封面、暂停图标，单击播放/暂停，双击收藏
 */
public class DouYinController extends BaseVideoController {

    private ImageView thumb;
    private ImageView ivPlay;
    private GestureDetector mGestureDetector;

    public DouYinController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_douyin_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        thumb = mControllerView.findViewById(R.id.iv_thumb);
        ivPlay = mControllerView.findViewById(R.id.iv_play);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is required; otherwise onTouchEvent returns false, the
                // view stops receiving the gesture, and taps are never detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // 单击：播放/暂停
                doPauseResume();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 双击：通知页面收藏
                EventBus.getDefault().post(new DoubleClickEvent());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and its result decides whether this view keeps
        // receiving the gesture.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case IjkVideoView.STATE_IDLE:
                thumb.setVisibility(View.VISIBLE);
                break;
            case IjkVideoView.STATE_PLAYING:
                // The cover is hidden once frames play and shown again only on idle; playing also
                // hides the pause icon that a paused state shows.
                thumb.setVisibility(View.GONE);
                setSelect(false);
                break;
            case IjkVideoView.STATE_PAUSED:
                setSelect(true);
                break;
        }
    }

    /**
     * 是否选中暂停状态（显示暂停图标）
     */
    public void setSelect(boolean isSelect) {
        ivPlay.setVisibility(isSelect ? View.VISIBLE : View.GONE);
    }

    public ImageView getThumb() {
        return thumb;
    }

    public ImageView getIvPlay() {
        return ivPlay;
    }
}
