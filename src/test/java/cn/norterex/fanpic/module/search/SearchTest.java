/*
 * Tests SearchActivity, reached from the home search entry. It covers typing and submitting a
 * keyword, the result list rv_list2, the sort dialog, the hot keywords in rv_list, the recent
 * keywords in rv_new_list, and the two promoted entries in rv_list3 below the results. The private
 * helpers submit a keyword, wait for an exact result count, open the first result in the viewer
 * and collect the keyword texts that are shown. assertRoom measures the layout after letting time
 * pass and runs at both the default size and a 360x640dp qualifier. The failure test switches
 * TestServer down and back up to check which page is requested next.
 */
package cn.norterex.fanpic.module.search;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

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
import cn.norterex.fanpic.module.collect.CollectTest;
import cn.norterex.fanpic.module.album.AlbumDetailActivity;

import static cn.norterex.fanpic.module.home.HomeTest.assertOpens;
import static cn.norterex.fanpic.module.home.HomeTest.awaitList;
import static cn.norterex.fanpic.module.home.HomeTest.openApp;
import static cn.norterex.fanpic.module.home.HomeTest.pass;
import static cn.norterex.fanpic.module.home.HomeTest.pictures;
import static cn.norterex.fanpic.module.home.HomeTest.pullDown;
import static cn.norterex.fanpic.module.home.HomeTest.pullUp;
import static cn.norterex.fanpic.module.home.HomeTest.setPageSize;
import static cn.norterex.fanpic.module.home.HomeTest.shows;
import static cn.norterex.fanpic.module.home.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 搜索与搜索页的推广位: 热词, 最近搜索 (最新在前, 留四个), 结果排序, 空关键词被拒.
 */
public class SearchTest extends AppTest {

