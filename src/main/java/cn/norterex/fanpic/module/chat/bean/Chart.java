/*
 * Mutable record with a numeric cid plus a name and an image address, each exposed through a plain
 * getter and setter; none of the values is checked or converted.
 */
package cn.norterex.fanpic.module.chat.bean;

/**
 * 聊天背景（QChatX）
 */
public class Chart {

    private int cid;
    private String tname; // 名称
    private String imgurl; // 图片

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
