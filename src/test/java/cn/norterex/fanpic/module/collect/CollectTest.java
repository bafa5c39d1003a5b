/*
 * Drives CollectActivity under Robolectric against the local test server. Favourites are created
 * with direct HTTP calls through OkGo's shared OkHttp client, and the returned uid is stored in
 * preferences before the activity is built, so the activity's requests use that account. For each
 * tab, firstItem selects the tab, finds the page fragment by class and waits for a row. tap clicks
 * a row and checks which activity was started. The later tests switch the request target with
 * Constant.BASE_URL2 and TestServer.down/point to get stalled and failing replies. settle and
 * shows are public so the other screen tests can use them.
 */
package cn.norterex.fanpic.module.collect;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.album.AlbumDetailActivity;
import cn.norterex.fanpic.module.dynamic.DynamicWallpaperActivity;
import cn.norterex.fanpic.module.dynamic.bean.DynamicWallpaper;
import cn.norterex.fanpic.module.head.HeadDetailActivity;
import cn.norterex.fanpic.module.home.HomeTest;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的收藏: 五个标签各列出服务端的收藏 (stype 2,3,4,1,5), 点一项打开对应的查看页.
 */
public class CollectTest extends AppTest {

    /**
     * Sends a blocking GET to the test server's /api/do.aspx and returns the whole body as text.
     * The query is appended as written, with no encoding, so callers must pass URL-safe values.
     */
    private static String get(String query) throws Exception {
        Request request = new Request.Builder().url(TestServer.url() + "/api/do.aspx?" + query).build();
        return OkGo.getInstance().getOkHttpClient().newCall(request).execute().body().string();
    }

