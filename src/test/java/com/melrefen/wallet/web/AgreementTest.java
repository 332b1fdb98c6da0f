/*
 * Opens the agreement screen as the login flow does and checks what it loads and what each button
 * does. Agree stays off during a countdown; once pressed it marks the server record as signed,
 * posts events and finishes. Disagree logs out, posts "logout", finishes and kills the process.
 * Events are collected by a PostedEvents subscriber registered on the default EventBus for each
 * test.
 */
package com.melrefen.wallet.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.PostedEvents;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.view.hengshengqianyi.HengShengWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Arrays;

import walletserver.WalletServer;

/** 平台变更协议：HengShengWebViewActivity.launch(...) 之后的倒计时、同意（签署）与不同意 */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    /**
     * Login number whose server record setUp resets to unsigned.
     */
    private static final String PHONE = "13800007002";

    /**
     * Subscriber whose messages list records what the screen posts, in posting order.
     */
    private final PostedEvents events = new PostedEvents();
    private WalletServer.User user;

    @Before
    public void setUp() {
        user = TestServer.login(PHONE);
        user.agreementSigned = false;
        // Registered before any screen opens so that no event posted during launch is missed.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide, so the subscriber must be unregistered or it would
        // keep receiving events in later tests.
        EventBus.getDefault().unregister(events);
    }

    /** 登录后的调用方式：page "login"，两个签署标志都在 */
    private HengShengWebViewActivity launchAfterLogin() {
        // A plain host activity stands in for the login screen so that launch records the intent
        // it fires.
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        HengShengWebViewActivity.launch(login, false, true, true, "login");
        HengShengWebViewActivity agreement = Robolectric.buildActivity(HengShengWebViewActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Lets posted work run so both WebViews have loaded their URLs before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return agreement;
    }

    @Test
    public void agreeIsEnabledAfterTheCountdownAndSignsThenGoesOnAsLogin() {
        HengShengWebViewActivity agreement = launchAfterLogin();
        String base = TestServer.get().baseUrl();
        WebView main = agreement.findViewById(R.id.wb_hengsheng_xieyi);
        WebView second = agreement.findViewById(R.id.wb_hengsheng_xieyi2);
        // The main page carries the user's current h5 token; the second page carries only the
        // channel.
        assertEquals(base + "/cashLoan/personalSettings/platformChangeAgreement.html?channel=cashLoanApp&token=" + user.h5Token,
                shadowOf(main).getLastLoadedUrl());
        assertEquals(base + "/cashLoan/personalSettings/userPowerOfAttorney.html?channel=cashLoanApp", shadowOf(second).getLastLoadedUrl());
        // After launch, the application-wide flag read by getPingTaiBianGengXieYi is true.
        assertTrue(AppApplication.getApplication().getPingTaiBianGengXieYi());

        TextView agree = agreement.findViewById(R.id.tv_agree);
        // Disabled during the countdown; four seconds of looper time ends it, and the button then
        // reads "同意".
        assertFalse(agree.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(agree.isEnabled());
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(user.agreementSigned);
        // Exactly two events in this order: "0" and then the page value "login" that was passed to
        // launch.
        assertEquals(Arrays.asList("0", "login"), events.messages);
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void disagreeLogsOutAndLeaves() {
        HengShengWebViewActivity agreement = launchAfterLogin();
        // No countdown wait is needed here; disagree works at once.
        agreement.findViewById(R.id.tv_disAgree).performClick();

        // Both the application's login state and its active-user flag are cleared.
        assertFalse(AppApplication.getApplication().isLogined());
        assertFalse(AppApplication.isUserActive());
        assertTrue(events.messages.contains("logout"));
        assertTrue(agreement.isFinishing());
        // ShadowProcess records the kill of the current process instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The server record stays unsigned, so disagreeing never signs.
        assertFalse(user.agreementSigned);
    }
}
