/*
 * Checks the Repay tab, which hosts a WebView, under Robolectric. openRepayTab logs a user in with
 * a chosen cashCreditStatus, starts home, selects the repay tab through the bottom navigation, and
 * keeps the activity and the fragment in fields. Credited users get the repayment page loaded with
 * a freshly issued H5 token; uncredited users get a native panel that links to the credit-granting
 * page. ShadowWebView runs no browser, so the tests call the WebViewClient callbacks and push
 * history entries themselves, in the order a browser would.
 */
package com.melrefen.wallet.home;

import static com.melrefen.wallet.home.HomeTestSupport.click;
import static com.melrefen.wallet.home.HomeTestSupport.currentTab;
import static com.melrefen.wallet.home.HomeTestSupport.idle;
import static com.melrefen.wallet.home.HomeTestSupport.openedPage;
import static com.melrefen.wallet.home.HomeTestSupport.startHome;
import static com.melrefen.wallet.home.HomeTestSupport.tab;
import static com.melrefen.wallet.home.HomeTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.view.appHome.AppHomeActivity;
import com.melrefen.wallet.view.repayfragment.RepayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class RepayTabTest {

    /**
     * These fields are set only by openRepayTab, so each test calls it before using them.
     */
    private AppHomeActivity home;
    private RepayFragment repay;

    @Before
    public void setUp() {
        TestServer.get();
        AppApplication.getApplication().removeLoginUser();
    }

    private WalletServer.User openRepayTab(String phone, String cashCreditStatus) {
        WalletServer.User user = TestServer.login(phone);
        // The login-time token is kept so it can be compared after the tab has loaded.
        String loginH5Token = user.h5Token;
        user.cashCreditStatus = cashCreditStatus;
        home = startHome();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.tab_repay);
        // Selecting tab_repay must make index 2 the current tab.
        assertEquals(2, currentTab(home));
        repay = tab(home, RepayFragment.class);
        // For any status but NOCREDIT, the tab must have fetched a new H5 token, so the server's
        // user.h5Token now differs from the login one.
        if (!"NOCREDIT".equals(cashCreditStatus)) {
            assertNotEquals("a fresh H5 token", loginH5Token, user.h5Token);
        }
        return user;
    }

    @Test
    public void creditedUserSeesTheRepaymentPageWithAFreshTokenAndBackWalksItsHistory() {
        WalletServer.User user = openRepayTab("13700050201", "ENABLED");
        WebView web = (WebView) view(repay, R.id.wb_repay);
        // The expected URL is built from user.h5Token read after opening, which is the fresh
        // token.
        String entry = TestServer.get().baseUrl() + "/cashLoan/repayment/repayment.html?channel=cashLoanApp&Apptoken=" + user.appToken + "&token=" + user.h5Token;
        assertEquals(entry, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, view(repay, R.id.rl_repay_nocredit).getVisibility());

        // The shadow keeps no history of its own: play the browser's part.
        ShadowWebView browser = shadowOf(web);
        WebViewClient client = browser.getWebViewClient();
        // Finishing the entry page and then pushing it gives the shadow its first history entry.
        client.onPageFinished(web, entry);
        browser.pushEntryToHistory(entry);
        String bill = TestServer.get().baseUrl() + "/cashLoan/repayment/detail.html";
        // An in-site link passed to shouldOverrideUrlLoading is loaded in the same WebView, as
        // getLastLoadedUrl shows.
        client.shouldOverrideUrlLoading(web, bill);
        assertEquals(bill, browser.getLastLoadedUrl());
        browser.pushEntryToHistory(bill);
        client.onPageFinished(web, bill);
        View bottomNav = home.findViewById(R.id.bottom_nav);
        // With a page to go back to, the back arrow shows and the bottom navigation hides.
        assertEquals(View.VISIBLE, view(repay, R.id.iv_repay_back).getVisibility());
        assertEquals(View.GONE, bottomNav.getVisibility());

        // Back pops to the entry page. Once that page finishes with no history left, the bottom
        // navigation returns.
        click(repay, R.id.iv_repay_back);
        assertEquals(entry, web.getUrl());
        client.onPageFinished(web, entry);
        assertFalse(web.canGoBack());
        assertEquals(View.VISIBLE, bottomNav.getVisibility());
    }

    @Test
    public void uncreditedUserSeesTheNoCreditPanel() {
        WalletServer.User user = openRepayTab("13700050202", "NOCREDIT");
        assertEquals(View.VISIBLE, view(repay, R.id.rl_repay_nocredit).getVisibility());
        assertEquals(View.GONE, view(repay, R.id.ll_repay_web).getVisibility());
        click(repay, R.id.iv_app_repay_credit);
        assertTrue(openedPage(home).endsWith("/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp&Apptoken=" + user.appToken + "&token=" + user.h5Token));
    }

    @Test
    public void anExpiredTokenLogsOutAndReturnsToTheIndexTab() {
        WalletServer.User user = openRepayTab("13700050203", "ENABLED");
        // With tokenExpiresAt at 0, the goApp=pageRepayment link is expected to end, after the
        // looper idles, in a logout and a return to tab 0.
        user.tokenExpiresAt = 0;
        WebView web = (WebView) view(repay, R.id.wb_repay);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, TestServer.get().baseUrl() + "/cashLoan/repayment/done.html?goApp=pageRepayment");
        idle();
        assertEquals(0, currentTab(home));
        assertFalse(AppApplication.isUserActive());
    }

    @Test
    public void aTokenAnswerArrivingAfterLogoutIsTakenWithoutACrash() {
        WalletServer.User user = openRepayTab("13700050204", "ENABLED");
        // The token request is started and the logout runs before the looper does, so its answer
        // arrives with nobody logged in. The stored AppUser still ends up holding the server's
        // h5Token.
        repay.updateH5Token("1", false, true);
        home.logoutDeleteAct();
        idle();
        assertFalse(AppApplication.getApplication().isLogined());
        assertEquals(user.h5Token, AppApplication.getApplication().getAppUser().h5Token);
    }
}
