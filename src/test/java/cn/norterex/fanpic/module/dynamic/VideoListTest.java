/*
 * Covers the video section: the bottom-navigation WallpaperTabFragment, which loads groups into
 * tabs that each hold a cover grid, and the tag list DynamicListActivity. Both open
 * DynamicWallpaperActivity, and the tests check the Intent extras each one sends.
 * pagesRetryAndLeave is a shared routine for any screen that keeps its paged items in a field and
 * has a refresh layout; VideoPlayerTest reuses openTag. Failures and stalled replies come from
 * TestServer.down/point and from holding TestServer.lock().
 */
package cn.norterex.fanpic.module.dynamic;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.adapter.TabAdapter;
import cn.norterex.fanpic.module.collect.CollectTest;
import cn.norterex.fanpic.module.dynamic.bean.DynamicWallpaper;
import cn.norterex.fanpic.module.head.HeadTest;
import cn.norterex.fanpic.module.home.HomeTest;
import cn.norterex.fanpic.module.home.bean.HomeBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 视频页签 (分组 → 封面网格 → 竖屏播放), 按标签看视频.
 */
public class VideoListTest extends AppTest {

    /** 第 2 个底部页签按 GroupList(dynamic) 分页签, 每组一格封面网格, 点封面打开播放页. */
    @Test
    public void videoTabShowsGroupsAndOpensPlayer() {
        IndexActivity index = startApp();
        // 底部导航的 "动态" (首页里也有同 id 的入口)
        click(index.findViewById(R.id.ll_menu).findViewById(R.id.tv_wallpaper));
        View page = null;
        // If several WallpaperTabFragment instances exist, the last one in the manager's list is
        // used.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof WallpaperTabFragment) page = f.getView();
        }
        final TabLayout tabs = page.findViewById(R.id.tablayout);
        // Groups arrive over the network, so the test waits until all three tabs exist before
        // reading their titles.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 3;
            }
        });
        assertEquals("推荐", tabs.getTabAt(0).getText());
        // 选 "动漫" 组 (id 8): 两个视频, 封面由 Glide 载入
        tabs.getTabAt(2).select();
        idle();
        ViewPager pages = page.findViewById(R.id.viewpager);
        // getItem(2) returns the page for the selected "动漫" tab. Its view exists because idle()
        // let the selection finish.
        final RecyclerView grid = ((TabAdapter) pages.getAdapter()).getItem(2).getView().findViewById(R.id.rv_list);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-null drawable on the first cover means Glide has finished loading it. Only
                // then is the row clicked.
                return grid.getChildCount() == 2
                        && ((ImageView) grid.getChildAt(0).findViewById(R.id.riv_image)).getDrawable() != null;
            }
        });
        click(grid.getChildAt(0));
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(DynamicWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        List<DynamicWallpaper> list = (List<DynamicWallpaper>) intent.getSerializableExtra("dynamicWallpaper");
        assertEquals(2, list.size());
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals(8, intent.getIntExtra("groupid", -1));
        assertEquals(1, intent.getIntExtra("sort", -1));

        // 第一个 "猫咪打盹" 没有标签: 不显示标签; 翻到有标签的下一个时标签出现
        final DynamicWallpaperActivity player = Robolectric.buildActivity(DynamicWallpaperActivity.class, intent).setup().get();
        final TextView tag = player.findViewById(R.id.tv_tag);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the player's private dynamicInfo field by reflection, because the tag's
                // visibility is decided only after the detail reply arrives.
                return ReflectionHelpers.getField(player, "dynamicInfo") != null;
            }
        });
        assertEquals(View.GONE, tag.getVisibility());
        VideoPlayerTest.swipeTo(player, 1, list.get(1));
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals("动漫", tag.getText().toString());
    }

    /** 按标签搜索, 3 列网格, 点开的播放页 groupid 0. */
    @Test
    public void tagListSearchesAndOpensPlayer() {
        DynamicListActivity list = openTag("风景");
        assertEquals("风景", ((TextView) list.findViewById(R.id.tv_page_name)).getText().toString());
        RecyclerView grid = list.findViewById(R.id.rv_list);
        // The "风景" search returns three videos, and every one is in the grid's adapter.
        assertEquals(3, grid.getAdapter().getItemCount());
        click(grid.getChildAt(0));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DynamicWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("雪山云海", ((List<DynamicWallpaper>) intent.getSerializableExtra("dynamicWallpaper")).get(0).getStitle());
        // Players opened from a tag search are sent groupid 0, not a real group id.
        assertEquals(0, intent.getIntExtra("groupid", -1));

    }

    /** 标签列表: 下拉刷新马上通知网格已清空; 上拉失败收起加载且下次再取同一页. */
    @Test
    public void tagListRefreshesAndRetriesFailedPage() throws Exception {
        DynamicListActivity list = openTag("风景");
        // A null leave skips the final remove-during-refresh step. Only the refresh and retry
        // checks run here.
        pagesRetryAndLeave(list, list.getWindow().getDecorView(), "dynamicWallpapers", null);
    }

    /**
     * 视频页签: 分组取不到时出失败页, 连点重试后仍是三个页签; 右上角未知或缺少的入口什么也不打开;
     * 分组页的刷新与上拉同标签列表; 请求途中离开 (分组页或整个页签) 迟到的回复不碰已解绑的视图.
     */
    @Test
    public void videoTabRetriesAndLeavesEarly() throws Exception {
        IndexActivity index = HomeTest.openApp();
        CollectTest.settle();
        // Sets the top-right entry to linktype 5 with linkpara "nope". The server is taken down
        // before the tab opens, so the group request fails and the failure page appears.
        SPUtil.getInstance().putString(index, "rightList", "[{\"linktype\":5,\"linkpara\":\"nope\"}]");
        TestServer.down();
        click(index.findViewById(R.id.ll_menu).findViewById(R.id.tv_wallpaper));
        WallpaperTabFragment tab = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof WallpaperTabFragment) tab = (WallpaperTabFragment) f;
        }
        // The failure text appears inside the parent of ll_page. The wait uses that parent.
        final ViewGroup loading = (ViewGroup) tab.getView().findViewById(R.id.ll_page).getParent();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HeadTest.shows(loading, "网络异常，加载失败");
            }
        });
        click(tab.getView().findViewById(R.id.iv_more));
        // The second click uses the same entry with its linkpara set to null by reflection. Both
        // clicks must start nothing, which is why the queue is still empty.
        ReflectionHelpers.<HomeBase.ListImgHomeBean>getField(tab, "toprightBean").setLinkpara(null);
        click(tab.getView().findViewById(R.id.iv_more));
        assertNull(shadowOf(index).getNextStartedActivity());

        // 服务端回来后连点两下重试: 仍是三个页签
        TestServer.point();
        // The retry button is picked by its position: child 1 of the loading container's child 2.
        // Changing that layout's order breaks this lookup.
        View retry = ((ViewGroup) loading.getChildAt(2)).getChildAt(1);
        // Two quick retries may both send a group request. The tab count must still be 3
        // afterwards, not doubled.
        retry.performClick();
        retry.performClick();
        CollectTest.settle();
        assertEquals(3, ((TabLayout) tab.getView().findViewById(R.id.tablayout)).getTabCount());

        // 第二次载入的页签列表里是新建的页, 显示的仍是第一次加入的那页
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        HeadTest.awaitItems((RecyclerView) page.getView().findViewById(R.id.rv_list), 3);
        // Passing the page as leave also checks that removing it during a refresh is harmless.
        pagesRetryAndLeave(page, page.getView(), "dynamicWallpapers", page);
        // 视图重建, 分组请求未回 (替身被占住) 时离开
        FragmentManager fm = index.getSupportFragmentManager();
        // Holding the server lock keeps the group request made by the rebuilt view unanswered
        // until the fragment has been removed. settle then lets the late reply run against the
        // unbound view.
        synchronized (TestServer.lock()) {
            fm.beginTransaction().detach(tab).commitNow();
            fm.beginTransaction().attach(tab).commitNow();
            fm.beginTransaction().remove(tab).commitNow();
        }
        CollectTest.settle();
    }

    /**
     * 已有三条以上的分页列表: 每页改为 1 条后下拉刷新, 清空时就通知了适配器; 服务端不通时上拉, 加载收起,
     * 服务端回来再上拉取到的是第二条. leave 不为空时再下拉并立即移除它, 迟到的回复不碰已解绑的视图.
     */
    public static void pagesRetryAndLeave(Object screen, View root, String field, Fragment leave) throws Exception {
        // Reads the screen's item list by reflection. The list needs at least two entries, and the
        // second one's JSON is saved to compare after the retry.
        final List<?> items = ReflectionHelpers.getField(screen, field);
        String second = new Gson().toJson(items.get(1));
        RecyclerView list = root.findViewById(R.id.rv_list);
        final View refresh = root.findViewById(R.id.refreshLayout);
        final List<Integer> told = new ArrayList<>();
        // Records the list size at each onChanged call. An entry of 0 proves that
        // notifyDataSetChanged ran while the list was empty, before the refresh reply filled it.
        // Range notifications are not recorded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.add(items.size());
            }
        });
        // With page size 1, the refresh leaves one item, and each successful pull-up adds one
        // more.
        HomeTest.setPageSize(screen, "size", 1);
        HomeTest.pullDown(refresh);
        CollectTest.settle();
        assertEquals(Integer.valueOf(0), told.get(0));
        assertEquals(1, items.size());
        TestServer.down();
        // With the server down, the pull-up fails. The wait ends when the footer is back to its
        // idle text.
        HomeTest.pullUp(list, refresh);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeTest.shows(refresh, "上拉加载更多");
            }
        });
        TestServer.point();
        HomeTest.pullUp(list, refresh);
        CollectTest.settle();
        // The second item must equal the one saved at the start. If the page number had advanced
        // on failure, page 3 would be fetched and a different item would land at index 1.
        assertEquals(2, items.size());
        assertEquals(second, new Gson().toJson(items.get(1)));
        if (leave != null) {
            // 替身的请求处理是同步的: 占住它, 回复就一定在离开之后
            synchronized (TestServer.lock()) {
                HomeTest.pullDown(refresh);
                leave.getFragmentManager().beginTransaction().remove(leave).commitNow();
            }
            CollectTest.settle();
        }
    }

    /** 打开标签列表并等到网格出现. */
    static DynamicListActivity openTag(String tag) {
        // The tag is passed as the "tag" extra. The search starts on setup, so the method waits
        // for the first grid row before returning.
        final DynamicListActivity list = Robolectric.buildActivity(DynamicListActivity.class,
                new Intent().putExtra("tag", tag)).setup().get();
        final RecyclerView grid = list.findViewById(R.id.rv_list);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        return list;
    }

}
