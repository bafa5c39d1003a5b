/*
 * Inserts DownloadRecord rows directly into the app's greenDAO session and then builds
 * DownloadActivity. The tests check that each of the three tabs lists only its own record type,
 * with the newest createTime first, and that tapping a row starts the matching viewer. tab returns
 * the visible page whose "type" argument equals the tab index plus one, so tabs 0, 1 and 2 show
 * types 1, 2 and 3. Each test saves its records before building the activity.
 */
package cn.norterex.fanpic.module.download;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseApp;
import cn.norterex.fanpic.greendao.DownloadRecord;
import cn.norterex.fanpic.greendao.DownloadRecordDao;
import cn.norterex.fanpic.module.collect.CollectTest;
import cn.norterex.fanpic.module.dynamic.DynamicWallpaperActivity;
import cn.norterex.fanpic.module.dynamic.bean.DynamicWallpaper;
import cn.norterex.fanpic.module.head.HeadDetailActivity;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的下载: 三个标签按类型从 greenDAO 读记录, 新的在前, 点一项打开对应的查看页.
 */
public class DownloadTest extends AppTest {

    private static void save(int type, int resourceId, long createTime) {
        // The null id lets greenDAO assign the key. All paths are derived from resourceId: for
        // 101, the thumbnail is /files/p101_s.png, the local path is /sdcard/101 and the full URL
        // is /files/p101.png.
        DownloadRecordDao dao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();
        dao.insert(new DownloadRecord(null, type, resourceId, "/files/p" + resourceId + "_s.png", "/sdcard/" + resourceId,
                createTime, "/files/p" + resourceId + ".png", "t" + resourceId, "风景", 1, "小鹿", "/files/u1.png", "00:15"));
    }

    private static View tab(DownloadActivity download, int tab) {
        ((TabLayout) download.findViewById(R.id.tablayout)).getTabAt(tab).select();
        idle();
        for (Fragment f : download.getSupportFragmentManager().getFragments()) {
            // Hidden pages are skipped. The argument type is the tab index plus one. If no visible
            // page matches, the method returns null.
            if (f.isVisible() && f.getArguments().getInt("type") == tab + 1) {
                return f.getView();
            }
        }
        return null;
    }

    private static Intent tapFirst(DownloadActivity download, int tab, Class<?> screen) {
        // Clicks the topmost laid-out row of the tab's list.
        click(((RecyclerView) tab(download, tab).findViewById(R.id.rv_list)).getChildAt(0));
        Intent next = shadowOf(download).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tabsByTypeNewestFirstOpenTheirViewers() {
        // 插入顺序与时间顺序不同
        save(1, 101, 2000);
        // The createTimes are 2000, 3000 and 1000, so newest-first order must be 102, 101, 103,
        // not the insert order 101, 102, 103.
        save(1, 102, 3000);
        save(1, 103, 1000);
        save(2, 207, 1000);
        save(3, 5, 1000);
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals("我的下载", ((TextView) download.findViewById(R.id.tv_page_name)).getText().toString());

        Intent wallpaper = tapFirst(download, 0, WallpaperDetailActivity.class);
        List<Image> images = (List<Image>) wallpaper.getSerializableExtra("wallpaper");
        // position is 0 because the first row was tapped, and the whole type-1 list of three
        // records is passed in.
        assertEquals(0, wallpaper.getIntExtra("position", -1));
        assertEquals(3, images.size());
        assertEquals(102, images.get(0).getId());
        assertEquals(101, images.get(1).getId());
        assertEquals(103, images.get(2).getId());

        Intent head = tapFirst(download, 1, HeadDetailActivity.class);
        assertEquals(207, ((List<Image>) head.getSerializableExtra("images")).get(0).getId());

        Intent video = tapFirst(download, 2, DynamicWallpaperActivity.class);
        DynamicWallpaper first = ((List<DynamicWallpaper>) video.getSerializableExtra("dynamicWallpaper")).get(0);
        assertEquals(5, first.getId());
        // The video URL given to the player is the record's "/files/p5.png" field, and downloads
        // open with groupid 0.
        assertEquals("/files/p5.png", first.getImg_mp4());
        assertEquals(0, video.getIntExtra("groupid", -1));

        // 离开两页再回来, 列表不重复
        assertEquals(3, ((List<Image>) tapFirst(download, 0, WallpaperDetailActivity.class).getSerializableExtra("wallpaper")).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recreatedViewListsEachRecordOnce() {
        save(1, 101, 1000);
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // 页面的视图销毁后重建
        Fragment first = download.getSupportFragmentManager().getFragments().get(0);
        // Detaching and re-attaching destroys and rebuilds the first page's view. The single
        // record must then appear once, so a rebuilt view must not add the records on top of the
        // old list.
        download.getSupportFragmentManager().beginTransaction().detach(first).commitNow();
        download.getSupportFragmentManager().beginTransaction().attach(first).commitNow();
        assertEquals(1, ((List<Image>) tapFirst(download, 0, WallpaperDetailActivity.class).getSerializableExtra("wallpaper")).size());
    }

    @Test
    public void noRecordsShowsTheEmptyView() {
        // The only record is type 3, so tabs 0 and 1 must show the empty view and tab 2 must not.
        save(3, 5, 1000);
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertTrue(CollectTest.shows(tab(download, 0), "暂无数据"));
        assertTrue(CollectTest.shows(tab(download, 1), "暂无数据"));
        assertTrue(!CollectTest.shows(tab(download, 2), "暂无数据"));
    }
}
