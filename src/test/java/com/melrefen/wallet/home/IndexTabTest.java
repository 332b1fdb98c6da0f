/*
 * Robolectric tests of the index tab of the home screen against the shared TestServer. Each test
 * prepares the server user, starts the home shell, finds IndexFragment and checks figures,
 * buttons, notices, dialogs and the pages opened. When a test changes the server user midway, it
 * posts MessageEvent("index") and idles so the tab reloads before the next click. Tests that
 * change server-wide notices or version restore them in finally, because the other tests expect
 * the defaults.
 */
package com.melrefen.wallet.home;

import static com.melrefen.wallet.home.HomeTestSupport.click;
import static com.melrefen.wallet.home.HomeTestSupport.clickDialogAction;
import static com.melrefen.wallet.home.HomeTestSupport.currentTab;
import static com.melrefen.wallet.home.HomeTestSupport.dialogMessage;
import static com.melrefen.wallet.home.HomeTestSupport.openedPage;
import static com.melrefen.wallet.home.HomeTestSupport.startHome;
import static com.melrefen.wallet.home.HomeTestSupport.tab;
import static com.melrefen.wallet.home.HomeTestSupport.text;
import static com.melrefen.wallet.home.HomeTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.view.appHome.AppHomeActivity;
import com.melrefen.wallet.view.applogin.AppLoginActivity;
import com.melrefen.wallet.view.indexfragment.IndexFragment;
import com.melrefen.wallet.view.minefragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class IndexTabTest {

    @Before
    public void setUp() {
        TestServer.get();
        AppApplication.getApplication().removeLoginUser();
    }

    /**
     * Gives the user enabled cash credit with 1000 of it used, and 2000 used of a 20000 total. The
     * available figures are therefore cashLimit - 1000 and 18000.
     */
    private static WalletServer.User creditedUser(String phone, double cashLimit) {
        WalletServer.User user = TestServer.login(phone);
        user.cashCreditStatus = "ENABLED";
        user.cashLimit = cashLimit;
        user.usedCashLimit = 1000;
        user.totalLimit = 20000;
        user.usedLimit = 2000;
        return user;
    }

    @Test
    public void loggedInUserSeesTheServersFiguresNoticesAndBanner() {
        WalletServer.User user = creditedUser("13700050001", 5000);
        user.overdueAmount = 123.45;
        AppHomeActivity home = startHome();
        IndexFragment index = tab(home, IndexFragment.class);

        // 5000 - 1000 gives ￥4000.00, and 20000 - 2000 gives the ￥18000.00 total.
        assertEquals("￥4000.00", text(index, R.id.tv_ketixian_edu));
        assertEquals("￥18000.00（可买机票）", text(index, R.id.tv_shouxinzongedu));
        assertEquals("立即提现", text(index, R.id.bt_credit));
        assertEquals(View.VISIBLE, view(index, R.id.app_rl_haidai_item).getVisibility());
        ViewFlipper notices = index.getView().findViewById(R.id.viewflipper);
        // The two notices are the defaults that the empty-payload test restores in its finally
        // block.
        assertEquals(2, notices.getChildCount());
        assertEquals("系统维护通知", ((TextView) notices.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, view(index, R.id.index_banner).getVisibility());
        // The only dialog shown is the overdue notice, because a version equal to the server's
        // raises no update dialog.
        assertEquals("same version: no update dialog", 1, ShadowDialog.getShownDialogs().size());
        // The overdue text embeds the user's nickname, today's date and overdueAmount 123.45.
        assertTrue(dialogMessage().startsWith("尊敬的" + user.nickname + "客户，截止到" + LocalDate.now() + "，您有逾期金额123.45元尚未结清"));

        notices.getChildAt(1).performClick();
        // The second notice opens the message-centre page with a percent-encoded title and id 2.
        assertTrue(openedPage(home).endsWith("/cashLoan/msgCenter/groups.html?channel=cashLoanApp&pageTitle=%E7%AD%BE%E5%88%B0%E9%80%81%E7%A7%AF%E5%88%86&id=2"));

        home.getSupportFragmentManager().beginTransaction().remove(index).commitNow();
        assertFalse("the marquee stops with the view", notices.isFlipping());
    }

    @Test
    public void aPayloadWithoutNoticesOrHiLoanStatusStillShowsTheHome() {
        // The payload the home must tolerate has a null hiCreditStatus and an empty notice list.
        TestServer.login("13700050005").hiCreditStatus = null;
        TestServer.get().setNotices();
        try {
            AppHomeActivity home = startHome();
            IndexFragment index = tab(home, IndexFragment.class);
            assertEquals("立即申请", text(index, R.id.bt_credit));
            assertEquals(View.GONE, view(index, R.id.marqueeTv).getVisibility());
            // The mine tab is still drawn, so building the home did not stop at the incomplete
            // payload.
            assertTrue(view(tab(home, MineFragment.class), R.id.tv_app_baitiao_count).isShown());
        } finally {
            // Puts back the two default notices that the banner test counts.
            TestServer.get().setNotices("系统维护通知", "签到送积分");
        }
    }

    @Test
    public void loggedOutUserSeesTheHeadlineFigureAndApplyAsksForLogin() {
        AppHomeActivity home = startHome();
        IndexFragment index = tab(home, IndexFragment.class);

        // Logged out, the tab shows the fixed headline figure rather than a user's limit.
        assertEquals("￥3,000,000.00", text(index, R.id.tv_ketixian_edu));
        assertEquals("立即申请", text(index, R.id.bt_credit));
        assertEquals(View.GONE, view(index, R.id.app_rl_haidai_item).getVisibility());
        click(index, R.id.bt_credit);
        assertEquals(AppLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawShowsTheMinimumNoticeBelow1000AndThePayPageOtherwise() {
        WalletServer.User user = creditedUser("13700050002", 1800);
        AppHomeActivity home = startHome();
        IndexFragment index = tab(home, IndexFragment.class);

        // 1800 - 1000 leaves 800 available, which is below 1000, so the minimum notice shows. Its
        // action opens the liftingAmount page.
        click(index, R.id.bt_credit);
        assertEquals("最低提现金额为1000元！", dialogMessage());
        clickDialogAction();
        assertTrue(openedPage(home).endsWith("/cashLoan/liftingAmount/index.html?channel=cashLoanApp&Apptoken=" + user.appToken + "&token=" + user.h5Token));

        // 2000 - 1000 leaves exactly 1000, which is not below the minimum, so withdraw opens the
        // pay page.
        user.cashLimit = 2000;
        EventBus.getDefault().post(new MessageEvent("index"));
        HomeTestSupport.idle();
        click(index, R.id.bt_credit);
        assertTrue(openedPage(home).endsWith("/cashLoan/pay/index.html?channel=cashLoanApp&setType=pay&Apptoken=" + user.appToken + "&token=" + user.h5Token));

        // Without cash credit, the same button leads to the credit-granting page.
        user.cashCreditStatus = "NOCREDIT";
        EventBus.getDefault().post(new MessageEvent("index"));
        HomeTestSupport.idle();
        click(index, R.id.bt_credit);
        assertTrue(openedPage(home).endsWith("/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp&Apptoken=" + user.appToken + "&token=" + user.h5Token));
    }

    @Test
    public void hiLoanFollowsTheHiCreditStatus() {
        WalletServer.User user = TestServer.login("13700050004");
        AppHomeActivity home = startHome();
        IndexFragment index = tab(home, IndexFragment.class);

        // With the default hiCreditStatus, the click shows a confirm dialog whose action opens
        // credit granting for product PD003.
        click(index, R.id.tv_app_haidai);
        assertEquals("确认并授信", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.right_button)).getText().toString());
        clickDialogAction();
        assertTrue(openedPage(home).endsWith("/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp&Apptoken=" + user.appToken + "&token=" + user.h5Token + "&prdtNo=PD003"));

        // ENABLED makes the same click open the hiDaiDetails page directly.
        user.hiCreditStatus = "ENABLED";
        EventBus.getDefault().post(new MessageEvent("index"));
        HomeTestSupport.idle();
        click(index, R.id.tv_app_haidai);
        assertTrue(openedPage(home).endsWith("/cashLoan/creadit-granting/hiDaiDetails.html?channel=cashLoanApp&Apptoken=" + user.appToken + "&token=" + user.h5Token));
    }

    @Test
    public void ticketPurchaseOpensTheAirlineWebSiteWhenItsAppIsMissing() {
        AppHomeActivity home = startHome();
        IndexFragment index = tab(home, IndexFragment.class);

        // No airline app is installed under Robolectric, so the dialog's action falls back to a
        // VIEW intent for the airline's mobile site.
        click(index, R.id.tv_app_maijipiao);
        clickDialogAction();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://m.airline.example/#/?_k=2yzoo8", web.getDataString());
    }

    @Test
    public void aNewerServerVersionShowsTheUpdateDialogOnTheShell() {
        // Changes the shared server's latest version. The finally block restores the value the
        // other tests treat as the installed version.
        TestServer.get().setLatestVersion("1.1.0", "新版本说明");
        try {
            startHome();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本1.1.0", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            assertEquals("新版本说明", dialogMessage());
        } finally {
            TestServer.get().setLatestVersion("1.0.1", "1.修复已知问题\n2.优化登录体验");
        }
    }

    @Test
    public void myRepaymentSwitchesToTheRepayTab() {
        creditedUser("13700050003", 5000);
        AppHomeActivity home = startHome();
        click(tab(home, IndexFragment.class), R.id.tv_app_my_repay);
        // Tab 2 of the pager is the repay tab.
        assertEquals(2, currentTab(home));
    }
}
