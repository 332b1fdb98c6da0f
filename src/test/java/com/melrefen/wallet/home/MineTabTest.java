/*
 * Drives the Mine tab of the home screen under Robolectric against TestServer. Each test sets up a
 * server-side user, or none, starts the home activity, finds MineFragment, and checks what it
 * shows and what a click opens. setUp clears any login left behind, so a test that never calls
 * TestServer.login runs logged out. Server fields changed after startHome reach the tab only once
 * a MessageEvent "mine" is posted and the looper is idled.
 */
package com.melrefen.wallet.home;

import static com.melrefen.wallet.home.HomeTestSupport.click;
import static com.melrefen.wallet.home.HomeTestSupport.clickDialogAction;
import static com.melrefen.wallet.home.HomeTestSupport.dialogMessage;
import static com.melrefen.wallet.home.HomeTestSupport.idle;
import static com.melrefen.wallet.home.HomeTestSupport.openedPage;
import static com.melrefen.wallet.home.HomeTestSupport.startHome;
import static com.melrefen.wallet.home.HomeTestSupport.tab;
import static com.melrefen.wallet.home.HomeTestSupport.text;
import static com.melrefen.wallet.home.HomeTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.view.appHome.AppHomeActivity;
import com.melrefen.wallet.view.applogin.AppLoginActivity;
import com.melrefen.wallet.view.appmodifypwd.SecuritySettingActivity;
import com.melrefen.wallet.view.commonview.widget.ListMenuItem;
import com.melrefen.wallet.view.minefragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        // TestServer.get() is called so the server exists before the app makes any request; the
        // returned instance is not kept.
        TestServer.get();
        AppApplication.getApplication().removeLoginUser();
    }

    @Test
    public void loggedInUserSeesNicknameLimitsAndSignsInForPoints() {
        WalletServer.User user = TestServer.login("13700050301");
        // These fields are set before startHome, so the tab's first load already sees them.
        user.cashCreditStatus = "ENABLED";
        user.totalLimit = 20000;
        user.usedLimit = 2500;
        user.points = 5;
        MineFragment mine = tab(startHome(), MineFragment.class);

        assertEquals("用户03...", text(mine, R.id.tv_app_login_register));
        assertEquals("20000.00", text(mine, R.id.tv_app_baitiao_count));
        // The available limit is totalLimit minus usedLimit: 20000 - 2500 = 17500, shown with two
        // decimals.
        assertEquals("17500.00", text(mine, R.id.tv_app_baitiao_value_count));
        assertEquals("即支即用，随借随还", text(mine, R.id.tv_app_money_1));
        assertEquals(View.VISIBLE, view(mine, R.id.bt_qiut).getVisibility());

        click(mine, R.id.tv_app_sign);
        // Points go from the 5 set above to 15, because the sign-in adds 10, as the dialog text
        // below also states.
        assertEquals("15个积分", ((ListMenuItem) view(mine, R.id.ls_app_mine_jifen)).getInfo());
        assertEquals("签到成功，获得10积分，已连续签到1天",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.input_hint)).getText().toString());
    }

    @Test
    public void creditPagesAskForCreditFirst() {
        WalletServer.User user = TestServer.login("13700050302");
        AppHomeActivity home = startHome();
        MineFragment mine = tab(home, MineFragment.class);
        // The click target is the item's inner content_layout, not the ListMenuItem itself. The
        // same view is clicked twice, so the second click sees the refreshed state.
        View loans = view(mine, R.id.ls_app_mine_borrow).findViewById(R.id.content_layout);

        loans.performClick();
        // While cashCreditStatus is not ENABLED, the loans item shows a credit prompt instead of
        // the loan list. Accepting the prompt opens the credit-granting page with both tokens in
        // the query.
        assertEquals("若需要使用此功能，请先进行授信", dialogMessage());
        clickDialogAction();
        assertTrue(openedPage(home).endsWith("/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp&Apptoken=" + user.appToken + "&token=" + user.h5Token));

        user.cashCreditStatus = "ENABLED";
        // Posting "mine" and idling reloads the user info, so the ENABLED status applies to the
        // next click.
        EventBus.getDefault().post(new MessageEvent("mine"));
        idle();
        loans.performClick();
        assertTrue(openedPage(home).endsWith("/cashLoan/transactRecord/my-loan.html?channel=cashLoanApp&Apptoken=" + user.appToken + "&token=" + user.h5Token));
    }

    @Test
    public void securitySettingsOpenOnceTheUserInfoHasArrived() {
        AppHomeActivity home = startHome();
        // The login comes after startHome, so the tab holds no user info yet and the first click
        // below starts no activity.
        TestServer.login("13700050303");
        View security = view(tab(home, MineFragment.class), R.id.ls_app_mine_anquanset).findViewById(R.id.content_layout);
        security.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        EventBus.getDefault().post(new MessageEvent("mine"));
        idle();
        security.performClick();
        assertEquals(SecuritySettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutUserSeesDashesAndTheLoginButton() {
        AppHomeActivity home = startHome();
        MineFragment mine = tab(home, MineFragment.class);

        assertEquals("--", text(mine, R.id.tv_app_baitiao_count));
        assertEquals(home.getString(R.string.mine_login_register), text(mine, R.id.tv_app_login_register));
        assertEquals(View.GONE, view(mine, R.id.bt_qiut).getVisibility());
        click(mine, R.id.bt_login_register);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(AppLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen receives position "2"; in TabSwitchTest a MessageEvent "2" selects tab
        // index 3.
        assertEquals("2", login.getStringExtra("position"));
    }
}
