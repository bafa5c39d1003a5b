/*
 * Exercises the legacy login dialog that appears when favouriting from the chat background detail
 * screen while logged out. A successful QQ login must post one LoginEvent, store uid, login type
 * and user name, and match the uid the newer login returns. A failed server login must close only
 * the loading dialog.
 */
package cn.norterex.fanpic.module.me;

import android.app.Dialog;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.norterex.core.widget.LoadDialog;
import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.dialog.LoginDialog;
import cn.norterex.fanpic.event.LoginEvent;
import cn.norterex.fanpic.module.chat.ChartDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 旧登录框: 未登录时在聊天背景大图点收藏 → 登录框 → QQ → 旧接口 Login → 存 uid.
 */
public class LoginDialogTest extends AppTest {

    /**
     * Counts LoginEvent posts received while this test object is registered on the default
     * EventBus.
     */
    private int logins;

    @Subscribe
    public void onLogin(LoginEvent event) {
        logins++;
    }

    @Test
    public void collectWhileLoggedOutLogsInThroughTheDialog() {
        Intent open = new Intent().putExtra("url", "http://127.0.0.1/files/ch1.png");
        ChartDetailActivity chat = Robolectric.buildActivity(ChartDetailActivity.class, open).setup().get();
        click(chat.findViewById(R.id.ll_collect));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        assertTrue(dialog.isShowing());

        // The test registers only around the QQ click, so only a login triggered by the dialog is
        // counted, and it unregisters before the assertion.
        EventBus.getDefault().register(this);
        click(dialog.findViewById(R.id.ll_qq));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        EventBus.getDefault().unregister(this);
        assertEquals(1, logins);
        // 旧接口与新接口按同一 QQ 账号给同一个 uid
        String uid = ProfileTest.user(Constant.UID);
        assertEquals("QQ", ProfileTest.user(Constant.LOGIN_TYPE));
        assertEquals("示例用户", ProfileTest.user(Constant.USER_NAME));
        // The newer profile login with the same QQ account must give back the uid that the legacy
        // login stored.
        assertEquals(uid, ProfileTest.logIn(R.id.ll_qq_login));

        // 已登录: 再点收藏不再弹登录框
        click(chat.findViewById(R.id.ll_collect));
        // With a user stored, the second favourite tap must not show the earlier dialog again.
        assertFalse(dialog.isShowing());
    }

    /** 旧接口登录失败: 加载框关掉, 登录框留着可再点, 没有登录. */
    @Test
    public void failedServerLoginClosesTheLoadingDialog() throws Exception {
        Intent open = new Intent().putExtra("url", "http://127.0.0.1/files/ch1.png");
        ChartDetailActivity chat = Robolectric.buildActivity(ChartDetailActivity.class, open).setup().get();
        click(chat.findViewById(R.id.ll_collect));
        Dialog login = ShadowDialog.getLatestDialog();
        // The server is taken down after the dialog opens but before QQ is tapped, so only the
        // server login step fails.
        TestServer.down();
        click(login.findViewById(R.id.ll_qq));
        // The latest dialog is now the loading dialog that the QQ tap opened on top of the login
        // dialog.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadDialog);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        assertTrue(login.isShowing());
        // The UID reads back empty, so the failed attempt recorded no login.
        assertEquals("", ProfileTest.user(Constant.UID));
    }
}
