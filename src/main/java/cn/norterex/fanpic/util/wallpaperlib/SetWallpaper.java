package cn.norterex.fanpic.util.wallpaperlib;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import cn.norterex.core.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * 用本地图片设置桌面壁纸
 */
public class SetWallpaper {

    /**
     * 图片经 FileProvider（authority）交给系统的裁剪设置界面；
     * 系统没有该界面时直接通过 WallpaperManager 设为桌面壁纸
     */
    public static void setWallpaper(Activity activity, String localPath, String authority) {
        try {
            Uri uri = FileProvider.getUriForFile(activity, authority, new File(localPath));
            Intent intent = WallpaperManager.getInstance(activity).getCropAndSetWallpaperIntent(uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                WallpaperManager manager = WallpaperManager.getInstance(activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                } else {
                    manager.setBitmap(bitmap);
                }
                ToastUtil.show(activity, "壁纸设置成功，快去看看吧~");
            } catch (IOException e1) {
                ToastUtil.show(activity, "壁纸设置失败");
            }
        }
    }
}
