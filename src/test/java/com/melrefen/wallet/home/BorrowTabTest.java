/*
 * Robolectric tests of the borrow tab of the home screen, selected through the bottom navigation.
 * A logged-in user with enabled cash credit and set limits sees figures derived from the server
 * user's fields, and the borrow button opens the pay page with both tokens. With nobody logged in,
 * selecting the tab leaves the pager on tab 0 and starts the login screen instead. The helpers
 * come from HomeTestSupport.
 */
package com.melrefen.wallet.home;

import static com.melrefen.wallet.home.HomeTestSupport.click;
import static com.melrefen.wallet.home.HomeTestSupport.currentTab;
import static com.melrefen.wallet.home.HomeTestSupport.dialogMessage;
import static com.melrefen.wallet.home.HomeTestSupport.openedPage;
import static com.melrefen.wallet.home.HomeTestSupport.startHome;
import static com.melrefen.wallet.home.HomeTestSupport.tab;
import static com.melrefen.wallet.home.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.view.appHome.AppHomeActivity;
import com.melrefen.wallet.view.applogin.AppLoginActivity;
import com.melrefen.wallet.view.borrowfragment.BorrowFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class BorrowTabTest {

    @Before
    public void setUp() {
        TestServer.get();
        AppApplication.getApplication().removeLoginUser();
    }

    @Test
    public void creditedUserSeesTheLimitsAndBorrowOpensThePayPage() {
        WalletServer.User user = TestServer.login("13700050101");
        user.cashCreditStatus = "ENABLED";
        user.cashLimit = 6000;
        user.usedCashLimit = 1000;
        user.totalLimit = 20000;
        user.usedLimit = 2000;
        user.repayDay = 10;
        AppHomeActivity home = startHome();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.tab_borrow);
        assertEquals(1, currentTab(home));
        BorrowFragment borrow = tab(home, BorrowFragment.class);

        // Available cash is cashLimit minus usedCashLimit: 6000 - 1000 gives 5000.00. The total is
        // totalLimit minus usedLimit: 20000 - 2000 gives 18000.00.
        assertEquals("5000.00", text(borrow, R.id.tv_ketixian_edu));
        assertEquals("可用总额度：￥18000.00", text(borrow, R.id.tv_shouxinzongedu));
        assertEquals("可提现额度(元)", text(borrow, R.id.tv_amount_des));
        // repayDay 10 is shown as a day of the month.
        assertEquals("还款日:每月10日", text(borrow, R.id.tv_day_value));

        // Tapping the repay day shows the repay_date_des explanation as the dialog message.
        click(borrow, R.id.tv_day_value);
        assertEquals(home.getString(R.string.repay_date_des), dialogMessage());
        click(borrow, R.id.bt_borrow);
        // The pay URL ends with the server user's app token and H5 token, in that order.
        assertTrue(openedPage(home).endsWith("/cashLoan/pay/index.html?channel=cashLoanApp&setType=pay&Apptoken=" + user.appToken + "&token=" + user.h5Token));
    }

    @Test
    public void loggedOutUserIsSentToLoginInsteadOfTheBorrowTab() {
        AppHomeActivity home = startHome();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.tab_borrow);
        // The selection is refused, so the pager stays on tab 0.
        assertEquals(0, currentTab(home));
        assertEquals(AppLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
