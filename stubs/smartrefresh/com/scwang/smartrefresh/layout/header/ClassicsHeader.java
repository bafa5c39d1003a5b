// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.header.ClassicsHeader: an icon and a line of text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    protected ImageView mArrowView;
    protected TextView mTitleText;
    protected int mArrowResource;
    protected int mProgressResource;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected boolean mEnableLastTime = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, DensityUtil.dp2px(16), 0, DensityUtil.dp2px(16));
        mArrowView = new ImageView(context);
        addView(mArrowView, new LayoutParams(DensityUtil.dp2px(20), DensityUtil.dp2px(20)));
        mTitleText = new TextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtil.dp2px(10);
        addView(mTitleText, lp);
        onStateChanged(RefreshState.PullDownToRefresh);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    public ClassicsHeader setTextSizeTitle(float size) {
        mTitleText.setTextSize(size);
        return this;
    }

    /**
     * The resource is only stored here and is shown, as a still image, once the state becomes
     * Refreshing; the library header puts it on its progress view at once and spins that view
     * while refreshing.
     */
    public ClassicsHeader setProgressResource(int resId) {
        mProgressResource = resId;
        return this;
    }

    public ClassicsHeader setArrowResource(int resId) {
        mArrowResource = resId;
        mArrowView.setImageResource(resId);
        return this;
    }

    /**
     * Only the flag is stored; this stub has no last-update text line, so the flag changes nothing
     * on screen, unlike the library header, which shows or hides that line.
     */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) mTitleText.setTextColor(colors[1]);
    }

    @Override
    public void onStateChanged(RefreshState state) {
        if (state == RefreshState.Refreshing) {
            mTitleText.setText("正在刷新...");
            mArrowView.setRotation(0);
            mArrowView.setImageResource(mProgressResource);
        } else if (state == RefreshState.ReleaseToRefresh) {
            mTitleText.setText("释放立即刷新");
            mArrowView.setRotation(180);
            mArrowView.setImageResource(mArrowResource);
        } else {
            mTitleText.setText("下拉可以刷新");
            mArrowView.setRotation(0);
            mArrowView.setImageResource(mArrowResource);
        }
    }
}
