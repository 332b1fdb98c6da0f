/*
 * Robolectric tests of WalletWebViewActivity, which reads the "url" extra, loads it, and handles
 * links and page alerts in its own clients. Each test builds the activity from that intent and
 * idles the main looper. It then calls the WebView shadow's WebViewClient or WebChromeClient by
 * hand and checks started intents, finishing and the JsResult.
 */
package com.melrefen.wallet.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.view.cardscan.WalletCardScanActivity;
import com.melrefen.wallet.view.commonview.activity.WalletWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** WalletWebViewActivity：按 intent 的 "url" 打开，自己处理链接与页面 alert */
@RunWith(RobolectricTestRunner.class)
public class WalletWebViewTest {

    private String base;

    @Before
    public void setUp() {
        base = TestServer.get().baseUrl();
    }

    private WalletWebViewActivity open(String url) {
        Intent intent = new Intent().putExtra("url", url);
        WalletWebViewActivity page = Robolectric.buildActivity(WalletWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void opensTheUrlAndHandlesItsLinks() {
        String url = base + "/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp&token=T7";
        WalletWebViewActivity page = open(url);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The link carries no token, so the T7 in the expected bindCardUrl can only come from the
        // token parameter of the URL that was opened.
        assertTrue(client.shouldOverrideUrlLoading(web, "hna://webview?callback=card"));
        Intent cardScan = shadowOf(page).getNextStartedActivity();
        assertEquals(WalletCardScanActivity.class.getName(), cardScan.getComponent().getClassName());
        assertEquals(base + "/cashLoan/creadit-granting/credit.html?token=T7&channel=cashLoanApp", cardScan.getStringExtra("bindCardUrl"));

        String apk = base + "/download/wallet-1.0.1.apk";
        // For an .apk link only the started intent is checked: ACTION_VIEW with that URL as its
        // data, handing the download to another app.
        client.shouldOverrideUrlLoading(web, apk);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(apk, browser.getDataString());

        // A will: link is reported as handled and started as an intent whose data is the link
        // itself; the page stays open.
        assertTrue(client.shouldOverrideUrlLoading(web, "will://pay?order=1"));
        assertEquals("will://pay?order=1", shadowOf(page).getNextStartedActivity().getDataString());
        assertFalse(page.isFinishing());

        // hlisCreditStatus=ENABLED closes the page.
        assertTrue(client.shouldOverrideUrlLoading(web, "hna://webview?hlisCreditStatus=ENABLED"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageAlertIsShownAndItsButtonLetsThePageGoOn() {
        WalletWebViewActivity page = open(base + "/cashLoan/msgCenter/notice.html");
        WebView web = page.findViewById(R.id.webview);
        // One-element array so the anonymous receiver can set a flag the test reads afterwards.
        final boolean[] answered = {false};
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answered[0] = true;
            }
        });

        // Returning true means the activity shows the alert itself, as the latest AlertDialog.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, base, "额度已更新", result));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answered[0]);
        // A true result means the button confirmed the alert rather than cancelling it.
        assertTrue(result.getResult());
    }
}
