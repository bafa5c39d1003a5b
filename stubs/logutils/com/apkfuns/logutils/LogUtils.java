// Stand-in for LogUtils (com.apkfuns.logutils.LogUtils): writes to android.util.Log at error level.
package com.apkfuns.logutils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    /** 打印任意对象 */
    public static void e(Object object) {
        Log.e(TAG, String.valueOf(object));
    }

    /** 打印一条消息及其后的参数，Throwable 参数带上堆栈 */
    public static void e(String msg, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            sb.append(' ').append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
        }
        Log.e(TAG, sb.toString());
    }
}
