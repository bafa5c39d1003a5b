// Stand-in for Platform of the ShareSDK service (cn.sharesdk), not rebuilt here. share() reports
// success; showUser() signs in the account named in the settings file sharesdk-account.properties
// (read from the class path) and reports its user info. Callbacks run on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final String ACCOUNT_FILE = "/sharesdk-account.properties";

    private final String name; // 平台名称
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored in this stub, unlike ShareSDK, where SSOSetting(true) turns off signing
     * in through the platform's installed client app.
     */
    public void SSOSetting(boolean disable) {
    }

    /**
     * This is always false in this stub, unlike ShareSDK, which checks whether the platform's
     * client app is installed on the device.
     */
    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
        db.setAccount(new Properties());
    }

    /**
     * 分享：直接回调成功
     */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /**
     * 登录并获取用户信息：账号来自配置文件
     */
    public void showUser(String account) {
        // The account argument is ignored here, unlike ShareSDK, where it names the user whose
        // info is fetched and null means the signed-in user.
        final PlatformActionListener l = listener;
        final Properties props = new Properties();
        IOException error = null;
        try (InputStream in = Platform.class.getResourceAsStream(ACCOUNT_FILE)) {
            if (in == null) {
                throw new IOException(ACCOUNT_FILE + " not found on the class path");
            }
            props.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            error = e;
        }
        final IOException failure = error;
        if (failure == null) {
            // 以"/"开头的头像地址指向服务器（系统属性 fanpic.server）
            String icon = props.getProperty("icon", "");
            if (icon.startsWith("/")) {
                props.setProperty("icon", System.getProperty("fanpic.server", "") + icon);
            }
            db.setAccount(props);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (failure != null) {
                    l.onError(Platform.this, ACTION_USER_INFOR, failure);
                    return;
                }
                HashMap<String, Object> res = new HashMap<>();
                res.put("nickname", db.getUserName());
                res.put("figureurl_2", db.getUserIcon());
                res.put("gender", "f".equals(db.getUserGender()) ? "女" : "男");
                l.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }

    public static class ShareParams {
        private int shareType;
        private String imageUrl;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String site;
        private String siteUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
