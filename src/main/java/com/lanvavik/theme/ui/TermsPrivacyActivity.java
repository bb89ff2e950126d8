/*
 * Gates entry to the theme detail screen behind acceptance of the terms and privacy policy.
 * onCreate loads the policy URL from LinkHelper into a ScrollWebView and wires the agree button,
 * checkbox row and disagree link to onClick. The agreed flag is set either by toggling the
 * checkbox or by scrolling to the bottom of the page, and the agree button's color tracks it.
 * Agreeing records consent through PrivacyHelper, broadcasts it within the app, stores the version
 * code and opens ThemeDetailActivity. Back and disagree both show a confirmation popup: its left
 * option closes the activity and its right option returns to the terms.
 */
package com.lanvavik.theme.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavik.theme.widget.ScrollWebView;

import org.json.JSONObject;

import unnamed.LinkHelper;
import unnamed.PrivacyHelper;
import unnamed.ResourceHelper;
import unnamed.VersionHelper;

/**
 * 条款和隐私政策界面
 */

public class TermsPrivacyActivity extends Activity implements View.OnClickListener {
  ScrollWebView webView;
  Button agreeButton;
  private TextView disagreeView;
  private LinearLayout agreeLayout;
  ImageView checkImage;
  private PopupWindow disagreePopup;
  ResourceHelper resourceHelper;
  /**
   * Starts false on each creation and is not kept in saved state. The agree button proceeds only
   * while it is true.
   */
  boolean agreed;
  /**
   * True until the first link navigation in the web view, which stays in the page. Every later
   * link goes to an external app, and nothing sets this back.
   */
  boolean loadInPage = true;
  ProgressBar loadingBar;

