/*
 * Base class for the feature tests. Every test first points requests at the test server and ends
 * by draining the main looper. The static helpers let tests click, start the app through the
 * splash screen, and wait on conditions whose results arrive from background threads.
 */
package cn.norterex.fanpic;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.base.Constant;

import static org.robolectric.Shadows.shadowOf;

/**
 * 各功能测试的基类: 指向服务端替身, 每次点击后让主线程空转 (ButterKnife 的防抖标志是静态的).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void pointAtServer() {
        TestServer.point();
    }

    @After
    public void idleAfter() {
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        // The work the click posts runs before the next step, so each click leaves no pending
        // tasks behind.
        idle();
    }

    /** 像桌面一样启动: 授权 (用户点"允许"), 打开闪屏, 取到配置并跳转后进入首页. */
    public static IndexActivity startApp() {
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final TransitionActivity splash = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // Done only when the splash screen has started a screen and the config has been saved, so
        // the home screen starts with the config in place.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // getNextStartedActivity consumes the recorded Intent, so the first one is kept
                // rather than asked for again.
                if (next[0] == null) {
                    next[0] = shadowOf(splash).getNextStartedActivity();
                }
                return next[0] != null && !SPUtil.getInstance().getString(app, Constant.CONFIG).isEmpty();
            }
        });
        return Robolectric.buildActivity(IndexActivity.class, next[0]).setup().get();
    }

    /** 网络与 Glide 在后台线程完成, 结果回到主线程: 空转主线程直到条件成立. */
    public static void await(Callable<Boolean> condition) {
        // The deadline is 10 s of real time; an exception thrown by the condition is kept as the
        // cause if time runs out.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Exception last = null;
            try {
                if (condition.call()) {
                    break;
                }
            } catch (Exception e) {
                // 界面还在刷新时条件可能暂时取不到值
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s", last);
            }
            // Each round runs the queued main-thread tasks, then sleeps 10 ms so worker threads
            // can progress.
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever was still queued when the condition held.
        idle();
    }
}
