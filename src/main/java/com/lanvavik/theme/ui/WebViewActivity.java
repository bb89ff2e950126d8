/*
 * Shows a single web page passed in the urlString extra, with a back arrow and a loading bar.
 * onCreate loads the page with JavaScript on and installs a client that keeps every link
 * navigation inside this WebView. The client shows the progress bar between page start and page
 * finish. Closing through finish, by the arrow or otherwise, plays a slide-out animation.
 */
package com.lanvavik.theme.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanvavik.theme.i_tiger_b5dc53cf44.R;

import unnamed.ResourceHelper;

/**
 * 加载网页界面
 */

public class WebViewActivity extends Activity implements View.OnClickListener {
    /**
     * Looked up by name in onCreate; the null checks in the client mean page events do nothing to
     * it if the layout lacks this view.
     */
    ProgressBar loadingBar;
    private ImageView backImage;
    private WebView contentView;
    private ResourceHelper resourceHelper;

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so the closing transition uses window_translate_in and
        // window_translate_out, matching the other screens.
        overridePendingTransition(resourceHelper.getAnimId(
                "window_translate_in"), resourceHelper.getAnimId("window_translate_out"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_webview_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resourceHelper = ResourceHelper.getInstance(getApplicationContext());
        setContentView(resourceHelper.getLayoutId("theme_web_view"));
        backImage = findViewById(resourceHelper.getViewId("iv_webview_back"));
        loadingBar = findViewById(resourceHelper.getViewId("pb_loading"));
        contentView = findViewById(resourceHelper.getViewId("wv_content"));
        backImage.setOnClickListener(this);
        WebSettings webSettings = contentView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        Intent intent = getIntent();
        String url = intent.getStringExtra("urlString");
        contentView.loadUrl(url);
        contentView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, whatever its scheme or host, is loaded in this same WebView, and
                // returning true cancels the default handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start and hidden at each finish, so a redirect or followed
                // link shows it again.
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
            }
        });
    }
}
