/*
 * Mutable record of one comment as read from the server list: its id, the author's avatar and
 * nick, the text, a time string and a like count. addtime is kept as text, so any date formatting
 * or ordering is left to whoever reads it.
 */
package cn.norterex.fanpic.module.album.bean;

/**
 * 专辑评论
 */
public class Comment {

    /**
     * Numeric id of the comment itself; the author is identified only by avatar and nick, with no
     * id.
     */
    private int commentid;
    private String headimg; // 头像
    private String nick; // 昵称
    private String content; // 内容
    private String addtime; // 时间
    private int likecount; // 点赞数

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }
}
