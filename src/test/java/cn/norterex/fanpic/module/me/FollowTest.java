package cn.norterex.fanpic.module.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;
import java.util.concurrent.Callable;

import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.module.collect.CollectTest;
import cn.norterex.fanpic.module.me.adapter.FollowerAdapter;
import cn.norterex.fanpic.module.user.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J38 关注: 用户页关注 → 我的关注列表 (相对时间、关注/取消关注) → 点行打开用户页.
 */
public class FollowTest extends AppTest {

    private static void awaitText(final View root, final int id, final String want) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return want.equals(ProfileTest.text(root, id));
            }
        });
    }

    @Test
    public void followFromUserPageListUnfollowAndOpenUser() {
        ProfileTest.logIn(R.id.ll_qq_login);
        Intent open = new Intent().putExtra("userId", 2);
        UserActivity user = Robolectric.buildActivity(UserActivity.class, open).setup().get();
        View page = user.getWindow().getDecorView();
        awaitText(page, R.id.tv_name, "阿木");
        // 服务端状态整个 JVM 共用: 先回到未关注
        if (ProfileTest.text(page, R.id.tv_follow).equals("已关注")) {
            click(page.findViewById(R.id.tv_follow));
            awaitText(page, R.id.tv_follow, "关注");
        }
        click(page.findViewById(R.id.tv_follow));
        awaitText(page, R.id.tv_follow, "已关注");

        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra("type", "follow")).setup().get();
        assertEquals("关注", ProfileTest.text(follow.getWindow().getDecorView(), R.id.tv_page_name));
        final RecyclerView list = follow.findViewById(R.id.rv_list);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // 最近关注的在最前
        View row = list.getChildAt(0);
        assertEquals("阿木", ProfileTest.text(row, R.id.tv_name));
        assertEquals("刚刚", ProfileTest.text(row, R.id.tv_time));
        assertEquals("已关注", ProfileTest.text(row, R.id.tv_status));

        // 关注按钮来回切换, 服务端同步
        click(row.findViewById(R.id.ll_follow));
        awaitText(list.getChildAt(0), R.id.tv_status, "关注");
        click(list.getChildAt(0).findViewById(R.id.ll_follow));
        awaitText(list.getChildAt(0), R.id.tv_status, "已关注");

        click(list.getChildAt(0));
        Intent next = shadowOf(follow).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("userId", 0));
    }

    @Test
    public void nobodyFollowedKeepsTheEmptyView() {
        // 微信用 unionid 登录, 是另一个用户, 从不关注别人
        String qq = ProfileTest.logIn(R.id.ll_qq_login);
        assertNotEquals(qq, ProfileTest.logIn(R.id.ll_weixin_login));
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra("type", "follow")).setup().get();
        // 请求回来后仍是空视图
        CollectTest.settle();
        assertEquals(0, ((RecyclerView) follow.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertTrue(CollectTest.shows(follow.getWindow().getDecorView(), "暂无数据"));
    }

    @Test
    public void relativeTime() {
        long now = new Date().getTime();
        long min = 60 * 1000L;
        assertEquals("刚刚", FollowerAdapter.getDatePoor(new Date(now), new Date(now - 59 * 1000L)));
        assertEquals("5分前", FollowerAdapter.getDatePoor(new Date(now), new Date(now - 5 * min)));
        assertEquals("2小时前", FollowerAdapter.getDatePoor(new Date(now), new Date(now - 125 * min)));
        // 1天1小时1分 只显示天
        assertEquals("1天前", FollowerAdapter.getDatePoor(new Date(now), new Date(now - 90061000L)));
        // 服务端的 addtime 格式可被 Date(String) 解析
        assertEquals("3天前", FollowerAdapter.getDatePoor(new Date("2019/03/04 12:00:00"), new Date("2019/03/01 10:00:00")));
    }
}
