// Stand-in for OkGo 3's com.lzy.okgo.model.Progress: download progress handed to downloadProgress().
package com.lzy.okgo.model;

public class Progress {

    /** 已下载的字节数 */
    public long currentSize;
    /** 总字节数，未知时为 -1 */
    public long totalSize;
}
