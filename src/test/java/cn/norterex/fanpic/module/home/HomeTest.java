/*
 * Robolectric tests of the home screen, the first fragment of IndexActivity. They cover its
 * banner, notices, nine-picture grid with shuffle, menu entries, promoted items routed by link
 * type, the nested scroll between page and tag list, and tag-tab paging with refresh, load-more
 * and failures. openApp starts the app and waits for three tabs. The tests then act through click,
 * tap and the synthetic touch gestures built by drag, and wait on visible header and footer text
 * through shows and awaitList. TestServer.down and point switch requests between failing and
 * succeeding, and setPageSize shrinks a fragment's page size by reflection so the small data
 * splits into several pages.
 */
package cn.norterex.fanpic.module.home;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.BrowserActivity;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.album.AlbumActivity;
import cn.norterex.fanpic.module.album.AlbumDetailActivity;
import cn.norterex.fanpic.module.collect.CollectTest;
import cn.norterex.fanpic.module.head.HeadActivity;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.recommend.RecommendActivity;
import cn.norterex.fanpic.module.search.SearchActivity;
import cn.norterex.fanpic.module.wallpaper.WallpaperActivity;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页, 换一换, 首页推广位, 首页标签页. 分类, 搜索, 每日推荐的测试也用这里的启动与手势.
 */
public class HomeTest extends AppTest {

