package cn.norterex.core.okgo.model;

import java.io.Serializable;

/**
 * 服务器返回的外层结构 {code, msg, data}，code == 1 表示成功。
 */
public class BaseResponse<T> implements Serializable {

    public int code;
    public String msg;
    public T data;
}
