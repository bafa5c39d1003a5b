/*
 * Static Glide helpers that differ only in request options: center-crop, no options, or
 * center-crop without the fade-in.
 */
package cn.norterex.fanpic.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载
 */
public class ImageLoader {

    /**
     * 列表缩略图，居中裁剪
     */
    public static void show(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so loads stop when it
        // is destroyed.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    /**
     * 大图，按 ImageView 自身的 scaleType 显示
     */
    public static void showBig(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 九宫格等复用的小图，居中裁剪、不做渐显动画
     */
    public static void show2(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop().dontAnimate()).into(imageView);
    }
}
