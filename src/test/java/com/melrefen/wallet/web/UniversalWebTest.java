/*
 * Robolectric tests of UniversalJsWebViewActivity served by a TestServer. Each test starts the
 * page from another activity and builds it from the recorded intent. It then calls the WebView
 * shadow's clients by hand (title, load error, link overrides) or sends back keys. The tests check
 * the loaded URL, the user's H5 token on the server and in AppApplication, the app-wide
 * LoadService status page, and whether the page finishes. setUp leaves no app user and subscribes
 * a PostedEvents collector to the default EventBus; tearDown unsubscribes it again.
 */
package com.melrefen.wallet.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.kingja.loadsir.core.LoadService;
import com.melrefen.wallet.R;
import com.melrefen.wallet.PostedEvents;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppActivity;
import com.melrefen.wallet.view.hengshengqianyi.HengShengWebViewActivity;
import com.melrefen.wallet.view.cardscan.WalletCardScanActivity;
import com.melrefen.wallet.view.commonview.activity.common_web.UniversalJsWebViewActivity;
import com.melrefen.wallet.view.commonview.widget.loadstatus.ErrorCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import walletserver.WalletServer;

/** H5 页面（UniversalJsWebViewActivity）：打开、标题、返回、加载失败与重载、hna://webview 链接 */
@RunWith(RobolectricTestRunner.class)
public class UniversalWebTest {

    /**
     * Phone number each logging-in test uses; TestServer.login returns that user's server record,
     * whose appToken and h5Token the tests read and compare.
     */
    private static final String PHONE = "13800007001";

    /**
     * Collects messages posted on the default EventBus while registered; only the hna link test
     * reads it, clearing it before each link.
     */
    private final PostedEvents events = new PostedEvents();
    private String base;

    @Before
    public void setUp() {
        base = TestServer.get().baseUrl();
        // Starting without an app user means a page opened before TestServer.login loads logged
        // out, as the load-error test needs.
        AppApplication.getApplication().removeLoginUser();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // The default EventBus is shared by every test in the process, so a collector left
        // registered would keep receiving posts from later tests.
        EventBus.getDefault().unregister(events);
    }

    /** App 的页面（AppActivity）以 openWebPage 打开 H5 页面 */
    private UniversalJsWebViewActivity openWebPage(String title, String url) {
        // WalletCardScanActivity only serves as a concrete AppActivity to call openWebPage from;
        // openWebPage just starts the page, so openStarted has to build it.
        AppActivity screen = Robolectric.buildActivity(WalletCardScanActivity.class).setup().get();
        screen.openWebPage(title, url);
        return openStarted(screen);
    }