    /**
     * Exact class equality is used, so a subclass page does not match. If no fragment of that
     * class exists, root stays null and the findViewById call throws.
     */
    private static View firstItem(CollectActivity collect, int tab, Class<?> fragment) {
        ((TabLayout) collect.findViewById(R.id.tablayout)).getTabAt(tab).select();
        idle();
        // If the manager holds several fragments of the class, the last one in its list is used.
        View root = null;
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == fragment) {
                root = f.getView();
            }
        }
        final RecyclerView list = root.findViewById(R.id.rv_list);
        // Rows come from a network reply, so the method polls until the list has laid out at least
        // one child. It then returns the topmost laid-out child.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        return list.getChildAt(0);
    }

    /** 等所有请求回来并处理完. */
    public static void settle() {
        // await returns as soon as the count reads zero. A request that has not yet been enqueued
        // at that moment is not waited for. Only calls on OkGo's client are counted.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
    }

    /** 屏幕上看得见这段文字 (如空视图的"暂无数据"). */
    public static boolean shows(View view, String text) {
        // Needs an exact match of the whole text, and isShown, which is false if this view or any
        // ancestor is hidden. The search is depth-first and stops at the first match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees only
     * activities started after the previous check. If nothing was started it returns null and
     * next.getComponent() throws.
     */
    private static Intent tap(CollectActivity collect, View view, Class<?> screen) {
        click(view);
        Intent next = shadowOf(collect).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fiveTabsListTheFavouritesAndOpenTheirViewers() throws Exception {
        // 本测试自己的账号, 收藏只有下面这几样
        String uid = new JSONObject(get("type=Login&openid=collect-test")).getString("data");
        // The uid is written before the activity exists, so the activity's favourite requests are
        // made for this account.
        SPUtil.getInstance(Constant.USER_INFO).putString(RuntimeEnvironment.getApplication(), Constant.UID, uid);
        get("type=AddFavorite&stype=2&paraid=101&uid=" + uid);
        get("type=AddFavorite&stype=3&paraid=1&uid=" + uid);
        get("type=AddFavorite&stype=4&paraid=207&uid=" + uid);
        get("type=AddFavorite&stype=1&paraid=1&uid=" + uid);
        get("type=AddFavoriteImg&path=" + TestServer.url() + "/files/ch1.png&uid=" + uid);

        // setup() takes the activity through create, start, resume and visible, which starts the
        // first tab's load.
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();

        // Tabs 0 to 4 map to stype 2, 3, 4, 1 and the AddFavoriteImg picture. The extras checked
        // below follow the paraid each tab was given: 101, 1, 207, 1 and ch1.png.
        Intent wallpaper = tap(collect, firstItem(collect, 0, WallpaperCollectFragment.class), WallpaperDetailActivity.class);
        assertEquals(101, ((List<Image>) wallpaper.getSerializableExtra("wallpaper")).get(0).getId());

        Intent video = tap(collect, firstItem(collect, 1, DynamicCollectFragment.class), DynamicWallpaperActivity.class);
        assertEquals(1, ((List<DynamicWallpaper>) video.getSerializableExtra("dynamicWallpaper")).get(0).getId());

        // For this tab the click goes to riv_image inside the row, not to the row view itself.
        Intent head = tap(collect, firstItem(collect, 2, HeadCollectFragment.class).findViewById(R.id.riv_image), HeadDetailActivity.class);
        assertEquals("207", head.getStringExtra("id"));

        Intent album = tap(collect, firstItem(collect, 3, AlbumCollectFragment.class), AlbumDetailActivity.class);
        assertEquals(1, album.getIntExtra("id", 0));

        Intent other = tap(collect, firstItem(collect, 4, OtherCollectFragment.class), WallpaperDetailActivity.class);
        assertTrue(((List<Image>) other.getSerializableExtra("wallpaper")).get(0).getImageurl().endsWith("/files/ch1.png"));

        // 离开几页再回到第一个标签: 仍只有一项
        View first = firstItem(collect, 0, WallpaperCollectFragment.class);
        // One item after coming back means that showing the tab again did not append a second copy
        // of the favourite.
        assertEquals(1, ((RecyclerView) first.getParent()).getAdapter().getItemCount());
    }

    @Test
    public void loggedOutSendsUidZeroAndShowsEmpty() {
        // 收藏页没有登录检查: uid "0" 没有收藏, 首页为空显示空视图
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // Waits for the initial loads, which are made with uid "0", so that the lists and empty
        // views have reached their final state.
        settle();
        // 一开始就建好的前两个标签
        List<Fragment> tabs = collect.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        for (Fragment f : tabs) {
            // Each created page must have an empty adapter and a visible "暂无数据" text.
            assertEquals(0, ((RecyclerView) f.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount());
            assertTrue(shows(f.getView(), "暂无数据"));
        }
    }

    /**
     * The order matches the TabLayout positions, so TABS[tab] is the page class selected by
     * firstItem(collect, tab, …).
     */
    private static final Class<?>[] TABS = {WallpaperCollectFragment.class, DynamicCollectFragment.class,
            HeadCollectFragment.class, AlbumCollectFragment.class, OtherCollectFragment.class};

    /** 新账号登录, 五种收藏各 n 项. */
    private static void favourites(String openid, int n) throws Exception {
        // Logs in with this openid, stores the uid, then adds one favourite of each of the five
        // kinds per round, so every tab ends with n items. For example, n = 2 gives paraids 101
        // and 102 for stype 2 and 4, 1 and 2 for stype 3 and 1, and images ch1.png and ch2.png.
        String uid = new JSONObject(get("type=Login&openid=" + openid)).getString("data");
        SPUtil.getInstance(Constant.USER_INFO).putString(RuntimeEnvironment.getApplication(), Constant.UID, uid);
        for (int i = 1; i <= n; i++) {
            get("type=AddFavorite&stype=2&paraid=" + (100 + i) + "&uid=" + uid);
            get("type=AddFavorite&stype=3&paraid=" + i + "&uid=" + uid);
            get("type=AddFavorite&stype=4&paraid=" + (100 + i) + "&uid=" + uid);
            get("type=AddFavorite&stype=1&paraid=" + i + "&uid=" + uid);
            get("type=AddFavoriteImg&path=" + TestServer.url() + "/files/ch" + i + ".png&uid=" + uid);
        }
    }

    @Test
    public void refreshClearsTheGridAndLeavingBeforeTheReplyDoesNotCrash() throws Exception {
        // One favourite per kind is enough for firstItem to find a row on every tab.
        favourites("collect-leave", 1);
        ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class).setup();
        CollectActivity collect = controller.get();
        // 服务端收下请求却迟迟不答
        ServerSocket silent = new ServerSocket(0);
        for (int tab = 0; tab < TABS.length; tab++) {
            // Called at the start of each pass, before firstItem, so this tab's first load reaches
            // the test server and not the silent socket that the previous pass pointed at.
            TestServer.point();
            RecyclerView list = (RecyclerView) firstItem(collect, tab, TABS[tab]).getParent();
            // The address is redirected only after the rows are shown, so only the pull-down
            // refresh goes to the silent socket and stays pending.
            Constant.BASE_URL2 = "http://127.0.0.1:" + silent.getLocalPort() + "/api/do.aspx";
            HomeTest.pullDown((View) list.getParent());
            // 刷新清空列表时告知了网格, 旧行不会再按旧位置绑定或点击 (会越界)
            assertTrue(TABS[tab].getSimpleName(), list.hasPendingAdapterUpdates());
        }
        // commitNow adds the fragment synchronously, so it exists and is torn down by the destroy
        // that follows.
        collect.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CollectFragment()).commitNow();
        // 回复之前离开页面; 随后连接断开, 迟到的失败回调不得碰已解绑的视图
        controller.pause().stop().destroy();
        // Closing the socket drops the pending connections, so the requests fail after the
        // activity is gone. settle waits for those failures, and the test passes only if handling
        // them throws nothing.
        silent.close();
        settle();
    }

    @Test
    public void failedLoadMoreFinishesAndAsksForTheSamePageAgain() throws Exception {
        // Two favourites per kind give a second page once the page size is forced to 1.
        favourites("collect-more", 2);
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        for (int tab = 0; tab < TABS.length; tab++) {
            RecyclerView list = (RecyclerView) firstItem(collect, tab, TABS[tab]).getParent();
            View refresh = (View) list.getParent();
            for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == TABS[tab]) {
                    // Shrinks this tab's page size to 1, so a refresh returns only the first of
                    // the two favourites.
                    HomeTest.setPageSize(f, "size", 1);
                }
            }
            HomeTest.pullDown(refresh);
            settle();
            assertEquals(1, list.getAdapter().getItemCount());
            // With the server down, the load-more below fails. Afterwards the footer must show its
            // idle "上拉加载更多" text again.
            TestServer.down();
            HomeTest.pullUp(list, refresh);
            settle();
            // 失败的加载更多收起底部
            assertTrue(HomeTest.shows(refresh, "上拉加载更多"));
            // With the server back, the next pull-up must bring the count to 2. If the failed
            // attempt had advanced the page number, page 3 would be requested, it would be empty,
            // and the count would stay at 1.
            TestServer.point();
            HomeTest.pullUp(list, refresh);
            settle();
            // 再次加载的是同一页, 没有跳过
            assertEquals(TABS[tab].getSimpleName(), 2, list.getAdapter().getItemCount());
        }
    }
}
