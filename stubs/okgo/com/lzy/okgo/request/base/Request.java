// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request: builds an okhttp3 call, runs it off the main thread
// and reports to the Callback on the main thread, retrying failed calls.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected int retryCount;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
        // Copies the retry count, common headers and common params; OkGo's Request also copies the
        // default cache mode and time.
        retryCount = OkGo.getInstance().getRetryCount();
        headers.put(OkGo.getInstance().getCommonHeaders());
        params.put(OkGo.getInstance().getCommonParams());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    /** 由子类生成 okhttp 请求（GET 拼查询串，POST 带表单或 JSON） */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder newBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /**
     * 异步执行：网络和 convertResponse 在 okhttp 的线程，回调都投递到主线程。
     * 回调的类型参数不必与请求相同（OkGo.get(url) 不写类型时也能传 BitmapCallback）。
     */
    @SuppressWarnings("unchecked")
    public <C> void execute(final Callback<C> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        final Request<C, ? extends Request> self = (Request<C, ? extends Request>) this;
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        });
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (Exception e) {
            deliver(null, callback, Response.<C>error(e, null));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            private int retried = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                // 网络失败时重试
                if (retried < retryCount) {
                    // Any IOException is retried here, while OkGo retries only after a
                    // SocketTimeoutException.
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(call, callback, Response.<C>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                // Every non-2xx code becomes an error here; OkGo sends only 404 and 5xx codes to
                // onError and hands the others to convertResponse.
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(call, callback, Response.<C>error(new IOException("HTTP " + response.code() + " " + response.message()), response));
                    return;
                }
                try {
                    C body = callback.convertResponse(response);
                    deliver(call, callback, Response.success(body, response));
                } catch (Throwable t) {
                    response.close();
                    deliver(call, callback, Response.<C>error(t, response));
                }
            }
        });
    }

    private <C> void deliver(final Call call, final Callback<C> callback, final Response<C> response) {
        if (call != null) OkGo.getInstance().getDelivering().add(call);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call != null) OkGo.getInstance().getDelivering().remove(call);
                // 已取消的请求（包括回复已到才取消的）不再回调
                if (call != null && call.isCanceled()) return;
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
