/*
 * Mutable record of an id, a name and an image address. It implements Serializable, so instances
 * can be put into an Intent or Bundle as Serializable extras.
 */
package cn.norterex.fanpic.module.classify.bean;

import java.io.Serializable;

/**
 * 分类（type=CategoryList / CategoryContent）
 */
public class Classify implements Serializable {

    private int id;
    private String sname; // 分类名
    private String bigimg; // 分类图片

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getBigimg() {
        return bigimg;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }
}
