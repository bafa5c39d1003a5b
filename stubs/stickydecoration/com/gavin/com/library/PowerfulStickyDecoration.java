// Small working replacement for PowerfulStickyDecoration of the StickyDecoration library
// (com.gavin.com.library): a RecyclerView decoration that leaves room above the first item of each
// group, draws the group's view there and keeps the current group's view pinned at the top.
// Written from the app's callers.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gavin.com.library.listener.PowerGroupListener;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private PowerGroupListener mGroupListener;

    private PowerfulStickyDecoration(PowerGroupListener groupListener) {
        mGroupListener = groupListener;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            // The header gap is the measured height of the listener's view, or its fixed layout
            // height when one is set, whereas the library uses a group height set on its builder.
            outRect.top = getGroupView(position, parent).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (i == 0) {
                // 第一个可见条目的分组头固定在顶部，下一组的头到达时被顶上去
                View groupView = getGroupView(position, parent);
                int height = groupView.getMeasuredHeight();
                int bottom = Math.max(height + parent.getPaddingTop(), child.getTop());
                if (position + 1 < itemCount && isFirstInGroup(position + 1) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
                drawGroupView(c, groupView, left, bottom - height);
            } else if (isFirstInGroup(position)) {
                View groupView = getGroupView(position, parent);
                drawGroupView(c, groupView, left, child.getTop() - groupView.getMeasuredHeight());
            }
        }
    }

    private boolean isFirstInGroup(int position) {
        return position == 0
                || !mGroupListener.getGroupName(position).equals(mGroupListener.getGroupName(position - 1));
    }

    private View getGroupView(int position, RecyclerView parent) {
        View groupView = mGroupListener.getGroupView(position);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = groupView.getLayoutParams();
        if (params != null && params.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        }
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        groupView.measure(widthSpec, heightSpec);
        groupView.layout(0, 0, groupView.getMeasuredWidth(), groupView.getMeasuredHeight());
        return groupView;
    }

    private void drawGroupView(Canvas c, View groupView, int left, int top) {
        c.save();
        c.translate(left, top);
        groupView.draw(c);
        c.restore();
    }

    public static class Builder {
        private PowerGroupListener mGroupListener;

        private Builder(PowerGroupListener groupListener) {
            mGroupListener = groupListener;
        }

        public static Builder init(PowerGroupListener groupListener) {
            return new Builder(groupListener);
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(mGroupListener);
        }
    }
}
