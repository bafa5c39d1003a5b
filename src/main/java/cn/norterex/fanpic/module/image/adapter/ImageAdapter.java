/*
 * Grid adapter over Image items: the name given at construction picks one row layout for the whole
 * list, and each bind loads the item's thumbnail into the row's image view.
 */
package cn.norterex.fanpic.module.image.adapter;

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
 * 图片网格，点击由调用方的 OnItemClickListener 处理
 */
public class ImageAdapter extends BaseRecycAdapter<Image> {

    private Activity mContext;
    private String name;

    @BindView(R.id.riv_image)
    RatioImageView rivImage;

    public ImageAdapter(Activity context, List<Image> list, String name) {
        super(context, list);
        this.mContext = context;
        this.name = name;
    }

    @Override
    protected int getContentView(int viewType) {
        // 头像、表情用方形格子，其余用壁纸格子
        if ("头像".equals(name) || "表情".equals(name)) {
            return R.layout.item_head;
        }
        return R.layout.item_wallper;
    }

    @Override
    protected void covert(BaseViewHolder holder, Image data, int position) {
        // Refills the shared rivImage for this row, so both layouts must hold a riv_image
        // RatioImageView or the binding throws.
        ButterKnife.bind(this, holder.getView());

        ImageLoader.show(mContext, data.getThumbimage(), rivImage);
    }
}
