/*
 * Adapts OkGo to HttpManager. asyncGet adds each map entry as a request parameter and hands back
 * the body text. download saves the file through the project's FileCallback under path/fileName
 * and hands back the File. In both cases a failure reaches the caller as the exception's string
 * form.
 */
package cn.norterex.core.update.utils;

import cn.norterex.core.update.HttpManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.Map;

/**
 * 用 OkGo 实现更新检查的请求和 apk 下载
 */
public class UpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final HttpManager.Callback callback) {
        GetRequest<String> request = OkGo.<String>get(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // An empty map adds no parameters, so the bare URL is requested.
            request.params(entry.getKey(), entry.getValue());
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // The base onError runs first so OkGo's own error handling still happens before
                // the caller is told.
                super.onError(response);
                // String.valueOf turns a null exception into the text "null" instead of throwing.
                callback.onError(String.valueOf(response.getException()));
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final HttpManager.FileCallback callback) {
        // Uses the project subclass so the target folder and file name come from path and
        // fileName.
        OkGo.<File>get(url).execute(new cn.norterex.core.okgo.callback.FileCallback(path, fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                callback.onError(String.valueOf(response.getException()));
            }
        });
    }
}
