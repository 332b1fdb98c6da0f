/*
 * Covers the points screens. addFlow writes ledger rows straight into the server record for the
 * user and raises the balance to match. The first test reads those rows on the main screen, opens
 * the rule dialog, checks that the dialog survives a recreate with the same page and is destroyed
 * when closed, then follows the link to the history screen. The second test shows a user with no
 * history getting the empty view, whose button closes the screen.
 */
package com.melrefen.wallet.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.view.commonview.widget.MyDialogFragment;
import com.melrefen.wallet.view.integration.IntegrationActivity;
import com.melrefen.wallet.view.integration.IntegrationRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    /**
     * Drains the main looper so pending server replies and fragment transactions are applied
     * before asserting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Appends one ledger row to the user's server-side flow and adds its points to the balance,
     * keeping the two in step. The type is always "SIGN"; only the display text, date and amount
     * vary.
     */
    private static void addFlow(WalletServer.User user, String typeText, String date, int points) {
        JsonObject row = new JsonObject();
        row.addProperty("type", "SIGN");
        row.addProperty("typeText", typeText);
        row.addProperty("varyDate", date);
        row.addProperty("varyPoints", points);
        user.pointsFlow.add(row);
        user.points += points;
    }

    @Test
    public void pointsScreenShowsTheLedgerTheRuleAndTheHistory() {
        // A fresh phone number gives a user whose flow holds only the rows added here.
        WalletServer.User user = TestServer.login("13900006001");
        addFlow(user, "签到增加积分", "2024-05-01 09:00:00", 10);
        addFlow(user, "活动奖励", "2024-05-02 09:00:00", 25);

        // The balance is passed to the screen as text; "35" is the 10 + 25 that addFlow added.
        IntegrationActivity.start(RuntimeEnvironment.getApplication(), "35");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<IntegrationActivity> screen = Robolectric.buildActivity(IntegrationActivity.class, intent).setup();
        IntegrationActivity points = screen.get();
        idle();

        assertEquals("35", text(points.getWindow().getDecorView(), R.id.pointsText));
        ListView ledger = points.findViewById(R.id.lvJifenliushui);
        // One adapter entry more than the two flow rows. Index 1 holds the later-dated row, which
        // was added last.
        assertEquals(1 + 2, ledger.getAdapter().getCount());
        View newest = ledger.getAdapter().getView(1, null, ledger);
        assertEquals("活动奖励", text(newest, R.id.typeText));
        assertEquals("+25", text(newest, R.id.itemPointsText));
        assertEquals("2024-05-02 09:00:00", text(newest, R.id.dateText));

        points.findViewById(R.id.native_common_actionbar_right).performClick();
        idle();
        // The rule dialog is added under the tag "dialog"; looking it up by that tag is how the
        // test reaches it across the recreate.
        Fragment rule = points.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(rule instanceof MyDialogFragment);
        WebView page = rule.getView().findViewById(R.id.wb_intergration);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/cashLoan/personalSettings/integralRule.html"));

        // 转屏重建后弹窗仍是那一页；关闭按钮关掉它，其 WebView 随之销毁
        String ruleUrl = shadowOf(page).getLastLoadedUrl();
        // recreate destroys and rebuilds the activity as a configuration change would; the
        // fragment manager restores the dialog, and its new WebView must reload the same rule
        // page.
        points = screen.recreate().get();
        idle();
        rule = points.getSupportFragmentManager().findFragmentByTag("dialog");
        page = rule.getView().findViewById(R.id.wb_intergration);
        assertEquals(ruleUrl, shadowOf(page).getLastLoadedUrl());
        // page now points at the rebuilt dialog's WebView, so the destroy check applies to that
        // instance.
        rule.getView().findViewById(R.id.iv_close).performClick();
        idle();
        assertNull(points.getSupportFragmentManager().findFragmentByTag("dialog"));
        // Closing removes the tagged fragment and destroys its WebView, so the page does not
        // outlive the dialog.
        assertTrue(shadowOf(page).wasDestroyCalled());

        points.findViewById(R.id.recordsLink).performClick();
        Intent next = shadowOf(points).getNextStartedActivity();
        assertEquals(IntegrationRecordActivity.class.getName(), next.getComponent().getClassName());
        IntegrationRecordActivity history = Robolectric.buildActivity(IntegrationRecordActivity.class, next).setup().get();
        idle();
        ListView rows = history.findViewById(R.id.lvJifenliushui);
        // The history list holds exactly the two flow rows, with no extra entry like the main
        // ledger's; its empty-state button stays hidden.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertFalse(history.findViewById(R.id.buttonBack).isShown());
    }

    @Test
    public void emptyHistoryShowsTheEmptyViewWhoseButtonGoesBack() {
        // A second fresh phone number, so this user has no points flow at all.
        TestServer.login("13900006002");
        IntegrationRecordActivity history = Robolectric.buildActivity(IntegrationRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegrationRecordActivity.class)).setup().get();
        idle();

        View back = history.findViewById(R.id.buttonBack);
        assertTrue(back.isShown());
        // With no rows, the list is gone and the back button of the empty view is shown in its
        // place.
        assertEquals(View.GONE, history.findViewById(R.id.lvJifenliushui).getVisibility());
        back.performClick();
        assertTrue(history.isFinishing());
    }
}
