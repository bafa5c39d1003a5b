// Stand-in for PlatformDb of the ShareSDK service (cn.sharesdk), not rebuilt here: the signed-in
// account of a platform (id, name, icon, gender "m"/"f", and other keys such as "unionid").
package cn.sharesdk.framework;

import java.util.Properties;

public class PlatformDb {

    private Properties account = new Properties();

    void setAccount(Properties account) {
        this.account = account;
    }

    public String getUserId() {
        return account.getProperty("id");
    }

    public String getUserName() {
        return account.getProperty("name");
    }

    public String getUserIcon() {
        return account.getProperty("icon");
    }

    public String getUserGender() {
        return account.getProperty("gender");
    }

    public String get(String key) {
        return account.getProperty(key);
    }
}
