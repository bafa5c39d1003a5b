/*
 * Checks push handling by broadcasting JPush-style intents to the application the way the system
 * would, then reading which activity, if any, was started. deliver builds each push with its
 * category, title and optional JSON extra, runs the looper and returns the next started activity.
 * An article push must open BrowserActivity with the page loaded, other types or bad payloads must
 * start nothing, and a boot broadcast must start LockerService.
 */
package cn.norterex.fanpic.receiver;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.norterex.fanpic.AppTest;
import cn.norterex.fanpic.BrowserActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.TestServer;
import cn.norterex.fanpic.service.LockerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 推送: 系统按清单把极光的广播送到 PushReceiver; 点开文章通知打开网页. 开机广播启动锁屏服务.
 */
public class PushReceiverTest extends AppTest {

    /**
     * The action of a notification the user has tapped.
     */
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** 像系统一样发广播, 返回随后打开的页面 (没有则 null). */
    private static Intent deliver(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(action).addCategory("com.jxqldtbiyjz")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "五月情侣壁纸");
        // With a null extra the key is left off entirely, which is the last case in
        // otherTypesAndBadJsonOnlyLog.
        if (extra != null) {
            push.putExtra("cn.jpush.android.EXTRA", extra);
        }
        app.sendBroadcast(push);
        // The broadcast is delivered on the main looper, so it runs only once idle is called.
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedArticleNotificationOpensTheBrowser() {
        String page = TestServer.url() + "/files/article.html";
        String push = "{\"title\":\"五月情侣壁纸\",\"url\":\"" + page + "\",\"img\":\"/files/b1.png\"}";
        // The article payload is itself a JSON string, so JSONObject.quote escapes it and the
        // outer "data" value is a string that must be parsed a second time.
        Intent open = deliver(OPENED, "{\"type\":\"article\",\"data\":" + JSONObject.quote(push) + "}");
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        // The activity is started from a receiver and not an activity, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("/files/b1.png", open.getStringExtra("img"));

        // Building BrowserActivity from the captured intent checks the receiving side: the title
        // comes from the payload and the WebView loads its url.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        assertEquals("五月情侣壁纸", ((TextView) browser.findViewById(R.id.tv_page_name)).getText().toString());
        assertEquals(page, shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void otherTypesAndBadJsonOnlyLog() {
        // Each case must start nothing: a non-article type, article data that is not valid JSON, a
        // top-level value that is not JSON, and a missing extra.
        assertNull(deliver(OPENED, "{\"type\":\"video\",\"data\":\"{\\\"title\\\":\\\"x\\\"}\"}"));
        assertNull(deliver(OPENED, "{\"type\":\"article\",\"data\":\"{bad\"}"));
        assertNull(deliver(OPENED, "not json"));
        assertNull(deliver(OPENED, null));
    }

    @Test
    public void bootStartsTheLockerService() {
        Application app = RuntimeEnvironment.getApplication();
        // Services started during app start are drained first, so the next assertion sees only the
        // one the boot broadcast started.
        while (shadowOf(app).getNextStartedService() != null) {
            // 跳过启动时已开的服务
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
