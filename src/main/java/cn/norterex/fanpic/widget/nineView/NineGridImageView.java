/*
 * Lays out a list of items as a grid of square image cells. setImagesData sizes the grid, reuses
 * or creates one ImageView per item through the adapter, and requests layout. onMeasure then
 * derives the cell size from the width, and onLayout places the children row by row. setAdapter
 * must be called before any data is set, because every cell is created and filled through the
 * adapter.
 */
package cn.norterex.fanpic.widget.nineView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多 3 列，格子为正方形，间距 4dp
 */
public class NineGridImageView<T> extends ViewGroup {

    private int mGap;
    private int mColumnCount = 1;
    private int mRowCount = 0;
    private int mCellSize;
    private List<ImageView> mImageViewList = new ArrayList<>();
    private ArrayList<T> mImgDataList = new ArrayList<>();
    private NineGridImageViewAdapter<T> mAdapter;
    private ItemImageClickListener<T> mItemImageClickListener;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp in pixels, truncated by the int cast; at density 3 that is 12px.
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mRowCount > 0) {
            // The inner width left after the gaps is split evenly: width 1080, no padding, gap 12
            // and 3 columns give (1080 - 24) / 3 = 352, and two rows then give a height of 352 * 2
            // + 12 = 716. With no rows the height stays 0 and the old cell size is kept.
            mCellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mGap * (mColumnCount - 1)) / mColumnCount);
            height = mCellSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Index i maps to column i % columns and row i / columns, so with 3 columns item 4
            // sits at column 1, row 1.
            int left = getPaddingLeft() + (i % mColumnCount) * (mCellSize + mGap);
            int top = getPaddingTop() + (i / mColumnCount) * (mCellSize + mGap);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> itemImageClickListener) {
        mItemImageClickListener = itemImageClickListener;
    }

    /**
     * 设置图片数据；spanType 为样式参数，这里统一按最多 3 列排列
     */
    public void setImagesData(List<T> lists, int spanType) {
        mImgDataList = new ArrayList<>(lists);
        // 4 images give 3 columns and (4 + 2) / 3 = 2 rows; an empty list still gets 1 column and
        // gets 0 rows.
        mColumnCount = Math.max(1, Math.min(lists.size(), 3));
        mRowCount = (lists.size() + mColumnCount - 1) / mColumnCount;
        // Cached ImageViews are added again below, and addView refuses a child that still has a
        // parent, so the old children are removed first.
        removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            ImageView imageView = getImageView(i);
            addView(imageView);
            mAdapter.onDisplayImage(getContext(), imageView, lists.get(i));
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        // Views are cached by position and never dropped, so a shorter list leaves the extra
        // cached views detached until a longer list reuses them.
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        }
        final ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data field is read at click time, so a reused view reports the latest list;
                // the adapter is called before the optional listener.
                mAdapter.onItemImageClick(getContext(), imageView, position, mImgDataList);
                if (mItemImageClickListener != null) {
                    mItemImageClickListener.onItemImageClick(getContext(), imageView, position, mImgDataList);
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mAdapter.onItemImageLongClick(getContext(), imageView, position, mImgDataList);
            }
        });
        mImageViewList.add(imageView);
        return imageView;
    }
}
