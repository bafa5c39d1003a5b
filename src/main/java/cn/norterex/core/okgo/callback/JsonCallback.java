/*
 * Reads T from the anonymous subclass's generic superclass, parses the body with Gson, then throws
 * on a null result or on a BaseResponse whose code is not 1.
 */
package cn.norterex.core.okgo.callback;

import cn.norterex.core.okgo.model.BaseResponse;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 用 Gson 把返回内容解析成匿名子类上写的类型 T（BaseResponse<...> 或普通实体）。
 * BaseResponse 的 code 不为 1 时抛出异常（信息为 msg），由 onError 收到。
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // new JsonCallback<X>(){} 的父类型上带着 X
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String body = response.body().string();
        // The body is already held as a string, so the response is closed before parsing.
        response.close();
        T data = new Gson().fromJson(body, type);
        if (data == null) {
            throw new IllegalStateException("返回内容为空");
        }
        if (data instanceof BaseResponse && ((BaseResponse) data).code != 1) {
            throw new IllegalStateException(((BaseResponse) data).msg);
        }
        return data;
    }
}
