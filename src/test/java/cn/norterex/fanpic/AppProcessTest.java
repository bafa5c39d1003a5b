/*
 * Checks process start and the downloads screen. The first test uses the application created for
 * the test, then stores a lock video URL and calls onCreate again to act as the next start. The
 * second test inserts download records straight into the DAO and opens the wallpaper tab.
 */
package cn.norterex.fanpic;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.base.BaseApp;
import cn.norterex.fanpic.greendao.DownloadRecord;
import cn.norterex.fanpic.greendao.DownloadRecordDao;
import cn.norterex.fanpic.module.download.DownloadActivity;
import cn.norterex.fanpic.module.download.DownloadFragment;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;
import cn.norterex.fanpic.service.LockerService;
import cn.norterex.fanpic.service.TraceService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 进程启动 (BaseApp), 以及下载记录按时间倒序列出.
 */
public class AppProcessTest extends AppTest {

    @Test
    public void baseAppOpensDatabaseAndStartsLockServiceOnlyWithVideo() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApp.getApplication());
        // The app database is created during startup.
        assertTrue(app.getDatabasePath("fanpic.db").exists());
        // 没有锁屏视频: 不启动服务
        assertNull(shadowOf(app).getNextStartedService());
        // 设过锁屏视频: 下次进程启动时开锁屏服务和守护服务
        SPUtil.getInstance().putString(app, "lockVideoUrl", TestServer.url() + "/files/v1.mp4");
        app.onCreate();
        // Started services are read in order: the lock service first, then the trace service.
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(TraceService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void downloadsListOneTypeNewestFirst() {
        DownloadRecordDao dao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();
        // Two type-1 records, ids 11 at time 1000 and 13 at 3000, and one type-2 record at 5000.
        // The wallpaper tab must show only the first two, 13 before 11, and leave out the newest
        // record because its type differs.
        dao.insert(record(1, 11, 1000));
        dao.insert(record(2, 22, 5000));
        dao.insert(record(1, 13, 3000));
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // 第一个 tab: 壁纸 (type 1)
        Fragment wallpapers = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the first DownloadFragment the manager lists and treats it as the first tab.
            if (f instanceof DownloadFragment && wallpapers == null) {
                wallpapers = f;
            }
        }
        RecyclerView list = wallpapers.getView().findViewById(R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Clicking the first row opens the detail screen with the whole list, in displayed order,
        // under the wallpaper extra.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<Image> images = (List<Image>) detail.getSerializableExtra("wallpaper");
        assertEquals(13, images.get(0).getId());
        assertEquals(11, images.get(1).getId());
    }

    private static DownloadRecord record(int type, int resourceId, long createTime) {
        // Only type, resourceId and createTime vary; the title is t followed by the id.
        return new DownloadRecord(null, type, resourceId, null, null, createTime, null, "t" + resourceId, "",
                1, "", "", "");
    }
}
