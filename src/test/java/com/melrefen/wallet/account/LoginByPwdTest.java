/*
 * Robolectric tests of logging in with phone and password on the second tab of the login screen.
 * Each test gives a TestServer user a stored password hash, opens AppLoginActivity, types the
 * phone on the first tab and swipes to the password tab. It then drives the page's widgets and
 * checks the toasts, the app's login state and the messages collected by PostedEvents. setUp
 * clears any logged-in user and registers the recorder before every test, and tearDown unregisters
 * it, so each test sees only its own messages.
 */
package com.melrefen.wallet.account;

import static com.melrefen.wallet.account.AccountTestSupport.idle;
import static com.melrefen.wallet.account.AccountTestSupport.serverHash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrefen.wallet.R;
import com.melrefen.wallet.PostedEvents;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.view.appforgetpwd.AppForgetPwdActivity;
import com.melrefen.wallet.view.applogin.AppLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class LoginByPwdTest {

    private WalletServer server;
    private PostedEvents events;
    private AppLoginActivity activity;
    private View page;

    @Before
    public void setUp() {
        server = TestServer.get();
        AppApplication.getApplication().removeLoginUser();
        events = new PostedEvents().register();
    }

    @After
    public void tearDown() {
        events.unregister();
    }

    /** Opens login, types the phone on the code tab and swipes to the password tab. */
    private void openPasswordTab(String phone) {
        // The position extra is passed as the string "1"; the success test expects that same value
        // as the first message on the bus.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLoginActivity.class).putExtra("position", "1");
        activity = Robolectric.buildActivity(AppLoginActivity.class, intent).setup().get();
        // Runs pending main-looper work so the pager's fragments have views before they are looked
        // up.
        idle();
        ViewPager pager = activity.findViewById(R.id.vp_login);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        ((EditText) adapter.getItem(0).getView().findViewById(R.id.et_account_login_mobile)).setText(phone);
        pager.setCurrentItem(1);
        idle();
        page = adapter.getItem(1).getView();
    }

    private Button submit() {
        return page.findViewById(R.id.btn_account_login_submit);
    }

    /**
     * Stores serverHash(password) on the server user. The app's login user is removed afterwards,
     * so the login screen starts with nobody logged in even though TestServer.login created the
     * user.
     */
    private WalletServer.User userWithPassword(String phone, String password) {
        WalletServer.User user = TestServer.login(phone);
        user.password = serverHash(password);
        AppApplication.getApplication().removeLoginUser();
        return user;
    }

    @Test
    public void userLogsInWithPhoneAndPasswordAndCanReachForgotPassword() {
        String phone = "13700000011";
        WalletServer.User user = userWithPassword(phone, "abc123");
        openPasswordTab(phone);
        assertEquals(phone, ((EditText) page.findViewById(R.id.et_account_login_mobile)).getText().toString());

        EditText pwd = page.findViewById(R.id.et_account_login_pwd);
        pwd.setText("abc123");
        // The toggle flips the field between shown (HideReturns) and masked (Password). Two clicks
        // must leave it masked again.
        page.findViewById(R.id.ib_account_login_togglepwd).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        page.findViewById(R.id.ib_account_login_togglepwd).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        page.findViewById(R.id.tv_account_login_gopwd).performClick();
        // getNextStartedActivity takes the forget-password intent off the queue. The login that
        // follows is judged by state, not by intents.
        assertEquals(AppForgetPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(submit().isEnabled());
        submit().performClick();
        idle();

        // Success is read three ways: the toast, the stored app token matching the server user's,
        // and the activity finishing.
        assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(user.appToken, AppApplication.getApplication().getAppUser().appToken);
        // only the position and the refresh events: the typed password never goes on the bus
        assertEquals(Arrays.asList("1", "index", "borrow", "repay", "mine"), events.messages);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitNeedsAValidPhoneAndA6To16LetterOrDigitPassword() {
        // Worked cases: "abc12" has 5 characters and "abc_123" has an underscore, so both fail.
        // "abc1234567890123" has exactly 16 and passes. Cutting the phone to 10 digits disables
        // submit again even with a valid password.
        openPasswordTab("13700000012");
        EditText pwd = page.findViewById(R.id.et_account_login_pwd);
        pwd.setText("abc12");
        assertFalse(submit().isEnabled());
        pwd.setText("abc_123");
        assertFalse(submit().isEnabled());
        pwd.setText("abc1234567890123");
        assertTrue(submit().isEnabled());
        ((EditText) page.findViewById(R.id.et_account_login_mobile)).setText("1370000001");
        assertFalse(submit().isEnabled());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        String phone = "13700000013";
        userWithPassword(phone, "abc123");
        openPasswordTab(phone);
        ((EditText) page.findViewById(R.id.et_account_login_pwd)).setText("abc124");
        submit().performClick();
        idle();

        // The toast shows the server's message text as it is.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // Whatever dialog was shown last must no longer be showing after the failed request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        // The failed request leaves the app logged out.
        assertFalse(AppApplication.isUserActive());
    }
}
