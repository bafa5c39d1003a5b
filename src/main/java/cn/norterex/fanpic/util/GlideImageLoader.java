/*
 * Adapter that lets the banner's image loader hook draw each slide through Glide. The path object
 * is passed unchanged, so any source type Glide accepts can be used.
 */
package cn.norterex.fanpic.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 首页轮播图的图片加载
 */
public class GlideImageLoader extends cn.norterex.core.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
