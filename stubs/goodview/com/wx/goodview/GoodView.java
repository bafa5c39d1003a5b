// Small working replacement for GoodView of the GoodView library (com.wx.goodview): a PopupWindow
// that shows a short text just above a view, floats it up while it fades, then closes.
// Written from the app's callers.
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GoodView extends PopupWindow {

    private static final int DURATION = 800;

    private TextView mTextView;
    private int mDistance;

    public GoodView(Context context) {
        super(context);
        mDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.RED);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // 上方留出文字上浮的距离
        mTextView.setPadding(0, mDistance, 0, 0);
        setContentView(mTextView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void show(View v) {
        if (isShowing()) {
            return;
        }
        mTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mTextView.getMeasuredWidth();
        int height = mTextView.getMeasuredHeight();
        setWidth(width);
        setHeight(height);
        // 弹窗底部对齐控件顶部，水平居中
        showAsDropDown(v, v.getWidth() / 2 - width / 2, -v.getHeight() - height);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -mDistance));
        set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        set.setDuration(DURATION);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextView.startAnimation(set);
    }
}
