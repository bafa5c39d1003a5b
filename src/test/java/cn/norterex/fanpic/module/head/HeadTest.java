/*
 * Robolectric tests of the avatar screen opened from the home screen. They cover its category tabs
 * and grid, sorting through a SetupDialog, sharing through a BottomDialog, the home button, and
 * paging after a failed load-more. The public static helpers hold the shared steps. next and
 * tapped take started intents. page and awaitItems wait for a tab fragment and its grid. layout
 * forces a RecyclerView measure and layout pass. save, get and login work against the
 * DownloadRecord table and the TestServer.
 */
package cn.norterex.fanpic.module.head;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.adapter.TabAdapter;
import cn.norterex.fanpic.base.BaseApp;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.greendao.DownloadRecord;
import cn.norterex.fanpic.greendao.DownloadRecordDao;
import cn.norterex.fanpic.module.home.HomeTest;
import cn.norterex.fanpic.module.image.bean.Image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 头像: 首页 → 头像分类标签 → 网格, 排序, 分享, 回首页.
 * 这里的静态方法也给情侣页和专辑的测试用.
 */
public class HeadTest extends AppTest {

    @Test
    public void browseAvatars() {
        IndexActivity index = startApp();
        click(index.findViewById(R.id.ll_head));
        HeadActivity head = next(index, HeadActivity.class);

        // 778 的三个子分类各一页
        final TabLayout tabs = head.findViewById(R.id.tablayout);
        // The tabs come from a network reply, so their count is awaited rather than asserted at
        // once.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 3;
            }
        });
        assertEquals("男生头像", tabs.getTabAt(0).getText().toString());
        Fragment page = page(head.getWindow().getDecorView(), 0);
        RecyclerView grid = page.getView().findViewById(R.id.rv_list);
        awaitItems(grid, 3);
        // The started intent's "id" extra is the tapped image's id; in the default order the first
        // cell is 201.
        assertEquals("201", tapped(head, item(grid, 0).findViewById(R.id.riv_image)).getStringExtra("id"));

        // 按热度排: 202 (70) 在前
        click(page.getView().findViewById(R.id.ll_order));
        // The order bar shows a SetupDialog in the page's fragment manager; tv_hot picks
        // popularity order, which reloads the grid.
        click(dialogView(page, "SetupDialog").findViewById(R.id.tv_hot));
        awaitItems(grid, 3);
        Intent open = tapped(head, item(grid, 0).findViewById(R.id.riv_image));
        assertEquals("202", open.getStringExtra("id"));
        // The viewer receives the whole grid list as the "images" extra, here all three items.
        assertEquals(3, ((List<?>) open.getSerializableExtra("images")).size());

        // 分享面板选一个平台后关闭
        click(page.getView().findViewById(R.id.ll_share));
        click(dialogView(page, "BottomDialog").findViewById(R.id.ll_qq));
        // Choosing a platform must dismiss the BottomDialog, so its tag no longer finds a
        // fragment.
        assertNull(page.getFragmentManager().findFragmentByTag("BottomDialog"));

        click(page.getView().findViewById(R.id.ll_home));
        assertEquals(IndexActivity.class.getName(),
                shadowOf(head).getNextStartedActivity().getComponent().getClassName());
    }

    /** 换排序时旧图即刻清掉; 加载更多失败后再上拉, 取的还是那一页. */
    @Test
    public void sortClearsAndFailedLoadMoreRepeats() throws Exception {
        IndexActivity index = startApp();
        click(index.findViewById(R.id.ll_head));
        HeadActivity head = next(index, HeadActivity.class);
        Fragment page = page(head.getWindow().getDecorView(), 0);
        RecyclerView grid = page.getView().findViewById(R.id.rv_list);
        final View refresh = page.getView().findViewById(R.id.refreshLayout);
        awaitItems(grid, 3);
        // 每页一张, 按热度: 202, 201, 203
        HomeTest.setPageSize(page, "size", 1);
        click(page.getView().findViewById(R.id.ll_order));
        // Laying out first gives the grid children on screen, so the check after the sort click
        // can see them vanish.
        layout(grid);
        // 回复到达之前旧图就从网格上消失
        dialogView(page, "SetupDialog").findViewById(R.id.tv_hot).performClick();
        layout(grid);
        // Zero children right after the click means the old list was cleared before the new page
        // was handled.
        assertEquals(0, grid.getChildCount());
        awaitItems(grid, 1);
        // With the TestServer down the pull-up load fails; the footer returning to its idle text
        // shows that the failure was handled.
        TestServer.down();
        HomeTest.pullUp(grid, refresh);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeTest.shows(refresh, "上拉加载更多");
            }
        });
        TestServer.point();
        // The second pull-up, with the server back, must fetch page two (201, second by
        // popularity), not page three, so the failed page was not counted as loaded.
        HomeTest.pullUp(grid, refresh);
        awaitItems(grid, 2);
        assertEquals("201", tapped(head, item(grid, 1).findViewById(R.id.riv_image)).getStringExtra("id"));
    }

    // ---------------------------------------------------------------- 共用的步骤

    /** from 刚打开的下一个页面 (须是 type), 像系统一样建起来. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent can be taken only once; null fails with the source screen's name.
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the same intent gives the new activity the extras the caller put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 点一下, 返回它打开的页面. */
    public static Intent tapped(Activity activity, View view) {
        click(view);
        // Returns null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static View item(RecyclerView list, int position) {
        // A position that is not laid out has no holder and this throws a NullPointerException,
        // which is why callers run awaitItems first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 切到 root 里标签页的第 index 页 (等它建好). */
    public static Fragment page(View root, int index) {
        final ViewPager pager = root.findViewById(R.id.viewpager);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pager gets its adapter only after the tab data arrives; waiting for a
                // non-zero count avoids selecting an item on an empty pager.
                return pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
            }
        });
        pager.setCurrentItem(index);
        idle();
        final Fragment page = ((TabAdapter) pager.getAdapter()).getItem(index);
        // The fragment's view exists only after the pager has attached the page, so it is awaited
        // before being returned.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getView() != null;
            }
        });
        return page;
    }

    /** 大图页点保存, 等提示出现又消失, 返回这张头像的下载记录. */
    public static DownloadRecord save(HeadDetailActivity detail) {
        final View screen = detail.getWindow().getDecorView();
        // The resource id is read from the "images" extra at the pager's current item before the
        // click, so it names the image that is saved.
        int id = image(detail.getIntent(), ((ViewPager) detail.findViewById(R.id.pager)).getCurrentItem()).getId();
        click(detail.findViewById(R.id.ll_download));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(screen, "头像保存成功");
            }
        });
        // Advancing the main looper five seconds lets the message time out, and the assert
        // requires it gone, so a later save cannot match a message left over from this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shows(screen, "头像保存成功"));
        // Exactly one type-2 row per resource id is required; this is how repeated saves are shown
        // to reuse one row.
        List<DownloadRecord> records = BaseApp.getApplication().getDaoSession().getDownloadRecordDao().queryBuilder()
                .where(DownloadRecordDao.Properties.ResourceId.eq(id), DownloadRecordDao.Properties.Type.eq(2)).list();
        assertEquals(1, records.size());
        return records.get(0);
    }

    /** 直接问服务端替身. */
    public static String get(String query) throws Exception {
        // try-with-resources closes the stream. The "\\A" delimiter makes Scanner return the whole
        // body as one token; an empty body would make next throw NoSuchElementException.
        try (InputStream in = new URL(TestServer.url() + "/api/do.aspx?" + query).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    public static View dialogView(Fragment host, String tag) {
        // Throws a NullPointerException if no fragment has this tag, that is, if the dialog was
        // never shown.
        return host.getFragmentManager().findFragmentByTag(tag).getView();
    }

    public static void awaitItems(final RecyclerView list, final int count) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Layout runs inside each poll so adapter changes turn into view holders. Both the
                // count and the last holder must be present: for a count of 3, position 2 must be
                // laid out.
                layout(list);
                return list.getAdapter().getItemCount() == count
                        && list.findViewHolderForAdapterPosition(count - 1) != null;
            }
        });
    }

    /** 让列表按新数据重排一次 (测试里没有真的屏幕刷新). */
    public static void layout(RecyclerView list) {
        // Exact 1080 by 1920 specs give the list a phone-sized area, so enough rows are bound for
        // holder lookups to succeed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** 屏幕上 (含 Snackbar) 看得见这段文字吗. */
    public static boolean shows(View view, String text) {
        // A view that is not visible hides its whole subtree, so the walk stops there; text
        // matches with contains, unlike HomeTest.shows, which needs equality.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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

    /** 用自己的 openid 在服务端替身登录, 像登录页一样记下 uid. */
    public static String login(Activity activity, String openid) throws Exception {
        // The regex keeps only the digits of a "data" string in the JSON reply; if the reply has
        // no such field, replaceAll returns the whole body unchanged.
        String uid = get("type=Login&openid=" + openid + System.nanoTime()).replaceAll(".*\"data\":\"(\\d+)\".*", "$1");
        // The uid goes under Constant.UID in the USER_INFO preferences, the value the viewer
        // checks before favouriting.
        SPUtil.getInstance(Constant.USER_INFO).putString(activity, Constant.UID, uid);
        return uid;
    }

    public static Image image(Intent intent, int position) {
        // The position is the viewer's pager index into the list passed as "images"; the cast
        // fails if an element is not an Image.
        return (Image) ((List<?>) intent.getSerializableExtra("images")).get(position);
    }
}
