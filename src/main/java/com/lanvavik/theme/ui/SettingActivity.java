/*
 * Runs the settings screen. onCreate binds each row and the switch icon to onClick and paints the
 * switch from the current UserPlanHelper state, and onResume logs a page-view event each time the
 * screen comes to the front. Tapping the user-experience row or the switch either turns the plan
 * on at once or, when it is already on, shows a centered popup that lets the user keep it
 * (enhanced) or turn it off (normal), dimming the window while the popup is open. The privacy and
 * agreement rows log a click event and open a LinkHelper URL in an external viewer, and the manage
 * row slides in ManageActivity.
 */
package com.lanvavik.theme.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvavik.theme.i_tiger_b5dc53cf44.R;

import unnamed.EventLogger;
import unnamed.LinkHelper;
import unnamed.ResourceHelper;
import unnamed.UserPlanHelper;

/**
 * 设置界面
 */

public class SettingActivity extends Activity implements View.OnClickListener {
    private LinearLayout userExperienceLayout;
    private LinearLayout privacyPolicyLayout;
    private LinearLayout userAgreementLayout;
    private LinearLayout manageLayout;
    /**
     * Its background mirrors UserPlanHelper.isEnabled(). It is painted in onCreate and repainted
     * after each choice in the switch flow.
     */
    ImageView switchImage;
    private ImageView backImage;
    private LinearLayout settingBackLayout;
    private ResourceHelper resourceHelper;
    /**
     * Created on the first switch tap and kept for the life of the activity. Later taps reuse the
     * same PopupWindow instead of building a new one.
     */
    PopupWindow dialogPopup;

