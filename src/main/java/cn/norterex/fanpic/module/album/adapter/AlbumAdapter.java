/*
 * Renders each Album as a grid cell with a thumbnail, a title and a formatted read count, using
 * the item_album layout. Each covert call binds the annotated fields to the current row's view and
 * then fills them from the item.
 */
package cn.norterex.fanpic.module.album.adapter;

import android.app.Activity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.album.bean.Album;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.util.MTools;
import cn.norterex.fanpic.widget.RatioImageView;

import java.util.List;

public class AlbumAdapter extends BaseRecycAdapter<Album> {
    private Activity mContext;

    public AlbumAdapter(Activity context, List<Album> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_album;
    }

    @BindView(R.id.riv_image)
    RatioImageView rivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;

    @Override
    protected void covert(BaseViewHolder viewHolder, final Album item, int position) {
        // The view fields belong to the adapter, not the holder, so they are rebound to this row
        // on every call; they point at the last bound row afterwards.
        ButterKnife.bind(this, viewHolder.getView());

        ImageLoader.show(mContext, item.getThumbimage(), rivImage);

        tvTitle.setText(item.getStitle());
        // The count shown includes any local increments made when the album was clicked in the
        // fragment.
        tvReadCount.setText("阅读 " + MTools.formatNumber2(item.getClcnum()));
    }

}
