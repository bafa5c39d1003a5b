// Stand-in for HelloDaemon's com.xdandroid.hellodaemon.DaemonEnv: remembers the work service and starts it;
// AbsWorkService keeps it running by re-starting itself every interval.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class DaemonEnv {

    static final int DEFAULT_WAKE_UP_INTERVAL = 6 * 60 * 1000;

    static Context sApp;
    static Class<? extends AbsWorkService> sServiceClass;
    static int sWakeUpInterval = DEFAULT_WAKE_UP_INTERVAL;
    static boolean sInitialized;

    private DaemonEnv() {
    }

    /**
     * @param wakeUpInterval 重新拉起服务的间隔（毫秒），null 为 6 分钟
     */
    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, Integer wakeUpInterval) {
        sApp = app.getApplicationContext();
        sServiceClass = serviceClass;
        if (wakeUpInterval != null) sWakeUpInterval = wakeUpInterval;
        sInitialized = true;
    }

    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        if (!sInitialized) return;
        startServiceSafely(new Intent(sApp, serviceClass));
    }

    /** 后台不允许启动服务时（Android 8.0+）只记录，不崩溃 */
    static void startServiceSafely(Intent intent) {
        if (!sInitialized) return;
        try {
            sApp.startService(intent);
        } catch (Exception e) {
            Log.w("DaemonEnv", "startService failed", e);
        }
    }
}
