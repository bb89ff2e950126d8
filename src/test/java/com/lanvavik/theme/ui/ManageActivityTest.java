/*
 * Checks the manage screen under Robolectric: its title text, that each contact row starts a
 * mail-to Intent for its own address, that the back icon finishes it, and that the screen stays
 * open when no mail app can handle the Intent.
 */
package com.lanvavik.theme.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanvavik.theme.i_tiger_b5dc53cf44.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManageActivityTest {

    @Test
    public void showsTitleMailsEachContactAndCloses() {
        ManageActivity activity = Robolectric.buildActivity(ManageActivity.class).setup().get();
        assertEquals(activity.getString(R.string.theme_mine_my_information_manage),
                ((TextView) activity.findViewById(R.id.tv_manage_title)).getText());

        // getNextStartedActivity pops recorded Intents in order, so each row's Intent is checked
        // right after its own click.
        activity.findViewById(R.id.ll_manage_contact).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:themes_privacy@mail.example", contact.getDataString());

        activity.findViewById(R.id.ll_query_contact).performClick();
        assertEquals("mailto:dpo@mail.example", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.iv_manage_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactRowsWithNoMailAppKeepTheScreen() {
        // checkActivities(true) makes startActivity throw when nothing resolves the Intent, as on
        // a device with no mail app; the clicks must neither crash nor close the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ManageActivity activity = Robolectric.buildActivity(ManageActivity.class).setup().get();
        activity.findViewById(R.id.ll_manage_contact).performClick();
        activity.findViewById(R.id.ll_query_contact).performClick();
        assertFalse(activity.isFinishing());
    }
}
