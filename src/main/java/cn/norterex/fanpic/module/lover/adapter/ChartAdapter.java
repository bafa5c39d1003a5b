/*
 * Draws one chat background image per grid cell, loading its URL into a RatioImageView through
 * ImageLoader. Taps are wired by whoever uses the adapter.
 */
package cn.norterex.fanpic.module.lover.adapter;

import android.app.Activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.chat.bean.Chart;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.widget.RatioImageView;

import java.util.List;

/**
 * 聊天背景格子，点击由使用者设置
 */
public class ChartAdapter extends BaseRecycAdapter<Chart> {

    /**
     * Kept as the Activity that ImageLoader needs to load images.
     */
    private Activity mContext;

    public ChartAdapter(Activity mContext, List<Chart> list) {
        super(mContext, list);
        this.mContext = mContext;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_love;
    }

    @BindView(R.id.riv_image)
    RatioImageView rivImage;

    @Override
    protected void covert(BaseViewHolder holder, Chart data, int position) {
        // Binding runs on every row, so rivImage always points at the current row's view before
        // the image loads into it.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, data.getImgurl(), rivImage);
    }
}
