/*
 * Shows a web page (agreements, policies, banner links, reports, articles) in a WebView under the
 * title bar. The title is the one given, or the page's own title when asked for (or none given);
 * the title bar can be hidden. Back goes back in the page history before it closes the screen.
 */
package com.lanvatia.teacher.chivoxonline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.kami.R;

public class WebViewActivity extends FastTitleActivity {
    private WebView webView;

    public static void start(Context context, String url) {
        start(context, null, url, true);
    }

    /**
     * @param pageTitle whether the page's own title replaces the given one once it loads
     */
    public static void start(Context context, String title, String url, boolean pageTitle) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url)
                .putExtra("title", title).putExtra("pageTitle", pageTitle));
    }

    /**
     * @param showTitleBar whether the title bar shows
     * @param pageTitle    whether the page's own title replaces the given one once it loads
     * @param flags        Intent flags for the start
     */
    public static void start(Context context, String url, boolean showTitleBar, boolean pageTitle, int flags, String title) {
        context.startActivity(new Intent(context, WebViewActivity.class).addFlags(flags).putExtra("url", url)
                .putExtra("title", title).putExtra("pageTitle", pageTitle).putExtra("showTitleBar", showTitleBar));
    }

    public static void startWithOptions(Context context, String url, boolean showTitleBar, boolean pageTitle, int flags, String title) {
        start(context, url, showTitleBar, pageTitle, flags, title);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        String title = getIntent().getStringExtra("title");
        titleBar.setTitleMainText(TextUtils.isEmpty(title) ? "" : title)
                .setVisibility(getIntent().getBooleanExtra("showTitleBar", true) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.wv_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (getIntent().getBooleanExtra("pageTitle", true) || TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    mTitleBar.setTitleMainText(title);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
