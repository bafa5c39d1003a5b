/*
 * Writes a bitmap as a full-quality JPEG under the public Pictures folder, then asks the media
 * scanner to index it. Returns the file path, or an empty string on failure.
 */
package cn.norterex.fanpic.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存图片到相册目录
 */
public class SaveImgUtils {

    /**
     * 保存到 外部存储/Pictures/fanpic/类型/，文件名为地址的 MD5（同一地址覆盖同一文件）。
     * 返回保存路径，失败返回 ""
     */
    public static String saveImage(Context context, Bitmap bitmap, String type, String url) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "fanpic" + File.separator + type);
        // Creates missing parent folders too. If creation fails, opening the stream below throws,
        // and the method returns an empty string.
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, MD5Utils.encode(url) + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // The scan is requested only after the stream is closed, so the media library indexes the
        // complete file.
        refreshPath(context, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * 通知媒体库扫描该文件，相册中可见
     */
    public static void refreshPath(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