    /**
     * Goes through the home screen, so the search activity receives the intent the real entry
     * starts.
     */
    private static SearchActivity openSearch() {
        IndexActivity index = openApp();
        Intent intent = tap(index, index.findViewById(R.id.ll_search));
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static void search(SearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.et_keyword)).setText(keyword);
        // Setting the text alone does not search. The tv_search click submits whatever the field
        // holds, including an empty string.
        click(screen.findViewById(R.id.tv_search));
    }

    private static void awaitResults(final SearchActivity screen, final int count) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches only an exact count. If results append instead of replace, a larger
                // count never equals the expected one.
                return ((RecyclerView) screen.findViewById(R.id.rv_list2)).getAdapter().getItemCount() == count;
            }
        });
    }

    /** 第一个结果在预览里是哪张图. */
    private static String first(SearchActivity screen) {
        RecyclerView results = screen.findViewById(R.id.rv_list2);
        // Row 0 is tapped, so image 0 of the list passed to the viewer is the first result in the
        // current order.
        return pictures(tap(screen, results.getChildAt(0))).get(0).getImageurl();
    }

    private static List<String> shown(RecyclerView keywords) {
        List<String> list = new ArrayList<>();
        // Only children that are laid out are examined, in on-screen order. Rows whose ll_item is
        // not VISIBLE are left out of the returned texts.
        for (int i = 0; i < keywords.getChildCount(); i++) {
            View item = keywords.getChildAt(i);
            if (item.findViewById(R.id.ll_item).getVisibility() == View.VISIBLE) {
                list.add(((TextView) item.findViewById(R.id.tv_key_word)).getText().toString());
            }
        }
        return list;
    }

    @Test
    public void searchShowsSortsAndRestartsFromAHotKeyword() {
        final SearchActivity screen = openSearch();
        RecyclerView hot = screen.findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("情侣", "风景", "动漫", "可爱", "搞笑"), shown(hot));

        search(screen, "情侣");
        // The result panel must switch from the keyword panels to rl_list once results arrive.
        awaitResults(screen, 9);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_list).getVisibility());
        // 默认最新在前, 再按热度排
        assertTrue(first(screen).endsWith("/h208.png"));
        // The sort control opens a dialog fragment tagged SetupDialog. Picking the hot option
        // reloads the results, so the wait polls until the first result becomes the expected
        // picture.
        click(screen.findViewById(R.id.ll_order));
        DialogFragment order = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SetupDialog");
        click(order.getView().findViewById(R.id.tv_hot));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first(screen).endsWith("/p111.png");
            }
        });

        // 点热词: 新的一次搜索, 不接在旧结果后面
        click(hot.getChildAt(1));
        // 6 results rather than 9 + 6 shows the hot keyword started a new search that replaced the
        // old list.
        awaitResults(screen, 6);
        // The tapped hot keyword is also written into the input field.
        assertEquals("风景", ((EditText) screen.findViewById(R.id.et_keyword)).getText().toString());

        // 小屏 (默认 320x470dp): 推广位不盖住工具行, 结果至少留一整行
        assertRoom(screen, 1);

        // 结果下方的推广位
        RecyclerView promoted = screen.findViewById(R.id.rv_list3);
        // The first promoted entry opens an album detail.
        Intent intent = tap(screen, promoted.getChildAt(0));
        assertOpens(AlbumDetailActivity.class, intent);
        // assertEquals(Object, Object) is used here, so the "id" extra must be the Integer 2, not
        // a String or a Long.
        assertEquals(2, intent.getExtras().get("id"));
        // The second promoted entry opens the in-app browser on a page under /files/.
        intent = tap(screen, promoted.getChildAt(1));
        assertOpens(BrowserActivity.class, intent);
        assertTrue(intent.getStringExtra("url").endsWith("/files/tips.html"));
    }

    /** 360x640dp: 结果至少两整行, 推广位整行可见在结果下方. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void resultsKeepTwoRowsAbovePromotedEntries() {
        SearchActivity screen = openSearch();
        search(screen, "情侣");
        awaitResults(screen, 9);
        // With a taller screen, the results must fit at least two full rows.
        assertRoom(screen, 2);
    }

    private static void assertRoom(SearchActivity screen, int rows) {
        // Lets queued work and layout run before anything is measured.
        pass(50);
        View tools = screen.findViewById(R.id.ll_result_tools);
        View results = screen.findViewById(R.id.refreshLayout);
        RecyclerView promoted = screen.findViewById(R.id.rv_list3);
        // The row height is taken from the first result child. For example, with 100px rows and
        // rows = 2, the results area must be at least 200px tall.
        int row = ((RecyclerView) screen.findViewById(R.id.rv_list2)).getChildAt(0).getHeight();
        // The results start no higher than the bottom of the tools row, so the tools row is not
        // covered.
        assertTrue(results.getTop() >= tools.getBottom() && results.getHeight() >= rows * row);
        assertTrue(promoted.getTop() >= results.getBottom());
        // Exactly two promoted entries are expected; the loop below reads both.
        assertEquals(2, promoted.getChildCount());
        for (int i = 0; i < 2; i++) {
            Rect seen = new Rect();
            View entry = promoted.getChildAt(i);
            // getGlobalVisibleRect returns false when the view is completely clipped. Requiring
            // the visible height to equal the full height means neither entry is cut off.
            assertTrue(entry.getGlobalVisibleRect(seen) && seen.height() == entry.getHeight());
        }
    }

    @Test
    public void emptyKeywordIsRefusedAndRecentKeywordsKeepTheNewestFour() {
        SearchActivity screen = openSearch();
        search(screen, "");
        // An empty keyword only shows a hint. No results are loaded, and nothing is stored under
        // keyWords.
        assertTrue(shows(screen.getWindow().getDecorView(), "请输入关键词"));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_list2)).getAdapter().getItemCount());
        assertEquals("", SPUtil.getInstance().getString(screen, "keyWords"));

        // The second 可爱 keeps its earlier place instead of moving to the front. Newest first, the
        // distinct words are 情侣, 搞笑, 可爱, 动漫, 风景, and keeping four drops 风景.
        for (String keyword : new String[]{"风景", "动漫", "可爱", "搞笑", "情侣", "可爱"}) {
            search(screen, keyword);
        }
        // 清空输入框回到关键词面板
        click(screen.findViewById(R.id.iv_clean));
        // Gives the keyword panel time to lay out its rows before they are read.
        pass(50);
        List<String> newest = Arrays.asList("情侣", "搞笑", "可爱", "动漫");
        assertEquals(newest, shown((RecyclerView) screen.findViewById(R.id.rv_new_list)));
        // 再进搜索页仍是这四个
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A fresh activity shows the recent-keyword panel with the same four words, so the list is
        // restored from storage, not held in the old activity.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_new_keyword).getVisibility());
        assertEquals(newest, shown((RecyclerView) again.findViewById(R.id.rv_new_list)));
    }

    /** 加载更多失败收起底部, 下次仍取同一页; 刷新失败收起刷新头, 显示空页. */
    @Test
    public void failuresFinishAndRetryTheSamePage() throws Exception {
        final SearchActivity screen = openSearch();
        RecyclerView results = screen.findViewById(R.id.rv_list2);
        final View refresh = screen.findViewById(R.id.refreshLayout);
        // With 4 per page, the 9 results take three pages (4, 4, 1).
        setPageSize(screen, "size", 4);
        search(screen, "情侣");
        awaitList(results, refresh, 4);
        TestServer.down();
        pullUp(results, refresh);
        // A failed load-more leaves the 4 results from page one in place.
        awaitList(results, refresh, 4);
        TestServer.point();
        pullUp(results, refresh);
        // 8 after the server returns shows the retry fetched page two, not page three.
        awaitList(results, refresh, 8);
        // Scrolls back to the top so the pull-down reaches the refresh header.
        results.scrollBy(0, -100000);
        TestServer.down();
        pullDown(refresh);
        // A failed refresh must end with the header idle and the empty-state text shown.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(refresh, "下拉可以刷新") && CollectTest.shows(screen.getWindow().getDecorView(), "暂无数据");
            }
        });
    }
}
