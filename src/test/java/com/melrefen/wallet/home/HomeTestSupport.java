/*
 * Static helpers shared by the home tab tests. They start AppHomeActivity, find a tab's fragment,
 * read or click views and dialogs, and read the URL of the web page the shell opened last. Each
 * action that can queue work on the main looper is followed by idle, so its results are visible
 * before the caller asserts.
 */
package com.melrefen.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melrefen.wallet.R;
import com.melrefen.wallet.models.WebViewSettingModel;
import com.melrefen.wallet.view.appHome.AppHomeActivity;
import com.melrefen.wallet.view.commonview.activity.common_web.UniversalJsWebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starts the home shell as the app does and reads its tabs. */
final class HomeTestSupport {

    static void idle() {
        // Runs everything queued on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AppHomeActivity startHome() {
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        idle();
        return home;
    }

    /**
     * Returns the first attached fragment of the given type. If none is attached, the test fails
     * with an AssertionError naming the type.
     */
    static <T extends Fragment> T tab(AppHomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static int currentTab(AppHomeActivity home) {
        return ((ViewPager) home.findViewById(R.id.vp_home)).getCurrentItem();
    }

    static String text(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    static View view(Fragment tab, int id) {
        return tab.getView().findViewById(id);
    }

    static void click(Fragment tab, int id) {
        view(tab, id).performClick();
        idle();
    }

    /** The message of the dialog showing last. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one was dismissed, so callers can
        // assert that no message is up.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.subtitle)).getText().toString();
    }

    static void clickDialogAction() {
        // Clicks the latest dialog's right button without checking that the dialog is still
        // showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        idle();
    }

    /** The URL of the H5 page the activity opened last. */
    static String openedPage(AppHomeActivity home) {
        // getNextStartedActivity removes the intent from the queue, so each call reads the next
        // page opened. The page must be the web view activity.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UniversalJsWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The URL travels inside a WebViewSettingModel under the INTENT_KEY_PARAM_COMMEN extra.
        return ((WebViewSettingModel) next.getSerializableExtra("INTENT_KEY_PARAM_COMMEN")).url;
    }
}
