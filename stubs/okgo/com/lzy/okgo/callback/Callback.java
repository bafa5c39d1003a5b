// Stand-in for OkGo 3's com.lzy.okgo.callback.Callback: the hooks one request reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * convertResponse 在网络线程执行，其余方法都在主线程执行。
 */
public interface Callback<T> {

    /** 请求开始前 */
    void onStart(Request<T, ? extends Request> request);

    /** 请求成功，body 为 convertResponse 的结果 */
    void onSuccess(Response<T> response);

    /** 网络失败、HTTP 错误码或 convertResponse 抛出异常，异常在 getException() */
    void onError(Response<T> response);

    /** 成功或失败之后都会调用 */
    void onFinish();

    /** 下载进度 */
    void downloadProgress(Progress progress);

    /** 把响应转换成 T（网络线程） */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
