/*
 * Checks the launch path. On a fresh install the splash leads to the greeting pages and from there
 * to home. A second splash in the same sandbox goes straight home.
 */
package com.melrefen.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrefen.wallet.view.appHome.AppHomeActivity;
import com.melrefen.wallet.view.commonview.activity.AppGreetingActivity;
import com.melrefen.wallet.view.commonview.activity.AppSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Intent splashThenNext() {
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // One second of virtual time runs the splash's delayed work, after which the splash must
        // be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Before
    public void setUp() {
        // Starts the local server and points the app at it before any activity is built.
        TestServer.get();
    }

    @Test
    public void firstRunShowsGreetingThenHomeAndLaterRunsGoStraightHome() {
        Intent next = splashThenNext();
        assertEquals(AppGreetingActivity.class.getName(), next.getComponent().getClassName());

        AppGreetingActivity greeting = Robolectric.buildActivity(AppGreetingActivity.class, next).setup().get();
        ViewPager pager = greeting.findViewById(R.id.vp_app_greeting);
        assertEquals(3, pager.getAdapter().getCount());
        // Moves to the last of the three pages before tapping the home button.
        pager.setCurrentItem(2);
        greeting.findViewById(R.id.bt_gohome).performClick();
        Intent home = shadowOf(greeting).getNextStartedActivity();
        assertEquals(AppHomeActivity.class.getName(), home.getComponent().getClassName());

        AppHomeActivity homeActivity = Robolectric.buildActivity(AppHomeActivity.class, home).setup().get();
        BottomNavigationView tabs = homeActivity.findViewById(R.id.bottom_nav);
        assertEquals(4, tabs.getMenu().size());

        // The second launch sees what the first run left behind and skips the greeting.
        assertEquals(AppHomeActivity.class.getName(), splashThenNext().getComponent().getClassName());
    }
}
