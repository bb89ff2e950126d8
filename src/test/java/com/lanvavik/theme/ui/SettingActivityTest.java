/*
 * Exercises the settings screen under Robolectric through four outputs: EventLogger lines in the
 * shadow log, the drawable the switch image was created from, the stored plan flag, and the
 * Intents it starts. Each test gets a freshly set-up activity, and a new one is built mid-test
 * where a second screen or a second close must be checked.
 */
package com.lanvavik.theme.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvavik.theme.i_tiger_b5dc53cf44.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import unnamed.LinkHelper;
import unnamed.UserPlanHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static final int PLAN_ON = R.drawable.idbe6e501_0c0e_4c6e_a605_c3198384c3f6;
    private static final int PLAN_OFF = R.drawable.id9a2eb23_9255_4b0b_bf94_0fbb9ca2010d;
    private SettingActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Returns the newest line under the EventLogger tag; fails with an index error if nothing was
     * logged.
     */
    private String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventLogger");
        return logs.get(logs.size() - 1).msg;
    }

    private int switchDrawable() {
        // Identifies the switch state by the resource id its background was created from, not by
        // comparing images.
        return shadowOf(activity.switchImage.getBackground()).getCreatedFromResId();
    }

    @Test
    public void resumeLogsPageView() {
        // The resume inside setUp has already logged the page-view event, so it is the latest line
        // when the test starts.
        assertEquals("default event 67240565 name_s=setting_page", lastEvent());
    }

    @Test
    public void planSwitchTurnsOnAtOnceNormalTurnsItOffEnhanceKeepsIt() {
        assertEquals(PLAN_OFF, switchDrawable());
        click(R.id.iv_user_switch);
        assertEquals(PLAN_ON, switchDrawable());
        // Enhance is chosen first while the plan is on, then normal, so one run covers both the
        // keep-on path and the turn-off path.
        for (int choice : new int[] {R.id.tv_enhance, R.id.tv_normal}) {
            // Counting lines before the dialog shows that choosing normal logs exactly one event
            // and choosing enhance logs none.
            int events = ShadowLog.getLogsForTag("EventLogger").size();
            click(R.id.rl_user_experience);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            assertEquals(activity.getString(R.string.theme_detail_user_experience_plan_normal_title),
                    ((TextView) popup.getContentView().findViewById(R.id.tv_experience_normal)).getText());
            assertEquals(activity.getString(R.string.theme_detail_user_experience_enhance_title),
                    ((TextView) popup.getContentView().findViewById(R.id.tv_experience_enhance)).getText());
            popup.getContentView().findViewById(choice).performClick();
            assertFalse(popup.isShowing());
            boolean normal = choice == R.id.tv_normal;
            assertEquals(normal ? PLAN_OFF : PLAN_ON, switchDrawable());
            assertEquals(!normal, UserPlanHelper.isEnabled());
            assertEquals(normal ? events + 1 : events, ShadowLog.getLogsForTag("EventLogger").size());
        }
        // After the loop, the last event is the one logged when normal was chosen.
        assertTrue(lastEvent().contains("event 67262581"));
        assertTrue(lastEvent().contains("type_s=user_plan"));
    }

    @Test
    public void planStateIsKeptForANewScreen() {
        // Building a second screen after turning the plan on shows that the state is read from
        // storage, not held by the first activity.
        click(R.id.iv_user_switch);
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(PLAN_ON, switchDrawable());
    }

    @Test
    public void policyRowsLogAndOpenTheirPages() {
        // Each row logs its event before starting a view Intent; the address is compared with
        // LinkHelper's output so the test does not depend on the template text.
        click(R.id.rl_privacy_policy);
        assertTrue(lastEvent().contains("type_s=privacy_policy"));
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(LinkHelper.getUrl(activity, 7), policy.getDataString());

        click(R.id.rl_user_agreement);
        assertTrue(lastEvent().contains("type_s=user_agreement"));
        assertEquals(LinkHelper.getUrl(activity, 9), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void manageRowOpensManage() {
        click(R.id.rl_manage);
        assertEquals(ManageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backRowAndIconClose() {
        click(R.id.ll_setting_back);
        assertTrue(activity.isFinishing());
        // A finishing activity cannot test the second control, so a new screen is built for the
        // back icon.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(R.id.iv_setting_back);
        assertTrue(activity.isFinishing());
    }
}
