/*
 * Shows search results as a grid: each row inflates item_wallper and loads the Image's thumbnail
 * URL, not its full image URL, into a RatioImageView. covert binds the adapter's rivImage field to
 * the current row's view before loading, so the field always refers to the row just filled.
 */
package cn.norterex.fanpic.module.search.adapter;

import android.app.Activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.widget.RatioImageView;

import java.util.List;

/**
 * 搜索结果网格
 */
public class SearchAdapter extends BaseRecycAdapter<Image> {

    private Activity mContext;

    @BindView(R.id.riv_image)
    RatioImageView rivImage;

    public SearchAdapter(Activity context, List<Image> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_wallper;
    }

    @Override
    protected void covert(BaseViewHolder holder, Image data, int position) {
        ButterKnife.bind(this, holder.getView());

        ImageLoader.show(mContext, data.getThumbimage(), rivImage);
    }
}
