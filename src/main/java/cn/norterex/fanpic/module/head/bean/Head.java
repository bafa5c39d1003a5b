/*
 * Plain holder for one image record: an int id, a name and an image URL, stored and returned as
 * given with no checks; unset fields stay null or 0.
 */
package cn.norterex.fanpic.module.head.bean;

/**
 * 头像（HeadImgPageX）
 */
public class Head {

    private int hid;
    private String tname; // 名称
    private String headurl; // 头像

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }
}
