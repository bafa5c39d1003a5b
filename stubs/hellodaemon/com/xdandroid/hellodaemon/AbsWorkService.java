// Stand-in for HelloDaemon's com.xdandroid.hellodaemon.AbsWorkService: a Service that runs the subclass's work
// unless told to stop, and re-starts itself through AlarmManager every DaemonEnv interval.
package com.xdandroid.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public abstract class AbsWorkService extends Service {

    /** 是否应停止服务（为 true 时停止工作并不再拉起） */
    public abstract boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    /** 工作是否正在运行 */
    public abstract boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    /** 服务被杀（任务移除或销毁）时 */
    public abstract void onServiceKilled(Intent rootIntent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (shouldStopService(intent, flags, startId)) {
            stopWork(intent, flags, startId);
            cancelWakeUp();
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!isWorkRunning(intent, flags, startId)) {
            startWork(intent, flags, startId);
        }
        scheduleWakeUp();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        onStartCommand(intent, 0, 0);
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    /**
     * Only reports the kill, whereas HelloDaemon's service also starts its work and watchdog
     * services again at this point.
     */
    @Override
    public void onDestroy() {
        onServiceKilled(null);
        super.onDestroy();
    }

    /** 定时重新启动本服务，被杀后也能拉起 */
    private void scheduleWakeUp() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        // The alarm restarts this service itself, whereas HelloDaemon revives its work service
        // through its own watchdog service.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + DaemonEnv.sWakeUpInterval,
                DaemonEnv.sWakeUpInterval, wakeUpIntent());
    }

    private void cancelWakeUp() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am != null) am.cancel(wakeUpIntent());
    }

    private PendingIntent wakeUpIntent() {
        return PendingIntent.getService(this, 1, new Intent(this, getClass()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
