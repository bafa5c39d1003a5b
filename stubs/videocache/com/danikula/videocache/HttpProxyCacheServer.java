// Stand-in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer: no local proxy or disk cache,
// getProxyUrl hands back the original URL so playback streams straight from the network.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    private final long maxCacheSize;
    private final int maxCacheFilesCount;

    private HttpProxyCacheServer(long maxCacheSize, int maxCacheFilesCount) {
        this.maxCacheSize = maxCacheSize;
        this.maxCacheFilesCount = maxCacheFilesCount;
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        private long maxCacheSize = 512 * 1024 * 1024;
        private int maxCacheFilesCount;

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(maxCacheSize, maxCacheFilesCount);
        }
    }
}
