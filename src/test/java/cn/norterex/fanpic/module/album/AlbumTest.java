/*
 * Exercises the album screens reached from the home page's More entry: the three category tabs,
 * each tab's album grid, and the album detail with its pictures, comments and favourite button. It
 * also covers the failure paths when TestServer points at a closed port. Helpers borrowed from
 * HeadTest and HomeTest find pages, items and refresh controls and wait for grids to fill;
 * albums() and openAlbum() build the common starting state. Switching between TestServer.down()
 * and point() decides which requests fail, so each step's result depends on which address was set
 * when its request went out.
 */
package cn.norterex.fanpic.module.album;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.module.collect.CollectActivity;
import cn.norterex.fanpic.module.home.HomeTest;
import cn.norterex.fanpic.module.me.LoginActivity;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;

import static cn.norterex.fanpic.module.head.HeadTest.awaitItems;
import static cn.norterex.fanpic.module.head.HeadTest.get;
import static cn.norterex.fanpic.module.head.HeadTest.item;
import static cn.norterex.fanpic.module.head.HeadTest.layout;
import static cn.norterex.fanpic.module.head.HeadTest.login;
import static cn.norterex.fanpic.module.head.HeadTest.next;
import static cn.norterex.fanpic.module.head.HeadTest.page;
import static cn.norterex.fanpic.module.head.HeadTest.shows;
import static cn.norterex.fanpic.module.head.HeadTest.tapped;
import static cn.norterex.fanpic.module.home.HomeTest.pullDown;
import static cn.norterex.fanpic.module.home.HomeTest.pullUp;
import static cn.norterex.fanpic.module.home.HomeTest.retry;
import static cn.norterex.fanpic.module.home.HomeTest.setPageSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 专辑与读专辑: 首页"更多" → 分类标签 → 专辑列表 → 详情, 评论点赞, 收藏.
 */
public class AlbumTest extends AppTest {

