/*
 * Supplies the grid's per-item behaviour: subclasses must implement onDisplayImage, while by
 * default cells are center-cropped ImageViews, clicks do nothing, and long clicks return false so
 * the press is not consumed.
 */
package cn.norterex.fanpic.widget.nineView;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格的数据适配：显示图片、生成格子、点击和长按
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }

    protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list) {
        return false;
    }
}
