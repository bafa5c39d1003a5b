/*
 * Fills a list of DynamicWallpaper items, each row drawing the item's home image into a
 * RatioImageView from one shared row layout. The base adapter calls covert for each row and
 * getContentView for the layout.
 */
package cn.norterex.fanpic.module.dynamic.adapter;

import android.app.Activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.dynamic.bean.DynamicWallpaper;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.widget.RatioImageView;

import java.util.List;

public class DynamicWallpaperAdapter extends BaseRecycAdapter<DynamicWallpaper> {
    @BindView(R.id.riv_image)
    RatioImageView rivImage;
    /**
     * Kept as an Activity because ImageLoader.show is called with it.
     */
    private Activity mContext;

    public DynamicWallpaperAdapter(Activity mContext, List<DynamicWallpaper> items) {
        super(mContext, items);
        this.mContext = mContext;
    }

    @Override
    protected void covert(BaseViewHolder holder, DynamicWallpaper item, int position) {
        // rivImage is a single adapter field, so it is rebound to the current row's view before
        // every load; without this it would point at the last row bound.
        ButterKnife.bind(this, holder.getView());

        ImageLoader.show(mContext, item.getImg_home(), rivImage);
    }


    @Override
    protected int getContentView(int viewType) {
        // One layout for every view type.
        return R.layout.item_dynamic_wallper;
    }
}
