/*
 * Plain mutable holder for three strings (a title, a link and an image reference), each filled
 * through its setter and read back unchanged through its getter.
 */
package cn.norterex.fanpic.bean;

/**
 * 推送附带的文章数据
 */
public class Push {

    private String title;
    private String url;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
