/*
 * Shows the page given by the url extra in a WebView and puts the title extra in the header. The
 * header back icon and the system back key take the same path: they step back through web history
 * before closing the screen.
 */
package cn.norterex.fanpic;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.fanpic.base.BaseActivity;

/**
 * 网页：推广链接和推送文章
 */
public class BrowserActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        ButterKnife.bind(this);
        // A missing title extra gives null, which TextView displays as empty text.
        tvPageName.setText(getIntent().getStringExtra("title"));
        // JavaScript is switched on so pages that rely on scripts work.
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // 先回退网页，退到头再关闭
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Routes the header back icon through the same history-aware back handling.
        onBackPressed();
    }
}
