/*
 * Holds one head group record from the server. HeadGroupPresenter builds a list of these from the
 * response body with GsonUtils.convertEntities and hands the list to its view. Each field has a
 * matching getter and setter, and the class has no other logic.
 */
package cn.norterex.fanpic.module.head.bean;

public class HeadGroup {
    private int hid;
    private String tname;
    private String tsign;
    private String imgurl; // 颜色背景图片
    private String headurl; //人物头像
    private int lovenum; //喜欢人数
    /**
     * Kept as an int flag; this class puts no limit on its values.
     */
    private int my_love; //是否关注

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

    public String getTsign() {
        return tsign;
    }

    public void setTsign(String tsign) {
        this.tsign = tsign;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public int getLovenum() {
        return lovenum;
    }

    public void setLovenum(int lovenum) {
        this.lovenum = lovenum;
    }

    public int getMy_love() {
        return my_love;
    }

    public void setMy_love(int my_love) {
        this.my_love = my_love;
    }
}
