/*
 * Checks that the web view screen loads the address from its urlString extra with JavaScript on,
 * shows the loading bar only between page start and finish, keeps a followed link inside the web
 * view, and finishes from its back icon.
 */
package com.lanvavik.theme.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvavik.theme.i_tiger_b5dc53cf44.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheAddressKeepsLinksInsideAndCloses() {
        // The activity is built with this Intent so that onCreate can read the address from the
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("urlString", "https://theme.example/page");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wv_content);
        assertEquals("https://theme.example/page", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Calling the client by hand mimics a navigation; unlike on the terms screen, the followed
        // link stays in the web view, so no Intent is started.
        client.onPageStarted(webView, "https://theme.example/next", null);
        assertEquals(View.VISIBLE, activity.loadingBar.getVisibility());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://theme.example/next"));
        assertEquals("https://theme.example/next", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        client.onPageFinished(webView, "https://theme.example/next");
        assertEquals(View.GONE, activity.loadingBar.getVisibility());

        activity.findViewById(R.id.iv_webview_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
