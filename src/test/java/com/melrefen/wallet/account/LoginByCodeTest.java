/*
 * Drives the SMS-code tab of the login screen against the local server: phone, captcha dialog, SMS
 * code, then submit. requestSms covers the first half: it waits until the captcha exists on the
 * server and types it into the dialog. Each test starts logged out, with a PostedEvents recorder
 * on the bus. It then checks the toasts, the saved user, the posted messages and the next
 * activity.
 */
package com.melrefen.wallet.account;

import static com.melrefen.wallet.account.AccountTestSupport.idle;
import static com.melrefen.wallet.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrefen.wallet.R;
import com.melrefen.wallet.PostedEvents;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.view.applogin.AppLoginActivity;
import com.melrefen.wallet.view.appsetpwd.AppSetPwdActivity;
import com.melrefen.wallet.view.commonview.widget.ConfirmDialog;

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
public class LoginByCodeTest {

    private WalletServer server;
    private PostedEvents events;
    private AppLoginActivity activity;
    private View page;

    @Before
    public void setUp() {
        server = TestServer.get();
        // Clears any user saved by an earlier test, so the screen opens logged out.
        AppApplication.getApplication().removeLoginUser();
        events = new PostedEvents().register();
    }

    @After
    public void tearDown() {
        // Unregistering keeps this recorder from collecting the next test's events.
        events.unregister();
    }

    private void openLogin(String position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLoginActivity.class).putExtra("position", position);
        activity = Robolectric.buildActivity(AppLoginActivity.class, intent).setup().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.vp_login);
        // Tab 0 of the pager is the code-login page, and its view is read straight from the
        // adapter's fragment.
        Fragment codeTab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        page = codeTab.getView();
    }

    private Button submit() {
        return page.findViewById(R.id.btn_account_login_submit);
    }

    /** Phone, submit, captcha typed into the dialog: the SMS goes out and the code row shows. */
    private void requestSms(String phone, String captcha) {
        ((EditText) page.findViewById(R.id.et_account_login_mobile)).setText(phone);
        submit().performClick();
        // The captcha comes from work off the main thread, so the looper is idled in a loop until
        // both the dialog and the server's captcha exist.
        waitFor(() -> ConfirmDialog.getCurrentDialog() != null && server.lastCaptcha(phone) != null);
        ((EditText) ConfirmDialog.getCurrentDialog().findViewById(R.id.input)).setText(captcha == null ? server.lastCaptcha(phone) : captcha);
        // No button is pressed: typing the captcha and idling is the step that sends the SMS or
        // shows the server's error.
        idle();
    }

    @Test
    public void newUserLogsInByCodeAfterAgreeingAndIsSentToSetAPassword() {
        String phone = "13700000001";
        openLogin("0");
        // A null captcha means the server's real one is typed.
        requestSms(phone, null);

        assertNull(ConfirmDialog.getCurrentDialog());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_phone).getVisibility());
        // The phone is shown with its middle four digits masked: 13700000001 becomes 137****0001.
        assertEquals("验证码会发送至137****0001", ((TextView) page.findViewById(R.id.tv_sentcode_des)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_protocol).getVisibility());
        page.findViewById(R.id.tv_protocol_1).performClick();
        idle();
        // Tapping the first protocol link opens the agreement in a dialog fragment tagged dialog,
        // which loads the server's service agreement page.
        DialogFragment agreement = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        WebView web = agreement.getView().findViewById(R.id.wb_intergration);
        assertEquals(server.baseUrl() + "/cashLoan/personalSettings/serviceAgreement.html?channel=cashLoanApp", shadowOf(web).getLastLoadedUrl());
        agreement.getView().findViewById(R.id.iv_close).performClick();
        idle();

        ((EditText) page.findViewById(R.id.et_account_login_smscode)).setText(server.lastSmsCode(phone));
        // For a new user the code alone is not enough; checking the agreement box is what enables
        // submit.
        assertFalse(submit().isEnabled());
        ((CheckBox) page.findViewById(R.id.credit_apply_checkBox)).setChecked(true);
        assertTrue(submit().isEnabled());
        submit().performClick();
        idle();

        assertEquals(activity.getString(R.string.toast_login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(server.user(phone).appToken, AppApplication.getApplication().getAppUser().appToken);
        assertTrue(AppApplication.isUserActive());
        // A successful login posts 0 first, then one message per home tab, in that order.
        assertEquals(Arrays.asList("0", "index", "borrow", "repay", "mine"), events.messages);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSetPwdActivity.class.getName(), next.getComponent().getClassName());
        // The new user is sent on to set a password with isSkip 1, and the login screen finishes.
        assertEquals(1, next.getIntExtra("isSkip", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitNeedsAValidPhone() {
        openLogin("0");
        EditText mobile = page.findViewById(R.id.et_account_login_mobile);
        assertFalse(submit().isEnabled());
        // Ten digits are refused.
        mobile.setText("1370000000");
        assertFalse(submit().isEnabled());
        // Eleven digits starting with 2 are refused.
        mobile.setText("23700000001");
        assertFalse(submit().isEnabled());
        // Eleven digits starting with 1 enable submit and show the clear icon.
        mobile.setText("13700000001");
        assertTrue(submit().isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_delete_content).getVisibility());
    }

    @Test
    public void wrongCaptchaAndWrongCodeShowTheServersMessageAndStay() {
        String phone = "13700000002";
        // Creating the user on the server and then logging the app out makes the phone a known
        // user for this screen.
        TestServer.login(phone);
        AppApplication.getApplication().removeLoginUser();
        openLogin("0");

        // Picks a captcha that must differ from the real one: 1111 when the real one is 0000, else
        // 0000.
        requestSms(phone, "0000".equals(server.lastCaptcha(phone)) ? "1111" : "0000");
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        // The dialog stays open with its input cleared, ready for another try.
        assertEquals("", ConfirmDialog.getCurrentDialog().getInputText());
        ((EditText) ConfirmDialog.getCurrentDialog().findViewById(R.id.input)).setText(server.lastCaptcha(phone));
        idle();

        // a known user needs no agreement: the code alone enables login
        assertEquals(View.GONE, page.findViewById(R.id.ll_protocol).getVisibility());
        // The same choice with six digits guarantees a wrong SMS code.
        String wrong = "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000";
        ((EditText) page.findViewById(R.id.et_account_login_smscode)).setText(wrong);
        assertTrue(submit().isEnabled());
        submit().performClick();
        idle();

        assertEquals("短信验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        // After the failure no dialog is left showing, and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(AppApplication.isUserActive());
        // A failed login saves no user and posts no messages.
        assertTrue(events.messages.isEmpty());
    }
}
