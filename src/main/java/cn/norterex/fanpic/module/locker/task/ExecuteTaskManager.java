/*
 * Lazily creates one shared ExecuteTaskManager, whose init method has no body, so calling it
 * changes no state.
 */
package cn.norterex.fanpic.module.locker.task;

/**
 * 锁屏任务列表：锁屏视频由 LockerActivity 自己播放，这里没有要排队的任务
 */
public class ExecuteTaskManager {

    private static ExecuteTaskManager instance;

    /**
     * synchronized makes the null check and creation one step, so two threads calling at once
     * still share one instance.
     */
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
    }
}
