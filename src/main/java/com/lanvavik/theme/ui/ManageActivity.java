/*
 * Shows the information-management screen with two contact rows and a back arrow. onCreate loads
 * the layout through ResourceHelper, finds the views by name and registers the activity itself as
 * their click listener, so every tap lands in onClick. Each contact row opens a mail composer for
 * its own address, and the back arrow calls finish, which pairs the close with a slide-out
 * animation.
 */
package com.lanvavik.theme.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavik.theme.i_tiger_b5dc53cf44.R;

import unnamed.ResourceHelper;

/**
 * 管理用户信息界面
 */

public class ManageActivity extends Activity implements View.OnClickListener {
    private LinearLayout contactLayout;
    private LinearLayout queryLayout;
    private ImageView backImage;
    private TextView titleView;
    private ResourceHelper resourceHelper;

    @Override
    public void finish() {
        // The transition is set after super.finish() so that it applies to this closing activity.
        // Because it lives in finish(), every path that closes the screen through finish gets the
        // same animation.
        super.finish();
        overridePendingTransition(resourceHelper.getAnimId(
                "window_translate_in"), resourceHelper.getAnimId("window_translate_out"));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The cases compare against the generated R.id constants, while onCreate looks up the same
        // views by name through ResourceHelper.
        switch (view.getId()) {
            case R.id.ll_manage_contact:
                Uri contact = Uri.parse("mailto:themes_privacy@mail.example");
                // ACTION_SENDTO with a mailto URI limits the handlers to mail apps. If none is
                // installed, startActivity throws and the catch keeps the user on this screen, so
                // the slide animation is skipped.
                intent = new Intent(Intent.ACTION_SENDTO, contact);
                try {
                    startActivity(intent);
                    overridePendingTransition(resourceHelper.getAnimId("window_translate_in_right"),
                            resourceHelper.getAnimId("window_translate_out_left"));
                } catch (ActivityNotFoundException e) {
                    // No email app: stay on this screen.
                }
                break;
            case R.id.iv_manage_back:
                finish();
                break;
            case R.id.ll_query_contact:
                Uri query = Uri.parse("mailto:dpo@mail.example");
                // This row follows the same flow as the first contact row, only with the other
                // address.
                intent = new Intent(Intent.ACTION_SENDTO, query);
                try {
                    startActivity(intent);
                    overridePendingTransition(resourceHelper.getAnimId(
                            "window_translate_in_right"), resourceHelper.getAnimId("window_translate_out_left"));
                } catch (ActivityNotFoundException e) {
                    // No email app: stay on this screen.
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resourceHelper = ResourceHelper.getInstance(getApplicationContext());
        setContentView(resourceHelper.getLayoutId("activity_manage"));
        contactLayout = findViewById(resourceHelper.getViewId("ll_manage_contact"));
        queryLayout = findViewById(resourceHelper.getViewId("ll_query_contact"));
        backImage = findViewById(resourceHelper.getViewId("iv_manage_back"));
        titleView = findViewById(resourceHelper.getViewId("tv_manage_title"));
        contactLayout.setOnClickListener(this);
        queryLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        titleView.setText(getResources().getString(R.string.theme_mine_my_information_manage));
    }

}
