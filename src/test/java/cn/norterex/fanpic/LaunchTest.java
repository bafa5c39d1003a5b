/*
 * Drives TransitionActivity through the launch flow under Robolectric. Permissions are granted or
 * denied through the application shadow, and the test waits until the startup request has written
 * its results into SPUtil storage. It then advances the main looper's clock to check exactly when
 * the splash starts IndexActivity. The static helpers after, enter and nextScreen are shared with
 * other tests; enter repeats the granted path and returns a ready IndexActivity. Time only moves
 * when after idles the paused main looper, so every timing assertion depends on the sum of the
 * earlier after calls.
 */
package cn.norterex.fanpic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.bean.Config;
import cn.norterex.fanpic.dialog.ConfirmDialog;
import cn.norterex.fanpic.util.GsonUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动: 授权 → 保存配置 → 2 秒后进入首页 (或点跳过立即进入); 拒绝 → 弹框再次申请.
 */
public class LaunchTest extends AppTest {

    /**
     * The order matters: the denied test compares this array element by element with what the
     * splash actually requested.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void after(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due in that
        // window; posted delays only fire through here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** 像用户一样启动: 允许权限, 等配置存好, 2 秒后打开首页. 给 IndexTest 用. */
    static IndexActivity enter() {
        final Application app = RuntimeEnvironment.getApplication();
        // Granting before setup lets the splash's permission check pass at once, so no permission
        // answer has to be dispatched.
        shadowOf(app).grantPermissions(PERMISSIONS);
        TransitionActivity splash = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the stored config instead of sleeping because the request completes
                // asynchronously; an empty string means nothing has been written yet.
                return !SPUtil.getInstance().getString(app, Constant.CONFIG).isEmpty();
            }
        });
        // Moves past the two-second entry delay; nextScreen then yields the intent that started
        // IndexActivity.
        after(2000);
        Intent next = nextScreen(splash);
        return Robolectric.buildActivity(IndexActivity.class, next).setup().get();
    }

    @Test
    public void grantedStoresConfigAndEntersAfterTwoSeconds() {
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        TransitionActivity splash = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Once the QQ entry is non-empty, the assertions below expect CONFIG and QGROUP to
                // be stored as well.
                return !SPUtil.getInstance().getString(app, Constant.QQ).isEmpty();
            }
        });
        Config config = GsonUtils.convertEntity(SPUtil.getInstance().getString(app, Constant.CONFIG), Config.class);
        // The share URL is built on TestServer.url(), which shows the config came from that
        // server.
        assertEquals(TestServer.url() + "/files/share.html", config.getConfig().getShare_url());
        assertEquals(config.getConfig().getQq_num(), SPUtil.getInstance().getString(app, Constant.QQ));
        assertEquals("123456789", SPUtil.getInstance().getString(app, Constant.QGROUP));
        // 配置到了, 但还没到 2 秒
        after(1900);
        // At 1900 ms the delayed start has not fired; the next 100 ms reaches exactly 2000 ms,
        // when it must fire.
        assertNull(nextScreen(splash));
        after(100);
        Intent next = nextScreen(splash);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipEntersAtOnceAndOnlyOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        TransitionActivity splash = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        // 跳过区只在开屏广告出现时显示 (广告替身从不出广告), 这里直接点它
        click(splash.flCountDown);
        assertEquals(IndexActivity.class.getName(),
                nextScreen(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // 定时器与再次点击都不会再打开首页
        click(splash.flCountDown);
        after(2000);
        assertNull(nextScreen(splash));
    }

    @Test
    public void deniedAsksAgainThenEntersWhenGranted() {
        TransitionActivity splash = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        // Without granting first, setup requests both permissions; the shadow records the request
        // instead of showing a system dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // A denial of both permissions must bring up the ConfirmDialog, whose commit button asks
        // again.
        answer(splash, request, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("权限被拒绝"));
        click(dialog.findViewById(R.id.btn_commit));
        assertFalse(dialog.isShowing());
        // 再次只申请存储权限; 这次允许 → 5 秒后进入首页
        request = shadowOf(splash).getLastRequestedPermission();
        // The second request contains only storage, so the phone-state permission is not asked for
        // again.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(splash, request, PackageManager.PERMISSION_GRANTED);
        // After a grant on this path the entry waits 5000 ms: at 4900 ms nothing has started, and
        // 100 ms more brings the home screen.
        after(4900);
        assertNull(nextScreen(splash));
        after(100);
        assertEquals(IndexActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    /** 下一个打开的页面 (跳过系统权限框) */
    static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // requestPermissions itself starts an activity with ACTION_REQUEST_PERMISSIONS; skipping
        // those leaves the first real screen, or null if none was started.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** 系统权限框的回答, 像系统一样经 dispatchActivityResult 送回 */
    private static void answer(TransitionActivity splash, ShadowActivity.PermissionsRequest request, int result) {
        // One result per requested permission, all with the same value, so the array length
        // matches the names array.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // These extra keys are the ones Activity reads when it turns a permissions result into
        // onRequestPermissionsResult.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The "@android:requestPermissions:" who string routes the result the way the system does;
        // idle() then runs whatever the activity posts in response.
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, data);
        idle();
    }
}
