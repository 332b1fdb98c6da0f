/*
 * Robolectric test of logging out from the mine tab of the home screen. A credited server user is
 * logged in, the home activity is built and paged to tab 3, and the mine and index fragment views
 * are picked out of the fragment manager's list. After the quit button is clicked, the test checks
 * the app's two login flags, the messages recorded by PostedEvents and how both tabs redraw.
 */
package com.melrefen.wallet.account;

import static com.melrefen.wallet.account.AccountTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melrefen.wallet.R;
import com.melrefen.wallet.PostedEvents;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.view.appHome.AppHomeActivity;
import com.melrefen.wallet.view.indexfragment.IndexFragment;
import com.melrefen.wallet.view.minefragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private PostedEvents events;

    @Before
    public void setUp() {
        TestServer.get();
        AppApplication.getApplication().removeLoginUser();
    }

    @After
    public void tearDown() {
        // events is only created partway through the test, so it is still null if the test fails
        // before that point.
        if (events != null) {
            events.unregister();
        }
    }

    @Test
    public void quitOnTheMineTabLogsOutAndShowsTheLoggedOutView() {
        WalletServer.User user = TestServer.login("13700000041");
        user.cashCreditStatus = "ENABLED";
        user.cashLimit = 3000;
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        idle();
        ViewPager pager = home.findViewById(R.id.vp_home);
        pager.setCurrentItem(3);
        View mine = null;
        View index = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            } else if (f instanceof IndexFragment) {
                index = f.getView();
            }
        }
        View quit = mine.findViewById(R.id.bt_qiut);
        assertEquals(View.VISIBLE, quit.getVisibility());

        // Registering only now keeps startup messages out of the expected list, which then holds
        // just the logout and the two refreshes.
        events = new PostedEvents().register();
        quit.performClick();
        idle();

        assertFalse(AppApplication.isUserActive());
        assertFalse(AppApplication.getApplication().isLogined());
        assertEquals(Arrays.asList("logout", "index", "mine"), events.messages);
        assertEquals(View.GONE, quit.getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.bt_login_register).getVisibility());
        // Without a user, the count falls back to "--".
        assertEquals("--", ((TextView) mine.findViewById(R.id.tv_app_baitiao_count)).getText().toString());
        // The pager returns to tab 0. The index tab shows the logged-out headline figure, not
        // anything derived from the user's 3000 limit.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("￥3,000,000.00", ((TextView) index.findViewById(R.id.tv_ketixian_edu)).getText().toString());
    }
}
