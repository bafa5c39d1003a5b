/*
 * Abstract hook the banner calls once per page to load an image element into its view.
 */
package cn.norterex.core.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载方式，由使用方实现
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
