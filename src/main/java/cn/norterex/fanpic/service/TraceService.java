/*
 * Keep-alive worker built on the daemon library's AbsWorkService. Each start relaunches
 * LockerService, and stopWork stops it and sets the shared static flag that shouldStopService
 * returns.
 */
package cn.norterex.fanpic.service;

import android.content.Intent;
import android.os.IBinder;

import com.xdandroid.hellodaemon.AbsWorkService;

/**
 * 守护服务：保持锁屏服务运行
 */
public class TraceService extends AbsWorkService {

    // 是否停止服务
    public static boolean sShouldStopService;

    @Override
    public boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        // 启动锁屏服务（已运行时无影响）
        LockerService.startService(this);
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        // The flag is static, so it outlives this instance and shouldStopService reports it on any
        // later start until something resets the public field.
        sShouldStopService = true;
        stopService(new Intent(this, LockerService.class));
    }

    /**
     * 每次拉起都重新启动锁屏服务
     */
    @Override
    public boolean isWorkRunning(Intent intent, int flags, int startId) {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
    }
}
