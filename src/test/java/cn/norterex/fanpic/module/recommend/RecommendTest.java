/*
 * Exercises RecommendActivity's date-grouped list with HomeTest's shared helpers. Here awaitList
 * is given the expected number of date groups in the outer list, pullDown and pullUp trigger
 * refresh and load-more, and setPageSize is passed the field name "size". The first test opens the
 * screen from the home entry, walks paging to the last page and checks the viewer intent for one
 * group. The second test starts with TestServer down and covers the failure page, retry, date
 * order of the groups and recovery from failed load-more and refresh.
 */
package cn.norterex.fanpic.module.recommend;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.module.collect.CollectTest;
import cn.norterex.fanpic.module.image.bean.Image;

import static cn.norterex.fanpic.module.home.HomeTest.openApp;
import static cn.norterex.fanpic.module.home.HomeTest.pictures;
import static cn.norterex.fanpic.module.home.HomeTest.awaitList;
import static cn.norterex.fanpic.module.home.HomeTest.pullDown;
import static cn.norterex.fanpic.module.home.HomeTest.pullUp;
import static cn.norterex.fanpic.module.home.HomeTest.retry;
import static cn.norterex.fanpic.module.home.HomeTest.setPageSize;
import static cn.norterex.fanpic.module.home.HomeTest.shows;
import static cn.norterex.fanpic.module.home.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 每日推荐: 按日期分组, 分页加载, 翻到最后一页后不再加载.
 */
public class RecommendTest extends AppTest {

    @Test
    public void dailyPicturesAreGroupedByDateAndPaged() throws Exception {
        IndexActivity index = openApp();
        // Builds the screen from the intent the home entry started, so it receives the same extras
        // the real entry passes.
        Intent intent = tap(index, index.findViewById(R.id.ll_recommend));
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        View refresh = screen.findViewById(R.id.refreshLayout);
        // 15 张图, 5 个日期
        awaitList(list, refresh, 5);
        // 每页 6 张: 刷新后只剩第一页 (05-03 四张, 05-02 两张)
        setPageSize(screen, "size", 6);
        // The new page size only takes effect on the next request, so a refresh reloads from the
        // first page with 6 per page.
        pullDown(refresh);
        awaitList(list, refresh, 2);
        // 15 pictures at 6 per page take three pages (6, 6, 3). The group count grows 2 → 4 → 5,
        // which means pictures of a date split across pages join the existing group instead of
        // starting a second one.
        pullUp(list, refresh);
        awaitList(list, refresh, 4);
        pullUp(list, refresh);
        awaitList(list, refresh, 5);
        // HasNext 为 false: 不再加载
        pullUp(list, refresh);
        // The footer still shows its idle pull-up hint, so no load started after the last page.
        assertTrue(shows(refresh, "上拉加载更多"));

        // 点组里第二张: 预览这一组, 从第二张开始
        RecyclerView group = list.getChildAt(0).findViewById(R.id.rv_list);
        // Each date row holds its own inner RecyclerView. The position passed to the viewer is
        // counted within that group, so tapping the second child gives 1.
        Intent viewer = tap(screen, group.getChildAt(1));
        assertEquals(1, viewer.getIntExtra("position", -1));
        List<Image> pictures = pictures(viewer);
        // The viewer receives only this group: the count matches the inner adapter and every
        // picture shares the first one's date.
        assertEquals(group.getAdapter().getItemCount(), pictures.size());
        for (Image image : pictures) {
            assertEquals(pictures.get(0).getDate(), image.getDate());
        }
    }

    /** 首次加载失败显示失败页, 重试后各组按日期从新到旧; 加载更多失败收起底部, 下次仍取同一页; 刷新失败收起刷新头. */
    @Test
    @SuppressWarnings("unchecked")
    public void failuresFinishAndRetryAndGroupsKeepDateOrder() throws Exception {
        // The app opens before the server goes down, so only the recommend requests meet the
        // failure.
        openApp();
        TestServer.down();
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        final View refresh = screen.findViewById(R.id.refreshLayout);
        // The failure text is looked for in the refresh layout's parent rather than in the refresh
        // layout itself.
        final ViewGroup loading = (ViewGroup) refresh.getParent();
        // Used twice: after the first load fails and after the last refresh fails. It also
        // requires the header to be back at its idle text, meaning refreshing was finished and not
        // left spinning.
        Callable<Boolean> failed = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(refresh, "下拉可以刷新") && CollectTest.shows(loading, "网络异常，加载失败");
            }
        };
        await(failed);
        // point() brings the server back before retry, so the retried request succeeds.
        TestServer.point();
        retry(loading);
        awaitList(list, refresh, 5);
        // Reads the private recommends field by reflection. Each inner list is one date group, and
        // its first image carries the group's date.
        Field field = RecommendActivity.class.getDeclaredField("recommends");
        field.setAccessible(true);
        List<List<Image>> groups = (List<List<Image>>) field.get(screen);
        // Dates must be strictly descending. Compared as yyyy-MM-dd strings, text order matches
        // date order, so a later day compares greater than an earlier one.
        for (int i = 1; i < groups.size(); i++) {
            assertTrue(groups.get(i - 1).get(0).getDate().compareTo(groups.get(i).get(0).getDate()) > 0);
        }
        setPageSize(screen, "size", 6);
        pullDown(refresh);
        awaitList(list, refresh, 2);
        TestServer.down();
        // A load-more while the server is down must leave the count at 2 groups.
        pullUp(list, refresh);
        awaitList(list, refresh, 2);
        TestServer.point();
        // Reaching 4 groups on the next successful pull shows that page two was requested again
        // rather than skipped.
        pullUp(list, refresh);
        awaitList(list, refresh, 4);
        // Scrolls back to the top so the pull-down reaches the refresh header.
        list.scrollBy(0, -100000);
        TestServer.down();
        pullDown(refresh);
        await(failed);
    }
}
