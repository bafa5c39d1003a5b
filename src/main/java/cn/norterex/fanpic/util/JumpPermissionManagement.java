/*
 * Opens the system application-details screen for this app.
 */
package cn.norterex.fanpic.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到应用的权限设置页
 */
public class JumpPermissionManagement {

    /**
     * 打开本应用的详情设置页，用户可在此开启权限
     */
    public static void GoToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI package:<own package name> tells the settings screen which app to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
