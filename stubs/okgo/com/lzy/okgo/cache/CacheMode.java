// Stand-in for OkGo 3's com.lzy.okgo.cache.CacheMode; the app only uses NO_CACHE, so nothing is cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