    /** 像桌面一样启动: 授权, 闪屏取到配置后进入首页, 等首页数据到齐. */
    public static IndexActivity openApp() {
        final IndexActivity index = startApp();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three tabs in the home tab bar mark that the configuration and home data have
                // both arrived.
                return ((TabLayout) index.findViewById(R.id.tablayout)).getTabCount() == 3;
            }
        });
        return index;
    }

    /** 让时间流逝 (布局, 延时任务). */
    public static void pass(long ms) {
        // idleFor advances the shadow clock by ms and runs the main-looper tasks that fall due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** 点击, 等它打开的页面. */
    public static Intent tap(final Activity from, View view) {
        click(view);
        // A one-element array lets the anonymous Callable hand the intent out, since captured
        // locals must be final.
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polling covers screens started after a delay or a reply; each poll removes the
                // next queued intent, if any.
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** 手指在刷新布局 (或整个窗口) 上从 fromY 拖到 toY 松开 (不空转主线程, 调用方可立即看提示文字). */
    private static void drag(View layout, float fromY, float toY) {
        // All five events share the down time t and are spaced 20 ms apart in event time; no
        // looper time passes between them.
        long t = SystemClock.uptimeMillis();
        // The positions are down at fromY, a 30 px first step toward toY, the midpoint, then toY
        // twice for a last move and the up. For pullDown, 20 to 350, they are 20, 50, 185, 350,
        // 350.
        float[] ys = {fromY, fromY + (toY > fromY ? 30 : -30), (fromY + toY) / 2, toY, toY};
        for (int i = 0; i < ys.length; i++) {
            // Index 0 is DOWN, index 4 is UP and the rest are MOVE; x stays at the view's
            // horizontal centre.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, layout.getWidth() / 2f, ys[i], 0));
        }
    }

    public static void pullDown(View layout) {
        // A 330 px downward drag starting near the top is the gesture that pulls the refresh
        // header.
        drag(layout, 20, 350);
    }

    /** 滑到底; 还没开始加载就再往上拉. */
    public static void pullUp(RecyclerView list, View layout) {
        // The 50 ms pass lets the list lay out its newest items. The huge scroll reaches the end;
        // if loading has not started from that alone, an upward 330 px drag pulls the footer.
        pass(50);
        list.scrollBy(0, 100000);
        if (!shows(layout, "正在加载...")) drag(layout, 350, 20);
    }

    public static boolean shows(View view, String text) {
        // Equality is required here, and visibility is not checked, so the text of a collapsed
        // header or footer still counts.
        if (view instanceof TextView) return ((TextView) view).getText().toString().equals(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** 替身数据不足一页: 把页面每页的条数调小, 好翻出几页. */
    public static void setPageSize(Object screen, String field, int size) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses; a field
        // declared elsewhere throws NoSuchFieldException.
        Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.setInt(screen, size);
    }

    @SuppressWarnings("unchecked")
    public static List<Image> pictures(Intent viewer) {
        // The "wallpaper" list is returned only after checking that the intent targets
        // WallpaperDetailActivity.
        assertOpens(WallpaperDetailActivity.class, viewer);
        return (List<Image>) viewer.getSerializableExtra("wallpaper");
    }

    public static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static View home(IndexActivity index) {
        return index.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static View bannerPage(View banner, int position) {
        // The banner's first child is its ViewPager. After a jump without animation and 50 ms of
        // layout, the page on screen is the child whose left edge equals position times the pager
        // width; with a width of 1080, position 2 means left 2160.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        pager.setCurrentItem(position, false);
        pass(50);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) return pager.getChildAt(i);
        }
        throw new AssertionError("no banner page " + position);
    }

    @Test
    public void homePageShowsItsPartsAndMenusOpenTheirScreens() {
        IndexActivity index = openApp();
        View home = home(index);
        assertEquals(4, ((ViewPager) ((ViewGroup) home.findViewById(R.id.b_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("头像大全", ((TextView) home.findViewById(R.id.tv_head)).getText().toString());
        ViewGroup notices = home.findViewById(R.id.upv_notice);
        assertEquals(2, notices.getChildCount());
        assertTrue(shows(notices.getChildAt(0), "五月新壁纸上线啦"));
        assertEquals("风景", ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(2).getText());
        assertEquals(9, ((ViewGroup) home.findViewById(R.id.ngl_images)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_more).getVisibility());
        // 右上角与搜索推广位存下给分类页和搜索页
        assertTrue(SPUtil.getInstance().getString(index, "rightList").contains("dayhot"));
        assertTrue(SPUtil.getInstance().getString(index, "searchList").contains("搜索小技巧"));

        assertEquals("paper", tap(index, home.findViewById(R.id.ll_wallpaper)).getStringExtra("type"));
        Intent intent = tap(index, home.findViewById(R.id.ll_chat));
        assertOpens(WallpaperActivity.class, intent);
        assertEquals("chatbg", intent.getStringExtra("type"));
        assertOpens(HeadActivity.class, tap(index, home.findViewById(R.id.ll_head)));
        assertOpens(RecommendActivity.class, tap(index, home.findViewById(R.id.ll_recommend)));
        assertOpens(AlbumActivity.class, tap(index, home.findViewById(R.id.ll_more)));
        assertOpens(SearchActivity.class, tap(index, home.findViewById(R.id.ll_search)));
    }

    @Test
    public void shuffleReplacesTheNinePicturesAndATapOpensTheViewer() {
        final IndexActivity index = openApp();
        final ViewGroup grid = home(index).findViewById(R.id.ngl_images);
        // Tapping the fourth cell passes position 3 together with all nine pictures, so the viewer
        // can page through the whole set.
        Intent viewer = tap(index, grid.getChildAt(3));
        assertEquals(3, viewer.getIntExtra("position", -1));
        assertEquals(9, pictures(viewer).size());
        assertTrue(pictures(viewer).get(0).getImageurl().endsWith("/p101.png"));
        // Building the viewer from this intent must not make it finish at once, so it accepts the
        // extras it is given.
        assertTrue(!Robolectric.buildActivity(WallpaperDetailActivity.class, viewer).setup().get().isFinishing());

        // After the shuffle, each poll taps the first cell until its first picture comes from the
        // new set; tap itself waits for the started intent.
        click(home(index).findViewById(R.id.ll_refresh));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = tap(index, grid.getChildAt(0));
                return pictures(next).get(0).getImageurl().endsWith("/p110.png");
            }
        });
    }

    @Test
    public void promotedItemsOpenByLinkType() throws Exception {
        // The returned list is filled by the provider that installWeChat registers, so
        // mini-program launches can be counted.
        List<String[]> wxRequests = installWeChat();
        IndexActivity index = openApp();
        View home = home(index);
        View banner = home.findViewById(R.id.b_banner);
        // 2 专辑, 5 菜单, 1 网页, 6 小程序
        Intent intent = tap(index, bannerPage(banner, 0));
        assertOpens(AlbumDetailActivity.class, intent);
        assertEquals(1, intent.getIntExtra("id", 0));
        assertOpens(RecommendActivity.class, tap(index, bannerPage(banner, 1)));
        intent = tap(index, bannerPage(banner, 2));
        assertOpens(BrowserActivity.class, intent);
        assertTrue(intent.getStringExtra("url").endsWith("/files/tips.html"));
        assertEquals("壁纸小贴士", intent.getStringExtra("title"));
        // The mini-program banner starts no activity; its only visible effect is one query
        // recorded by the provider, whose first four selection args are compared.
        click(bannerPage(banner, 3));
        assertEquals(1, wxRequests.size());
        assertEquals(Arrays.asList(Constant.WEIXIN_APP_ID, Constant.WEIXIN_ORIGINAL_ID, "pages/custom/custom", "0"),
                Arrays.asList(wxRequests.get(0)).subList(0, 4));
        // 公告 (3 网页), 第二篇文章 (2 专辑), 底部图标 (5 头像)
        ViewGroup notices = home.findViewById(R.id.upv_notice);
        assertTrue(tap(index, notices.getChildAt(0)).getStringExtra("url").endsWith("/files/news.html"));
        assertEquals(3, tap(index, home.findViewById(R.id.riv_banner2)).getIntExtra("id", 0));
        assertOpens(HeadActivity.class, tap(index, home.findViewById(R.id.iv_ad_icon)));
    }

    /** 装上"微信" (签名与 SDK 核对的一致); 它的 provider 记下拉起小程序的请求. */
    private static List<String[]> installWeChat() throws Exception {
        // The signature string is read from the SDK's own field by reflection, so the installed
        // package carries exactly the signature the SDK checks.
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        final List<String[]> requests = new ArrayList<>();
        // Registered under the SDK's provider authority, so the SDK's queries land here. Args are
        // recorded only for the /launchWXMiniprogram path, and every query returns a null cursor.
        ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                if (uri.getPath().equals("/launchWXMiniprogram")) requests.add(args);
                return null;
            }

            // The remaining ContentProvider methods do nothing, because only query is exercised.
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        return requests;
    }

    /** 手指在首页上拖: 标签栏吸顶前页面先滚, 列表不动; 吸顶后列表滚; 回到顶部后又是页面先滚. */
    @Test
    public void dragsScrollThePageUntilTheTagBarPinsThenTheList() {
        IndexActivity index = openApp();
        View screen = index.getWindow().getDecorView();
        View home = home(index);
        View page = home.findViewById(R.id.scrollView);
        RecyclerView list = null;
        // The tag tabs are child fragments of the home fragment; the one whose "name" argument is
        // "推荐" holds the list, and list stays null if none matches.
        for (Fragment f : index.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if ("推荐".equals(f.getArguments().getString("name"))) list = f.getView().findViewById(R.id.rv_list);
        }
        final RecyclerView tagList = list;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Fifteen items is the whole first load, so the drags start only after the list is
                // full.
                return tagList.getAdapter().getItemCount() == 15;
            }
        });
        // Up to ten 250 px drags, each followed by 2 s of looper time, are made while the pinned
        // tag bar (tablayout2) is hidden, and the list must stay at offset 0 throughout. The limit
        // stops the loop if pinning never happens; the asserts after it then fail.
        for (int i = 0; i < 10 && home.findViewById(R.id.tablayout2).getVisibility() != View.VISIBLE; i++) {
            assertEquals(0, list.computeVerticalScrollOffset());
            drag(screen, 400, 150);
            pass(2000);
        }
        assertEquals(0, list.computeVerticalScrollOffset());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tablayout2).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_to_top).getVisibility());
        // Once the bar is pinned, the page's scrollY must stay put while the list takes the drag.
        int pinned = page.getScrollY();
        drag(screen, 400, 150);
        pass(2000);
        assertEquals(pinned, page.getScrollY());
        assertTrue(list.computeVerticalScrollOffset() > 0);

        // The to-top button returns the page to 0 and hides the pinned bar. The next drag scrolls
        // the page while the list reads 0, so the list was reset as well.
        click(home.findViewById(R.id.iv_to_top));
        assertEquals(0, page.getScrollY());
        assertEquals(View.GONE, home.findViewById(R.id.tablayout2).getVisibility());
        drag(screen, 400, 150);
        pass(2000);
        assertTrue(page.getScrollY() > 0);
        assertEquals(0, list.computeVerticalScrollOffset());
    }

    @Test
    public void tagTabPagesRefreshesLoadsMoreAndOpensTheViewer() throws Exception {
        IndexActivity index = openApp();
        Fragment tab = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if ("推荐".equals(f.getArguments().getString("name"))) tab = f;
            if ("情侣".equals(f.getArguments().getString("name"))) {
                // 每行 showsize 张
                assertEquals(2, ((GridLayoutManager) ((RecyclerView) f.getView().findViewById(R.id.rv_list))
                        .getLayoutManager()).getSpanCount());
            }
        }
        final RecyclerView list = tab.getView().findViewById(R.id.rv_list);
        final View refresh = tab.getView().findViewById(R.id.refreshLayout);
        // 一页 30 张时只有 15 张; 改成每页 6 张后下拉刷新: 第一页换掉旧内容, 刷新头收起; 再上拉加载 6 + 6 + 3
        final int[] counts = {15, 6, 12, 15};
        // Step 0 only waits, step 1 sets a page size of 6 and refreshes, and later steps pull up.
        // Each step waits for the count and for both idle texts, so the next gesture starts with
        // the header and footer at rest.
        for (int i = 0; i < counts.length; i++) {
            if (i == 1) {
                setPageSize(tab, "pageSize", 6);
                pullDown(refresh);
            } else if (i > 1) {
                pullUp(list, refresh);
            }
            final int count = counts[i];
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getAdapter().getItemCount() == count
                            && shows(refresh, "下拉可以刷新") && shows(refresh, "上拉加载更多");
                }
            });
        }
        // HasNext 为 false 后不再加载
        pullUp(list, refresh);
        // Checked right after the gesture, the footer is still idle, so no load started once the
        // last page was reached.
        assertTrue(shows(refresh, "上拉加载更多"));
        Intent viewer = tap(index, list.getChildAt(0).findViewById(R.id.riv_image));
        // The viewer receives every loaded item, all 15, not just one page.
        assertEquals(15, pictures(viewer).size());
    }

    /** 点失败页 (LoadingLayout 里看得见的那一页) 的重试按钮. */
    public static void retry(ViewGroup loading) {
        // Only one state child of the LoadingLayout is visible at a time; its child 1 is clicked
        // as the retry button, and nothing happens if no child is visible.
        for (int i = 0; i < loading.getChildCount(); i++) {
            if (loading.getChildAt(i).getVisibility() == View.VISIBLE) {
                click(((ViewGroup) loading.getChildAt(i)).getChildAt(1));
                return;
            }
        }
    }

    /** 列表有 count 项, 刷新头与加载底都已收起. */
    public static void awaitList(final RecyclerView list, final View refresh, final int count) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count
                        && shows(refresh, "下拉可以刷新") && shows(refresh, "上拉加载更多");
            }
        });
    }

    /** 取数失败: 失败页可重试, 未加载的推广位点了无事; 视图重建时回复前离开不崩, 建好后标签与公告各一份. */
    @Test
    public void failedLoadRetriesAndARebuiltViewShowsItsPartsOnce() throws Exception {
        // openApp runs first so the app and its configuration are ready; a second IndexActivity is
        // then built while requests fail.
        openApp();
        TestServer.down();
        final IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The scroll view's parent is the loading layout that shows the failure page.
        final ViewGroup loading = (ViewGroup) home(index).findViewById(R.id.scrollView).getParent();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CollectTest.shows(loading, "网络异常，加载失败");
            }
        });
        // Before data has loaded, the more and ad icons must start nothing.
        click(home(index).findViewById(R.id.iv_more));
        click(home(index).findViewById(R.id.iv_ad_icon));
        assertNull(shadowOf(index).getNextStartedActivity());
        TestServer.point();
        retry(loading);
        final FragmentManager fm = index.getSupportFragmentManager();
        final Fragment page = fm.getFragments().get(0);
        Callable<Boolean> threeTabs = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TabLayout) page.getView().findViewById(R.id.tablayout)).getTabCount() == 3;
            }
        };
        await(threeTabs);
        // 视图重建后, 回复到达前又离开: 晚到的回复不碰已解绑的视图
        ServerSocket held = new ServerSocket(0);
        Constant.BASE_URL2 = "http://127.0.0.1:" + held.getLocalPort() + "/api/do.aspx";
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        idle();
        fm.beginTransaction().detach(page).commitNow();
        // A minimal HTTP 200 reply with Connection: close and a JSON body of code 1 with empty
        // lists is written to every waiting connection.
        byte[] late = ("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n"
                + "{\"code\":1,\"data\":{\"list_img_home\":[],\"DataList\":[]}}").getBytes("UTF-8");
        // accept gives up after 1 s without a new connection, and the resulting
        // SocketTimeoutException ends the loop and closes the socket.
        held.setSoTimeout(1000);
        try {
            while (true) {
                Socket call = held.accept();
                try {
                    call.getOutputStream().write(late);
                } catch (IOException e) {
                    // 已取消的请求已断开
                }
                call.close();
            }
        } catch (SocketTimeoutException e) {
            held.close();
        }
        // settle and idle let the late replies be handled while the page is detached; the test
        // would fail here if handling them touched the unbound view.
        CollectTest.settle();
        idle();
        TestServer.point();
        fm.beginTransaction().attach(page).commitNow();
        await(threeTabs);
        // After reattaching with the TestServer back, the rebuilt view must show exactly two
        // notices, not a repeated set.
        assertEquals(2, ((ViewGroup) page.getView().findViewById(R.id.upv_notice)).getChildCount());
    }

    @Test
    public void tagTabFailuresFinishAndRetryTheSamePage() throws Exception {
        IndexActivity index = openApp();
        Fragment tab = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if ("推荐".equals(f.getArguments().getString("name"))) tab = f;
        }
        RecyclerView list = tab.getView().findViewById(R.id.rv_list);
        final View refresh = tab.getView().findViewById(R.id.refreshLayout);
        awaitList(list, refresh, 15);
        // The page size is set to 6 only after the first 15 items load, so the following requests
        // each fetch 6.
        setPageSize(tab, "pageSize", 6);
        // 刷新失败: 刷新头收起, 显示失败页; 重试取第一页
        TestServer.down();
        pullDown(refresh);
        final ViewGroup loading = (ViewGroup) refresh.getParent();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refresh header must be back at its idle text and the failure page must be
                // shown.
                return shows(refresh, "下拉可以刷新") && CollectTest.shows(loading, "网络异常，加载失败");
            }
        });
        TestServer.point();
        retry(loading);
        // Retry reloads the first page, now of 6 items, which replaces the 15.
        awaitList(list, refresh, 6);
        // 加载更多失败: 底部收起, 下次仍取第二页
        TestServer.down();
        pullUp(list, refresh);
        // The failed load-more leaves 6 items with the footer idle, and the next pull-up, with the
        // server back, adds page two to reach 12.
        awaitList(list, refresh, 6);
        TestServer.point();
        pullUp(list, refresh);
        awaitList(list, refresh, 12);
    }
}
