/*
 * Keeps a screen-off listener alive. When the screen turns off, LockerActivity is opened unless
 * the stored closeLock flag is set or lockVideoUrl is empty. The receiver is registered in
 * onCreate and unregistered in onDestroy, which ties it to the service's lifetime. START_STICKY
 * asks the system to recreate the service after it is killed.
 */
package cn.norterex.fanpic.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.module.locker.LockerActivity;

/**
 * 锁屏服务：灭屏时打开视频锁屏
 */
public class LockerService extends Service {

    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 关闭了锁屏或没有锁屏视频时不显示
            if (SPUtil.getInstance().getBoolean(context, "closeLock")
                    || SPUtil.getInstance().getString(context, "lockVideoUrl").equals("")) {
                return;
            }
            Intent lockIntent = new Intent(context, LockerActivity.class);
            // Needed because the receiver's context is not an activity, and starting an activity
            // from such a context without a new task throws.
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockIntent);
        }
    };

    public static void startService(Context context) {
        context.startService(new Intent(context, LockerService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mScreenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
