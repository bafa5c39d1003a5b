/*
 * Tests the category tab of the index screen. Top tabs each show a grid of three subcategories,
 * which lead to ImageTabActivity picture grids that can be re-sorted and to the wallpaper or head
 * viewers; the top-right button opens a link stored in SPUtil under rightList. The private helpers
 * find fragments by polling the fragment managers, because pages are created asynchronously as
 * server replies arrive. The failure tests flip TestServer between a closed port and the real
 * server. They check retry, repeated load-more and refresh collapse, and that detaching and
 * reattaching the fragment neither duplicates tabs nor lets late replies touch destroyed views.
 */
package cn.norterex.fanpic.module.classify;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.module.album.AlbumDetailActivity;
import cn.norterex.fanpic.module.head.HeadTest;
import cn.norterex.fanpic.module.head.HeadDetailActivity;
import cn.norterex.fanpic.module.image.ImageTabActivity;
import cn.norterex.fanpic.module.image.ImagesFragment;
import cn.norterex.fanpic.module.home.HomeTest;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.recommend.RecommendActivity;

import static cn.norterex.fanpic.module.collect.CollectTest.settle;
import static cn.norterex.fanpic.module.head.HeadTest.shows;
import static cn.norterex.fanpic.module.home.HomeTest.assertOpens;
import static cn.norterex.fanpic.module.head.HeadTest.layout;
import static cn.norterex.fanpic.module.home.HomeTest.openApp;
import static cn.norterex.fanpic.module.home.HomeTest.pictures;
import static cn.norterex.fanpic.module.home.HomeTest.pullDown;
import static cn.norterex.fanpic.module.home.HomeTest.pullUp;
import static cn.norterex.fanpic.module.home.HomeTest.retry;
import static cn.norterex.fanpic.module.home.HomeTest.setPageSize;
import static cn.norterex.fanpic.module.home.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 分类: 分类标签 → 子分类网格 → 图片网格 (排序) → 预览; "头像" 打开头像预览; 右上角推广位.
 */
public class ClassifyTest extends AppTest {

