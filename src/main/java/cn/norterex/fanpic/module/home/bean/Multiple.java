/*
 * One home list entry that carries either an image or an ad view, chosen by type; the constructor
 * stores all three values as given and nothing ties type to which field is filled.
 */
package cn.norterex.fanpic.module.home.bean;

import cn.norterex.fanpic.module.image.bean.Image;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 首页列表条目：图片或广告
 */
public class Multiple {

    /**
     * HomeSubAdapter reads getImage() without checking this value, so items it shows need a
     * non-null image.
     */
    private int type; // 1 图片
    private Image image;
    private NativeExpressADView adView; // 广告

    public Multiple(int type, Image image, NativeExpressADView adView) {
        this.type = type;
        this.image = image;
        this.adView = adView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }
}
