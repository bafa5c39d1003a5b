/*
 * Mutable pair of a numeric id and a group name, exposed through plain accessors; until set, id
 * reads 0 and gname null.
 */
package cn.norterex.fanpic.bean;

/**
 * 分组（type=GroupList）
 */
public class Type {

    private int id;
    private String gname; // 分组名

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }
}
