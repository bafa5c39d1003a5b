/*
 * Exercises DynamicWallpaperActivity, the vertical video player, and WallpaperSetupActivity
 * against the test server. Each player is opened with the Intent that a click in the "风景" tag list
 * produces. Results are checked through toasts, started activities and services, broadcasts,
 * preference keys, greenDAO download records, and the server's own DynamicInfo counts. Helpers
 * find the single IjkVideoView by walking the view tree, read its mUrl and the activity's
 * dynamicInfo by reflection, and drive the pager frame by frame. awaitToast resets the toast
 * shadow, so later toast checks see only newer toasts.
 */
package cn.norterex.fanpic.module.dynamic;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.base.BaseApp;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.greendao.DownloadRecord;
import cn.norterex.fanpic.greendao.DownloadRecordDao;
import cn.norterex.fanpic.module.collect.CollectTest;
import cn.norterex.fanpic.module.dynamic.bean.DynamicWallpaper;
import cn.norterex.fanpic.module.locker.LockerActivity;
import cn.norterex.fanpic.module.me.LoginActivity;
import cn.norterex.fanpic.service.LockerService;
import cn.norterex.fanpic.service.TraceService;
import cn.norterex.fanpic.service.VideoWallpaper;
import cn.norterex.fanpic.util.MD5Utils;
import cn.norterex.fanpic.widget.VerticalViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 竖屏播放页与其上的下载、设为壁纸/锁屏、收藏、分享、设置.
 * 播放页都从标签 "风景" 的列表打开: 雪山云海 (4), 城市夜景 (2), 海浪轻拍 (1).
 */
public class VideoPlayerTest extends AppTest {

