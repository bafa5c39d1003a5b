/*
 * Image record passed between screens through Intent extras and fragment arguments, which is why
 * it is Serializable; the grids show thumbimage while the detail page loads imageurl. No
 * serialVersionUID is declared, so the runtime derives one from the class shape and adding or
 * removing a field changes it.
 */
package cn.norterex.fanpic.module.image.bean;

import java.io.Serializable;

/**
 * 图片，列表之间通过 Intent 传递
 */
public class Image implements Serializable {

    private int id; // 本地图片为 0
    private String title; // 标题
    private String thumbimage; // 缩略图
    private String imageurl; // 原图
    private String tag; // 标签
    /**
     * Held as plain text; nothing here checks the format.
     */
    private String date; // 日期 yyyy-MM-dd
    private int uid; // 上传者
    private String nick; // 上传者昵称
    private String headimg; // 上传者头像
    private String sign; // 上传者签名

    /**
     * Leaves every String null and both ints 0.
     */
    public Image() {
    }

    /**
     * Takes ten values in field order; several neighbouring String parameters mean swapped
     * arguments still compile.
     */
    public Image(int id, String title, String thumbimage, String imageurl, String tag, String date, int uid, String nick, String headimg, String sign) {
        this.id = id;
        this.title = title;
        this.thumbimage = thumbimage;
        this.imageurl = imageurl;
        this.tag = tag;
        this.date = date;
        this.uid = uid;
        this.nick = nick;
        this.headimg = headimg;
        this.sign = sign;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbimage() {
        return thumbimage;
    }

    public void setThumbimage(String thumbimage) {
        this.thumbimage = thumbimage;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
