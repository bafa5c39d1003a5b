/*
 * Checks the lock-screen services under Robolectric. LockerService opens LockerActivity on each
 * screen-off broadcast unless the "closeLock" preference is true. TraceService starts
 * LockerService, schedules an alarm that starts TraceService again, and when the static
 * sShouldStopService is true it stops LockerService and then itself. A boot broadcast starts
 * LockerService again. sShouldStopService is shared static state, so the test sets it back to
 * false before it ends.
 */
package cn.norterex.fanpic.service;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.module.locker.LockerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 视频锁屏的服务: 灭屏时打开锁屏 (closeLock 时不打开), 守护服务保持锁屏服务, 开机广播重新启动它.
 */
public class LockerServiceTest extends AppTest {

    @Test
    public void screenOffShowsLockScreenUnlessClosed() {
        Application app = RuntimeEnvironment.getApplication();
        // A lock video URL is stored before the service is created, so the screen-off case runs
        // with a video set.
        SPUtil.getInstance().putString(app, "lockVideoUrl", "http://127.0.0.1/files/v1.mp4");
        // Only create is run, so the screen-off listening must be set up from onCreate.
        Robolectric.buildService(LockerService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockerActivity.class.getName(), lock.getComponent().getClassName());
        // The lock screen is started from a service, so FLAG_ACTIVITY_NEW_TASK is required.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // 设置里关了视频锁屏
        SPUtil.getInstance().putBoolean(app, "closeLock", true);
        // With closeLock set, the same broadcast must start no activity.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void traceServiceKeepsLockerServiceAndBootRestartsIt() {
        Application app = RuntimeEnvironment.getApplication();
        TraceService.sShouldStopService = false;
        // Start id 1 with sShouldStopService false takes the work path: LockerService is started
        // and a repeating alarm whose PendingIntent targets TraceService is scheduled.
        ServiceController<TraceService> trace = Robolectric.buildService(TraceService.class).create().startCommand(0, 1);
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // 定时再拉起自己
        assertEquals(TraceService.class.getName(),
                shadowOf(shadowOf(app.getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm().operation)
                        .getSavedIntent().getComponent().getClassName());

        TraceService.sShouldStopService = true;
        // The second start takes the stop path because the static flag is now true.
        trace.startCommand(0, 2);
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(trace.get()).isStoppedBySelf());
        // The flag is static, so it is reset here or it would stop TraceService in later tests.
        TraceService.sShouldStopService = false;

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
