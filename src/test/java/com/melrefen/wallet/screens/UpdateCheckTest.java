/*
 * Checks the update screen against a server whose latest version and notes each test sets. The
 * screen compares the latest version with the installed one. If they are equal, it shows "已经是最新版本"
 * in the content area and as a toast and disables the button. If the server's is newer, it shows
 * the notes and the button opens the download URL in a browser.
 */
package com.melrefen.wallet.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.view.updateapp.UpdateAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import walletserver.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * The shared server returned by TestServer.get; tests change its latest-version answer and
     * tearDown puts it back.
     */
    private WalletServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @After
    public void tearDown() {
        // Puts the server's latest version back to 1.0.1 with its notes, so later tests see that
        // answer and not what a test here set.
        server.setLatestVersion("1.0.1", "1.修复已知问题\n2.优化登录体验");
    }

    /**
     * Starts the screen through its own start helper and idles so the version request has answered
     * before the caller reads the views.
     */
    private UpdateAppActivity open() {
        UpdateAppActivity.start(RuntimeEnvironment.getApplication());
        UpdateAppActivity activity = Robolectric.buildActivity(UpdateAppActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(UpdateAppActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sameVersionTurnsTheButtonOff() {
        // 1.0.1 is also the installed version shown in tv_now_version, so this is the equal case;
        // the empty notes are replaced by the up-to-date message.
        server.setLatestVersion("1.0.1", "");
        UpdateAppActivity activity = open();

        assertEquals("Version 1.0.1", text(activity, R.id.tv_now_version));
        assertEquals("最新版本:1.0.1", text(activity, R.id.tv_latest_version));
        assertEquals("已经是最新版本", text(activity, R.id.tv_content));
        assertFalse(activity.findViewById(R.id.bt_update).isEnabled());
        // The same message is also shown as a toast.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionButtonOpensItsUrl() {
        // 1.0.2 is higher than the installed 1.0.1, so the notes show and the button is enabled.
        server.setLatestVersion("1.0.2", "新增积分商城");
        UpdateAppActivity activity = open();

        assertEquals("新增积分商城", text(activity, R.id.tv_content));
        Button button = activity.findViewById(R.id.bt_update);
        assertTrue(button.isEnabled());
        assertEquals("立即更新", button.getText().toString());
        button.performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The download link is built from the server base URL and the new version number: 1.0.2
        // gives /download/wallet-1.0.2.apk.
        assertEquals(server.baseUrl() + "/download/wallet-1.0.2.apk", browse.getDataString());
    }
}
