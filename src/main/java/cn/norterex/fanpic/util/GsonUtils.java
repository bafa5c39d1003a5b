/*
 * Thin static wrappers around one shared Gson instance, for parsing JSON into objects or typed
 * lists and for converting objects back to JSON.
 */
package cn.norterex.fanpic.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 转换工具
 */
public class GsonUtils {

    private static Gson gson = new Gson();

    /**
     * json 转对象
     */
    public static <T> T convertEntity(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * json 数组转 List，空字符串得到空列表（不返回 null）
     */
    public static <T> List<T> convertEntities(String json, Class<T> clazz) {
        // TypeToken.getParameterized builds the List<clazz> type at runtime, so elements become
        // clazz instances rather than generic maps.
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * 对象转 json
     */
    public static String object2JsonStr(Object object) {
        return gson.toJson(object);
    }
}
