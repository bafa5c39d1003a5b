/*
 * Data holder for a pair of wallpaper image addresses, image1 and image2, exposed only through
 * plain getters and setters.
 */
package cn.norterex.fanpic.module.wallpaper.bean;

/**
 * 成对的壁纸（type=GroupImage）
 */
public class WallpaperGroup {

    private String image1;
    private String image2;

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }
}
