/*
 * Renders each Image as a thumbnail-only cell using the item_wallper layout. covert rebinds the
 * single image field to the current row and loads the item's thumbnail into it.
 */
package cn.norterex.fanpic.module.album.adapter;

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

public class AlbumImageAdapter extends BaseRecycAdapter<Image> {
    private Activity mContext;

    public AlbumImageAdapter(Activity context, List<Image> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_wallper;
    }

    @BindView(R.id.riv_image)
    RatioImageView rivImage;

    @Override
    protected void covert(BaseViewHolder viewHolder, final Image item, int position) {
        // The field is held on the adapter, so it must be rebound to this row's view before the
        // thumbnail is loaded.
        ButterKnife.bind(this, viewHolder.getView());

        ImageLoader.show(mContext, item.getThumbimage(), rivImage);
    }

}
