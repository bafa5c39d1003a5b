/*
 * Identifies the device maker by comparing Build.MANUFACTURER, ignoring case, with fixed names.
 */
package cn.norterex.fanpic.util.wallpaperlib.util;

import android.os.Build;

/**
 * 判断手机系统
 */
public class RomUtil {

    public static boolean isHuaweiRom() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiuiRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
