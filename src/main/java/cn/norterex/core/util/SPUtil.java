/*
 * Each getInstance call returns a new, small object that only holds a file name. Every read or
 * write opens that SharedPreferences file in private mode through the Context passed in, so one
 * SPUtil works with any Context. getInstance() and getInstance("sp_config") reach the same stored
 * data.
 */
package cn.norterex.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：getInstance() 用默认文件，getInstance(name) 用指定文件。
 */
public class SPUtil {

    private static final String DEFAULT_FILE = "sp_config";

    private String fileName;

    private SPUtil(String fileName) {
        this.fileName = fileName;
    }

    public static SPUtil getInstance() {
        return new SPUtil(DEFAULT_FILE);
    }

    public static SPUtil getInstance(String fileName) {
        return new SPUtil(fileName);
    }

    private SharedPreferences sp(Context context) {
        // Looked up on each call rather than cached in a field, so the object keeps no reference
        // to a Context.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 没有时返回 ""
     */
    public String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有时返回 false
     */
    public boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
