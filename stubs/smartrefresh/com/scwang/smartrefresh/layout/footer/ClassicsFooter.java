// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.footer.ClassicsFooter: an icon and a line of text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    protected ImageView mProgressView;
    protected TextView mTitleText;
    protected int mProgressResource;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, DensityUtil.dp2px(16), 0, DensityUtil.dp2px(16));
        mProgressView = new ImageView(context);
        addView(mProgressView, new LayoutParams(DensityUtil.dp2px(20), DensityUtil.dp2px(20)));
        mTitleText = new TextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtil.dp2px(10);
        addView(mTitleText, lp);
        onStateChanged(RefreshState.PullUpToLoad);
    }

    /**
     * The style is only stored, and the layout here never reads it. In SmartRefreshLayout the
     * style decides how the footer moves with the content.
     */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    public ClassicsFooter setProgressResource(int resId) {
        mProgressResource = resId;
        return this;
    }

    public ClassicsFooter setTextSizeTitle(float size) {
        mTitleText.setTextSize(size);
        return this;
    }

    /** 图标大小（dp），0 表示不显示图标 */
    public ClassicsFooter setDrawableArrowSize(float dp) {
        LayoutParams lp = (LayoutParams) mProgressView.getLayoutParams();
        lp.width = DensityUtil.dp2px(dp);
        lp.height = lp.width;
        mProgressView.setLayoutParams(lp);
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
        if (state == RefreshState.Loading) {
            mTitleText.setText("正在加载...");
            // The image stays still, unlike SmartRefreshLayout's footer, which spins its progress
            // image while loading.
            mProgressView.setImageResource(mProgressResource);
        } else if (state == RefreshState.ReleaseToLoad) {
            mTitleText.setText("释放立即加载");
            mProgressView.setImageDrawable(null);
        } else {
            mTitleText.setText("上拉加载更多");
            mProgressView.setImageDrawable(null);
        }
    }
}
