// Stand-in for ShareSDK of the ShareSDK service (cn.sharesdk), not rebuilt here: one Platform per
// name, so the account signed in on a platform is seen by every later getPlatform of that name.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
