/*
 * Replaces WallpaperManager.setBitmap so that setting a wallpaper only stores the bitmap in static
 * fields, home for FLAG_SYSTEM and lock for FLAG_LOCK, where tests read it back.
 */
package cn.norterex.fanpic;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * 宿主的一部分: Robolectric 4.18.1 自带的壁纸影子引用 SDK 36 才有的类, 在 SDK 35 上一用 WallpaperManager
 * 就加载失败. 这个影子 (robolectric.properties 里全局登记) 只记下设好的图.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpapers {
    /**
     * These fields are static and are never reset here; tests clear them before use.
     */
    public static Bitmap home;
    public static Bitmap lock;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            home = bitmap;
        }
        if ((which & WallpaperManager.FLAG_LOCK) != 0) {
            lock = bitmap;
        }
        return 1;
    }
}
