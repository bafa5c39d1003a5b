/*
 * Mutable record of one list entry: a numeric id, a title, a cover image reference and a read
 * count. Every value is set through a setter; unset ints read 0 and unset strings read null.
 */
package cn.norterex.fanpic.module.album.bean;

/**
 * 专辑（type=ArticleList）
 */
public class Album {

    private int id;
    private String stitle; // 标题
    private String thumbimage; // 封面
    private int clcnum; // 阅读数

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getThumbimage() {
        return thumbimage;
    }

    public void setThumbimage(String thumbimage) {
        this.thumbimage = thumbimage;
    }

    public int getClcnum() {
        return clcnum;
    }

    public void setClcnum(int clcnum) {
        this.clcnum = clcnum;
    }
}
