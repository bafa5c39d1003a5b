package cn.norterex.fanpic.module.dynamic;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.adapter.TabAdapter;
import cn.norterex.fanpic.module.dynamic.bean.DynamicWallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J27 视频页签 (分组 → 封面网格 → 竖屏播放), J34 按标签看视频.
 */
public class VideoListTest extends AppTest {

    /** J27: 第 2 个底部页签按 GroupList(dynamic) 分页签, 每组一格封面网格, 点封面打开播放页. */
    @Test
    public void videoTabShowsGroupsAndOpensPlayer() {
        IndexActivity index = startApp();
        // 底部导航的 "动态" (首页里也有同 id 的入口)
        click(index.findViewById(R.id.ll_menu).findViewById(R.id.tv_wallpaper));
        View page = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof WallpaperTabFragment) page = f.getView();
        }
        final TabLayout tabs = page.findViewById(R.id.tablayout);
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
        final RecyclerView grid = ((TabAdapter) pages.getAdapter()).getItem(2).getView().findViewById(R.id.rv_list);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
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
                return ReflectionHelpers.getField(player, "dynamicInfo") != null;
            }
        });
        assertEquals(View.GONE, tag.getVisibility());
        VideoPlayerTest.swipeTo(player, 1, list.get(1));
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals("动漫", tag.getText().toString());
    }

    /** J34: 按标签搜索, 3 列网格, 点开的播放页 groupid 0. */
    @Test
    public void tagListSearchesAndOpensPlayer() {
        DynamicListActivity list = openTag("风景");
        assertEquals("风景", ((TextView) list.findViewById(R.id.tv_page_name)).getText().toString());
        RecyclerView grid = list.findViewById(R.id.rv_list);
        assertEquals(3, grid.getAdapter().getItemCount());
        click(grid.getChildAt(0));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DynamicWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("雪山云海", ((List<DynamicWallpaper>) intent.getSerializableExtra("dynamicWallpaper")).get(0).getStitle());
        assertEquals(0, intent.getIntExtra("groupid", -1));

    }

    /** 打开标签列表并等到网格出现. */
    static DynamicListActivity openTag(String tag) {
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
