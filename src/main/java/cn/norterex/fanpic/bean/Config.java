/*
 * Plain data holder: the outer object wraps a single config object. The field names match the JSON
 * keys, underscores included, and each getter and setter just passes the value through.
 */
package cn.norterex.fanpic.bean;

/**
 * 应用配置（type=Config）
 */
public class Config {

    /**
     * Null until it is set or filled from parsed data, so getConfig() can return null.
     */
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * Static nested, so it can be created without an outer Config instance, which JSON parsers
     * such as Gson need in order to build it.
     */
    public static class ConfigBean {

        private int share_type; // 1 网页分享，其他 图片分享
        private String share_image;
        private String share_title;
        private String share_url;
        private String qq_qun; // QQ群
        private String qq_num; // 客服QQ
        /**
         * Kept as a single string; callers have to split it on commas to get the individual words.
         */
        private String hotkey; // 热门搜索词，逗号分隔

        public int getShare_type() {
            return share_type;
        }

        public void setShare_type(int share_type) {
            this.share_type = share_type;
        }

        public String getShare_image() {
            return share_image;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getQq_qun() {
            return qq_qun;
        }

        public void setQq_qun(String qq_qun) {
            this.qq_qun = qq_qun;
        }

        public String getQq_num() {
            return qq_num;
        }

        public void setQq_num(String qq_num) {
            this.qq_num = qq_num;
        }

        public String getHotkey() {
            return hotkey;
        }

        public void setHotkey(String hotkey) {
            this.hotkey = hotkey;
        }
    }
}
