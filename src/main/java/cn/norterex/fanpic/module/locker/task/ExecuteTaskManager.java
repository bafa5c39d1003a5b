package cn.norterex.fanpic.module.locker.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 锁屏任务列表：一个后台线程和主线程 Handler
 */
public class ExecuteTaskManager {

    private static ExecuteTaskManager instance;

    private ExecutorService mExecutor;
    private Handler mMainHandler;

    public static synchronized ExecuteTaskManager getInstance() {
        if (instance == null) {
            instance = new ExecuteTaskManager();
        }
        return instance;
    }

    /**
     * 初始化任务列表
     */
    public void init() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
            mMainHandler = new Handler(Looper.getMainLooper());
        }
    }
}
