/*
 * Checks whether one fixed package is installed by asking PackageManager for its info.
 */
package cn.norterex.fanpic.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查第三方应用是否安装
 */
public class CheckInstallUtils {

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
