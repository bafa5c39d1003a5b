/*
 * Nested scroll view that decides, gesture by gesture, whether to take the touch. It sums
 * horizontal and vertical travel since the finger went down and lets horizontal gestures fall
 * through to children. Vertical gestures are taken only when scrolling is enabled. Each down also
 * posts a CanScrollEvent carrying the opposite of that flag, so inner lists can switch their own
 * nested scrolling.
 */
package cn.norterex.fanpic.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.greenrobot.eventbus.EventBus;

import cn.norterex.fanpic.event.CanScrollEvent;

/**
 * 可关闭拦截的 NestedScrollView：setNeedScroll(false) 时竖向手势交给内部列表，横向手势始终交给子控件（轮播、ViewPager）
 */
public class JudgeNestedScrollView extends NestedScrollView {

    private boolean isNeedScroll = true;
    private float xDistance, yDistance, xLast, yLast;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 页面还能滚动时内部列表不参与嵌套滑动, 标签栏吸顶后才参与
                EventBus.getDefault().post(new CanScrollEvent(!isNeedScroll));
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Travel is summed, not netted: moving 10 right and 4 down, then 3 down, gives x =
                // 10 and y = 7, so the gesture still counts as horizontal.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance > yDistance) {
                    return false;
                }
                return isNeedScroll && super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setNeedScroll(boolean isNeedScroll) {
        this.isNeedScroll = isNeedScroll;
    }
}
