/*
 * Opens the browser screen with url and title extras, checks the title and the loaded URL, then
 * fakes a two-page history to test the back button.
 */
package cn.norterex.fanpic;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 网页: 显示标题, 在 WebView 里打开本机替身服务器的网页; 返回先退网页历史, 退到头再关闭.
 */
public class BrowserActivityTest extends AppTest {

    @Test
    public void showsTitleLoadsPageAndBackWalksHistoryThenCloses() {
        String page = TestServer.url() + "/files/share.html";
        Intent open = new Intent().putExtra("url", page).putExtra("title", "邀请好友");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        assertEquals("邀请好友", ((TextView) browser.findViewById(R.id.tv_page_name)).getText().toString());
        WebView web = browser.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        // The shadow records the last URL passed to loadUrl.
        assertEquals(page, shadow.getLastLoadedUrl());
        // 页内链接留在本页打开
        assertNotNull(shadow.getWebViewClient());

        // 点了页内链接, 到第二页 (历史由 WebView 记下)
        String second = TestServer.url() + "/files/article.html";
        // The shadow's history is filled by hand, page then second, so the first back returns to
        // page and the second, with no history left, finishes the screen.
        shadow.pushEntryToHistory(page);
        web.loadUrl(second);
        shadow.pushEntryToHistory(second);
        click(browser.findViewById(R.id.iv_back));
        assertEquals(page, web.getUrl());
        assertFalse(browser.isFinishing());
        click(browser.findViewById(R.id.iv_back));
        assertTrue(browser.isFinishing());
    }
}
