/*
 * Data holder carrying one wallpaper's thumbnail image address through a single getter and setter.
 */
package cn.norterex.fanpic.module.wallpaper.bean;

/**
 * 壁纸
 */
public class Wallpaper {

    private String thumbimage; // 缩略图

    public String getThumbimage() {
        return thumbimage;
    }

    public void setThumbimage(String thumbimage) {
        this.thumbimage = thumbimage;
    }
}
