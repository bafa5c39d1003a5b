package cn.norterex.core.okgo.callback;

/**
 * 下载文件到 destFileDir/destFileName（缺少的文件夹由 OkGo 的 FileCallback 建好）。
 */
public abstract class FileCallback extends com.lzy.okgo.callback.FileCallback {

    public FileCallback(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }
}
