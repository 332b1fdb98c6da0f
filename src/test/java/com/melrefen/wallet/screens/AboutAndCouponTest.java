/*
 * Covers two simple screens. In the about screen, tapping the privacy row opens the shared web
 * view activity on the privacy agreement page. In the coupon screen, the back button finishes the
 * activity.
 */
package com.melrefen.wallet.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.models.WebViewSettingModel;
import com.melrefen.wallet.view.commonview.activity.AppAboutMeActivity;
import com.melrefen.wallet.view.commonview.activity.CouponActivity;
import com.melrefen.wallet.view.commonview.activity.common_web.UniversalJsWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutAndCouponTest {

    @Before
    public void setUp() {
        // Called only for its side effect of obtaining the shared test server before any screen
        // issues a request.
        TestServer.get();
    }

    @Test
    public void aboutRowsOpenTheAgreementsAndCouponBackCloses() {
        AppAboutMeActivity about = Robolectric.buildActivity(AppAboutMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppAboutMeActivity.class)).setup().get();
        // The row is a compound view; the click listener sits on its inner content_layout, so the
        // click has to target that child.
        about.findViewById(R.id.ls_app_yinsi_xieyi).findViewById(R.id.content_layout).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(UniversalJsWebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewSettingModel model = (WebViewSettingModel) page.getSerializableExtra("INTENT_KEY_PARAM_COMMEN");
        // Checked with endsWith so the test does not depend on the server's base URL, only on the
        // path and the channel parameter.
        assertTrue(model.url.endsWith("/cashLoan/personalSettings/privacyAgreement.html?channel=cashLoanApp"));

        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).setup().get();
        coupon.findViewById(R.id.bt_fanhui).performClick();
        // isFinishing turns true once finish() is called, which is how the back button is
        // verified.
        assertTrue(coupon.isFinishing());
    }
}
