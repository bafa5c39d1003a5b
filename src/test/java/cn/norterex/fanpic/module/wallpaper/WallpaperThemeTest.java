/*
 * Drives the wallpaper screens under Robolectric, from the index screen through the tab lists to
 * the intents that open a picture, and checks saving and the list fragments' failure and retry
 * handling. The main test goes index click → WallpaperActivity → tab page → first RecyclerView row
 * → intent or download, then repeats from the same index activity for the chat backgrounds. Every
 * wait goes through await with a Callable that states when the screen is ready. The static helpers
 * for tabs, first row, server file URL and saved file path are package-visible so other wallpaper
 * tests can use the same waits and paths.
 */
package cn.norterex.fanpic.module.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.module.chat.ChartDetailActivity;
import cn.norterex.fanpic.module.dynamic.VideoListTest;
import cn.norterex.fanpic.module.head.HeadTest;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.util.MD5Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 主题壁纸与聊天背景: 首页 → 分组标签 → 成对的图, 点开大图, 一对一起保存.
 */
public class WallpaperThemeTest extends AppTest {

    /**
     * Theme pairs and chat backgrounds both run from one app start, because the index activity is
     * reused for the second entry.
     */
    @Test
    public void themeWallpapersAndChatBackgroundsInPairs() {
        IndexActivity index = startApp();
        click(index.findViewById(R.id.ll_wallpaper));
        // The started WallpaperActivity is taken from the index activity's next started intent
        // rather than built by hand, so the extras come from the index click.
        WallpaperActivity paper = HeadTest.next(index, WallpaperActivity.class);
        assertEquals("主题壁纸", ((TextView) paper.findViewById(R.id.tv_page_name)).getText().toString());
        // The theme screen must end up with exactly these two tabs, in this order.
        awaitTabs(paper, "情侣主题", "闺蜜主题");
        RecyclerView rows = HeadTest.page(paper.getWindow().getDecorView(), 0).getView().findViewById(R.id.rv_list);
        // Three rows must be loaded, and row 0 must have a bound holder, before its views are
        // clicked.
        View row = firstRow(rows, 3);
        // The second image of the first pair is clicked, which is why position 1 is expected
        // below.
        click(row.findViewById(R.id.riv_image2));
        Intent open = shadowOf(paper).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));
        // The "wallpaper" extra carries the whole pair, in order, not just the clicked image.
        List<?> pair = (List<?>) open.getSerializableExtra("wallpaper");
        assertEquals(file("g1a.png"), ((Image) pair.get(0)).getImageurl());
        assertEquals(file("g1b.png"), ((Image) pair.get(1)).getImageurl());

        // 一对一起存下
        click(row.findViewById(R.id.btn_download));
        WallpaperDetailTest.awaitShows(paper, "保存成功，快去看看吧~");
        // The toast alone does not prove the files exist, so the wait also needs both images of
        // the pair to be on disk.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved("g1a.png").exists() && saved("g1b.png").exists();
            }
        });

        // 聊天背景: 第一组是九宫格, 点开聊天背景大图; 第二组和主题壁纸一样成对
        click(index.findViewById(R.id.ll_chat));
        WallpaperActivity chat = HeadTest.next(index, WallpaperActivity.class);
        awaitTabs(chat, "情侣聊天", "清新聊天");
        // On the chat screen the first tab is a WallpaperFragment (nine-grid rows), not the pair
        // list used for themes.
        assertTrue(HeadTest.page(chat.getWindow().getDecorView(), 0) instanceof WallpaperFragment);
        rows = HeadTest.page(chat.getWindow().getDecorView(), 0).getView().findViewById(R.id.rv_list);
        ViewGroup grid = firstRow(rows, 3).findViewById(R.id.ngl_images);
        // Child 1 of the grid is its second image, so the expected URL is q6b.png.
        click(grid.getChildAt(1));
        open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChartDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(file("q6b.png"), open.getStringExtra("url"));
        ((ViewPager) chat.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The pager change only creates and binds the page-1 fragment after the looper runs.
        idle();
        rows = HeadTest.page(chat.getWindow().getDecorView(), 1).getView().findViewById(R.id.rv_list);
        // The returned row is not used: the second chat tab only has to load exactly one row.
        firstRow(rows, 1);
    }

    /**
     * 聊天背景九宫格页打开时服务端不通: 出失败页, 重试后载入; 它和主题页的刷新、上拉失败与途中离开见
     * VideoListTest.pagesRetryAndLeave.
     */
    @Test
    public void listsRetryFailedPagesAndLeaveEarly() throws Exception {
        // The host is built with the chat-background extras, and its fragments are then added by
        // hand so the server can be stopped before they load.
        WallpaperActivity host = Robolectric.buildActivity(WallpaperActivity.class,
                new Intent().putExtra("name", "聊天背景").putExtra("type", "chatbg")).setup().get();
        // The server goes down before the fragment is added, so its first load must fail.
        TestServer.down();
        WallpaperFragment grid = new WallpaperFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        // The failure page is looked for in refreshLayout's parent, the container that holds both
        // the list and the error view.
        final ViewGroup loading = (ViewGroup) grid.getView().findViewById(R.id.refreshLayout).getParent();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HeadTest.shows(loading, "网络异常，加载失败");
            }
        });
        TestServer.point();
        // Child 1 of the container's third child is the retry control, and after
        // TestServer.point() this click must bring in three rows.
        click(((ViewGroup) loading.getChildAt(2)).getChildAt(1));
        HeadTest.awaitItems((RecyclerView) grid.getView().findViewById(R.id.rv_list), 3);
        // The shared refresh, load-more failure and early-leave scenario runs on the grid fragment
        // with the "images" key.
        VideoListTest.pagesRetryAndLeave(grid, grid.getView(), "images", grid);

        // The sub fragment is given id 1 and type "paper" through its arguments, then goes through
        // the same scenario.
        WallpaperSubFragment sub = new WallpaperSubFragment();
        Bundle args = new Bundle();
        args.putInt("id", 1);
        args.putString("type", "paper");
        sub.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sub).commitNow();
        HeadTest.awaitItems((RecyclerView) sub.getView().findViewById(R.id.rv_list), 3);
        VideoListTest.pagesRetryAndLeave(sub, sub.getView(), "images", sub);
    }

    static void awaitTabs(final WallpaperActivity a, String... names) {
        final TabLayout tabs = a.findViewById(R.id.tablayout);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Tabs are added only after the category request returns, so the wait is for any
                // tab at all before exact names are compared.
                return tabs.getTabCount() > 0;
            }
        });
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
    }

    /** 等列表有 count 行且第一行已摆上屏 (不强行排版: 适配器的字段指向最后绑定的那行). */
    static View firstRow(final RecyclerView rows, final int count) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must match exactly: with count 3, a list of 4 items never satisfies
                // the wait.
                return rows.getAdapter().getItemCount() == count && rows.findViewHolderForAdapterPosition(0) != null;
            }
        });
        // Position 0 is looked up again after the wait, from the holder that the wait saw bound.
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    static String file(String name) {
        // For example, "g1a.png" becomes TestServer.url() + "/files/g1a.png", the form the server
        // returns in image URLs.
        return TestServer.url() + "/files/" + name;
    }

    /** SaveImgUtils 存图的位置: 相册目录/fanpic/类型/地址的 MD5.jpg */
    static File saved(String name) {
        // The folder is fanpic/chat for every name, including the theme pair saved above, and the
        // file name is the MD5 of the full URL plus ".jpg".
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "fanpic/chat/" + MD5Utils.encode(file(name)) + ".jpg");
    }
}
