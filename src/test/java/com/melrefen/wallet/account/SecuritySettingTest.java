/*
 * Robolectric tests of the security settings screen and of changing the login password from it.
 * openSettings starts SecuritySettingActivity from extras carrying a masked ID number, the phone
 * and whether a password is set. Tapping the password row starts either ModifyPwdActivity or
 * AppSetPwdActivity, and openModify builds the former from the captured intent. The change tests
 * type the old, new and repeated passwords, then check the server's stored hash, the app's login
 * state, the posted messages and which activities finish.
 */
package com.melrefen.wallet.account;

import static com.melrefen.wallet.account.AccountTestSupport.idle;
import static com.melrefen.wallet.account.AccountTestSupport.serverHash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.PostedEvents;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.view.applogin.AppLoginActivity;
import com.melrefen.wallet.view.appmodifypwd.ModifyPwdActivity;
import com.melrefen.wallet.view.appmodifypwd.SecuritySettingActivity;
import com.melrefen.wallet.view.appsetpwd.AppSetPwdActivity;
import com.melrefen.wallet.view.commonview.widget.ListMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import walletserver.WalletServer;

/** Security settings and changing the login password. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingTest {

    private PostedEvents events;

    @Before
    public void setUp() {
        TestServer.get();
        AppApplication.getApplication().removeLoginUser();
        events = new PostedEvents().register();
    }

    @After
    public void tearDown() {
        events.unregister();
    }

    /**
     * The extras are the screen's whole input. cardnum is shown as given, the phone is shown
     * masked, and isSetPassword decides the password row's label and where a tap leads.
     */
    private SecuritySettingActivity openSettings(String phone, boolean hasPassword) {
        Intent intent = new Intent(AppApplication.getApplication(), SecuritySettingActivity.class)
                .putExtra("cardnum", "1101**********123X").putExtra("mobile", phone).putExtra("isSetPassword", hasPassword);
        return Robolectric.buildActivity(SecuritySettingActivity.class, intent).setup().get();
    }

    private static void tapPasswordRow(SecuritySettingActivity settings) {
        settings.findViewById(R.id.ls_app_pwd_login).findViewById(R.id.content_layout).performClick();
    }

    /**
     * Stores serverHash(password) on the server user, opens settings with a password set and
     * follows the row tap. The target is asserted first, so a wrong route fails here rather than
     * in the caller.
     */
    private ModifyPwdActivity openModify(String phone, String password) {
        WalletServer.User user = TestServer.login(phone);
        user.password = serverHash(password);
        SecuritySettingActivity settings = openSettings(phone, true);
        tapPasswordRow(settings);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ModifyPwdActivity.class, next).setup().get();
    }

    /**
     * Fills the old, new and repeated password in that order; the repeat goes into the field with
     * id et_changepwd_phone.
     */
    private static void type(ModifyPwdActivity modify, String old, String fresh, String again) {
        ((EditText) modify.findViewById(R.id.et_yuan_pwd)).setText(old);
        ((EditText) modify.findViewById(R.id.et_new_pwd)).setText(fresh);
        ((EditText) modify.findViewById(R.id.et_changepwd_phone)).setText(again);
    }

    @Test
    public void changingThePasswordLogsOutAndReopensLoginAtTheMineTab() {
        String phone = "13700000031";
        ModifyPwdActivity modify = openModify(phone, "abc123");
        // openModify returns only the modify screen, so the settings screen is fetched from the
        // application. It must still be open so its finishing can be checked later.
        SecuritySettingActivity settings = (SecuritySettingActivity) AppApplication.getApplication().getActivity(SecuritySettingActivity.class);
        assertEquals("1101**********123X", ((ListMenuItem) settings.findViewById(R.id.ls_app_id)).getInfo());
        // The phone keeps its first 3 and last 4 digits: 13700000031 becomes 137****0031.
        assertEquals("137****0031", ((ListMenuItem) settings.findViewById(R.id.ls_app_phone)).getInfo());

        type(modify, "abc123", "xyz789", "xyz789");
        assertTrue(modify.findViewById(R.id.bt_commit_set).isEnabled());
        modify.findViewById(R.id.bt_commit_set).performClick();
        idle();

        // The server now holds the hash of the new password, which shows the old one was accepted.
        assertEquals(serverHash("xyz789"), TestServer.get().user(phone).password);
        assertFalse(AppApplication.isUserActive());
        assertEquals(Arrays.asList("logout", "index", "mine"), events.messages);
        Intent login = shadowOf(modify).getNextStartedActivity();
        assertEquals(AppLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("2", login.getStringExtra("position"));
        // Both the modify screen and the settings screen behind it finish, leaving the login
        // screen that was just started.
        assertTrue(modify.isFinishing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void withoutAPasswordTheRowSaysNotSetAndOpensSetPassword() {
        TestServer.login("13700000032");
        SecuritySettingActivity settings = openSettings("13700000032", false);
        TextView info = settings.findViewById(R.id.ls_app_pwd_login).findViewById(R.id.info_view);
        assertEquals("未设置", info.getText().toString());
        // "Not set" is drawn in the xc_pink color read from the resources.
        assertEquals(settings.getResources().getColor(R.color.xc_pink), info.getCurrentTextColor());

        tapPasswordRow(settings);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AppSetPwdActivity.class.getName(), next.getComponent().getClassName());
        // isSkip is the int 1 here; the forgotten-password flow in SetPasswordTest passes 0
        // instead.
        assertEquals(1, next.getIntExtra("isSkip", -1));
    }

    @Test
    public void mismatchOrAWrongOldPasswordKeepsTheUserOnTheScreen() {
        String phone = "13700000033";
        ModifyPwdActivity modify = openModify(phone, "abc123");
        // A 5-character repeat keeps commit disabled. A full-length but different repeat enables
        // it and is then refused with a toast.
        type(modify, "abc123", "xyz789", "xyz78");
        assertFalse(modify.findViewById(R.id.bt_commit_set).isEnabled());

        type(modify, "abc123", "xyz789", "xyz788");
        modify.findViewById(R.id.bt_commit_set).performClick();
        idle();
        assertEquals("两次输入的密码不一致，请检查后重试!", ShadowToast.getTextOfLatestToast());

        // With the repeat matching but the old password off by one digit, the change is refused
        // with a different toast.
        type(modify, "abc124", "xyz789", "xyz789");
        modify.findViewById(R.id.bt_commit_set).performClick();
        idle();
        assertEquals("原登录密码错误", ShadowToast.getTextOfLatestToast());
        // Nothing changed: the hash is still that of abc123, the user is still active and the
        // screen stays open.
        assertEquals(serverHash("abc123"), TestServer.get().user(phone).password);
        assertTrue(AppApplication.isUserActive());
        assertFalse(modify.isFinishing());
    }
}
