/*
 * Drives a full cold start by hand on a 360x640dp xhdpi screen, which is 720x1280 pixels, with
 * native graphics so that drawing yields real pixels. It waits for the splash screen to start the
 * next activity, builds that activity from the recorded Intent, and lets it settle. It then prints
 * the visible view tree and saves a PNG.
 */
package cn.norterex.fanpic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动 App (mvn -Pstart test): 做手机那一份工作 —— 指向服务端替身, 像用户点"允许"一样授予权限,
 * 像桌面一样打开 TransitionActivity, 让时间流逝直到 IndexActivity 出现, 打印屏幕内容并截图到 target/.
 * 名字不以 Test 结尾, 所以 mvn test 不运行它.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Points requests at the test server before the splash screen starts.
        TestServer.point();
        System.out.println("server: " + TestServer.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity splash = Robolectric.buildActivity(TransitionActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = null;
        // At most 100 rounds of 100 ms simulated time, 10 s in all, with a short real sleep each
        // round so background threads can post their results; a timeout ends in the error below.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("IndexActivity did not show");
        }
        // The splash screen's Intent is only recorded, so the next screen is built from it
        // explicitly.
        Activity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        // A fixed 5 s of simulated time in 50 ms steps, with no end condition.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        View decor = index.getWindow().getDecorView();
        System.out.println("== " + index.getClass().getSimpleName());
        print(decor, "");
        // The bitmap takes the decor view's laid-out size, so the image covers the whole window.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getPath());
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                // An id with no resource entry name is printed as if there were no id.
                id = "";
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // Only views with an id or text get a line, but groups are still descended, adding two
        // spaces of indent per level.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
