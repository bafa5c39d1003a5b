/*
 * Binds each Wallpaper item to a row from the item_wallper layout that shows only its thumbnail,
 * loaded with ImageLoader.show into a RatioImageView.
 */
package cn.norterex.fanpic.module.wallpaper.adapter;

import android.app.Activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.wallpaper.bean.Wallpaper;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.widget.RatioImageView;

import java.util.List;

public class WallpaperAdapter extends BaseRecycAdapter<Wallpaper> {

    @BindView(R.id.riv_image)
    RatioImageView rivImage;
    private Activity mContext;

    public WallpaperAdapter(Activity context, List<Wallpaper> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    protected void covert(BaseViewHolder holder, Wallpaper data, int position) {
        // Rebinds rivImage to this row first, so the thumbnail loads into the row being bound.
        ButterKnife.bind(this, holder.getView());

        ImageLoader.show(mContext, data.getThumbimage(), rivImage);

    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_wallper;
    }


}
