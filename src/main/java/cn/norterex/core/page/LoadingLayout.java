/*
 * Builds three state views in the constructor, each centered in the frame: a progress bar, an
 * empty-data text, and an error text with a retry button. wrap adds the content view last. Every
 * show method goes through show, which makes exactly one of the four views visible and sets the
 * rest to GONE. The retry button forwards to whichever listener is set at the moment it is
 * clicked.
 */
package cn.norterex.core.page;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面状态布局：加载中、空数据、加载失败（带重试按钮）和内容，可按任意顺序切换。
 * 用 wrap(view) 放到 view 原来的位置上，view 作为内容；刚包好时显示内容。
 */
public class LoadingLayout extends FrameLayout {

    /**
     * Set only by wrap, so the show methods need a layout created through wrap rather than through
     * the constructor alone.
     */
    private View contentView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    /**
     * Read at click time, so it can be set or replaced after construction; while it is null, retry
     * does nothing.
     */
    private View.OnClickListener retryListener;

    public LoadingLayout(Context context) {
        super(context);
        // 加载中
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 空数据
        TextView emptyText = new TextView(context);
        emptyText.setText("暂无数据");
        emptyView = emptyText;
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 加载失败 + 重试
        LinearLayout error = new LinearLayout(context);
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView errorText = new TextView(context);
        errorText.setText("网络异常，加载失败");
        error.addView(errorText);
        Button retry = new Button(context);
        retry.setText("重试");
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        error.addView(retry);
        errorView = error;
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 把 view 换成 LoadingLayout（同一父布局、同一位置、同样的 LayoutParams），view 放在里面作为内容。
     */
    public static LoadingLayout wrap(View view) {
        // The view must already have a parent ViewGroup. Its index and LayoutParams are read
        // before removal so the layout can take the same slot.
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view is removed first because a view can belong to only one parent, and the addView
        // below would throw otherwise.
        parent.removeViewAt(index);
        LoadingLayout layout = new LoadingLayout(view.getContext());
        // For example, a list at index 2 of a vertical LinearLayout is replaced by the layout at
        // index 2 with the list's own params, so its siblings keep their order.
        parent.addView(layout, index, params);
        layout.contentView = view;
        layout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts on the content view so the wrapped page looks unchanged until a show method is
        // called.
        layout.showContent();
        return layout;
    }

    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showContent() {
        show(contentView);
    }

    private void show(View view) {
        // Comparison is by identity, so only the passed view stays visible and calling the same
        // show method twice changes nothing.
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        contentView.setVisibility(view == contentView ? VISIBLE : GONE);
    }
}
