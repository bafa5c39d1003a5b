/*
 * Fills grid cells from Multiple items: each bind loads the item's thumbnail into the cell and
 * sets a click that opens WallpaperDetailActivity with the row position and the list last given to
 * setImages.
 */
package cn.norterex.fanpic.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.home.bean.Multiple;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.widget.RatioImageView;

import java.io.Serializable;
import java.util.List;

/**
 * 首页分类的图片网格，点击打开壁纸详情
 */
public class HomeSubAdapter extends BaseRecycAdapter<Multiple> {

    private Activity mContext;
    private List<Image> images;

    @BindView(R.id.riv_image)
    RatioImageView rivImage;

    public HomeSubAdapter(Activity context, List<Multiple> list) {
        super(context, list);
        this.mContext = context;
    }

    /**
     * 详情页翻看的图片列表，与条目一一对应
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_wallper;
    }

    @Override
    protected void covert(BaseViewHolder holder, Multiple data, final int position) {
        // Rebinds the shared rivImage field to this row's view on every call, so it must run
        // before the load and the listener below.
        ButterKnife.bind(this, holder.getView());

        // Assumes the item carries an Image; an item without one throws here.
        ImageLoader.show(mContext, data.getImage().getThumbimage(), rivImage);

        rivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WallpaperDetailActivity.class);
                intent.putExtra("position", position);
                // The cast is needed for putExtra; it fails at run time if the list's class is not
                // Serializable, while a null list passes through as null.
                intent.putExtra("wallpaper", (Serializable) images);
                mContext.startActivity(intent);
            }
        });
    }
}
