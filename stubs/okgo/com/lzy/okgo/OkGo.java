// Stand-in for OkGo 3 (com.lzy.okgo.OkGo): a small request library over okhttp3, written from the app's calls.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 全局配置：一个共用的 OkHttpClient、重试次数、公共头和公共参数；回调在主线程执行。
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    private Handler mDelivery;
    private CacheMode mCacheMode = CacheMode.NO_CACHE;
    private long mCacheTime = -1;
    private int mRetryCount = 3;
    private HttpHeaders mCommonHeaders = new HttpHeaders();
    private HttpParams mCommonParams = new HttpParams();
    /** 回复已到、回调还在等主线程的请求 */
    private final Set<Call> mDelivering = Collections.synchronizedSet(new HashSet<Call>());

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** 主线程的 Handler，所有回调都经它投递 */
    public synchronized Handler getDelivery() {
        if (mDelivery == null) {
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return mDelivery;
    }

    /**
     * Stored only; no request here reads the cache mode or time, while OkGo's requests take both
     * as their defaults.
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        mCacheTime = cacheTime;
        return this;
    }

    /**
     * Accepts a negative count, unlike OkGo, which throws IllegalArgumentException for it.
     */
    public OkGo setRetryCount(int retryCount) {
        mRetryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        mCommonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public OkGo addCommonParams(HttpParams params) {
        mCommonParams.put(params);
        return this;
    }

    public HttpParams getCommonParams() {
        return mCommonParams;
    }

    public Set<Call> getDelivering() {
        return mDelivering;
    }

    /** 取消 client 中 tag 相同的请求（排队中、执行中和回调还没执行的） */
    public static void cancelTag(OkHttpClient client, Object tag) {
        if (client == null || tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        // Unlike OkGo's cancelTag, which walks only the dispatcher's queued and running calls,
        // this also cancels calls whose answer is waiting in mDelivering for the main thread.
        synchronized (INSTANCE.mDelivering) {
            for (Call call : INSTANCE.mDelivering) {
                if (tag.equals(call.request().tag())) call.cancel();
            }
        }
    }
}