    /** 标签来自 DynamicInfo, 播放器跟着翻页走, 最后一条时取下一页接在后面, 静音, 标签与设置入口. */
    @Test
    public void playerShowsDetailPlaysAndPages() {
        // 列表当作第 0 页之前的内容交给播放页, 好让下一页 (groupid 0 的第 0 页: 全部 7 个) 有内容
        Intent intent = openIntent(0).putExtra("page", -1);
        // The three listed videos, in the order given to the player.
        final List<DynamicWallpaper> items = (List<DynamicWallpaper>) intent.getSerializableExtra("dynamicWallpaper");
        final DynamicWallpaperActivity player = Robolectric.buildActivity(DynamicWallpaperActivity.class, intent).setup().get();
        // DynamicInfo 回来后显示服务端计过这次播放的数字
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The shown play count must be the list's playnum plus one. For example, a playnum
                // of 10 must read "11", which shows the number comes from the DynamicInfo reply.
                return text(player, R.id.tv_play).equals(String.valueOf(items.get(0).getPlaynum() + 1));
            }
        });
        assertEquals("雪山云海", text(player, R.id.tv_title));
        assertEquals("风景", text(player, R.id.tv_tag));
        assertPlaying(player, items.get(0));

        swipeTo(player, 1, items.get(1));
        assertPlaying(player, items.get(1));
        final VerticalViewPager pager = player.findViewById(R.id.verticalviewpager);
        // Page 2 is the last of the three items. Reaching it shows the loading toast and fetches
        // the next page, which brings the count to 10: the 3 listed items plus the 7 of groupid
        // 0's page 0.
        pager.setCurrentItem(2);
        idle();
        assertEquals("加载中，请稍后", ShadowToast.getTextOfLatestToast());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter().getCount() == 10;
            }
        });

        click(player.findViewById(R.id.iv_mute));
        // The mute icon is checked by the resource it was created from, and the player found
        // inside the pager must report muted.
        assertEquals(R.mipmap.ic_voice_off, shadowOf(((ImageView) player.findViewById(R.id.iv_mute)).getDrawable()).getCreatedFromResId());
        assertTrue(findPlayer(pager).isMute());
        click(player.findViewById(R.id.tv_tag));
        // Tapping the tag starts an activity whose "tag" extra is "风景".
        assertEquals("风景", shadowOf(player).getNextStartedActivity().getStringExtra("tag"));
        click(player.findViewById(R.id.iv_setup));
        assertEquals(WallpaperSetupActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    /** 下载到视频文件夹并显示进度, 记一条类型 3 的下载记录, 服务端下载数 +1; 文件还在就不再下载. */
    @Test
    public void downloadSavesVideoOnce() throws Exception {
        DynamicWallpaperActivity player = open(0);
        DynamicWallpaper item = item(player, 0);
        // Baseline download count read from the server with uid "0". The reply must later be
        // exactly one higher.
        int downs = info(item, "0").get("down_all").getAsInt();
        final TextView label = player.findViewById(R.id.tv_download);
        final StringBuilder labels = new StringBuilder();
        // Records every label change, so the ending "100% 下载壁纸 " proves the label last showed 100%
        // and then returned to its idle text.
        label.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                labels.append(s).append(' ');
            }
        });
        click(player.findViewById(R.id.ll_download));
        awaitToast("下载成功");
        assertTrue(labels.toString().endsWith("100% 下载壁纸 "));
        DownloadRecordDao dao = BaseApp.instance.getDaoSession().getDownloadRecordDao();
        // get(0) assumes that this is the only download record.
        DownloadRecord record = dao.loadAll().get(0);
        assertEquals(3, record.getType());
        assertEquals(item.getId(), record.getResourceId());
        // The expected file is in the external 情侣壁纸精灵/动态壁纸 folder, named by the MD5 of the video
        // URL with .mp4 added. The served video is 600 bytes long.
        File file = new File(Environment.getExternalStorageDirectory(),
                "情侣壁纸精灵/动态壁纸/" + MD5Utils.encode(item.getImg_mp4()) + ".mp4");
        assertEquals(file.getAbsolutePath(), record.getLocalPath());
        assertEquals(600, file.length());
        awaitServer(item, "down_all", downs + 1);

        // 文件还在: 提示已下载, 不再取
        new FileOutputStream(file).close();
        click(player.findViewById(R.id.ll_download));
        assertEquals("视频已下载", ShadowToast.getTextOfLatestToast());
        assertEquals(0, file.length());
        // 文件被删了: 重新下载, 沿用原记录
        assertTrue(file.delete());
        click(player.findViewById(R.id.ll_download));
        awaitToast("下载成功");
        assertEquals(600, file.length());
        assertEquals(1, dao.loadAll().size());
    }

    /** 设为壁纸先下载, 再从选单设为动态壁纸 (系统选择页) 或锁屏视频 (说明框确认后). */
    @Test
    public void setupSheetSetsLiveWallpaperAndLockScreen() {
        ActivityController<DynamicWallpaperActivity> controller = Robolectric.buildActivity(
                DynamicWallpaperActivity.class, openIntent(1)).setup();
        DynamicWallpaperActivity player = controller.get();
        click(player.findViewById(R.id.ll_setup));
        awaitToast("下载成功");
        // tv_main must start the system live-wallpaper chooser with VideoWallpaper as the
        // component, and save the local file path under videoWallpaperPath.
        click(sheet(player, "SetupDialog").findViewById(R.id.tv_main));
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(player, VideoWallpaper.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        String path = BaseApp.instance.getDaoSession().getDownloadRecordDao().loadAll().get(0).getLocalPath();
        assertEquals(path, SPUtil.getInstance().getString(player, "videoWallpaperPath"));
        // 从系统页回来: 恢复壁纸声音
        controller.pause().resume();
        idle();
        assertVoice(player, Constant.ACTION_VOICE_NORMAL);
        assertTrue(SPUtil.getInstance().getBoolean(player, "isSilence"));

        // 已下载: 直接出选单; 锁屏先出说明框
        SPUtil.getInstance().putBoolean(player, "closeLock", true);
        click(player.findViewById(R.id.ll_setup));
        click(sheet(player, "SetupDialog").findViewById(R.id.tv_lock));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit));
        // lockVideoUrl holds the remote video URL, not the downloaded file path.
        assertEquals(item(player, 1).getImg_mp4(), SPUtil.getInstance().getString(player, "lockVideoUrl"));
        assertFalse(SPUtil.getInstance().getBoolean(player, "closeLock"));
        assertEquals(LockerActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // Services are taken from the queue in start order: LockerService first, then
        // TraceService.
        assertEquals(LockerService.class.getName(), shadowOf(player.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(TraceService.class.getName(), shadowOf(player.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** 未登录打开登录页; 登录后按钮在收藏/取消之间切换, 双击只收藏. */
    @Test
    public void favouriteTogglesAndDoubleTapOnlyAdds() throws Exception {
        DynamicWallpaperActivity player = open(2);
        DynamicWallpaper item = item(player, 2);
        click(player.findViewById(R.id.ll_love));
        // With no uid stored, the favourite button opens LoginActivity and sends no request.
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // A nanoTime suffix gives each run a fresh account with no favourites.
        String uid = server("type=Login&openid=t-video-" + System.nanoTime()).getAsString();
        SPUtil.getInstance(Constant.USER_INFO).putString(player, Constant.UID, uid);
        ImageView heart = player.findViewById(R.id.iv_love);
        click(player.findViewById(R.id.ll_love));
        awaitToast("收藏成功");
        assertEquals(R.mipmap.ic_love_red_new, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // iscollection is read with this user's uid, and must show 1 after adding and 0 after
        // removing.
        assertEquals(1, info(item, uid).get("iscollection").getAsInt());
        click(player.findViewById(R.id.ll_love));
        awaitToast("取消收藏成功");
        assertEquals(0, info(item, uid).get("iscollection").getAsInt());

        // 双击: 未收藏时收藏, 已收藏时不变
        doubleTap(player);
        awaitToast("收藏成功");
        doubleTap(player);
        // Waits for any late reply and runs the looper. A shown count of 0 is meaningful only
        // because awaitToast reset the count after the previous toast.
        Thread.sleep(500);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1, info(item, uid).get("iscollection").getAsInt());
    }

    /**
     * 下载途中翻到下一条: 记录仍是下载的那条. 记录还在而文件被删了: 设为壁纸 (选单里或点设置时) 先重新下载.
     * 已登录而详情没取到: 双击什么也不做, 收藏照常.
     */
    @Test
    public void downloadKeepsItsVideoAndLoveWorksWithoutDetail() throws Exception {
        ActivityController<DynamicWallpaperActivity> opened = Robolectric.buildActivity(
                DynamicWallpaperActivity.class, openIntent(0)).setup();
        final DynamicWallpaperActivity player = opened.get();
        // The detail must be loaded before the download starts, because the download is checked
        // against the item that was current when it began.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ReflectionHelpers.getField(player, "dynamicInfo") != null;
            }
        });
        DynamicWallpaper first = item(player, 0);
        player.findViewById(R.id.ll_download).performClick();
        // The pager moves to item 1 before the download has finished. The record must still carry
        // item 0's id and title.
        swipeTo(player, 1, item(player, 1));
        awaitToast("下载成功");
        DownloadRecord record = BaseApp.instance.getDaoSession().getDownloadRecordDao().loadAll().get(0);
        assertEquals(first.getId(), record.getResourceId());
        assertEquals(first.getStitle(), record.getTitle());
        swipeTo(player, 0, first);
        File file = new File(record.getLocalPath());
        click(player.findViewById(R.id.ll_setup));
        View setup = sheet(player, "SetupDialog");
        // The file is deleted after the setup sheet has opened. Choosing tv_main must then
        // download it again before setting the wallpaper.
        assertTrue(file.delete());
        click(setup.findViewById(R.id.tv_main));
        awaitToast("下载成功");
        // Deleted again: a direct ll_setup click must also download it again first, and the file
        // must exist afterwards.
        assertTrue(file.delete());
        click(player.findViewById(R.id.ll_setup));
        awaitToast("下载成功");
        assertTrue(file.exists());

        // The Intent is built while the server is still up, because openTag needs the tag search
        // to succeed.
        Intent intent = openIntent(2);
        String uid = server("type=Login&openid=t-early-" + System.nanoTime()).getAsString();
        SPUtil.getInstance(Constant.USER_INFO).putString(player, Constant.UID, uid);
        // The second player is created while the server is down, so its detail request fails. The
        // double tap must then do nothing, while the favourite button still works after the server
        // returns.
        TestServer.down();
        ActivityController<DynamicWallpaperActivity> early = Robolectric.buildActivity(
                DynamicWallpaperActivity.class, intent).setup();
        CollectTest.settle();
        doubleTap(early.get());
        TestServer.point();
        click(early.get().findViewById(R.id.ll_love));
        awaitToast("收藏成功");
        // 离开, 不再收双击事件
        opened.destroy();
        early.destroy();
    }

    /** 先记一次分享, 再出分享面板, 选平台后提示分享成功. */
    @Test
    public void shareCountsThenShowsSheet() throws Exception {
        DynamicWallpaperActivity player = open(0);
        DynamicWallpaper item = item(player, 0);
        int shares = info(item, "0").get("sharenum").getAsInt();
        click(player.findViewById(R.id.ll_share));
        awaitServer(item, "sharenum", shares + 1);
        click(sheet(player, "BottomDialog").findViewById(R.id.ll_qq));
        awaitToast("分享成功");
    }

    /** 三个开关显示并写入各自的键; 壁纸声音开关同时通知正在运行的壁纸. */
    @Test
    public void settingsSwitchesStoreTheirKeys() {
        // The default switch states are: wallpaper voice off, lock voice on, and closing the lock
        // screen off.
        WallpaperSetupActivity setup = Robolectric.buildActivity(WallpaperSetupActivity.class).setup().get();
        Switch wallpaperVoice = setup.findViewById(R.id.sw_wallpaper_voice);
        Switch lockVoice = setup.findViewById(R.id.sw_lock_voice);
        Switch closeLock = setup.findViewById(R.id.sw_close_lock);
        assertFalse(wallpaperVoice.isChecked());
        assertTrue(lockVoice.isChecked());
        assertFalse(closeLock.isChecked());
        // After the first click, isSilence reads true and the broadcast carries
        // ACTION_VOICE_NORMAL. The second click reverses both.
        click(wallpaperVoice);
        assertTrue(SPUtil.getInstance().getBoolean(setup, "isSilence"));
        assertVoice(setup, Constant.ACTION_VOICE_NORMAL);
        click(wallpaperVoice);
        assertFalse(SPUtil.getInstance().getBoolean(setup, "isSilence"));
        assertVoice(setup, Constant.ACTION_VOICE_SILENCE);
        click(lockVoice);
        click(closeLock);
        // Read with a default of true, so false proves the lock-voice switch wrote the key.
        assertFalse(SPUtil.getInstance().getBoolean(setup, "lockWallpaperVoice", true));
        assertTrue(SPUtil.getInstance().getBoolean(setup, "closeLock"));
    }

    /** 从标签 "风景" 的列表点第 pos 个得到的 Intent. */
    static Intent openIntent(int pos) {
        // Opens a new tag list on each call and clicks the laid-out child at pos. pos must be less
        // than the number of rows shown, which is three for "风景".
        DynamicListActivity list = VideoListTest.openTag("风景");
        click(((RecyclerView) list.findViewById(R.id.rv_list)).getChildAt(pos));
        return shadowOf(list).getNextStartedActivity();
    }

    /** 打开播放页并等 DynamicInfo 回来. */
    static DynamicWallpaperActivity open(int pos) {
        final DynamicWallpaperActivity player = Robolectric.buildActivity(DynamicWallpaperActivity.class, openIntent(pos)).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The player's dynamicInfo field stays null until the DynamicInfo reply arrives.
                // Waiting for it means the title, tag and favourite state are set before the test
                // acts.
                return ReflectionHelpers.getField(player, "dynamicInfo") != null;
            }
        });
        return player;
    }

    static DynamicWallpaper item(DynamicWallpaperActivity player, int pos) {
        // Reads the list from the starting Intent, so items that the player fetches later by
        // paging cannot be reached through this helper.
        return ((List<DynamicWallpaper>) player.getIntent().getSerializableExtra("dynamicWallpaper")).get(pos);
    }

    /** 翻到第 i 页, 等播放器移过去、DynamicInfo 的标题回来. */
    static void swipeTo(final DynamicWallpaperActivity player, int i, final DynamicWallpaper item) {
        final VerticalViewPager pager = player.findViewById(R.id.verticalviewpager);
        pager.setCurrentItem(i);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 这里不绘制界面: 每帧由测试推动翻页动画
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                // Each poll moves the main looper 16 ms and steps the pager's scroll. It ends when
                // both the title and the player's URL belong to the target item.
                pager.computeScroll();
                return text(player, R.id.tv_title).equals(item.getStitle()) && item.getImg_mp4().equals(url(pager));
            }
        });
    }

    static String text(DynamicWallpaperActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    static String url(View root) {
        // mUrl is a private field of IjkVideoView, read by reflection. A missing player makes the
        // call fail.
        return ReflectionHelpers.getField(findPlayer(root), "mUrl");
    }

    /** 唯一的播放器在当前页的容器里播放该条视频. */
    static void assertPlaying(DynamicWallpaperActivity player, DynamicWallpaper item) {
        IjkVideoView video = findPlayer(player.getWindow().getDecorView());
        assertEquals(item.getImg_mp4(), url(video));
        assertTrue(video.isPlaying());
        // There must be exactly one player, it must be playing, and it must sit in the current
        // page's container.
        assertEquals(R.id.container, ((View) video.getParent()).getId());
    }

    static IjkVideoView findPlayer(View view) {
        if (view instanceof IjkVideoView) return (IjkVideoView) view;
        // Depth-first: the instanceof check in the loop condition means a view that is not a group
        // is never iterated, and the first player found wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            IjkVideoView found = findPlayer(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static View sheet(DynamicWallpaperActivity player, String tag) {
        // idle runs the DialogFragment's show transaction, so findFragmentByTag can find it and
        // its dialog has a window.
        idle();
        return ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    static void assertVoice(android.content.Context context, int action) {
        List<Intent> sent = shadowOf((android.app.Application) context.getApplicationContext()).getBroadcastIntents();
        // Only the most recent broadcast is checked, so an earlier broadcast with a different
        // action does not affect the result.
        assertEquals(Constant.VIDEO_PARAMS_CONTROL_ACTION, sent.get(sent.size() - 1).getAction());
        assertEquals(action, sent.get(sent.size() - 1).getIntExtra(Constant.ACTION, 0));
    }

    static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Clearing the toast shadow means the next awaitToast or shownToastCount sees only toasts
        // shown after this point.
        ShadowToast.reset();
    }

    /** 在播放器的控制层上双击. */
    static void doubleTap(DynamicWallpaperActivity player) {
        // The control layer is the player's first child, and the double tap is sent to it.
        View controller = findPlayer(player.getWindow().getDecorView()).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Two down/up pairs at (100, 100). The pairs have down times t and t+100, and the four
            // event times are t, t+50, t+100 and t+150.
            controller.dispatchTouchEvent(MotionEvent.obtain(i < 2 ? t : t + 100, t + i * 50, actions[i], 100, 100, 0));
        }
        idle();
    }

    static void awaitServer(final DynamicWallpaper item, final String key, final int value) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Uses uid "0", so the counts do not depend on any user's state.
                return info(item, "0").get(key).getAsInt() == value;
            }
        });
    }

    /** 服务端替身记的这条视频 (含该用户的收藏状态). */
    static com.google.gson.JsonObject info(DynamicWallpaper item, String uid) throws Exception {
        // Asks the server for this video's record as seen by the given uid, which includes
        // iscollection for that user.
        return server("type=DynamicInfo&did=" + item.getId() + "&uid=" + uid).getAsJsonObject();
    }

    static JsonElement server(String query) throws Exception {
        URL url = new URL(TestServer.url() + "/api/do.aspx?" + query);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            // Returns the "data" member of the top-level JSON object, or null if it is absent. The
            // stream is closed on the way out.
            return JsonParser.parseReader(in).getAsJsonObject().get("data");
        }
    }
}
