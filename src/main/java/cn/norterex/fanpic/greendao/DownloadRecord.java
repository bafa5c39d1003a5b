package cn.norterex.fanpic.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 下载记录
 */
@Entity
public class DownloadRecord {
    @Id(autoincrement = true)
    private Long id;
    private int type; // 1 壁纸 2 头像 3 动态壁纸
    private int resourceId; // 资源 id
    private String url; // 缩略图
    private String localPath; // 本地路径
    private long createTime; // 下载时间
    private String imageurl; // 原图或视频地址
    private String title;
    private String tag;
    private int uid;
    private String nick;
    private String headimg;
    private String vtime; // 视频时长
    @Generated(hash = 1608330593)
    public DownloadRecord(Long id, int type, int resourceId, String url, String localPath,
            long createTime, String imageurl, String title, String tag, int uid, String nick,
            String headimg, String vtime) {
        this.id = id;
        this.type = type;
        this.resourceId = resourceId;
        this.url = url;
        this.localPath = localPath;
        this.createTime = createTime;
        this.imageurl = imageurl;
        this.title = title;
        this.tag = tag;
        this.uid = uid;
        this.nick = nick;
        this.headimg = headimg;
        this.vtime = vtime;
    }
    @Generated(hash = 1190620212)
    public DownloadRecord() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getResourceId() {
        return this.resourceId;
    }
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getLocalPath() {
        return this.localPath;
    }
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
    public long getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public String getImageurl() {
        return this.imageurl;
    }
    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTag() {
        return this.tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public int getUid() {
        return this.uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public String getNick() {
        return this.nick;
    }
    public void setNick(String nick) {
        this.nick = nick;
    }
    public String getHeadimg() {
        return this.headimg;
    }
    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
    public String getVtime() {
        return this.vtime;
    }
    public void setVtime(String vtime) {
        this.vtime = vtime;
    }
}
