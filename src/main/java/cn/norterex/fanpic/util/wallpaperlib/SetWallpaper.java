/*
 * Decodes an image file and hands it to WallpaperManager, showing a toast for success or failure.
 */
package cn.norterex.fanpic.util.wallpaperlib;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.norterex.core.util.ToastUtil;

import java.io.IOException;

/**
 * 用本地图片设置桌面壁纸
 */
public class SetWallpaper {

    /**
     * 直接通过 WallpaperManager 把本地图片设为壁纸（7.0 以上桌面和锁屏一起），
     * 结果在这里提示；直接设置不需要 FileProvider，authority 不再使用
     */
    public static void setWallpaper(Activity activity, String localPath, String authority) {
        try {
            // decodeFile returns null when the file cannot be read or decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            // setBitmap throws IOException when the system cannot apply the wallpaper, which leads
            // to the failure toast.
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
            ToastUtil.show(activity, "壁纸设置成功，快去看看吧~");
        } catch (IOException e) {
            ToastUtil.show(activity, "壁纸设置失败");
        }
    }
}
