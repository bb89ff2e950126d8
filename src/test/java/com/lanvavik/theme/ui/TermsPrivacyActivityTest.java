/*
 * Covers the terms and privacy consent screen under Robolectric: the terms page load and loading
 * bar, the tick box driven by taps and by scrolling, the agree and disagree paths, the fallback to
 * bundled terms after a load error, and link handling. The activity's fields are read directly,
 * and WebViewClient callbacks are called by hand instead of through real page loads.
 */
package com.lanvavik.theme.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.lanvavik.theme.i_tiger_b5dc53cf44.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import unnamed.LinkHelper;

@RunWith(RobolectricTestRunner.class)
public class TermsPrivacyActivityTest {
    private TermsPrivacyActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TermsPrivacyActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The ticked state shows in two places that must agree: the check image's source drawable and
     * the agree button's solid background color.
     */
    private void assertTicked(boolean ticked) {
        assertEquals(ticked ? R.drawable.privacy_check : R.drawable.privacy_uncheck,
                shadowOf(activity.checkImage.getBackground()).getCreatedFromResId());
        assertEquals(activity.getColor(ticked ? R.color.agree_button : R.color.button_text),
                ((ColorDrawable) activity.agreeButton.getBackground()).getColor());
    }

    @Test
    public void loadsTermsPageWithLoadingBar() {
        assertEquals(LinkHelper.getUrl(activity, 1), shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Calling the client callbacks directly simulates a page load, since Robolectric's WebView
        // does not render pages.
        client.onPageStarted(activity.webView, "https://theme.example/", null);
        assertEquals(View.VISIBLE, activity.loadingBar.getVisibility());
        client.onPageFinished(activity.webView, "https://theme.example/");
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
    }

    @Test
    public void tappingRowOrImageTogglesTheBox() {
        assertTicked(false);
        // The row and the image share one toggle, so each tap on either one flips the state.
        click(R.id.ll_agree_layout);
        assertTicked(true);
        click(R.id.iv_privacy_check);
        assertTicked(false);
        click(R.id.iv_privacy_check);
        assertTicked(true);
    }

    @Test
    public void scrollingToTheBottomTicksTheBox() {
        // The scroll goes through the ScrollWebView listener; the test expects a 500 pixel scroll
        // to count as reaching the bottom.
        activity.webView.scrollTo(0, 500);
        assertTicked(true);
    }

    @Test
    public void agreeUntickedShowsToastAndSavesNothing() {
        // Empty preferences show that the version and the consent flag are stored only after the
        // box is ticked.
        click(R.id.btn_welcome_done);
        assertEquals(activity.getString(R.string.select_privacy), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSharedPreferences("default", 0).getAll().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreeTickedSavesBroadcastsAndOpensThemeDetail() {
        click(R.id.ll_agree_layout);
        click(R.id.btn_welcome_done);
        // Agreeing stores the version code under "version", expected to be 1 here, next to
        // privacy_agreed, then broadcasts to this package only and opens the theme detail screen.
        Map<String, ?> prefs = activity.getSharedPreferences("default", 0).getAll();
        assertEquals(1, prefs.get("version"));
        assertEquals(true, prefs.get("privacy_agreed"));
        // Only the first broadcast is checked, so it must be the one sent by agreeing.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("action.fantasy.agree", broadcast.getAction());
        assertEquals(activity.getPackageName(), broadcast.getPackage());
        assertEquals(ThemeDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeDialogStaysOrLeaves() {
        click(R.id.tv_privacy_disagree);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The right button only closes the dialog; the left one also finishes the screen.
        popup.getContentView().findViewById(R.id.tv_disagree_right).performClick();
        assertFalse(popup.isShowing());
        assertFalse(activity.isFinishing());

        // Pressing back on the consent screen shows the disagree dialog again instead of leaving.
        activity.onBackPressed();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_disagree_left).performClick();
        assertFalse(popup.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsTheBundledTerms() throws Exception {
        // The hand-built request and error describe a failed main-frame load of the terms page
        // with a host lookup error, as when the device is offline.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(LinkHelper.getUrl(activity, 1)); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        };
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, request, error);
        // The fallback content is the "result" string of the bundled overview.json asset, loaded
        // as data into the same web view.
        String terms = new JSONObject(LinkHelper.readAsset("overview.json", activity)).getString("result");
        assertEquals(terms, shadowOf(activity.webView).getLastLoadData().data);
    }

    @Test
    public void firstLinkOpensInsideLaterOnesOutside() {
        WebView webView = activity.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The first link loads inside the web view; the second goes to another app through
        // ACTION_VIEW while the web view keeps the first page. Both calls return true, so WebView
        // never loads them by itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://theme.example/a"));
        assertEquals("https://theme.example/a", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://theme.example/b"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://theme.example/b", view.getDataString());
        assertEquals("https://theme.example/a", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void themeDetailSettingsOpensSettings() {
        // Built on its own rather than through the agree flow, so only the detail screen's
        // settings button is tested.
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class).setup().get();
        detail.findViewById(R.id.btn_detail_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
