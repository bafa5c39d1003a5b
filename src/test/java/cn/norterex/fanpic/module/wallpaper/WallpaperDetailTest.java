/*
 * Tests WallpaperDetailActivity, a ViewPager of WallpaperDetailFragment pages. It is opened the
 * way lists open it, with an Intent carrying an image list, a start position and a name. Pictures
 * come from pic, which points every URL at TestServer. Tests click toolbar actions and poll with
 * the await helpers until the view, a toast, greenDAO download records or the server's favourite
 * list reflect the result. Wallpaper calls are observed through ShadowWallpapers' static home and
 * lock fields, and WeChat mini-program launches through ShadowWXAPIFactory.sent. Those are statics
 * shared across tests, so the tests that inspect them reset them first.
 */
package cn.norterex.fanpic.module.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.ShadowWallpapers;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.base.BaseApp;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.greendao.DownloadRecord;
import cn.norterex.fanpic.greendao.DownloadRecordDao;
import cn.norterex.fanpic.module.head.HeadDetailActivity;
import cn.norterex.fanpic.module.head.HeadTest;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.me.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 看大图及其操作: 设为壁纸, 保存, 收藏, 分享, 小程序定制.
 */
public class WallpaperDetailTest extends AppTest {

    @Test
    public void viewerSwipesAndTogglesTools() {
        // Opens at position 0 with three pages.
        WallpaperDetailActivity a = open(0, pic(101), pic(102), pic(103));
        // Waits until the first page's image has a drawable, so the page is loaded before its view
        // is clicked.
        awaitPicture(a, 101);
        View tools = a.findViewById(R.id.rl_tools);
        // Tapping the picture hides the toolbar, and a second tap shows it again.
        click(page(a, 101).getView().findViewById(R.id.iv_image));
        assertEquals(View.GONE, tools.getVisibility());
        click(page(a, 101).getView().findViewById(R.id.iv_image));
        assertEquals(View.VISIBLE, tools.getVisibility());
        // 没装微信: 首页入口代替定制
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_home).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_customization).getVisibility());

        // 滑到第三页: 第一页被销毁, 新页显示自己的图, 工具栏重新出现
        click(page(a, 101).getView().findViewById(R.id.iv_image));
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2, false);
        // Runs pending main-looper work so the pager finishes the jump. Page one's view is then
        // gone, and page() treats a fragment without a view as absent.
        idle();
        awaitPicture(a, 103);
        assertNull(page(a, 101));
        // The toolbar was hidden just before the jump, so seeing it again shows that a page change
        // restores it.
        assertEquals(View.VISIBLE, tools.getVisibility());

        click(a.findViewById(R.id.ll_home));
        // The home entry starts IndexActivity, and the back button finishes this screen.
        assertEquals(IndexActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.iv_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void setsLockAndHomeWallpaper() {
        // Cleared first because these statics keep whatever an earlier test set.
        ShadowWallpapers.home = null;
        ShadowWallpapers.lock = null;
        WallpaperDetailActivity a = open(0, pic(104));
        click(a.findViewById(R.id.iv_set_wallpaper));
        // tv_main sets only the home screen, so lock must stay null. tv_all then sets both.
        click(sheet(a, "SetupDialog").findViewById(R.id.tv_main));
        awaitShows(a, "主屏壁纸设置成功，快去看看吧~");
        assertNotNull(ShadowWallpapers.home);
        assertNull(ShadowWallpapers.lock);
        click(a.findViewById(R.id.iv_set_wallpaper));
        click(sheet(a, "SetupDialog").findViewById(R.id.tv_all));
        awaitShows(a, "锁屏壁纸和主屏壁纸设置成功，快去看看吧~");
        assertNotNull(ShadowWallpapers.lock);

        // 小米/华为: 没有选择, 先存到本地再由 SetWallpaper 直接设好
        ShadowBuild.setManufacturer("Xiaomi");
        // assertNotSame compares references, so keeping the old bitmap proves a new one was set.
        Bitmap before = ShadowWallpapers.home;
        click(a.findViewById(R.id.iv_set_wallpaper));
        // On this branch no sheet is opened. Completion shows up as a toast rather than as text in
        // the activity window.
        awaitToast("壁纸设置成功，快去看看吧~");
        assertNotSame(before, ShadowWallpapers.home);
        // One download record for the picture shows it was saved locally before being set.
        assertEquals(1, records(pic(104)).size());
    }

    @Test
    public void saveReusesTheStoredFile() throws Exception {
        // The permission is granted up front so saving does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Image image = pic(105);
        WallpaperDetailActivity a = open(0, image);
        click(a.findViewById(R.id.ll_download));
        awaitShows(a, "壁纸保存成功~");
        // The record has type 1, the picture's id as resource id, and the thumbimage address as
        // its url. It is looked up by imageurl.
        DownloadRecord record = records(image).get(0);
        assertEquals(1, record.getType());
        assertEquals(105, record.getResourceId());
        assertEquals(image.getThumbimage(), record.getUrl());
        final File file = new File(record.getLocalPath());

        // 文件还在: 不再下载 (没有下载框)
        Files.write(file.toPath(), "mark".getBytes(StandardCharsets.UTF_8));
        // Counting shown dialogs before and after each click shows whether a download dialog
        // appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(a.findViewById(R.id.ll_download));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The file still holds "mark", so the existing file was reused and not overwritten.
        assertEquals("mark", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // 文件没了: 重新下载, 原记录更新
        assertTrue(file.delete());
        // With the file deleted, the click must download again.
        click(a.findViewById(R.id.ll_download));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The file starts empty after the delete; more than 4 bytes means the new download
                // has written content.
                return file.length() > 4;
            }
        });
        assertTrue(ShadowDialog.getShownDialogs().size() > dialogs);
        List<DownloadRecord> again = records(image);
        assertEquals(1, again.size());
        // Same id and still one row, so the existing record was updated, not duplicated.
        assertEquals(record.getId(), again.get(0).getId());
    }

    @Test
    public void favouriteNeedsLoginAndTogglesBothWays() throws Exception {
        WallpaperDetailActivity a = open(0, pic(106), pic(107));
        click(a.findViewById(R.id.ll_collect));
        // Without a login, the favourite button opens LoginActivity instead of calling the server.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Logs in through HeadTest's helper and keeps the uid for querying the server's favourite
        // list.
        String uid = HeadTest.login(a, "viewer");
        click(a.findViewById(R.id.ll_collect));
        awaitHeart(a, R.mipmap.ic_love_red);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Checked through the server's own list with stype 2, which is read independently of the
        // viewer.
        assertTrue(favourites(uid, 2).contains("p106.png"));
        // 每页的心跟着服务端
        ViewPager pager = a.findViewById(R.id.pager);
        // The second picture was never favourited, so the shared iv_love must switch to the empty
        // heart when the page changes.
        pager.setCurrentItem(1);
        idle();
        awaitHeart(a, R.mipmap.ic_love);
        pager.setCurrentItem(0);
        awaitHeart(a, R.mipmap.ic_love_red);
        click(a.findViewById(R.id.ll_collect));
        awaitHeart(a, R.mipmap.ic_love);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(favourites(uid, 2).contains("p106.png"));

        // 没有 id 的图 (主题壁纸的一对) 按地址收藏; 再打开时心是红的, 再点取消
        Image local = new Image();
        // The image has no id, only an address, and the thumbnail uses the same address.
        local.setImageurl(TestServer.url() + "/files/g2a.png");
        local.setThumbimage(local.getImageurl());
        WallpaperDetailActivity first = open(0, local);
        click(first.findViewById(R.id.ll_collect));
        awaitHeart(first, R.mipmap.ic_love_red);
        // Favourites for an image without an id show up in the stype 5 list, unlike the stype 2
        // list above.
        assertTrue(favourites(uid, 5).contains("g2a.png"));
        // A new activity must start with the red heart, so the favourite state is looked up when
        // the screen opens, not passed in the intent.
        WallpaperDetailActivity again = open(0, local);
        awaitHeart(again, R.mipmap.ic_love_red);
        click(again.findViewById(R.id.ll_collect));
        awaitHeart(again, R.mipmap.ic_love);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(favourites(uid, 5).contains("g2a.png"));
    }

    @Test
    public void sharesThePictureShown() {
        WallpaperDetailActivity a = open(0, pic(108));
        click(a.findViewById(R.id.ll_share));
        // The share sheet is the fragment tagged BottomDialog. Choosing a target must report
        // success and then dismiss the sheet.
        click(sheet(a, "BottomDialog").findViewById(R.id.ll_wechat));
        awaitShows(a, "分享成功，么么哒~");
        assertNull(a.getSupportFragmentManager().findFragmentByTag("BottomDialog"));

        // 头像大图同样
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadDetailActivity.class);
        // HeadDetailActivity takes its list under "images", while WallpaperDetailActivity uses
        // "wallpaper".
        intent.putExtra("images", new ArrayList<>(Arrays.asList(pic(201))));
        intent.putExtra("name", "头像");
        intent.putExtra("position", 0);
        HeadDetailActivity head = Robolectric.buildActivity(HeadDetailActivity.class, intent).setup().get();
        click(head.findViewById(R.id.iv_share));
        click(sheet(head, "BottomDialog").findViewById(R.id.ll_qzone));
        awaitShows(head, "分享成功，么么哒~");
    }

    @Test
    @Config(shadows = ShadowWXAPIFactory.class)
    public void customisesInMiniProgramWhenWeChatIsInstalled() throws Exception {
        // Cleared because sent is static and could still hold a request from an earlier run.
        ShadowWXAPIFactory.sent = null;
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm with the shadow package manager, so the app
        // finds WeChat installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        startApp();
        WallpaperDetailActivity a = open(0, pic(109));
        // With WeChat present, the customisation entry replaces the home entry.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_customization).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_home).getVisibility());
        click(a.findViewById(R.id.ll_customization));
        // sent holds the request the activity passed to the proxied IWXAPI.
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) ShadowWXAPIFactory.sent;
        assertEquals(Constant.WEIXIN_ORIGINAL_ID, req.userName);
        // The path must carry the URL-encoded image address, followed by a "t" parameter whose
        // value is not checked.
        assertTrue(req.path, req.path.startsWith("pages/index/index?action=customized&image="
                + URLEncoder.encode(pic(109).getImageurl(), "UTF-8") + "&t="));
        assertEquals(WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE, req.miniprogramType);
    }

    /** 微信 SDK 把请求交给微信 App; 这里只记下请求. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory", isInAndroidSdk = false)
    public static class ShadowWXAPIFactory {
        /**
         * The last first argument passed to any method of the proxied IWXAPI.
         */
        static BaseReq sent;

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            // Every call on the proxy keeps args[0] in sent and returns true, so nothing is handed
            // to a real WeChat app.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            sent = (BaseReq) args[0];
                            return true;
                        }
                    });
        }
    }

    // ---------------------------------------------------------------- 共用的步骤

    static Image pic(int id) {
        // For example, pic(104) gives thumbnail .../files/p104_s.png and image .../files/p104.png
        // on TestServer, with id 104.
        String files = TestServer.url() + "/files/";
        return new Image(id, "图" + id, files + "p" + id + "_s.png", files + "p" + id + ".png", "风景",
                "2019-05-01", 1, "小鹿", files + "u1.png", "");
    }

    /** 像各列表一样带着图片列表和位置打开大图. */
    static WallpaperDetailActivity open(int position, Image... images) {
        // The extras mirror what the lists pass: the image list under "wallpaper", the start
        // index, and an empty name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity.class);
        intent.putExtra("wallpaper", new ArrayList<>(Arrays.asList(images)));
        intent.putExtra("position", position);
        intent.putExtra("name", "");
        return Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns the page whose "image" argument has the given id and whose view exists. A page whose
     * view has been destroyed counts as not shown and gives null.
     */
    static WallpaperDetailFragment page(AppCompatActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof WallpaperDetailFragment && f.getView() != null
                    && ((Image) f.getArguments().getSerializable("image")).getId() == id) {
                return (WallpaperDetailFragment) f;
            }
        }
        return null;
    }

    static void awaitPicture(final AppCompatActivity a, final int id) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both lookups go through page() again, so the condition also stays false while
                // the page has no view.
                return page(a, id) != null && ((ImageView) page(a, id).getView().findViewById(R.id.iv_image)).getDrawable() != null;
            }
        });
    }

    static void awaitHeart(final Activity a, final int res) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the resource id the current drawable was created from, which tells the
                // red heart from the empty one.
                return shadowOf(((ImageView) a.findViewById(R.id.iv_love)).getDrawable()).getCreatedFromResId() == res;
            }
        });
    }

    public static View sheet(AppCompatActivity a, String tag) {
        // Throws if no fragment with the tag is attached, so call it only right after the click
        // that opens the sheet.
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    public static void awaitShows(final Activity a, final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Searches the whole window, so text in dialogs attached to the activity's window
                // also matches.
                return HeadTest.shows(a.getWindow().getDecorView(), text);
            }
        });
    }

    static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the most recent toast counts; an earlier toast with the text does not
                // satisfy the wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static List<DownloadRecord> records(Image image) {
        // Matches on imageurl only, so records for the same address are returned whatever their
        // type.
        return BaseApp.getApplication().getDaoSession().getDownloadRecordDao().queryBuilder()
                .where(DownloadRecordDao.Properties.Imageurl.eq(image.getImageurl())).list();
    }

    /** 服务端记下的收藏 (我的收藏页读的那份). */
    public static String favourites(String uid, int stype) throws Exception {
        // Asks the server for up to 100 favourites of the user for the given stype and returns the
        // raw response text, which callers search for a file name.
        return HeadTest.get("type=Favorite&pagesize=100&uid=" + uid + "&stype=" + stype);
    }
}