  private void showDisagreeDialog() {
    int disagreePopId = resourceHelper.getLayoutId("disagree_dialog");
    LayoutInflater inflater = LayoutInflater.from(this);
    final View view = inflater.inflate(disagreePopId, null);
    // The popup window is built once and reused, while its content view is inflated again on each
    // call and the listeners below are bound to that new view.
    if (disagreePopup == null) {
      disagreePopup = new PopupWindow(view,
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
          .LayoutParams.WRAP_CONTENT);
      disagreePopup.setOutsideTouchable(true);
      disagreePopup.setFocusable(true);
    }
    setWindowAlpha(0.6f);
    int backgroundId = resourceHelper.getViewId("iv_bg_card");
    int disAgreeLeftId = resourceHelper.getViewId("tv_disagree_left");
    int disAgreeRightId = resourceHelper.getViewId("tv_disagree_right");
    view.findViewById(backgroundId);
    TextView disAgreeLeftText = view.findViewById(disAgreeLeftId);
    TextView disAgreeRightText = view.findViewById(disAgreeRightId);
    disAgreeLeftText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (disagreePopup != null) {
          disagreePopup.dismiss();
          setWindowAlpha(1.0f);
        }
        // The left option leaves the terms screen without recording consent.
        finish();
      }
    });
    disAgreeRightText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The right option only closes the popup, returning the user to the terms.
        if (disagreePopup != null) {
          disagreePopup.dismiss();
          setWindowAlpha(1.0f);
        }
      }
    });
    disagreePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        setWindowAlpha(1.0f);
      }
    });
    disagreePopup.showAtLocation(getWindow()
        .getDecorView(), Gravity.CENTER, 0, 0);
  }

  // 设置当前界面窗口透明度
  private void setWindowAlpha(Float value) {
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    attributes.alpha = value;
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    getWindow().setAttributes(attributes);
  }

  @Override
  public void onBackPressed() {
    // Back never closes the screen directly; it asks for confirmation through the same popup as
    // the disagree link.
    showDisagreeDialog();
  }

  @Override
  public void onClick(View view) {
    if (view == agreeButton) {
      if (agreed) {
        // 同意政策
        PrivacyHelper.setAgreed(this, true);
        Intent intent = new Intent("action.fantasy.agree");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_type", (String)null);
        intent.putExtra("extra_europe", true);
        intent.putExtra("extra_user_intent", false);
        intent.putExtra("extra_old_user", true);
        if (!TextUtils.isEmpty(null)) {
            intent.putExtra("extra_dataid", (String)null);
        }
        getApplicationContext().sendBroadcast(intent);
        // 保存当前版本号
        int versionCode = VersionHelper.getVersionCode(this);
        SharedPreferences mPref = getSharedPreferences("default", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = mPref.edit();
        edit.putInt("version", versionCode);
        edit.apply();
        Intent themeIntent = new Intent(this, ThemeDetailActivity.class);
        startActivity(themeIntent);
        overridePendingTransition(resourceHelper.getAnimId("window_translate_in_right"),
            resourceHelper.getAnimId("window_translate_out_left"));
        // Finishing removes the terms screen from the back stack, so pressing back in
        // ThemeDetailActivity does not return here.
        finish();
      } else {
          // Without agreement, the button only shows the select_privacy string as a short toast.
          int id = resourceHelper.getStringId("select_privacy");
          String message = getResources().getString(id);
          Toast.makeText(this, message, Toast.LENGTH_SHORT)
                  .show();
      }

    } else if (view == disagreeView) {
      showDisagreeDialog();
    } else if (view == agreeLayout || view == checkImage) {
      // Each tap on the row or the box flips agreed and swaps the check drawable. It then recolors
      // the agree button: agree_button when agreed, button_text when not.
      int checkId = 0;
      if (agreed) {
        agreed = false;
        checkId = resourceHelper.getDrawableId("privacy_uncheck");
      } else {
        agreed = true;
        checkId = resourceHelper.getDrawableId("privacy_check");
      }
      checkImage.setBackgroundResource(checkId);
      if (agreed) {
        int id = resourceHelper.getColorId("agree_button");
        agreeButton.setBackgroundColor(getResources().getColor(id));
      } else {
        int id = resourceHelper.getColorId("button_text");
        agreeButton.setBackgroundColor(getResources().getColor(id));
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    resourceHelper = ResourceHelper.getInstance(getApplicationContext());
    setContentView(resourceHelper.getLayoutId("terms_privacy_activity"));
    View imageView = findViewById(resourceHelper
        .getViewId("imageView"));
    imageView.setBackgroundDrawable(getApplicationInfo().loadIcon(getPackageManager()));
    agreeButton = findViewById(resourceHelper.getViewId("btn_welcome_done"));
    disagreeView = findViewById(resourceHelper.getViewId("tv_privacy_disagree"));
    agreeLayout = findViewById(resourceHelper.getViewId("ll_agree_layout"));
    checkImage = findViewById(resourceHelper.getViewId("iv_privacy_check"));
    webView = findViewById(resourceHelper.getViewId(
        "wv_terms_privacy"));
    loadingBar = findViewById(resourceHelper.getViewId(
        "pb_terms_loading"));
    agreeButton.setOnClickListener(this);
    disagreeView.setOnClickListener(this);
    checkImage.setOnClickListener(this);
    agreeLayout.setOnClickListener(this);

    // 如果同意状态，设置同意按钮颜色
    int colorId;
    // agreed is always false at this point on a fresh creation, so the button starts in the
    // button_text color.
    if (agreed) {
      colorId = resourceHelper.getColorId("agree_button");
    } else {
      colorId = resourceHelper.getColorId("button_text");
    }
    agreeButton.setBackgroundColor(getResources().getColor(colorId));
    // 设置加载政策
    WebSettings settings = webView.getSettings();
    // JavaScript is enabled for the policy page and for any page loaded through the client below.
    settings.setJavaScriptEnabled(true);
    webView.loadUrl(LinkHelper.getUrl(this, 1));
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, WebResourceRequest request,
          WebResourceError error) {
        // On a load error of the page itself (not of an image or other subresource), this falls
        // back to the HTML in the "result" field of the overview.json asset. Any exception, such
        // as a missing asset or bad JSON, is swallowed and leaves the page unchanged.
        super.onReceivedError(view, request, error);
        if (!request.isForMainFrame()) {
          return;
        }
        try {
          JSONObject overview =
              new JSONObject(LinkHelper.readAsset("overview.json",
                  TermsPrivacyActivity.this));
          if (overview.has("result")) {
            String html = overview.getString("result");
            view.loadData(html, "text/html", "utf-8");
          }
        } catch (Exception ignored) {
        }

      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true always cancels the WebView's own handling. The first link is then loaded
        // here by hand, and the rest are sent out as ACTION_VIEW intents; if no app can handle
        // one, the exception is ignored.
        if (loadInPage) {
          view.loadUrl(url);
          loadInPage = false;
        } else {
          // 系统内置browser去处理
          Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri
              .parse(url));
          try {
            startActivity(webIntent);
          } catch (ActivityNotFoundException e) {
            // No app handles this link: stay on the terms page.
          }
        }
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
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
    webView.setOnCustomScroolChangeListener(new ScrollWebView
        .OnCustomScrollChangeListener() {
      @Override
      public void onScrollChanged() {
        // Content height is in CSS pixels, so it is scaled to screen pixels before the visible
        // height and scroll offset are subtracted. For example, content 2000 at scale 1.5 gives
        // 3000; with a height of 800 and scrollY 2195, the distance is 5, which is under 10, so
        // the page counts as read.
        int contentHeight = (int) (webView.getContentHeight() * webView.getScale());
        int distance = contentHeight - (webView.getHeight() + webView
            .getScrollY());
        if (distance < 10) {
          // Scrolling to the end only ever sets agreed to true and checks the box. Scrolling back
          // up does not clear it, though the checkbox can still untick it.
          agreed = true;
          int id = resourceHelper.getDrawableId("privacy_check");
          checkImage.setBackgroundResource(id);
          if (agreed) {
            int colorId = resourceHelper.getColorId("agree_button");
            agreeButton.setBackgroundColor(getResources().getColor(colorId));
          } else {
            int colorId = resourceHelper.getColorId("button_text");
            agreeButton.setBackgroundColor(getResources().getColor(colorId));
          }
        }
      }
    });

  }

}