    /**
     * 设置当前界面窗口透明度
     *
     * @param value 窗口透明度
     */
    final void setWindowAlpha(Float value) {
        // Dims the whole activity by lowering the window alpha and adding FLAG_DIM_BEHIND. Callers
        // pass 0.6 while a popup is shown and 1.0 to restore full opacity.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = value;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(resourceHelper.getAnimId(
                "window_translate_in"), resourceHelper.getAnimId("window_translate_out"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_back:
            case R.id.iv_setting_back:
                finish();
                break;
            case R.id.rl_user_experience:
            case R.id.iv_user_switch:
                // 用户体验切换
                if (UserPlanHelper.isEnabled()) {
                    LayoutInflater inflater = LayoutInflater.from(SettingActivity.this);
                    // The content view is inflated fresh on every tap, and the titles and
                    // listeners below are bound to this new instance.
                    final View view = inflater.inflate(R.layout.grow_from_bottom_dialog, null);
                    if (dialogPopup == null) {
                        dialogPopup = new PopupWindow(view,
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                                .LayoutParams.WRAP_CONTENT);
                        dialogPopup.setOutsideTouchable(true);
                        dialogPopup.setFocusable(true);
                    }
                    // The window is dimmed before the popup shows. Each option handler and the
                    // dismiss listener set it back to 1.0, so a popup closed by an outside tap
                    // also restores it.
                    setWindowAlpha(0.6f);
                    TextView normalTitle = view.findViewById(R.id
                            .tv_experience_normal);
                    TextView enhanceTitle = view.findViewById(R.id
                            .tv_experience_enhance);
                    TextView normal = view.findViewById(R.id.tv_normal);
                    TextView enhance = view.findViewById(R.id.tv_enhance);
                    normalTitle.setText(getResources().getString(R.string
                            .theme_detail_user_experience_plan_normal_title));
                    enhanceTitle.setText(getResources().getString(R.string
                            .theme_detail_user_experience_enhance_title));
                    normal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialogPopup != null) {
                                dialogPopup.dismiss();
                                setWindowAlpha(1.0f);
                            }
                            // This toggles against the current state rather than forcing the plan
                            // off. With the plan on, which is the case that opened the dialog, it
                            // turns the plan off and shows the icon onCreate uses for a disabled
                            // plan. If the plan was already off, it turns it back on with the
                            // enabled icon.
                            boolean enabled = true;
                            if (UserPlanHelper.isEnabled()) {
                                enabled = false;
                                switchImage.setBackgroundResource(R.drawable
                                        .id9a2eb23_9255_4b0b_bf94_0fbb9ca2010d);
                                Bundle bundle = new Bundle();
                                bundle.putString("name_s", "setting_page");
                                bundle.putString("type_s", "user_plan");
                                // Only turning the plan off is logged. The event uses the same
                                // event id and name_s as the privacy and agreement clicks, and
                                // type_s tells them apart.
                                EventLogger.getInstance("default").logEvent(67262581, bundle);
                            } else {
                                switchImage.setBackgroundResource(R.drawable
                                        .idbe6e501_0c0e_4c6e_a605_c3198384c3f6);
                            }
                            UserPlanHelper.setEnabled(enabled);

                        }
                    });
                    enhance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialogPopup != null) {
                                dialogPopup.dismiss();
                                setWindowAlpha(1.0f);
                            }
                            // The enhanced choice keeps the plan on.
                            switchImage.setBackgroundResource(R.drawable
                                    .idbe6e501_0c0e_4c6e_a605_c3198384c3f6);
                            // Forces the plan on whatever its state, using the icon onCreate shows
                            // for an enabled plan.
                            UserPlanHelper.setEnabled(true);
                        }
                    });
                    dialogPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1.0f);
                        }
                    });
                    // Centered over the decor view with no offset. Because the popup is focusable
                    // and outside-touchable, a tap outside it or the back key dismisses it and
                    // fires onDismiss.
                    dialogPopup.showAtLocation(getWindow()
                            .getDecorView(), Gravity.CENTER, 0, 0);

                } else {
                    switchImage.setBackgroundResource(R.drawable
                            .idbe6e501_0c0e_4c6e_a605_c3198384c3f6);
                    UserPlanHelper.setEnabled(true);
                }
                break;
            case R.id.rl_privacy_policy:
                // 隐私政策
                // 发送统计
                Bundle privacy = new Bundle();
                privacy.putString("name_s", "setting_page");
                privacy.putString("type_s", "privacy_policy");
                EventLogger.getInstance("default").logEvent(67262581, privacy);
                // The URL comes from LinkHelper.getUrl with key 7. It opens in whichever app
                // handles ACTION_VIEW for it, leaving this screen on the back stack.
                Uri privacyPolicy = Uri.parse(LinkHelper.getUrl(SettingActivity
                        .this, 7));
                Intent policy = new Intent(Intent.ACTION_VIEW, privacyPolicy);
                startActivity(policy);
                break;
            case R.id.rl_user_agreement:
                // 用户协议
                // 发送统计
                Bundle agreement = new Bundle();
                agreement.putString("name_s", "setting_page");
                agreement.putString("type_s", "user_agreement");
                EventLogger.getInstance("default").logEvent(67262581, agreement);

                // Same pattern as the privacy row, with key 9 and type_s user_agreement.
                Uri userAgreement = Uri.parse(LinkHelper.getUrl(SettingActivity.this, 9));
                Intent agreementIntent = new Intent(Intent.ACTION_VIEW, userAgreement);
                startActivity(agreementIntent);
                break;
            case R.id.rl_manage:

                // 信息管理
                Intent manage = new Intent(this, ManageActivity.class);
                startActivity(manage);
                // Enter-right/exit-left slide on opening. ManageActivity.finish plays the reverse
                // pair when the user returns.
                overridePendingTransition(resourceHelper.getAnimId("window_translate_in_right"),
                        resourceHelper.getAnimId("window_translate_out_left"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resourceHelper = ResourceHelper.getInstance(getApplicationContext());
        setContentView(resourceHelper.getLayoutId("theme_setting"));
        userExperienceLayout = findViewById(resourceHelper.getViewId("rl_user_experience"));
        privacyPolicyLayout = findViewById(resourceHelper.getViewId("rl_privacy_policy"));
        userAgreementLayout = findViewById(resourceHelper.getViewId("rl_user_agreement"));
        manageLayout = findViewById(resourceHelper.getViewId("rl_manage"));
        switchImage = findViewById(resourceHelper.getViewId("iv_user_switch"));
        settingBackLayout = findViewById(resourceHelper.getViewId("ll_setting_back"));
        backImage = findViewById(resourceHelper.getViewId("iv_setting_back"));
        userExperienceLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        manageLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        switchImage.setOnClickListener(this);
        settingBackLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        // The initial icon state is read once here; later changes come only through onClick.
        if (UserPlanHelper.isEnabled()) {
            switchImage.setBackgroundResource(R.drawable
                    .idbe6e501_0c0e_4c6e_a605_c3198384c3f6);
        } else {
            switchImage.setBackgroundResource(R.drawable
                    .id9a2eb23_9255_4b0b_bf94_0fbb9ca2010d);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 发送统计记录
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "setting_page");
        EventLogger.getInstance("default").logEvent(67240565, bundle);
    }
}
