/*
 * Holds a category as an integer id paired with a display string, with plain getters and setters
 * and no other behaviour.
 */
package cn.norterex.fanpic.module.album.bean;

public class AlbumType {

    private int categoryid;
    private String sname;

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
}
