/*
 * Keeps one process-wide stack of activities, created lazily on the first getAppManager call.
 * addActivity pushes onto it, finishActivity removes one entry, and AppExit finishes and clears
 * them all.
 */
package cn.norterex.core.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {

    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移出栈并结束（已在结束的不再 finish）
     */
    public void finishActivity(Activity activity) {
        // Because it removes first and checks isFinishing, this can be called from onDestroy,
        // where the activity is already finishing, without finishing it twice.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 完全退出应用：结束栈里所有 Activity
     */
    public void AppExit(Context context) {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop rather than inside it avoids modifying the stack during the
        // for-each, which would throw ConcurrentModificationException.
        activityStack.clear();
    }
}
