/*
 * Holds the album detail data as two nested parts: an article part with author, text, image and
 * counter values, and a paging part with a has-next flag and a list of Image items. Every class
 * here is a plain holder with getters and setters and no logic, so values come back exactly as
 * set. Fields start as null, false or zero until a setter runs.
 */
package cn.norterex.fanpic.module.album.bean;

import cn.norterex.fanpic.module.image.bean.Image;

import java.util.List;

public class AlbumDetail {

    private ArticleBean article;
    private PaperinfoBean paperinfo;

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public PaperinfoBean getPaperinfo() {
        return paperinfo;
    }

    public void setPaperinfo(PaperinfoBean paperinfo) {
        this.paperinfo = paperinfo;
    }

    /**
     * Paging part of the detail: whether another page follows, plus the Image items of the current
     * page.
     */
    public static class PaperinfoBean {

        /**
         * Starts false, so a holder whose setter never ran reports no further page.
         */
        private boolean HasNext;

        public boolean isHasNext() {
            return HasNext;
        }

        public void setHasNext(boolean hasNext) {
            HasNext = hasNext;
        }

        /**
         * May be null until set; the getter returns the stored list itself, so changes a caller
         * makes to it show up in this holder.
         */
        private List<Image> DataList;
        public List<Image> getDataList() {
            return DataList;
        }

        public void setDataList(List<Image> dataList) {
            DataList = dataList;
        }
    }

    /**
     * Article part of the detail: author fields, text fields, image strings and integer counters
     * and flags, each stored unchanged.
     */
    public static class ArticleBean {

        private String headimg;
        private String nick;
        private int uid;
        private int clcnum;
        private String smark;
        /**
         * Declared as Object, unlike the String text fields, so any value type can be stored here;
         * callers must check and cast what the getter returns.
         */
        private Object content;
        private String scontent;
        private String stitle;
        private String image;
        private String thumbimage;
        /**
         * Kept as an int rather than a boolean; the getter returns the raw stored number.
         */
        private int iscollection;
        private int commentnum;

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

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getClcnum() {
            return clcnum;
        }

        public void setClcnum(int clcnum) {
            this.clcnum = clcnum;
        }

        public String getSmark() {
            return smark;
        }

        public void setSmark(String smark) {
            this.smark = smark;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public String getScontent() {
            return scontent;
        }

        public void setScontent(String scontent) {
            this.scontent = scontent;
        }

        public String getStitle() {
            return stitle;
        }

        public void setStitle(String stitle) {
            this.stitle = stitle;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getThumbimage() {
            return thumbimage;
        }

        public void setThumbimage(String thumbimage) {
            this.thumbimage = thumbimage;
        }

        public int getIscollection() {
            return iscollection;
        }

        public void setIscollection(int iscollection) {
            this.iscollection = iscollection;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }
    }
}
