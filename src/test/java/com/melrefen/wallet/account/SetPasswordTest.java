/*
 * Robolectric tests of the forgotten-password flow and of setting a login password. resetUpToSms
 * drives AppForgetPwdActivity through its phone and SMS-code steps with a single next button,
 * reading the code the server last issued for the phone. If the server user has an identity
 * number, the flow then shows an ID step; otherwise it starts AppSetPwdActivity with the user's
 * uid. AppSetPwdActivity is also tested alone with isSkip 1 for a logged-in user. Each success is
 * checked against the server user's stored hash.
 */
package com.melrefen.wallet.account;

import static com.melrefen.wallet.account.AccountTestSupport.idle;
import static com.melrefen.wallet.account.AccountTestSupport.serverHash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.view.appforgetpwd.AppForgetPwdActivity;
import com.melrefen.wallet.view.appsetpwd.AppSetPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import walletserver.WalletServer;

/** Forgotten password (phone, SMS, ID number) and setting a login password by uid or by token. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {

    /**
     * Used to read the last SMS code the server issued for a phone.
     */
    private WalletServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        AppApplication.getApplication().removeLoginUser();
    }

    /**
     * Creates the server user through TestServer.login, then drops the app's login so the reset
     * flow runs logged out.
     */
    private WalletServer.User registered(String phone) {
        WalletServer.User user = TestServer.login(phone);
        AppApplication.getApplication().removeLoginUser();
        return user;
    }

    /** Phone and SMS code steps of the reset screen; the next button drives both. */
    private AppForgetPwdActivity resetUpToSms(String phone) {
        AppForgetPwdActivity forget = Robolectric.buildActivity(AppForgetPwdActivity.class).setup().get();
        Button next = forget.findViewById(R.id.bt_forgetpwd_next);
        // Next stays disabled until a phone is typed.
        assertFalse(next.isEnabled());
        ((EditText) forget.findViewById(R.id.et_changepwd_phone)).setText(phone);
        next.performClick();
        idle();
        // After the first click, the phone step hides and the code step shows. Next is disabled
        // again until a code is entered.
        assertEquals(View.VISIBLE, forget.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.GONE, forget.findViewById(R.id.ll_phone).getVisibility());
        assertFalse(next.isEnabled());
        ((EditText) forget.findViewById(R.id.et_account_login_smscode)).setText(server.lastSmsCode(phone));
        next.performClick();
        idle();
        return forget;
    }

    /**
     * The forget and set-password screens use the same id, bt_forgetpwd_next, for their main
     * button, so one helper serves both.
     */
    private static Button button(android.app.Activity activity) {
        return activity.findViewById(R.id.bt_forgetpwd_next);
    }

    @Test
    public void forgottenPasswordAsksForTheIdNumberWhenTheServerDoes() {
        String phone = "13700000021";
        WalletServer.User user = registered(phone);
        user.identityNo = "11010119900101123X";
        AppForgetPwdActivity forget = resetUpToSms(phone);

        // Because the server user has an identity number, the code step gives way to an ID step
        // instead of opening the set-password screen.
        assertEquals(View.VISIBLE, forget.findViewById(R.id.ll_card).getVisibility());
        assertEquals(View.GONE, forget.findViewById(R.id.ll_code).getVisibility());
        EditText card = forget.findViewById(R.id.et_card);
        // 17 characters keep next disabled. 18 characters with the wrong final character enable
        // it, but they are refused with a toast and nothing is started.
        card.setText("11010119900101123");
        assertFalse(button(forget).isEnabled());
        card.setText("110101199001011234");
        button(forget).performClick();
        idle();
        assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).getNextStartedActivity());

        card.setText("11010119900101123X");
        button(forget).performClick();
        idle();
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(AppSetPwdActivity.class.getName(), next.getComponent().getClassName());
        // The matching number forwards the user's uid together with isSkip 0.
        assertEquals(user.uid, next.getStringExtra("uid"));
        assertEquals(0, next.getIntExtra("isSkip", -1));
    }

    @Test
    public void resetWithoutIdNumberSetsThePasswordByUidAndClosesTheChain() {
        String phone = "13700000022";
        WalletServer.User user = registered(phone);
        AppForgetPwdActivity forget = resetUpToSms(phone);
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(user.uid, next.getStringExtra("uid"));

        // The captured intent is used unchanged, so the uid extra reaches the set-password screen.
        AppSetPwdActivity setPwd = Robolectric.buildActivity(AppSetPwdActivity.class, next).setup().get();
        ((EditText) setPwd.findViewById(R.id.et_changepwd_phone)).setText("newpass1");
        button(setPwd).performClick();
        idle();

        // The server user reached by that uid now carries serverHash("newpass1").
        assertEquals(serverHash("newpass1"), user.password);
        assertEquals(View.VISIBLE, setPwd.findViewById(R.id.tv_pwdset_ss).getVisibility());
        assertEquals(View.GONE, setPwd.findViewById(R.id.ll_phone).getVisibility());
        // A second click on the same button, now in its done state, finishes both screens of the
        // chain.
        button(setPwd).performClick();
        assertTrue(setPwd.isFinishing());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void resendAfterTheCountdownSendsANewCode() {
        String phone = "13700000024";
        registered(phone);
        AppForgetPwdActivity forget = Robolectric.buildActivity(AppForgetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_changepwd_phone)).setText(phone);
        button(forget).performClick();
        idle();
        String first = server.lastSmsCode(phone);
        View resend = forget.findViewById(R.id.btn_account_login_sendcode);
        assertFalse(resend.isEnabled());
        // Advancing the main looper's clock by 61 seconds lets the resend countdown run out, which
        // re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());

        resend.performClick();
        idle();
        // A fresh code differs from the first one, and the button is disabled again for a new
        // countdown.
        assertNotEquals(first, server.lastSmsCode(phone));
        assertFalse(resend.isEnabled());
    }

    @Test
    public void loggedInUserSetsThePasswordByToken() {
        WalletServer.User user = TestServer.login("13700000023");
        // With isSkip 1 and no uid, a skip action shows in the action bar and the password is set
        // for the logged-in user.
        Intent intent = new Intent(AppApplication.getApplication(), AppSetPwdActivity.class).putExtra("isSkip", 1);
        AppSetPwdActivity setPwd = Robolectric.buildActivity(AppSetPwdActivity.class, intent).setup().get();
        TextView skip = setPwd.findViewById(R.id.native_common_actionbar_right);
        assertEquals(setPwd.getString(R.string.setpwd_skip), skip.getText().toString());
        assertEquals(View.VISIBLE, skip.getVisibility());

        EditText pwd = setPwd.findViewById(R.id.et_changepwd_phone);
        // Five characters keep the button disabled with its invalid label; six switch it to the
        // confirm label.
        pwd.setText("abc12");
        assertFalse(button(setPwd).isEnabled());
        assertEquals(setPwd.getString(R.string.setpwd_btn_invalid), button(setPwd).getText().toString());
        pwd.setText("abc123");
        assertTrue(button(setPwd).isEnabled());
        assertEquals(setPwd.getString(R.string.setpwd_btn_confirm), button(setPwd).getText().toString());
        button(setPwd).performClick();
        idle();

        assertEquals(serverHash("abc123"), user.password);
        // Success here shows iv_pwdset_ss and hides the skip action; the uid path shows
        // tv_pwdset_ss instead.
        assertEquals(View.VISIBLE, setPwd.findViewById(R.id.iv_pwdset_ss).getVisibility());
        assertEquals(View.GONE, skip.getVisibility());
    }
}
