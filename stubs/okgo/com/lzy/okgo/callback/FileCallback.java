// Stand-in for OkGo 3's com.lzy.okgo.callback.FileCallback: streams the body into destFileDir/destFileName.
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 边下载边写文件，缺少的文件夹会先建好；下载进度在主线程交给 downloadProgress。
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // A null or empty destFileDir is used as given, whereas OkGo then falls back to its
        // download folder.
        File dir = new File(destFileDir);
        dir.mkdirs();
        String name = destFileName;
        if (name == null || name.length() == 0) {
            // Names the file after the last URL path segment only; OkGo first looks in the
            // Content-Disposition header.
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File file = new File(dir, name);
        long total = response.body().contentLength();
        long current = 0;
        long lastPost = 0;
        byte[] buffer = new byte[8192];
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                // 最多每 200ms 报告一次
                long now = SystemClock.elapsedRealtime();
                if (now - lastPost >= 200) {
                    lastPost = now;
                    postProgress(current, total);
                }
            }
            out.flush();
        } finally {
            out.close();
            response.close();
        }
        // 最后一次进度：currentSize == totalSize
        postProgress(current, total < 0 ? current : total);
        return file;
    }

    private void postProgress(long current, long total) {
        final Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
