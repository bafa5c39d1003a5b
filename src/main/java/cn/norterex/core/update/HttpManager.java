/*
 * Network access that the update flow depends on. Results come back only through the nested
 * callbacks, each with a success method and an error method that takes a message string.
 */
package cn.norterex.core.update;

import java.io.File;
import java.util.Map;

/**
 * 更新检查用的网络接口
 */
public interface HttpManager {

    /**
     * GET 请求，返回内容文本
     */
    void asyncGet(String url, Map<String, String> params, Callback callback);

    /**
     * 下载文件到 path/fileName
     */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {

        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {

        void onResponse(File file);

        void onError(String error);
    }
}
