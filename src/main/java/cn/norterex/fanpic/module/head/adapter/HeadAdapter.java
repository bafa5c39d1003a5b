/*
 * Shows each Image of a list as a thumbnail in an item_head row and opens HeadDetailActivity when
 * it is tapped. BaseRecycAdapter asks getContentView for the row layout and calls covert for each
 * item. covert binds rivImage into this adapter, loads the thumbnail into it, then sets a click
 * listener that sends the item's id, its position and the whole list.
 */
package cn.norterex.fanpic.module.head.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.head.HeadDetailActivity;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.widget.RatioImageView;

import java.io.Serializable;
import java.util.List;

/**
 * Item头号数据的UI
 */

public class HeadAdapter extends BaseRecycAdapter<Image> {

    private Activity mContext;
    private List<Image> images;

    public HeadAdapter(Activity mContext, List<Image> list) {
        super(mContext, list);
        this.mContext = mContext;
        this.images = list;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_head;
    }

    @BindView(R.id.riv_image)
    RatioImageView rivImage;

    @Override
    protected void covert(BaseViewHolder holder, final Image data, final int position) {
        // Binding runs on every covert call, so rivImage points at the view of the holder being
        // filled before the image load and the listener use it.
        ButterKnife.bind(this, holder.getView());

        ImageLoader.show(mContext, data.getThumbimage(), rivImage);

        rivImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,HeadDetailActivity.class);
                        // The id is sent in string form, e.g. id 42 becomes "42"; position is the
                        // value captured when this row was bound.
                        intent.putExtra("id", String.valueOf(data.getId()));
                        intent.putExtra("position",position);
                        intent.putExtra("images", (Serializable) images);
                        mContext.startActivity(intent);
                    }
                }
        );
    }
}