    private static ClassifyFragment openCategories(IndexActivity index) {
        // Clicking the bottom tab adds the fragment, which is then found by type; the
        // AssertionError reports when it was never added.
        click(index.findViewById(R.id.tv_category));
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassifyFragment) return (ClassifyFragment) f;
        }
        throw new AssertionError("no ClassifyFragment");
    }

    /** 等名为 name 的子分类页显示出三个子分类. */
    private static View subCategory(final ClassifyFragment categories, final String name) {
        // A one-element array lets the anonymous Callable hand back the view it finds.
        final View[] found = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : categories.getChildFragmentManager().getFragments()) {
                    // Hidden pages are skipped, and the "name" argument picks the page belonging
                    // to that top tab.
                    if (!f.isHidden() && name.equals(f.getArguments().getString("name"))) found[0] = f.getView();
                }
                // Three children mean the grid has laid out all subcategories served for that
                // name.
                return found[0] != null && ((RecyclerView) found[0].findViewById(R.id.rv_list)).getChildCount() == 3;
            }
        });
        return found[0];
    }

    /** 图片页当前标签, 等它的网格有 count 张. */
    private static View pictureTab(final ImageTabActivity screen, final int count) {
        final View[] tab = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                    // getUserVisibleHint marks the page whose tab is currently selected.
                    if (f instanceof ImagesFragment && f.getUserVisibleHint()) tab[0] = f.getView();
                }
                // Counts adapter items rather than children, so items that are not laid out still
                // count.
                return tab[0] != null && ((RecyclerView) tab[0].findViewById(R.id.rv_list)).getAdapter().getItemCount() == count;
            }
        });
        return tab[0];
    }

    @Test
    public void categoriesLeadToSortedPicturesAndTheViewers() {
        IndexActivity index = openApp();
        ClassifyFragment categories = openCategories(index);
        // 右上角随机取首页存下的两项之一: 每日推荐 (菜单) 或专辑 2
        Intent intent = tap(index, categories.getView().findViewById(R.id.iv_more));
        String target = intent.getComponent().getClassName();
        assertTrue(target.equals(RecommendActivity.class.getName())
                || target.equals(AlbumDetailActivity.class.getName()) && intent.getExtras().get("id").equals(2));

        // The TabLayout's first child is its tab strip, whose children are the individual tab
        // views.
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) categories.getView().findViewById(R.id.tablayout)).getChildAt(0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getChildCount() == 3;
            }
        });
        assertEquals("头像", ((TextView) tabs.getChildAt(1)).getText().toString());
        View wallpapers = subCategory(categories, "壁纸");
        assertEquals("壁纸", ((TextView) wallpapers.findViewById(R.id.tv_name)).getText().toString());

        // 点子分类 "风景": 图片页的标签选在它上面
        intent = tap(index, ((RecyclerView) wallpapers.findViewById(R.id.rv_list)).getChildAt(0));
        assertOpens(ImageTabActivity.class, intent);
        final ImageTabActivity screen = Robolectric.buildActivity(ImageTabActivity.class, intent).setup().get();
        TabLayout pictureTabs = screen.findViewById(R.id.tablayout);
        assertEquals(3, pictureTabs.getTabCount());
        assertEquals("风景", pictureTabs.getTabAt(pictureTabs.getSelectedTabPosition()).getText());
        View tab = pictureTab(screen, 5);
        final RecyclerView grid = tab.findViewById(R.id.rv_list);
        Intent viewer = tap(screen, grid.getChildAt(0));
        assertEquals("壁纸", viewer.getStringExtra("name"));
        // The viewer gets all five pictures of the grid along with the category name.
        assertEquals(5, pictures(viewer).size());
        assertTrue(pictures(viewer).get(0).getImageurl().endsWith("/p101.png"));
        // 按热度排: 星空湖泊 (200) 在前
        click(tab.findViewById(R.id.ll_order));
        DialogFragment order = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SetupDialog");
        click(order.getView().findViewById(R.id.tv_hot));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() == 5
                        && pictures(tap(screen, grid.getChildAt(0))).get(0).getImageurl().endsWith("/p104.png");
            }
        });

        // "头像": 点横幅从第一个子分类开始, 点图打开头像预览
        click(tabs.getChildAt(1));
        View heads = subCategory(categories, "头像");
        intent = tap(index, heads.findViewById(R.id.iv_banner));
        // The banner opens the heads screen at position 0, the first subcategory.
        assertEquals(0, intent.getIntExtra("position", -1));
        ImageTabActivity headScreen = Robolectric.buildActivity(ImageTabActivity.class, intent).setup().get();
        RecyclerView headGrid = pictureTab(headScreen, 3).findViewById(R.id.rv_list);
        // Tapping the third head passes position 2 and all three images to HeadDetailActivity.
        intent = tap(headScreen, headGrid.getChildAt(2));
        assertOpens(HeadDetailActivity.class, intent);
        assertEquals("头像", intent.getStringExtra("name"));
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals(3, ((List<Image>) intent.getSerializableExtra("images")).size());
    }

    /** 分类取不到: 出"重试", 重试后取回; 视图重建后标签与子分类不重复; 右上角没有推广位或菜单键不认识时点了什么也不打开. */
    @Test
    public void retryRecreateAndUnknownLinks() throws Exception {
        IndexActivity index = openApp();
        // An empty rightList gives the top-right button nothing to open.
        SPUtil.getInstance().putString(index, "rightList", "[]");
        // The server goes down before the fragment opens, so the first category request fails and
        // shows 重试.
        TestServer.down();
        final ClassifyFragment categories = openCategories(index);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(categories.getView(), "重试");
            }
        });
        // This click has no entries and must start nothing; the check after the loop covers it.
        click(categories.getView().findViewById(R.id.iv_more));
        TestServer.point();
        retry((ViewGroup) categories.getView().findViewById(R.id.ll_page).getParent());
        subCategory(categories, "壁纸");
        FragmentManager fm = index.getSupportFragmentManager();
        // Two unrecognised links, linktype 5 with an unknown linkpara and linktype 5 with none;
        // the fragment's view is rebuilt before each click.
        for (String link : new String[]{"[{\"linktype\":5,\"linkpara\":\"nothing\"}]", "[{\"linktype\":5}]"}) {
            SPUtil.getInstance().putString(index, "rightList", link);
            // Detach and attach destroy and recreate the fragment's view without removing the
            // fragment itself.
            fm.beginTransaction().detach(categories).commitNow();
            fm.beginTransaction().attach(categories).commitNow();
            click(categories.getView().findViewById(R.id.iv_more));
        }
        // A single null check covers all three clicks, since any started activity would still be
        // queued.
        assertNull(shadowOf(index).getNextStartedActivity());
        // settle and idle let pending replies land before the tabs are counted.
        settle();
        idle();
        // After two rebuilds the strip still has three tabs, not duplicates.
        assertEquals(3, ((ViewGroup) ((ViewGroup) categories.getView().findViewById(R.id.tablayout)).getChildAt(0)).getChildCount());
        // 每个子分类页 (重建前建的也算) 的网格只有自己的三项
        final List<Fragment> pages = categories.getChildFragmentManager().getFragments();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Pages without a view are skipped; any page not holding exactly three items shows
                // that rebuilt data was added to an old list.
                for (Fragment f : pages) {
                    if (f.getView() != null && ((RecyclerView) f.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() != 3) return false;
                }
                return true;
            }
        });
        // 子分类页重建后, 回复前离开分类页 (替身被占住): 迟到的回复不碰已销毁的页面
        synchronized (TestServer.lock()) {
            fm.beginTransaction().detach(categories).commitNow();
            fm.beginTransaction().attach(categories).commitNow();
            fm.beginTransaction().remove(categories).commitNow();
        }
        settle();
    }

    /** 图片页: 刷新时旧图即刻清掉; 加载更多失败后再上拉, 取的还是那一页; 刷新失败时刷新头收起. */
    @Test
    public void pictureRefreshAndLoadMoreFailures() throws Exception {
        IndexActivity index = openApp();
        View wallpapers = subCategory(openCategories(index), "壁纸");
        Intent intent = tap(index, ((RecyclerView) wallpapers.findViewById(R.id.rv_list)).getChildAt(0));
        ImageTabActivity screen = Robolectric.buildActivity(ImageTabActivity.class, intent).setup().get();
        View tab = pictureTab(screen, 5);
        RecyclerView grid = tab.findViewById(R.id.rv_list);
        final View refresh = tab.findViewById(R.id.refreshLayout);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Page size 2 is set on the fragment that owns the visible tab, so each load-more adds
            // two pictures.
            if (f.getView() == tab) setPageSize(f, "size", 2);
        }
        layout(grid);
        // Refresh with the server up: the grid must be empty right after the pull, then refill
        // with one page of 2.
        pullDown(refresh);
        layout(grid);
        assertEquals(0, grid.getChildCount());
        HeadTest.awaitItems(grid, 2);
        TestServer.down();
        // Load-more with the server down fails, and the footer returns to its idle text.
        pullUp(grid, refresh);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeTest.shows(refresh, "上拉加载更多");
            }
        });
        TestServer.point();
        // The repeated load-more asks for page two again, giving 4 items with no page skipped.
        pullUp(grid, refresh);
        HeadTest.awaitItems(grid, 4);
        TestServer.down();
        // A failed refresh must collapse the header back to its pull prompt.
        pullDown(refresh);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeTest.shows(refresh, "下拉可以刷新");
            }
        });
    }
}
