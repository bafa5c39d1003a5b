/*
 * Covers the followed-users list: logging in, the rows and relative times it shows, toggling
 * follow in a row and on the user page, the empty state for a user with no follows, refresh
 * behaviour when the server fails, and FollowerAdapter's relative-time text. The tests wait on
 * visible text through awaitText, because the list and buttons update only after server replies.
 */
package cn.norterex.fanpic.module.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;
import java.util.concurrent.Callable;

import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.module.collect.CollectTest;
import cn.norterex.fanpic.module.home.HomeTest;
import cn.norterex.fanpic.module.me.adapter.FollowerAdapter;
import cn.norterex.fanpic.module.user.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 关注: 登录 → 我的关注列表 (相对时间、关注/取消关注) → 点行打开用户页, 用户页关注.
 */
public class FollowTest extends AppTest {

    /**
     * Builds a condition for await that compares the text of a view, found by id under root, to
     * the wanted string, so a test can wait for a server-driven label change.
     */
    private static void awaitText(final View root, final int id, final String want) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return want.equals(ProfileTest.text(root, id));
            }
        });
    }

    @Test
    public void loginListFollowsUnfollowAndOpenUser() {
        // 启动 → 我的 → QQ 登录 (服务端已有的账号) → 我的关注
        IndexActivity index = startApp();
        click(index.findViewById(R.id.tv_profile));
        ProfileTest.logIn(R.id.ll_qq_login);
        click(index.findViewById(R.id.tv_follow));
        // getNextStartedActivity consumes the intent that the follow button fired, and
        // FollowActivity is built from exactly that intent.
        Intent open = shadowOf(index).getNextStartedActivity();
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class, open).setup().get();
        assertEquals("关注", ProfileTest.text(follow.getWindow().getDecorView(), R.id.tv_page_name));
        final RecyclerView list = follow.findViewById(R.id.rv_list);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list counts as loaded when two row views exist, which the server's follow
                // list for this account yields.
                return list.getChildCount() == 2;
            }
        });
        // 最近关注的在最前
        View row = list.getChildAt(0);
        assertEquals("糖糖", ProfileTest.text(row, R.id.tv_name));
        assertEquals("小鹿", ProfileTest.text(list.getChildAt(1), R.id.tv_name));
        // Only the day form is checked, since the exact day count depends on when the server's
        // follow records were made.
        assertTrue(ProfileTest.text(row, R.id.tv_time).matches("\\d+天前"));
        assertEquals("已关注", ProfileTest.text(row, R.id.tv_status));

        // 关注按钮来回切换, 服务端同步
        click(row.findViewById(R.id.ll_follow));
        awaitText(list.getChildAt(0), R.id.tv_status, "关注");
        // Child 0 is looked up again after each toggle rather than reusing row, so the check reads
        // whatever view shows position 0 now.
        click(list.getChildAt(0).findViewById(R.id.ll_follow));
        awaitText(list.getChildAt(0), R.id.tv_status, "已关注");

        // 点行打开用户页, 用户页的关注按钮同样来回切换
        click(list.getChildAt(0));
        Intent next = shadowOf(follow).getNextStartedActivity();
        // The row for 糖糖 passes that user's id, 4, to the user page.
        assertEquals(4, next.getIntExtra("userId", 0));
        View page = Robolectric.buildActivity(UserActivity.class, next).setup().get().getWindow().getDecorView();
        awaitText(page, R.id.tv_name, "糖糖");
        awaitText(page, R.id.tv_follow, "已关注");
        click(page.findViewById(R.id.tv_follow));
        awaitText(page, R.id.tv_follow, "关注");
        click(page.findViewById(R.id.tv_follow));
        awaitText(page, R.id.tv_follow, "已关注");
    }

    @Test
    public void nobodyFollowedKeepsTheEmptyView() {
        // 微信用 unionid 登录, 是另一个用户, 从不关注别人
        String qq = ProfileTest.logIn(R.id.ll_qq_login);
        // The two logins must return different uids; the empty list then belongs to an account
        // that follows nobody.
        assertNotEquals(qq, ProfileTest.logIn(R.id.ll_weixin_login));
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra("type", "follow")).setup().get();
        // 请求回来后仍是空视图
        CollectTest.settle();
        assertEquals(0, ((RecyclerView) follow.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertTrue(CollectTest.shows(follow.getWindow().getDecorView(), "暂无数据"));
    }

    @Test
    public void refreshClearsTheRowsAndAFailedRefreshFinishes() throws Exception {
        ProfileTest.logIn(R.id.ll_qq_login);
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra("type", "follow")).setup().get();
        final RecyclerView list = follow.findViewById(R.id.rv_list);
        Callable<Boolean> twoRows = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        };
        await(twoRows);
        View refresh = follow.findViewById(R.id.refreshLayout);
        TestServer.down();
        HomeTest.pullDown(refresh);
        // 清空列表时告知了列表, 旧行不会再按旧位置绑定或点击
        assertTrue(list.hasPendingAdapterUpdates());
        CollectTest.settle();
        // 刷新失败也收起头部, 可以再拉
        assertTrue(HomeTest.shows(refresh, "下拉可以刷新"));
        TestServer.point();
        HomeTest.pullDown(refresh);
        await(twoRows);
    }

    @Test
    public void relativeTime() {
        long now = new Date().getTime();
        long min = 60 * 1000L;
        assertEquals("刚刚", FollowerAdapter.getDatePoor(new Date(now), new Date(now - 59 * 1000L)));
        assertEquals("5分前", FollowerAdapter.getDatePoor(new Date(now), new Date(now - 5 * min)));
        // 125 minutes is 2 hours 5 minutes; the leftover minutes are dropped, giving 2小时前.
        assertEquals("2小时前", FollowerAdapter.getDatePoor(new Date(now), new Date(now - 125 * min)));
        // 1天1小时1分 只显示天
        assertEquals("1天前", FollowerAdapter.getDatePoor(new Date(now), new Date(now - 90061000L)));
        // 服务端的 addtime 格式可被 Date(String) 解析
        assertEquals("3天前", FollowerAdapter.getDatePoor(new Date("2019/03/04 12:00:00"), new Date("2019/03/01 10:00:00")));
    }
}