    @Test
    public void browseAlbums() {
        AlbumActivity albums = albums();
        TabLayout tabs = albums.findViewById(R.id.tablayout);
        assertEquals("情侣故事", tabs.getTabAt(0).getText().toString());
        RecyclerView list = page(albums.getWindow().getDecorView(), 0).getView().findViewById(R.id.rv_list);
        awaitItems(list, 2);
        TextView title = item(list, 0).findViewById(R.id.tv_title);
        assertEquals("我们的故事", title.getText().toString());

        // 点一下, 阅读数当场加一, 打开这个专辑
        int reads = reads(list);
        Intent open = tapped(albums, item(list, 0));
        // The count rises by exactly one in the list itself right after the tap, without waiting
        // for a reply.
        assertEquals(reads + 1, reads(list));
        assertEquals(AlbumDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen receives the album id as the int extra "id"; the first album has id 1.
        assertEquals(1, open.getIntExtra("id", 0));
    }

    /** 没有专辑的分类显示空页面. */
    @Test
    public void emptyCategoryShowsEmptyView() {
        AlbumActivity albums = albums();
        // Page index 2 is the third tab, the category that has no albums.
        final View empty = page(albums.getWindow().getDecorView(), 2).getView();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(empty, "暂无数据");
            }
        });
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void readAndFavouriteAlbum() throws Exception {
        final AlbumDetailActivity detail = openAlbum();
        RecyclerView pictures = detail.findViewById(R.id.rv_images);
        // Five pictures and three comments must arrive before the header texts are checked.
        awaitItems(pictures, 5);
        assertEquals("我们的故事", text(detail, R.id.tv_title));
        assertEquals("糖糖", text(detail, R.id.tv_nick));
        // Only the suffix is compared because the count text carries more before "评论 3".
        assertTrue(text(detail, R.id.tv_count).endsWith("评论 3"));
        assertEquals("从相遇到相守的小日子", text(detail, R.id.tv_content));
        RecyclerView comments = detail.findViewById(R.id.rv_comments);
        awaitItems(comments, 3);
        assertEquals("求更多", ((TextView) item(comments, 0).findViewById(R.id.tv_content)).getText().toString());

        // Tapping the second picture passes position 1 and the whole list of five, so the viewer
        // can page through all of them.
        Intent picture = tapped(detail, item(pictures, 1));
        assertEquals(WallpaperDetailActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(1, picture.getIntExtra("position", -1));
        assertEquals(5, ((List<?>) picture.getSerializableExtra("wallpaper")).size());

        // 没登录: 打开登录页
        Intent loginPage = tapped(detail, detail.findViewById(R.id.iv_collect));
        assertEquals(LoginActivity.class.getName(), loginPage.getComponent().getClassName());

        // 登录后收藏, 出现在收藏的"专辑"页
        String uid = login(detail, "t-avatar-album");
        click(detail.findViewById(R.id.iv_collect));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Checks the server's list first, then CollectActivity, whose fourth page (index 3) holds
        // albums.
        assertTrue(get("type=Favorite&stype=1&uid=" + uid).contains("我们的故事"));
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView favourites = page(collect.getWindow().getDecorView(), 3).getView().findViewById(R.id.rv_list);
        awaitItems(favourites, 1);
        assertEquals("我们的故事", ((TextView) item(favourites, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** 打开时服务端不通: 失败页, 服务端回来后点"重试", 标题和第一页评论都回来. */
    @Test
    public void retryAfterFailedOpenLoadsHeaderAndComments() throws Exception {
        AlbumActivity albums = albums();
        RecyclerView list = page(albums.getWindow().getDecorView(), 0).getView().findViewById(R.id.rv_list);
        awaitItems(list, 2);
        Intent open = tapped(albums, item(list, 0));
        // The server goes down only after the list has loaded, so only the detail screen's
        // requests fail.
        TestServer.down();
        final AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, open).setup().get();
        // The parent of the refresh layout is the loading container that shows the failure text
        // and the retry button.
        final ViewGroup loading = (ViewGroup) detail.findViewById(R.id.refreshLayout).getParent();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(loading, "网络异常，加载失败");
            }
        });
        // The server address is restored before retry so the retried requests reach the server.
        TestServer.point();
        retry(loading);
        awaitItems((RecyclerView) detail.findViewById(R.id.rv_comments), 3);
        assertEquals("我们的故事", text(detail, R.id.tv_title));
    }

    /** 刷新时旧专辑即刻清掉; 刷新失败: 刷新头收起, 出"重试"; 加载更多失败后再上拉, 取的还是那一页. */
    @Test
    public void failedRefreshAndLoadMoreCanBeRepeated() throws Exception {
        Fragment tab = page(albums().getWindow().getDecorView(), 0);
        final RecyclerView list = tab.getView().findViewById(R.id.rv_list);
        final View refresh = tab.getView().findViewById(R.id.refreshLayout);
        final ViewGroup loading = (ViewGroup) refresh.getParent();
        awaitItems(list, 2);
        TestServer.down();
        // Refresh with the server down: the old albums must vanish at once, before the failed
        // reply arrives.
        pullDown(refresh);
        // 回复到达之前旧专辑就从网格上消失, 不能再点
        layout(list);
        assertEquals(0, list.getChildCount());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both a retry button and a refresh header back at its pull prompt must show, so
                // the refresh is not left spinning.
                return shows(loading, "重试") && HomeTest.shows(refresh, "下拉可以刷新");
            }
        });
        // 每页一个: 重试取回第一页; 第二页失败一次, 再上拉取到的是第二个专辑
        TestServer.point();
        // A page size of 1 makes each page a single album, so page two holds exactly the second
        // album.
        setPageSize(tab, "size", 1);
        retry(loading);
        awaitItems(list, 1);
        TestServer.down();
        // This load-more fails, and the footer returning to its idle text means the page can be
        // requested again.
        pullUp(list, refresh);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeTest.shows(refresh, "上拉加载更多");
            }
        });
        TestServer.point();
        // The repeated pull must fetch page two again rather than skip ahead; with size 1 the
        // second item is then the second album.
        pullUp(list, refresh);
        awaitItems(list, 2);
        assertEquals("情侣头像合集", ((TextView) item(list, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    /** 点赞后显示服务端给的新数 (别人同时点的也算上). */
    @Test
    public void commentLikeShowsServerCount() throws Exception {
        AlbumDetailActivity detail = openAlbum();
        final RecyclerView comments = detail.findViewById(R.id.rv_comments);
        awaitItems(comments, 3);
        // Takes the current count from the first comment before anything is clicked.
        final int likes = Integer.parseInt(likes(comments));
        // 别人先点了一次 (求更多, commentid 3)
        get("type=CommentPraise&commentid=3&uid=1");
        click(item(comments, 0).findViewById(R.id.ll_love));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(comments);
                // Passes only when the shown number is the server's value, likes + 2, and not a
                // local likes + 1.
                return likes(comments).equals(String.valueOf(likes + 2));
            }
        });
    }

    // 首页"更多" → 专辑页, 等分类标签出来
    private static AlbumActivity albums() {
        // Opens the index screen, taps More and waits until all three category tabs have arrived
        // from the server.
        IndexActivity index = startApp();
        click(index.findViewById(R.id.ll_more));
        final AlbumActivity albums = next(index, AlbumActivity.class);
        final TabLayout tabs = albums.findViewById(R.id.tablayout);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 3;
            }
        });
        return albums;
    }

    // 专辑列表点第一个 (我们的故事)
    private static AlbumDetailActivity openAlbum() {
        AlbumActivity albums = albums();
        RecyclerView list = page(albums.getWindow().getDecorView(), 0).getView().findViewById(R.id.rv_list);
        awaitItems(list, 2);
        Intent open = tapped(albums, item(list, 0));
        return Robolectric.buildActivity(AlbumDetailActivity.class, open).setup().get();
    }

    private static int reads(RecyclerView list) {
        layout(list);
        // Strips the "阅读 " prefix before parsing; any other text format would make parseInt throw.
        return Integer.parseInt(((TextView) item(list, 0).findViewById(R.id.tv_read_count)).getText().toString().replace("阅读 ", ""));
    }

    private static String likes(RecyclerView comments) {
        return ((TextView) item(comments, 0).findViewById(R.id.tv_love)).getText().toString();
    }

    private static String text(AlbumDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