    private UniversalJsWebViewActivity openStarted(Activity from) {
        // Robolectric records started activities instead of launching them. This takes the next
        // recorded intent, checks it targets UniversalJsWebViewActivity, and runs it through
        // setup. It then idles the main looper so work the page posted, such as a token refresh
        // and the load, is done before the caller asserts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(UniversalJsWebViewActivity.class.getName(), intent.getComponent().getClassName());
        UniversalJsWebViewActivity page = Robolectric.buildActivity(UniversalJsWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** 平台变更协议（授信页流程）同意后：刷新 H5 token，以新 token 打开授信首页；H5 页面再先刷新 token 后加载 */
    @Test
    public void loggedInPageRefreshesTokenThenLoadsWithTitleAndBackWalksHistory() {
        WalletServer.User user = TestServer.login(PHONE);
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening the agreement page from a bare Activity and then tapping agree is the flow that
        // refreshes the H5 token and opens the credit index page.
        HengShengWebViewActivity.launch(login, true, false, false, "login");
        HengShengWebViewActivity agreement = Robolectric.buildActivity(HengShengWebViewActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Runs the main-looper tasks due within the next 4 s of simulated time before the agree
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        agreement.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The H5 token after the agreement refresh; the expected URL carries it together with the
        // app token.
        String freshToken = user.h5Token;
        String url = base + "/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp&Apptoken=" + user.appToken + "&token=" + freshToken;

        UniversalJsWebViewActivity page = openStarted(agreement);
        WebView web = page.findViewById(R.id.webView);

        // The page loads the URL as passed, still carrying freshToken, although its own refresh
        // has by then replaced the user's H5 token on the server and in AppApplication, as the
        // next two checks show.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertNotEquals(freshToken, user.h5Token);
        assertEquals(user.h5Token, AppApplication.getApplication().getAppUser().h5Token);
        // The test plays the WebChromeClient's title callback itself; the activity shows that
        // title in its action bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "授信");
        assertEquals("授信", ((TextView) page.findViewById(R.id.native_common_actionbar_title)).getText().toString());

        // With two history entries, the first back key goes to goBack and the page stays open;
        // once canGoBack is forced false, the same key finishes the activity.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(base + "/cashLoan/creadit-granting/step1.html");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    /** 未登录时打开、加载失败；用户登录后点错误页：先刷新 H5 token 再重新加载 */
    @Test
    public void loadErrorShowsErrorViewWhoseTapRefreshesTokenAndReloads() {
        // No user is logged in yet, so the page opens and loads without a token.
        String url = base + "/cashLoan/msgCenter/notice.html?channel=cashLoanApp";
        UniversalJsWebViewActivity page = openWebPage("公告", url);
        WebView web = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A host lookup failure on a main-frame request, so it stands for a failed page load
        // rather than a failed sub-resource.
        client.onReceivedError(web, mainFrameRequest(url), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // WebView also reports the end of a failed load, so onPageFinished follows the error as it
        // would on a device.
        client.onPageFinished(web, url);
        // The status page lives on the app-wide LoadService, not on the page activity.
        LoadService loadService = AppApplication.getApplication().getLoadService();
        assertEquals(ErrorCallback.class, loadService.getCurrentCallback());

        WalletServer.User user = TestServer.login(PHONE);
        String loginToken = user.h5Token;
        // Loading about:blank first means the final URL check can pass only if the tap loaded the
        // page again.
        web.loadUrl("about:blank");
        // In the LoadService the wrapped content sits at index 0 and the shown status page is
        // added after it, so index 1 is the error view; its tap runs the reload listener.
        loadService.getLoadLayout().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Before reloading, the tap refreshed the H5 token of the user who logged in after the
        // error.
        assertNotEquals(loginToken, user.h5Token);
        assertEquals(user.h5Token, AppApplication.getApplication().getAppUser().h5Token);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    /** 已登录但 H5 token 刷新失败（登录已失效）：显示错误页，点它即以未登录加载页面 */
    @Test
    public void failedTokenRefreshShowsTheErrorViewWhoseTapLoadsThePage() {
        // An expiry of 0 puts the login out of date, so the page's H5 token refresh on open fails
        // and the error view shows without any load error.
        TestServer.login(PHONE).tokenExpiresAt = 0;
        String url = base + "/cashLoan/msgCenter/notice.html?channel=cashLoanApp";
        UniversalJsWebViewActivity page = openWebPage("公告", url);
        LoadService loadService = AppApplication.getApplication().getLoadService();
        assertEquals(ErrorCallback.class, loadService.getCurrentCallback());

        // Here the tap loads the URL unchanged, with no token added.
        loadService.getLoadLayout().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void hnaLinksGoBackIntoTheAppAndOtherLinksLoadInPlace() {
        TestServer.login(PHONE);
        UniversalJsWebViewActivity page = openWebPage(null, base + "/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp");
        WebView web = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The card callback starts the card scan screen and returns true. Its bindCardUrl is built
        // from the server base, credit.html, the link's token and channel=cashLoanApp.
        assertTrue(client.shouldOverrideUrlLoading(web, "hna://webview?callback=card&token=T1"));
        Intent cardScan = shadowOf(page).getNextStartedActivity();
        assertEquals(WalletCardScanActivity.class.getName(), cardScan.getComponent().getClassName());
        assertEquals(base + "/cashLoan/creadit-granting/credit.html?token=T1&channel=cashLoanApp", cardScan.getStringExtra("bindCardUrl"));

        String next = base + "/cashLoan/creadit-granting/step2.html";
        // Any other link is loaded into the same WebView by the client itself, which still returns
        // true, and the page stays open.
        assertTrue(client.shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        // A finishing page can't be reused, so each link gets a newly opened page and an emptied
        // event list.
        for (String link : new String[]{"hna://webview?goApp=pageIndex", "hna://webview?goApp=finishCredit", "hna://webview?callback=timeout"}) {
            events.messages.clear();
            page = openWebPage(null, next);
            web = page.findViewById(R.id.webView);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
            assertTrue(link, page.isFinishing());
            // Each of the three links finishes the page and posts the four tab names. "0" is
            // posted only for finishCredit, which the boolean comparison checks both ways.
            assertTrue(link, events.messages.containsAll(Arrays.asList("index", "borrow", "repay", "mine")));
            assertEquals(link, link.contains("finishCredit"), events.messages.contains("0"));
        }
    }

    /**
     * Minimal main-frame GET request to pass to onReceivedError; only its URL and main-frame flag
     * matter here, and its headers are null.
     */
    private static WebResourceRequest mainFrameRequest(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
