/*
 * Drives the lover tab of the home screen through its four sub-tabs, using the HeadTest helpers to
 * wait for rows, tap images and open detail screens. It then checks pull-up paging on the avatar
 * sub-tab: a failed load can be retried, and an empty page ends paging. The private helpers find
 * the lover fragment, build server-side or activity-start conditions for await, and synthesise the
 * pull-up drag.
 */
package cn.norterex.fanpic.module.lover;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.concurrent.Callable;

import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.greendao.DownloadRecord;
import cn.norterex.fanpic.module.chat.ChartDetailActivity;
import cn.norterex.fanpic.module.head.HeadDetailActivity;

import static cn.norterex.fanpic.module.head.HeadTest.awaitItems;
import static cn.norterex.fanpic.module.head.HeadTest.get;
import static cn.norterex.fanpic.module.head.HeadTest.image;
import static cn.norterex.fanpic.module.head.HeadTest.item;
import static cn.norterex.fanpic.module.head.HeadTest.login;
import static cn.norterex.fanpic.module.head.HeadTest.next;
import static cn.norterex.fanpic.module.head.HeadTest.page;
import static cn.norterex.fanpic.module.head.HeadTest.save;
import static cn.norterex.fanpic.module.head.HeadTest.shows;
import static cn.norterex.fanpic.module.head.HeadTest.tapped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 情侣页: 首页第 1 个标签, 四个子标签 (情侣头像, 头像, 头像组, 聊天背景) 走旧接口.
 */
public class LoverTest extends AppTest {

    @Test
    public void loverTab() throws Exception {
        IndexActivity index = startApp();
        View root = lover(index);
        TabLayout tabs = root.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("情侣头像", tabs.getTabAt(0).getText().toString());

        // 情侣头像: 每行一对, 点女生那张看大图, 收藏和保存的是这一张
        RecyclerView rows = list(page(root, 0));
        awaitItems(rows, 3);
        // Each outer row holds its own nested list with the two images of one pair, so the pair is
        // awaited separately from the outer list.
        RecyclerView pair = item(rows, 0).findViewById(R.id.rv_list);
        awaitItems(pair, 2);
        // Item 1 of the pair is the second image, which is why the detail counter reads 2/2.
        Intent open = tapped(index, item(pair, 1).findViewById(R.id.riv_image));
        HeadDetailActivity detail = Robolectric.buildActivity(HeadDetailActivity.class, open).setup().get();
        assertEquals("2/2", ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());
        String uid = login(detail, "t-avatar-lover");
        click(detail.findViewById(R.id.ll_collect));
        // The favourite is confirmed on the server with the uid just used to log in, not through
        // anything shown on screen.
        await(favourite(uid, "/files/h208.png"));
        DownloadRecord girl = save(detail);
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(0);
        idle();
        // The pager is moved to page 0 and idled before the second save, so each save records a
        // different image and the two local paths must differ.
        DownloadRecord boy = save(detail);
        assertNotEquals(girl.getLocalPath(), boy.getLocalPath());
        assertTrue(new File(girl.getLocalPath()).exists() && new File(boy.getLocalPath()).exists());

        // 头像: 七张, 三列
        RecyclerView heads = list(page(root, 1));
        awaitItems(heads, 7);
        open = tapped(index, item(heads, 6).findViewById(R.id.riv_image));
        // The intent's position extra picks the image the detail screen opens on; for the seventh
        // cell (index 6) that is id 203.
        assertEquals(203, image(open, open.getIntExtra("position", -1)).getId());

        // 头像组: 点一组看这一组的头像
        RecyclerView groups = list(page(root, 2));
        awaitItems(groups, 3);
        click(item(groups, 2));
        // started only peeks at the next started activity without consuming it, so next() can
        // still fetch that intent afterwards.
        await(started(index));
        detail = next(index, HeadDetailActivity.class);
        assertEquals("阳光少年", ((TextView) detail.findViewById(R.id.tv_page_name)).getText().toString());
        assertEquals("1/3", ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());
        // A group opens on its first image, so entry 0 of the intent is id 201 and the counter
        // shows 1/3.
        assertEquals(201, image(detail.getIntent(), 0).getId());

        // 聊天背景: 点一张打开聊天背景大图
        RecyclerView charts = list(page(root, 3));
        awaitItems(charts, 4);
        open = tapped(index, item(charts, 0));
        assertEquals(ChartDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url").endsWith("/files/ch1.png"));
    }

    /** 上拉取下一页; 取不到时收起加载, 可再上拉; 空页后不再加载, 已有的不重复. */
    @Test
    public void listPaging() throws Exception {
        IndexActivity index = startApp();
        Fragment heads = page(lover(index), 1);
        RecyclerView list = list(heads);
        awaitItems(list, 7);
        final View refresh = heads.getView().findViewById(R.id.refreshLayout);

        // With the server down, the first pull-up must fail; the test waits only for the loading
        // footer to disappear, proving that failure clears it.
        TestServer.down();
        pullUp(refresh);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shows(refresh, "正在加载");
            }
        });
        TestServer.point();
        // 图片这时已载入, 列表可能变得能滚动: 先滚到底
        list.scrollToPosition(6);
        idle();
        pullUp(refresh);
        // Once the server is back, the footer appearing straight after the pull shows that the
        // earlier failure did not block further loads.
        assertTrue(shows(refresh, "正在加载"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shows(refresh, "正在加载");
            }
        });
        // The count stays at 7 because the next page came back empty and no existing rows were
        // appended again.
        assertEquals(7, list.getAdapter().getItemCount());

        pullUp(refresh);
        // After the empty page, a third pull-up does not even show the footer, so paging has
        // stopped.
        assertFalse(shows(refresh, "正在加载"));
        assertEquals(7, list.getAdapter().getItemCount());
    }

    // 点底部"情侣", 返回情侣页的视图
    private static View lover(IndexActivity index) {
        click(index.findViewById(R.id.tv_lover));
        // Returns the first LoverFragment among the fragments the manager holds after the tab
        // click; if none is found, the test fails with an AssertionError.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoverFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no LoverFragment");
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_list);
    }

    private static Callable<Boolean> favourite(final String uid, final String url) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Polls the server's favourite list, with stype 4 and the given uid, until the
                // image URL shows up in the response text.
                return get("type=Favorite&stype=4&uid=" + uid).contains(url);
            }
        };
    }

    private static Callable<Boolean> started(final IndexActivity index) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(index).peekNextStartedActivity() != null;
            }
        };
    }

    // 手指在列表上往上拖再松开
    private static void pullUp(View refresh) {
        // Four events share one down time and are spaced 20 ms apart at x 100. The finger drags
        // from 800 up to 200 (600 pixels), then lifts at 200. Each event is recycled after
        // dispatch.
        long t = SystemClock.uptimeMillis();
        int[] ys = {800, 700, 200, 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
