/*
 * Plain data holder for one user: id, avatar, nickname, follow time and whether the current user
 * follows them. Each is a private field with a getter and setter. UserActivity receives one as the
 * data of its UserInfo response and reads the avatar, nickname and follow flag.
 */
package cn.norterex.fanpic.module.me.bean;

/**
 * 关注的用户（type=GetMyFocus）
 */
public class Follower {

    private int id;
    private String headimg; // 头像
    private String nick; // 昵称
    private String addtime; // 关注时间
    private boolean follow; // 是否关注

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
