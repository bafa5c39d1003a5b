/*
 * Plain holder for a paired record: a group id and name plus two image URL and id pairs, with img1
 * going with hid1 and img2 with hid2.
 */
package cn.norterex.fanpic.module.head.bean;

/**
 * 情侣头像，一组两张（LovesImgPageX）
 */
public class LovesHead {

    /**
     * gid identifies the pair as a whole; each setter stores its value on its own, so nothing
     * keeps a URL and its id in step.
     */
    private int gid;
    private String tname; // 名称
    private String img1; // 男生头像
    private String img2; // 女生头像
    private int hid1; // 男生头像 id
    private int hid2; // 女生头像 id

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public int getHid1() {
        return hid1;
    }

    public void setHid1(int hid1) {
        this.hid1 = hid1;
    }

    public int getHid2() {
        return hid2;
    }

    public void setHid2(int hid2) {
        this.hid2 = hid2;
    }
}
