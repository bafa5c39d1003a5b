/*
 * Renders download records as grid cells, each showing the image at the record's url. The layout
 * depends only on the type passed to the constructor: item_head for type 2, item_wallper for any
 * other type. For each bound cell, covert points the adapter's single rivImage field at that
 * cell's view, then loads the image into it.
 */
package cn.norterex.fanpic.module.download.adapter;

import android.app.Activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.greendao.DownloadRecord;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.widget.RatioImageView;

import java.util.List;

public class DownloadAdapter extends BaseRecycAdapter<DownloadRecord> {

    @BindView(R.id.riv_image)
    RatioImageView rivImage;

    private Activity mContext;
    private int type;

    public DownloadAdapter(Activity context, List<DownloadRecord> datas, int type) {
        super(context, datas);
        this.mContext = context;
        this.type = type;
    }

    @Override
    protected int getContentView(int viewType) {
        // viewType is ignored, so every cell in one adapter uses the same layout.
        if (type == 2) {
            return R.layout.item_head;
        }
        return R.layout.item_wallper;
    }

    @Override
    protected void covert(BaseViewHolder holder, DownloadRecord downloadRecord, int position) {
        // Rebinding on each call points rivImage at this holder's view; without it the image would
        // go to the previously bound cell. Both layouts need a riv_image view, or this bind
        // throws.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, downloadRecord.getUrl(), rivImage);
    }
}
