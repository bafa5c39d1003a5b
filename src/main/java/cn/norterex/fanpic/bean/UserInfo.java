/*
 * Holds one string uid, which stays null until its setter runs.
 */
package cn.norterex.fanpic.bean;

/**
 * 登录返回的用户信息
 */
public class UserInfo {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
