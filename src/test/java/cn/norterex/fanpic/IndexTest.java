/*
 * Covers the home screen after LaunchTest.enter: the update check against the test server,
 * bottom-tab switching and selection, returning home from search, the two-press back exit and the
 * share sheet. Network results reach the main thread through OkGo callbacks. The tests therefore
 * either wait with await for a specific UI result, or wait until OkHttp's dispatcher has no calls
 * left. visible finds the one tab fragment shown and ignores dialog fragments.
 */
package cn.norterex.fanpic;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.bean.Config;
import cn.norterex.fanpic.module.classify.ClassifyFragment;
import cn.norterex.fanpic.module.dynamic.WallpaperTabFragment;
import cn.norterex.fanpic.module.home.HomeFragment;
import cn.norterex.fanpic.module.lover.LoverFragment;
import cn.norterex.fanpic.module.me.MeFragment;
import cn.norterex.fanpic.module.search.SearchActivity;
import cn.norterex.fanpic.util.GsonUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import okhttp3.Dispatcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页框架: 检查更新, 底部 tab / 回首页 / 两次返回退出, 分享 App.
 */
public class IndexTest extends AppTest {

    /** 等 OkGo 的请求都回来 (回调已投递到主线程) */
    private static void awaitNet() {
        // Done when the shared OkHttp dispatcher has no running or queued calls; await's final
        // idle then runs the callbacks already posted.
        final Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
            }
        });
    }

    private static Fragment visible(IndexActivity index) {
        Fragment shown = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            // Dialog fragments such as the share sheet can be visible too but are not tabs, so
            // they are skipped.
            if (f.isVisible() && !(f instanceof DialogFragment)) {
                assertNull("only one tab shows", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadsApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version is set to 1.0.0 before entering, below the 1.1.0 apk the server
        // offers, so the check finds an update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
        final IndexActivity index = LaunchTest.enter();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("新增情侣头像"));
        // Confirming starts the download; the test then waits for the install Intent.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        final Intent[] install = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                install[0] = LaunchTest.nextScreen(index);
                return install[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // 安装器经 FileProvider 找到的正是下载下来的服务器上的 apk
        byte[] served = OkGo.getInstance().getOkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(TestServer.url() + "/files/fanpic-1.1.0.apk").build()).execute().body().bytes();
        Cursor c = app.getContentResolver().query(install[0].getData(), null, null, null, null);
        assertTrue(c.moveToFirst());
        String name = c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME));
        assertEquals(served.length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        c.close();
        assertArrayEquals(served, Files.readAllBytes(new File(index.getExternalCacheDir(), name).toPath()));
    }

    @Test
    public void sameVersionShowsNoUpdate() {
        LaunchTest.enter();
        awaitNet();
        // With every request done, no update dialog may have been shown at any point.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof AlertDialog);
        }
    }

    @Test
    public void tabsHomeButtonAndDoubleBack() throws Exception {
        IndexActivity index = LaunchTest.enter();
        int[] tabs = {R.id.tv_home, R.id.tv_lover, R.id.tv_wallpaper, R.id.tv_category, R.id.tv_profile};
        Class<?>[] shows = {HomeFragment.class, LoverFragment.class, WallpaperTabFragment.class,
                ClassifyFragment.class, MeFragment.class};
        // 首页里也有 tv_wallpaper: 在底栏里找
        View menu = index.findViewById(R.id.ll_menu);
        assertSame(HomeFragment.class, visible(index).getClass());
        // k runs from 1 to 5, so i runs 1, 2, 3, 4, 0: each tab is visited, the loop ends back on
        // home, and only tab i is selected after each click.
        for (int k = 1; k <= tabs.length; k++) {
            int i = k % tabs.length;
            click(menu.findViewById(tabs[i]));
            assertSame(shows[i], visible(index).getClass());
            for (int t = 0; t < tabs.length; t++) {
                assertEquals(t == i, menu.findViewById(tabs[t]).isSelected());
            }
        }
        // 分类 → 搜索 → "首页": 回到同一个首页的首页 tab
        click(menu.findViewById(R.id.tv_category));
        click(visible(index).getView().findViewById(R.id.ll_search));
        Intent search = LaunchTest.nextScreen(index);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchActivity searchActivity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        click(searchActivity.findViewById(R.id.ll_home));
        // The same index object shows home again. The Intent that search started targets
        // IndexActivity, which is declared singleTask, so the existing instance is reused rather
        // than a new one created.
        assertSame(HomeFragment.class, visible(index).getClass());
        assertTrue(menu.findViewById(R.id.tv_home).isSelected());
        Intent back = LaunchTest.nextScreen(searchActivity);
        assertEquals(IndexActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, index.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // 返回键: 一次提示, 2 秒后再按仍是提示, 2 秒内再按退出
        pressBack(index);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 计时用的是真实时间 (System.currentTimeMillis)
        Thread.sleep(2100);
        pressBack(index);
        // The press after 2.1 s counts as a first press again and shows a second toast; the third
        // press, within 2 s, finishes the screen.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(index.isFinishing());
        pressBack(index);
        assertTrue(index.isFinishing());
    }

    /** 旋转等重建之后只有一个首页 tab, 没有恢复出来的旧 tab 叠在上面. */
    @Test
    public void recreatedScreenShowsOneTab() {
        IndexActivity entered = LaunchTest.enter();
        // A second IndexActivity is built from the entered one's Intent so that its controller can
        // recreate it.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, entered.getIntent()).setup();
        click(controller.get().findViewById(R.id.ll_menu).findViewById(R.id.tv_category));
        // The category tab's requests are drained so that no callback is pending when the screen
        // is recreated.
        awaitNet();
        controller.recreate();
        idle();
        // After recreation the home tab, not the category tab selected before, is the only visible
        // fragment.
        assertSame(HomeFragment.class, visible(controller.get()).getClass());
    }

    private static void pressBack(IndexActivity index) {
        // Only the key-down event is dispatched, and the looper is idled so any toast or finish
        // takes effect.
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void shareSheetSharesThroughEachPlatform() throws Exception {
        IndexActivity index = LaunchTest.enter();
        final List<Platform> shared = new ArrayList<>();
        // The activity's listener field is replaced with a recorder: each completed share must be
        // a share action and is collected, and any error fails the test.
        index.platformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                assertEquals(Platform.ACTION_SHARE, action);
                shared.add(platform);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                throw new AssertionError(t);
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        };
        // 分享内容来自保存的配置: share_type 1 → 网页分享
        Config config = GsonUtils.convertEntity(SPUtil.getInstance().getString(index, Constant.CONFIG), Config.class);
        // The private share parameters are read by reflection and must match the saved config.
        Object sp = field(index, "sp");
        assertEquals(config.getConfig().getShare_url(), field(sp, "url"));
        assertEquals(config.getConfig().getShare_title(), field(sp, "title"));
        assertEquals(Platform.SHARE_WEBPAGE, field(sp, "shareType"));
        // The fifth button has no platform entry, so only the first four clicks are checked
        // against the recorder.
        int[] buttons = {R.id.ll_wechat, R.id.ll_wechat_friend, R.id.ll_qq, R.id.ll_qzone, R.id.tv_cancel};
        String[] platforms = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME};
        View ivShare = visible(index).getView().findViewById(R.id.iv_share);
        // The sheet is reopened every round and must be showing; after any button is clicked, it
        // is gone from the fragment manager under its tag.
        for (int i = 0; i < buttons.length; i++) {
            click(ivShare);
            DialogFragment sheet = (DialogFragment) index.getSupportFragmentManager().findFragmentByTag("BottomDialog");
            assertTrue(sheet.getDialog().isShowing());
            click(sheet.getView().findViewById(buttons[i]));
            assertNull(index.getSupportFragmentManager().findFragmentByTag("BottomDialog"));
            if (i < platforms.length) {
                // The i-th recorded share must be the very platform instance that ShareSDK returns
                // for the i-th name.
                assertSame(ShareSDK.getPlatform(platforms[i]), shared.get(i));
            }
        }
        // 取消不分享
        assertEquals(platforms.length, shared.size());
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not at its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
