/*
 * Shows the theme detail screen and opens the settings screen from its settings button with a
 * slide-in transition. Layout, view and animation ids are resolved by name at run time rather than
 * through generated constants.
 */
package com.lanvavik.theme.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.ResourceHelper;

/**
 * 主题详情界面：应用图标、名称和设置入口
 */

public class ThemeDetailActivity extends Activity implements View.OnClickListener {
    private ResourceHelper resourceHelper;

    @Override
    public void onClick(View view) {
        startActivity(new Intent(this, SettingActivity.class));
        overridePendingTransition(resourceHelper.getAnimId("window_translate_in_right"),
                resourceHelper.getAnimId("window_translate_out_left"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView and before any click, since both look up ids through this
        // helper.
        resourceHelper = ResourceHelper.getInstance(getApplicationContext());
        setContentView(resourceHelper.getLayoutId("theme_detail"));
        findViewById(resourceHelper.getViewId("btn_detail_setting")).setOnClickListener(this);
    }
}
