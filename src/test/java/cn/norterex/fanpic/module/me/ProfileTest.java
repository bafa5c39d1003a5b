/*
 * Drives the Me tab end to end. The single test starts the app, finds the visible MeFragment's
 * view and checks its texts and the activities its entries start, first while logged out, then
 * after logIn, then after logout. tap reads the application's queue of started activities right
 * after each click, so every click that starts an activity is paired with exactly one read. The
 * logouts counter only moves while this instance is registered on the default EventBus, which
 * happens just around the logout click. logIn, user and text are static so other tests can reuse
 * the login flow and read stored user info.
 */
package cn.norterex.fanpic.module.me;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.event.LogoutEvent;
import cn.norterex.fanpic.module.collect.CollectActivity;
import cn.norterex.fanpic.module.download.DownloadActivity;
import cn.norterex.fanpic.module.dynamic.WallpaperSetupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 + 登录: 未登录 → 登录页 → QQ 登录 → 我的页显示用户 → 各入口 → 退出登录.
 */
public class ProfileTest extends AppTest {

    /**
     * Number of LogoutEvents received while this test object is registered; it stays 0 outside
     * that window.
     */
    private int logouts;

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logouts++;
    }

    /** 像用户一样: 登录页点 QQ 或微信, 等登录页关闭, 返回存下的 uid. */
    public static String logIn(int button) {
        // setup() takes the activity through create, start and resume, so its buttons are attached
        // and can be clicked.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(button));
        // Login finishes asynchronously. Waiting until the activity is finishing keeps UID from
        // being read before the login flow has ended.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return user(Constant.UID);
    }

    static String user(String key) {
        // Reads from the USER_INFO store through SPUtil with the application context, which is the
        // same store the logout check below inspects directly.
        return SPUtil.getInstance(Constant.USER_INFO).getString(RuntimeEnvironment.getApplication(), key);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent tap(View me, int id) {
        click(me.findViewById(id));
        // getNextStartedActivity removes the intent from the shadow queue, so each call sees only
        // the next start after the previous read. It returns null if the click started nothing,
        // and opens would then throw.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String opens(View me, int id) {
        return tap(me, id).getComponent().getClassName();
    }

    @Test
    public void profileLogsInShowsUserOpensScreensAndLogsOut() {
        // 从启动页进入: 取配置, 存下客服QQ和QQ群
        IndexActivity index = startApp();
        click(index.findViewById(R.id.tv_profile));
        View me = null;
        // The index activity can hold several fragments. Only the MeFragment that is visible after
        // the profile tab click is used. If none matches, me stays null and the asserts fail.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment && f.isVisible()) {
                me = f.getView();
            }
        }
        assertEquals("点击登录", text(me, R.id.tv_name));
        assertEquals(View.GONE, me.findViewById(R.id.tv_logout).getVisibility());
        assertTrue(text(me, R.id.tv_qq).contains("987654321"));
        assertTrue(text(me, R.id.tv_qgroup).contains("123456789"));

        // 未登录 (uid "0"): 收藏、粉丝先去登录; 下载直接打开
        String login = LoginActivity.class.getName();
        // While logged out, the gated entries route to LoginActivity instead of their own screens.
        assertEquals(login, opens(me, R.id.tv_collect));
        assertEquals(login, opens(me, R.id.tv_follower));
        assertEquals(DownloadActivity.class.getName(), opens(me, R.id.tv_download));
        assertEquals(login, opens(me, R.id.ll_user));

        // QQ 登录, LoginEvent 刷新我的页
        assertNotEquals("", logIn(R.id.ll_qq_login));
        // The avatar URL points at the local test host, which shows the stored user data came from
        // the test server's login response.
        assertTrue(user(Constant.USER_HEAD).startsWith("http://127.0.0.1"));
        // The view reference taken before login is reused, so this passes only if the fragment
        // updates its existing views in place.
        assertEquals("示例用户", text(me, R.id.tv_name));
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_logout).getVisibility());

        assertEquals(CollectActivity.class.getName(), opens(me, R.id.tv_collect));
        // These two entries are told apart here only by their "type" extra.
        assertEquals("follow", tap(me, R.id.tv_follow).getStringExtra("type"));
        assertEquals("follower", tap(me, R.id.tv_follower).getStringExtra("type"));
        assertEquals(WallpaperSetupActivity.class.getName(), opens(me, R.id.tv_setup));

        // 退出登录: 清掉 USER_INFO, 发 LogoutEvent, 回到未登录
        EventBus.getDefault().register(this);
        click(me.findViewById(R.id.tv_logout));
        EventBus.getDefault().unregister(this);
        assertEquals(1, logouts);
        // Opens the raw SharedPreferences file by name in private mode (0) to prove that every key
        // was removed, not just UID.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(Constant.USER_INFO, 0).getAll().isEmpty());
        assertEquals("点击登录", text(me, R.id.tv_name));
        assertEquals(View.GONE, me.findViewById(R.id.tv_logout).getVisibility());
        // After logout, the follow entry is gated again.
        assertEquals(login, opens(me, R.id.tv_follow));
    }
}
