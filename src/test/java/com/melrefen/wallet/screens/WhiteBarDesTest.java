/*
 * Checks that the introduction screen opened at a position selects that tab and scrolls to the
 * matching section, and that tabs follow later scrolling. Robolectric draws no frames, so
 * drawFrame stands in for one: it fires scroll-changed listeners and draws the decor, letting
 * computeScroll advance a smooth scroll.
 */
package com.melrefen.wallet.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.google.android.material.tabs.TabLayout;
import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.view.commonview.activity.BaiTiaoDesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WhiteBarDesTest {

    @Before
    public void setUp() {
        // Obtains the shared test server before the screen starts.
        TestServer.get();
    }

    /**
     * One frame as the window would run it (Robolectric draws none): scroll listeners hear of
     * scrolling, and drawing lets the slow scroll move in computeScroll.
     */
    private static void drawFrame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ViewTreeObserver's dispatchOnScrollChanged is not public API, so it is invoked by
        // reflection.
        ReflectionHelpers.callInstanceMethod(decor.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The bitmap takes the decor's size, so the window must already be laid out with a
        // non-zero size; createBitmap rejects a zero width or height.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void positionPicksTheTabAndTheScrollFollowsIt() {
        // Position 2 is the third of three tabs, matched to the section whose top is
        // app_baitiaojieshaobg3.
        BaiTiaoDesActivity.startAtPosition(RuntimeEnvironment.getApplication(), 2);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BaiTiaoDesActivity activity = Robolectric.buildActivity(BaiTiaoDesActivity.class, intent).setup()
                .windowFocusChanged(true).get();
        // One second of looper time lets posted work such as the scroll to the chosen section run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawFrame(activity);

        TabLayout tabs = activity.findViewById(R.id.mTabLayout);
        ScrollView scroll = activity.findViewById(R.id.sc_baitiaojieshao);
        assertEquals(3, tabs.getTabCount());
        assertEquals(2, tabs.getSelectedTabPosition());
        int flowTop = activity.findViewById(R.id.app_baitiaojieshaobg3).getTop();
        // The scroll view must sit exactly at the top of the third section.
        assertEquals(flowTop, scroll.getScrollY());

        // the user drags on down in the third part, then back to the top: the view stays where the
        // drag leaves it and the first tab follows the scroll view
        long now = SystemClock.uptimeMillis();
        // A down and then a 30-pixel move make the scroll view treat the gesture as a drag in
        // progress.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 330, 0));
        scroll.scrollTo(0, flowTop + 100);
        drawFrame(activity);
        drawFrame(activity);
        // Two frames later the position the drag left is kept: no pending smooth scroll pulls it
        // back to the section top.
        assertEquals(flowTop + 100, scroll.getScrollY());
        scroll.scrollTo(0, 0);
        drawFrame(activity);
        // Scrolling back to 0 and drawing one frame makes the first tab the selected one.
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}
