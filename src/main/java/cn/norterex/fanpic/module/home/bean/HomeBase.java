/*
 * Holds the parsed home page data: seven lists of the same link-image record, one nine-slot grid
 * record and a list of tag records. Every getter returns the stored object itself, not a copy, so
 * a caller that changes a returned list changes this object too; any field never set stays null.
 */
package cn.norterex.fanpic.module.home.bean;

import java.util.List;

/**
 * 首页数据（type=HomePage）
 */
public class HomeBase {

    /**
     * All seven lists share ListImgHomeBean, so an entry's role comes only from which list holds
     * it, not from its own fields.
     */
    private List<ListImgHomeBean> list_img_home; // 轮播图
    private List<ListImgHomeBean> list_article; // 专辑推荐
    private List<ListImgHomeBean> list_menu; // 菜单
    private List<ListImgHomeBean> list_topright; // 右上角
    private List<ListImgHomeBean> list_bottom; // 底部广告
    private List<ListImgHomeBean> list_first; // 公告
    private List<ListImgHomeBean> list_keysearch; // 搜索页推荐
    /**
     * Unlike the other fields this is a single object, not a list.
     */
    private CircleBean circle; // 九宫格
    /**
     * Tags use their own record type with an id, a name and a column count.
     */
    private List<ListTagBean> list_tag; // 标签页

    public List<ListImgHomeBean> getList_img_home() {
        return list_img_home;
    }

    public void setList_img_home(List<ListImgHomeBean> list_img_home) {
        this.list_img_home = list_img_home;
    }

    public List<ListImgHomeBean> getList_article() {
        return list_article;
    }

    public void setList_article(List<ListImgHomeBean> list_article) {
        this.list_article = list_article;
    }

    public List<ListImgHomeBean> getList_menu() {
        return list_menu;
    }

    public void setList_menu(List<ListImgHomeBean> list_menu) {
        this.list_menu = list_menu;
    }

    public List<ListImgHomeBean> getList_topright() {
        return list_topright;
    }

    public void setList_topright(List<ListImgHomeBean> list_topright) {
        this.list_topright = list_topright;
    }

    public List<ListImgHomeBean> getList_bottom() {
        return list_bottom;
    }

    public void setList_bottom(List<ListImgHomeBean> list_bottom) {
        this.list_bottom = list_bottom;
    }

    public List<ListImgHomeBean> getList_first() {
        return list_first;
    }

    public void setList_first(List<ListImgHomeBean> list_first) {
        this.list_first = list_first;
    }

    public List<ListImgHomeBean> getList_keysearch() {
        return list_keysearch;
    }

    public void setList_keysearch(List<ListImgHomeBean> list_keysearch) {
        this.list_keysearch = list_keysearch;
    }

    public CircleBean getCircle() {
        return circle;
    }

    public void setCircle(CircleBean circle) {
        this.circle = circle;
    }

    public List<ListTagBean> getList_tag() {
        return list_tag;
    }

    public void setList_tag(List<ListTagBean> list_tag) {
        this.list_tag = list_tag;
    }

    /**
     * One link-image entry: an image URL and name plus a link made of linktype and linkpara;
     * linktype says how linkpara is meant, and values outside the listed ones carry no meaning in
     * this class.
     */
    public static class ListImgHomeBean {

        private String image_url;
        private String image_name;
        private int linktype; // 1、3 网页 2 专辑 5 菜单 6 小程序
        /**
         * Kept as text whatever linktype is, so a numeric parameter has to be parsed by the
         * reader.
         */
        private String linkpara;
        /**
         * Position is also kept as text, not as a number.
         */
        private String image_pos;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getImage_name() {
            return image_name;
        }

        public void setImage_name(String image_name) {
            this.image_name = image_name;
        }

        public int getLinktype() {
            return linktype;
        }

        public void setLinktype(int linktype) {
            this.linktype = linktype;
        }

        public String getLinkpara() {
            return linkpara;
        }

        public void setLinkpara(String linkpara) {
            this.linkpara = linkpara;
        }

        public String getImage_pos() {
            return image_pos;
        }

        public void setImage_pos(String image_pos) {
            this.image_pos = image_pos;
        }
    }

    /**
     * Nine image URLs in separate fields rather than an array, so code that walks them has to call
     * getImg1 through getImg9 one by one; any slot not sent stays null.
     */
    public static class CircleBean {

        /**
         * An unset id reads as 0, as does every int field in these records.
         */
        private int id;
        private String img1;
        private String img2;
        private String img3;
        private String img4;
        private String img5;
        private String img6;
        private String img7;
        private String img8;
        private String img9;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getImg3() {
            return img3;
        }

        public void setImg3(String img3) {
            this.img3 = img3;
        }

        public String getImg4() {
            return img4;
        }

        public void setImg4(String img4) {
            this.img4 = img4;
        }

        public String getImg5() {
            return img5;
        }

        public void setImg5(String img5) {
            this.img5 = img5;
        }

        public String getImg6() {
            return img6;
        }

        public void setImg6(String img6) {
            this.img6 = img6;
        }

        public String getImg7() {
            return img7;
        }

        public void setImg7(String img7) {
            this.img7 = img7;
        }

        public String getImg8() {
            return img8;
        }

        public void setImg8(String img8) {
            this.img8 = img8;
        }

        public String getImg9() {
            return img9;
        }

        public void setImg9(String img9) {
            this.img9 = img9;
        }
    }

    /**
     * One tag tab: an id, the tag text and the number of columns to lay it out in.
     */
    public static class ListTagBean {

        private int id;
        private String hottag; // 标签名
        /**
         * Defaults to 0 when not set, so a reader using it as a column count gets 0 in that case.
         */
        private int showsize; // 列数

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHottag() {
            return hottag;
        }

        public void setHottag(String hottag) {
            this.hottag = hottag;
        }

        public int getShowsize() {
            return showsize;
        }

        public void setShowsize(int showsize) {
            this.showsize = showsize;
        }
    }
}
