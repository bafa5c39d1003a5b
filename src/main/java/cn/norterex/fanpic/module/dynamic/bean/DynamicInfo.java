/*
 * A plain mutable record of thirteen fields: an id, three media path strings, a title, a tag, a
 * time string, and int counters and flags. Each field has one getter and one setter, and there is
 * no other logic. Accessor names repeat the field names exactly, underscores included, so renaming
 * a field means renaming its pair of accessors too.
 */
package cn.norterex.fanpic.module.dynamic.bean;

public class DynamicInfo {

    private int id;
    /**
     * The three media strings are stored exactly as given, with no checks. Until a setter runs
     * they hold null.
     */
    private String img_home;
    private String img_mp4;
    private String img_logo;
    private String stitle;
    private String tag;
    /**
     * The int counters start at Java's default of 0. Setters accept any int, negative values
     * included.
     */
    private int playnum;
    /**
     * Kept as a raw String and never parsed, so its format depends entirely on whoever sets it.
     */
    private String vtime;
    private int sharenum;
    private int collectnum;
    private int down_week;
    private int down_all;
    /**
     * Held as an int rather than a boolean, and nothing here limits which values it may take.
     */
    private int iscollection;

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
