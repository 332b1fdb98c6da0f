/*
 * Checks that MessageEvents posted on the EventBus move the home activity between tabs. It also
 * checks that refreshAllPageInfo reloads every tab for a user who logged in after the home screen
 * started. The post helper idles the looper after posting, so the switch has run before the
 * asserts.
 */
package com.melrefen.wallet.home;

import static com.melrefen.wallet.home.HomeTestSupport.currentTab;
import static com.melrefen.wallet.home.HomeTestSupport.idle;
import static com.melrefen.wallet.home.HomeTestSupport.startHome;
import static com.melrefen.wallet.home.HomeTestSupport.tab;
import static com.melrefen.wallet.home.HomeTestSupport.text;
import static com.melrefen.wallet.home.HomeTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.view.appHome.AppHomeActivity;
import com.melrefen.wallet.view.borrowfragment.BorrowFragment;
import com.melrefen.wallet.view.indexfragment.IndexFragment;
import com.melrefen.wallet.view.minefragment.MineFragment;
import com.melrefen.wallet.view.repayfragment.RepayFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class TabSwitchTest {

    @Before
    public void setUp() {
        TestServer.get();
        AppApplication.getApplication().removeLoginUser();
    }

    private static void post(String message) {
        EventBus.getDefault().post(new MessageEvent(message));
        idle();
    }

    @Test
    public void messagesSwitchTabs() {
        TestServer.login("13700050401");
        AppHomeActivity home = startHome();

        post("1");
        // Message-to-tab mapping seen here: "1" selects index 2, "2" selects index 3, and "0"
        // selects index 0.
        assertEquals(2, currentTab(home));
        post("2");
        assertEquals(3, currentTab(home));
        post("0");
        assertEquals(0, currentTab(home));
    }

    @Test
    public void loginRefreshesEveryTabForTheNewUser() {
        AppHomeActivity home = startHome();
        // The login and the limit changes come after startHome, so only the refresh below can show
        // them.
        WalletServer.User user = TestServer.login("13700050402");
        user.cashCreditStatus = "ENABLED";
        user.cashLimit = 3000;
        user.totalLimit = 9000;
        // what the login screen posts on success when it was opened from the Mine tab
        post("2");
        home.refreshAllPageInfo();
        idle();
        assertEquals(3, currentTab(home));
        // cashLimit 3000 appears with a currency sign on Index and without one on Borrow;
        // totalLimit 9000 appears on Mine.
        assertEquals("￥3000.00", text(tab(home, IndexFragment.class), R.id.tv_ketixian_edu));
        assertEquals("3000.00", text(tab(home, BorrowFragment.class), R.id.tv_ketixian_edu));
        WebView repayPage = (WebView) view(tab(home, RepayFragment.class), R.id.wb_repay);
        // The repay page must have been reloaded with this user's app and H5 tokens.
        assertTrue(shadowOf(repayPage).getLastLoadedUrl().endsWith("&Apptoken=" + user.appToken + "&token=" + user.h5Token));
        assertEquals("9000.00", text(tab(home, MineFragment.class), R.id.tv_app_baitiao_count));
    }
}
