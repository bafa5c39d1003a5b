/*
 * Clips everything the layout draws, background and children alike, to a rounded rectangle whose
 * radius is set at runtime.
 */
package cn.norterex.fanpic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 圆角 LinearLayout，背景和子控件都裁成圆角
 */
public class CornersLinearLayout extends LinearLayout {

    private float mRound = 0;
    private Path mPath = new Path();
    private RectF mRect = new RectF();

    public CornersLinearLayout(Context context) {
        super(context);
    }

    public CornersLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置圆角半径（px）
     */
    public void setRound(int round) {
        mRound = round;
        invalidate();
    }

    /**
     * Overriding draw rather than onDraw puts the clip around the background and the children as
     * well, since draw paints both.
     */
    @Override
    public void draw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        // The path is rebuilt each frame from the current size, so resizing needs no extra
        // handling; a radius of 0 gives a plain rectangle.
        mPath.addRoundRect(mRect, mRound, mRound, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restore();
    }
}
