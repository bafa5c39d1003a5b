/*
 * Works like HeadAdapter but uses the item_love row layout and shows the full image URL through
 * ImageLoader.show2 instead of the thumbnail. covert binds rivImage into the adapter through
 * ButterKnife and loads the picture. It then sets a click that opens HeadDetailActivity with the
 * item's id, its position and the full list.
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
 * 最普通的适配器，带有点击事件
 */

public class ImageAdapter extends BaseRecycAdapter<Image>{


    /**
     * This must be an Activity so the click listener can call startActivity without adding a
     * new-task flag.
     */
    private Activity mContext;
    private List<Image> images;

    public ImageAdapter(Activity mContext, List<Image> list) {
        super(mContext, list);
        this.mContext = mContext;
        this.images = list;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_love;
    }

    @BindView(R.id.riv_image)
    RatioImageView rivImage;

    @Override
    protected void covert(BaseViewHolder holder, final Image data,final int position) {
        // Rebinding on each call makes rivImage refer to this holder's view before show2 and
        // setOnClickListener touch it.
        ButterKnife.bind(this, holder.getView());

        //直接显示效果
        ImageLoader.show2(mContext, data.getImageurl(), rivImage);

        rivImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, HeadDetailActivity.class);
                        // The id is sent in string form whatever type getId returns, e.g. 7
                        // becomes "7", so the receiver must read it as a String extra.
                        intent.putExtra("id", String.valueOf(data.getId()));
                        intent.putExtra("position", position);
                        // The list given to the constructor must be Serializable or this cast
                        // throws.
                        intent.putExtra("images",(Serializable)images);
                        mContext.startActivity(intent);
                    }
                }
        );
    }
}
