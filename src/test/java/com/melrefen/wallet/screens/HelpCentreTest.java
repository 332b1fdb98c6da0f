/*
 * Opens the help list through its start helper, waits for the server's question list, and checks
 * the row count and the text of one row. Tapping that row must start the detail screen, which
 * shows the question without its "【问题】" prefix as the title and the answer as body text.
 */
package com.melrefen.wallet.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.view.apphelpcenter.AppHelpCenterActivity;
import com.melrefen.wallet.view.apphelpcenter.AppHelpCenterDetailActivity;
import com.melrefen.wallet.view.commonview.widget.ListMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    @Before
    public void setUp() {
        // Obtains the shared test server before the list requests its questions.
        TestServer.get();
    }

    @Test
    public void listShowsQuestionsAndARowOpensItsAnswer() {
        // start is given the application context, so the started intent is read from the
        // application's shadow and not from an activity.
        AppHelpCenterActivity.start(RuntimeEnvironment.getApplication());
        AppHelpCenterActivity list = Robolectric.buildActivity(AppHelpCenterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Lets the question request finish and the adapter fill before counting rows.
        shadowOf(Looper.getMainLooper()).idle();

        ListView lv = list.findViewById(R.id.lv_helplist);
        // The server returns six questions, and the section header becomes visible once they load.
        assertEquals(6, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_changjian).getVisibility());
        // Index 1 is the second question; its list text carries the "【问题】" prefix and its info
        // line carries the timestamp.
        View row = lv.getAdapter().getView(1, null, lv);
        ListMenuItem item = row.findViewById(R.id.tv_help_content);
        assertEquals("【问题】忘记登录密码怎么办？", item.getText());
        assertEquals("2024-03-01 10:05:00", item.getInfo());

        // As on the about screen, the click listener is on the row's inner content_layout.
        row.findViewById(R.id.content_layout).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AppHelpCenterDetailActivity.class.getName(), next.getComponent().getClassName());

        AppHelpCenterDetailActivity detail = Robolectric.buildActivity(AppHelpCenterDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail title is the same question with the "【问题】" prefix removed.
        assertEquals("忘记登录密码怎么办？",
                ((TextView) detail.findViewById(R.id.native_common_actionbar_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_heal_content)).getText().toString()
                .startsWith("在密码登录页点击“忘记密码”"));
    }
}
