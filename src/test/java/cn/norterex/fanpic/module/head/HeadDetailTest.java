/*
 * Robolectric tests of the full-size avatar viewer. Each test reaches the viewer through
 * openViewer, which starts the app, taps the avatar entry, waits for the first tab's three-item
 * grid and builds HeadDetailActivity from the intent the tapped image started. The tests then
 * drive the viewer's page counter, favourite, save and share controls. They check the results
 * against the server reply from HeadTest.get, the DownloadRecord row that HeadTest.save returns,
 * and toast or on-screen text. Favouriting needs a uid stored by HeadTest.login first; without
 * one, the viewer starts LoginActivity instead.
 */
package cn.norterex.fanpic.module.head;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.greendao.DownloadRecord;
import cn.norterex.fanpic.module.me.LoginActivity;

import static cn.norterex.fanpic.module.head.HeadTest.awaitItems;
import static cn.norterex.fanpic.module.head.HeadTest.get;
import static cn.norterex.fanpic.module.head.HeadTest.item;
import static cn.norterex.fanpic.module.head.HeadTest.save;
import static cn.norterex.fanpic.module.head.HeadTest.login;
import static cn.norterex.fanpic.module.head.HeadTest.next;
import static cn.norterex.fanpic.module.head.HeadTest.page;
import static cn.norterex.fanpic.module.head.HeadTest.shows;
import static cn.norterex.fanpic.module.head.HeadTest.tapped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 头像大图: 页码, 收藏 (stype 4), 保存 (下载记录 type 2, 已存的文件直接复用), 分享.
 */
public class HeadDetailTest extends AppTest {

    @Test
    public void viewSaveFavouriteShare() throws Exception {
        final HeadDetailActivity detail = openViewer(1);
        final TextView number = detail.findViewById(R.id.tv_number);
        // Opening at grid position 1 gives "2/3", a one-based index over the three images the grid
        // handed over.
        assertEquals("2/3", number.getText().toString());
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2);
        // idle lets the page-change handling update the counter before it is read again.
        idle();
        assertEquals("3/3", number.getText().toString());

        // login stores a uid so the favourite click reaches the server rather than the login
        // screen; login appends nanoTime to the openid, so each run gets its own user.
        String uid = login(detail, "t-avatar-head");
        click(detail.findViewById(R.id.ll_collect));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The pager was moved to item 2, image 203, so the favourite list for this uid with stype
        // 4 must now contain that image's file.
        assertTrue(get("type=Favorite&stype=4&uid=" + uid).contains("/files/h203.png"));

        // save asserts there is exactly one type-2 record for the current image's id and returns
        // it; the checks tie it to image 203, its URL and a file on disk.
        final DownloadRecord saved = save(detail);
        assertEquals(2, saved.getType());
        assertEquals(203, saved.getResourceId());
        assertTrue(saved.getUrl().endsWith("/files/h203.png"));
        assertTrue(new File(saved.getLocalPath()).exists());

        click(detail.findViewById(R.id.iv_share));
        // The share button shows a BottomDialog fragment; its WeChat entry is clicked through that
        // fragment's own view.
        click(detail.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView().findViewById(R.id.ll_wechat));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(detail.getWindow().getDecorView(), "分享成功");
            }
        });
    }

    /** 已保存且文件还在: 不再下载, 只提示; 文件被删后重新下载, 仍是同一条记录. */
    @Test
    public void savedFileIsReused() throws Exception {
        HeadDetailActivity detail = openViewer(0);
        DownloadRecord first = save(detail);
        File file = new File(first.getLocalPath());
        // Stamping an old modified time lets the next save prove the file was not rewritten,
        // because a rewrite would move it away from 1000.
        assertTrue(file.setLastModified(1000));

        DownloadRecord again = save(detail);
        // An unchanged create time shows the existing record was kept as it was.
        assertEquals(first.getCreateTime(), again.getCreateTime());
        assertEquals(1000, file.lastModified());

        assertTrue(file.delete());
        // With the file deleted the save downloads again. save still requires a single type-2 row
        // for this id, and the matching id shows that the row was reused rather than duplicated.
        DownloadRecord fresh = save(detail);
        assertEquals(first.getId(), fresh.getId());
        assertTrue(fresh.getCreateTime() >= first.getCreateTime());
        assertTrue(file.exists());
    }

    /** 没登录时收藏打开登录页, 不发收藏. */
    @Test
    public void favouriteWhenLoggedOutOpensLogin() {
        HeadDetailActivity detail = openViewer(0);
        click(detail.findViewById(R.id.ll_collect));
        // getNextStartedActivity takes the intent the click queued; it must be for LoginActivity.
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        idle();
        // After idle the latest toast must not be the favourite-success text, so no favourite
        // request completed.
        assertTrue(!"收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // 首页 → 头像 → 第一页网格, 点第 position 张
    private static HeadDetailActivity openViewer(int position) {
        IndexActivity index = startApp();
        click(index.findViewById(R.id.ll_head));
        HeadActivity head = next(index, HeadActivity.class);
        // page waits until the first tab's fragment has a view, and awaitItems waits until all
        // three items are laid out, so item(grid, position) finds a view holder.
        RecyclerView grid = page(head.getWindow().getDecorView(), 0).getView().findViewById(R.id.rv_list);
        awaitItems(grid, 3);
        Intent open = tapped(head, item(grid, position).findViewById(R.id.riv_image));
        // Robolectric does not launch the started intent itself, so the viewer is built from it
        // here; setup drives it through create, start and resume.
        return Robolectric.buildActivity(HeadDetailActivity.class, open).setup().get();
    }
}
