/*
 * Opens ChartDetailActivity with an image URL, as the chat background grid does, and checks the
 * full-screen viewer. Tapping the image hides or shows both bars, the setup sheet sets only the
 * lock wallpaper, download writes a file named from the MD5 of the URL, and the share sheet
 * reports success. The second test covers the favourite button, which first needs a login and then
 * refuses a second add of the same image.
 */
package cn.norterex.fanpic.module.chat;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.dialog.LoginDialog;
import cn.norterex.fanpic.module.head.HeadTest;
import cn.norterex.fanpic.ShadowWallpapers;
import cn.norterex.fanpic.util.MD5Utils;

import static cn.norterex.fanpic.module.wallpaper.WallpaperDetailTest.awaitShows;
import static cn.norterex.fanpic.module.wallpaper.WallpaperDetailTest.favourites;
import static cn.norterex.fanpic.module.wallpaper.WallpaperDetailTest.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 聊天背景大图: 显示, 隐藏/显示栏, 设为锁屏, 保存, 分享, 旧接口收藏 (未登录弹登录框).
 */
public class ChartDetailTest extends AppTest {

    @Test
    public void showsTogglesSetsSavesAndShares() {
        // These fields are static, so they are cleared to keep bitmaps from earlier tests out of
        // the assertions.
        ShadowWallpapers.home = null;
        ShadowWallpapers.lock = null;
        // Storage permission is granted so that saving does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = TestServer.url() + "/files/q7a.png";
        ChartDetailActivity a = open(url);
        final ImageView image = a.findViewById(R.id.iv_image);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A drawable appears only after the image from the local server has loaded.
                return image.getDrawable() != null;
            }
        });
        // Each tap flips both bars together: the first tap hides them and the second shows them
        // again.
        click(image);
        assertEquals(View.GONE, a.findViewById(R.id.ll_title_bar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_tools).getVisibility());
        click(image);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_title_bar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tools).getVisibility());

        click(a.findViewById(R.id.ll_setup));
        click(sheet(a, "SetupDialog").findViewById(R.id.tv_lock));
        awaitShows(a, "锁屏壁纸设置成功，快去看看吧~");
        // Only the lock choice was made, so ShadowWallpapers received only FLAG_LOCK and home
        // stays null.
        assertNotNull(ShadowWallpapers.lock);
        assertNull(ShadowWallpapers.home);

        click(a.findViewById(R.id.ll_download));
        awaitShows(a, "保存成功，快去看看吧~");
        // The file is Pictures/fanpic/chat/<MD5 of url>.jpg, so the same URL always maps to the
        // same file.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "fanpic/chat/" + MD5Utils.encode(url) + ".jpg").exists());

        click(a.findViewById(R.id.iv_sub_btn));
        click(sheet(a, "BottomDialog").findViewById(R.id.ll_qq));
        awaitShows(a, "分享成功，么么哒~");
    }

    @Test
    public void favouriteNeedsLoginThenAddsOnce() throws Exception {
        String url = TestServer.url() + "/files/q8a.png";
        ChartDetailActivity a = open(url);
        click(a.findViewById(R.id.ll_collect));
        // Not logged in: the favourite button shows a LoginDialog rather than calling the server.
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog && login.isShowing());
        login.dismiss();

        String uid = HeadTest.login(a, "chat");
        click(a.findViewById(R.id.ll_collect));
        awaitShows(a, "图片收藏成功~");
        // favourites queries the server's list for this uid; finding the file name shows the add
        // reached the server.
        assertTrue(favourites(uid, 5).contains("q8a.png"));
        // A second tap on the same image must get the already-collected message instead of adding
        // it twice.
        click(a.findViewById(R.id.ll_collect));
        awaitShows(a, "已经收藏过了");
    }

    /** 像聊天背景九宫格一样带着图片地址打开. */
    static ChartDetailActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartDetailActivity.class);
        intent.putExtra("url", url);
        return Robolectric.buildActivity(ChartDetailActivity.class, intent).setup().get();
    }
}
