/*
 * A serializable record with the same thirteen fields and accessors as DynamicInfo. It adds a
 * no-argument constructor and a convenience constructor that fills in the descriptive fields and
 * fixes the counters at preset values. The class has no other behaviour: every getter returns its
 * field and every setter overwrites it without checks.
 */
package cn.norterex.fanpic.module.dynamic.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field makes older serialized copies unreadable.
 */
public class DynamicWallpaper implements Serializable{
    private int id;
    private String img_home;
    private String img_mp4;
    private String img_logo;
    private String stitle;
    private String tag;
    private int playnum;
    private String vtime;
    private int sharenum;
    private int collectnum;
    private int down_week;
    private int down_all;
    private int iscollection;

    /**
     * Leaves every int at 0 and every String at null. Callers fill the fields through the setters.
     */
    public DynamicWallpaper() {
    }

    /**
     * The parameter named title ends up in stitle. Only the descriptive fields come from the
     * arguments, and all the counters are set internally.
     */
    public DynamicWallpaper(int id, String img_home, String img_mp4, String img_logo, String title, String tag, String vtime) {

        this.id = id;
        this.img_home = img_home;
        this.img_mp4 = img_mp4;
        this.img_logo = img_logo;
        this.stitle = title;
        this.tag = tag;
        // Every object built through this constructor starts with this same fixed play count,
        // whatever the caller passes.
        this.playnum = 1022;
        this.vtime = vtime;
        this.sharenum = 0;
        this.collectnum = 0;
        this.down_week = 0;
        // down_all is never assigned here, but as an int field it still reads 0.
        this.iscollection = 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg_home() {
        return img_home;
    }

    public void setImg_home(String img_home) {
        this.img_home = img_home;
    }

    public String getImg_mp4() {
        return img_mp4;
    }

    public void setImg_mp4(String img_mp4) {
        this.img_mp4 = img_mp4;
    }

    public String getImg_logo() {
        return img_logo;
    }

    public void setImg_logo(String img_logo) {
        this.img_logo = img_logo;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPlaynum() {
        return playnum;
    }

    public void setPlaynum(int playnum) {
        this.playnum = playnum;
    }

    public String getVtime() {
        return vtime;
    }

    public void setVtime(String vtime) {
        this.vtime = vtime;
    }

    public int getSharenum() {
        return sharenum;
    }

    public void setSharenum(int sharenum) {
        this.sharenum = sharenum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public int getDown_week() {
        return down_week;
    }

    public void setDown_week(int down_week) {
        this.down_week = down_week;
    }

    public int getDown_all() {
        return down_all;
    }

    public void setDown_all(int down_all) {
        this.down_all = down_all;
    }

    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }
}
