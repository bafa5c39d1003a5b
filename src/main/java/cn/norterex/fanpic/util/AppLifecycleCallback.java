/*
 * Registered as activity lifecycle callbacks, it keeps a running count of started activities.
 * Every start turns the play flag on, and the stop that brings the count back to zero turns it
 * off.
 */
package cn.norterex.fanpic.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.norterex.fanpic.base.BaseApp;

/**
 * 记录应用是否在前台：有界面可见时 BaseApp.canPlay 为 true，全部退到后台时为 false
 */
public class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private int mStartedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        BaseApp.instance.setCanPlay(true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When switching screens, the new activity starts before the old one stops, so the count
        // goes 1, 2, 1 and never touches zero mid-switch.
        mStartedCount--;
        if (mStartedCount == 0) {
            BaseApp.instance.setCanPlay(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
