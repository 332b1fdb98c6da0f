/*
 * Shows a web page or inline HTML in a WebView, configured by a WebViewSettingModel extra, behind
 * a LoadSir state layer that switches between empty, error and success views. initView creates the
 * settings model, the WebView and the load service that initAction and initData then use. For a
 * logged-in user, initData first asks the presenter for a fresh H5 token and the page loads only
 * in onH5TokenUpdated; otherwise it loads at once. Every navigation passes through
 * shouldOverrideUrlLoading, where links with scheme hna and authority webview are consumed by
 * handleAppScheme. Main-frame errors set pageError, which onPageFinished turns into the error or
 * success state.
 */
package com.melrefen.wallet.view.commonview.activity.common_web;

import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.endpoint.EndpointFactory;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.models.WebViewSettingModel;
import com.melrefen.wallet.models.bean.UpdateH5TokenBean;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.view.cardscan.WalletCardScanActivity;
import com.melrefen.wallet.view.commonview.widget.loadstatus.EmptyCallback;
import com.melrefen.wallet.view.commonview.widget.loadstatus.ErrorCallback;
import com.melrefen.wallet.view.walletlivedetactdes.WalletLiveDetactDesActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;

/**
 * A universal WebView activity with Javascript support
 */

public class UniversalJsWebViewActivity extends AppBaseTitleActivity<UniversalJsWebViewPresenter> implements UniversalJsWebViewContract {

    private WebView webView;
    private ProgressBar progressBar;
    private WebViewSettingModel settingModel;

    /**
     * set when an hna://webview link has been handled by the app
     */
    private boolean urlHandled;
    private UniversalJsWebViewPresenter presenter;
    /**
     * True after a successful token refresh; a tap on the state view then just reloads the WebView
     * instead of asking for a token again.
     */
    private boolean h5TokenUpdated;
    private LoadService loadService;
    /**
     * Last url given to shouldOverrideUrlLoading, null until the first link is followed; the error
     * handlers use it to decide which failures count.
     */
    private String currentUrl;
    private List<String> queryParams;
    /**
     * Set by the error callbacks during a load, read and cleared in onPageFinished, so each load
     * starts with no error.
     */
    private boolean pageError = false;


    /**
     * Builds the headers for refreshH5Token: the current user's app token under the key
     * "Apptoken".
     */
    private HashMap buildTokenHeaders() {
        HashMap headerMap = new HashMap();
        headerMap.put("Apptoken", getCurrentUser().appToken);
        return headerMap;
    }

    private void initLoadService() {
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (h5TokenUpdated) {
                    webView.reload();
                } else {
                    // If the empty view is already showing, a retry is in flight, so a further tap
                    // is ignored rather than starting a second token request.
                    if (loadService.getCurrentCallback().equals(EmptyCallback.class)) {
                        return;
                    }
                    loadService.showCallback(EmptyCallback.class);
                    // Logged-in users retry the token refresh, whose callbacks load the page or
                    // show the error view again; logged-out users load the page directly.
                    if (isLogined()) presenter.refreshH5Token(buildTokenHeaders());
                    else loadPageContent();
                }
            }
        });
        // Hands this same load service to the application object.
        AppApplication.getApplication().setLoadService(loadService);
    }

    /**
     * Load String data or url
     */
    private void loadPageContent() {
        // loadMethod 1 loads the url, 2 posts formData encoded in the platform default charset,
        // and any other value falls back to the inline html; with no html nothing is loaded.
        if (settingModel.loadMethod == 1) {
            webView.loadUrl(settingModel.url);
        } else if (settingModel.loadMethod == 2) {
            webView.postUrl(settingModel.url, settingModel.formData.getBytes(Charset.defaultCharset()));
        } else if (settingModel.html != null) {
            // loadData reads its data as URL-encoded, so every '%' is escaped first; for example
            // "50%" becomes "50%25", which decodes back to "50%".
            String html = settingModel.html
                    .toString()
                    .replace("%", "%25");
            webView.loadData(html, "text/html;charset=utf-8", "UTF-8");
        }
    }

    /**
     * Handle the page jump
     *
     * @param url the url being loaded
     */
    private void handleAppScheme(String url) {
        Uri uri = Uri.parse(url);
        // Only urls with scheme hna and authority webview are acted on; any other url leaves
        // urlHandled false and is loaded normally.
        if (uri.getScheme().equals("hna") &&
                uri.getAuthority().equals("webview")) {
            HashMap resultMap = new HashMap();
            // When a key repeats, the last value wins: goApp=a&goApp=b leaves "b" in the map.
            for (String key : uri.getQueryParameterNames()) {
                queryParams = uri.getQueryParameters(key);
                for (int i = 0; i < queryParams.size(); i++)
                    resultMap.put(key, queryParams.get(i));
            }
            // pageIndex and finishCredit both refresh page info and close the card-scan,
            // live-detect and web activities; finishCredit also posts MessageEvent "0" first.
            if (resultMap.get("goApp") != null) {
                if (resultMap.get("goApp").equals("pageIndex")) {
                    refreshAllPageInfo();
                    AppApplication.getApplication().closeActivity(WalletCardScanActivity.class, WalletLiveDetactDesActivity.class, UniversalJsWebViewActivity.class);
                }
                if (resultMap.get("goApp").equals("finishCredit")) {
                    EventBus.getDefault().post(new MessageEvent("0"));
                    refreshAllPageInfo();
                    AppApplication.getApplication().closeActivity(WalletCardScanActivity.class, WalletLiveDetactDesActivity.class, UniversalJsWebViewActivity.class);
                }

            }
            if (resultMap.get("callback") != null) {
                if (resultMap.get("callback").equals("card")) {
                    // The card callback opens card scanning on a page under the endpoint base url,
                    // passing along the link's token parameter.
                    WalletCardScanActivity
                            .start(this, EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/credit.html?token=" + resultMap.get("token") + "&channel=cashLoanApp");
                } else if (resultMap.get("callback").equals("timeout")) {
                    AppApplication.getApplication().closeActivity(WalletCardScanActivity.class, WalletLiveDetactDesActivity.class, UniversalJsWebViewActivity.class);

                    refreshAllPageInfo();
                }
            }
            // Set even when no known parameter matched, so any such link is consumed and never
            // loaded as a page.
            urlHandled = true;
        }
    }

    @Override
    protected void back() {
        // Back steps through the WebView's history first and only leaves the screen when no
        // history remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.back();
        }
    }

    @Override
    public void initAction() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Errors collected during this load decide which state view appears once the page
                // finishes.
                if (pageError) loadService.showCallback(ErrorCallback.class);
                else loadService.showSuccess();
                pageError = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // From Lollipop on, only main-frame failures count, and none count once the last
                // followed url contains "webview"; below Lollipop any error counts once a url has
                // been followed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (currentUrl != null) {
                        if (request.isForMainFrame() && !currentUrl.contains("webview"))
                            pageError = true;
                        else return;
                    } else {
                        if (request.isForMainFrame()) pageError = true;
                        else return;
                    }
                } else if (currentUrl != null) {
                    pageError = true;
                } else return;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP error responses follow the same rules as onReceivedError.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (currentUrl != null) {
                        if (request.isForMainFrame() && !currentUrl.contains("webview"))
                            pageError = true;
                        else return;
                    } else {
                        if (request.isForMainFrame()) pageError = true;
                        else return;
                    }
                } else if (currentUrl != null) {
                    pageError = true;
                } else return;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Recorded before handling so the error callbacks see the url of this navigation.
                currentUrl = url;
                handleAppScheme(url);
                if (urlHandled) {
                    // Cleared so the next link is judged on its own.
                    urlHandled = false;
                    return true;
                }
                // Both branches return true, so ordinary links are loaded explicitly into this
                // same view rather than by the WebView's default handling.
                view.loadUrl(url);
                return true;
            }
        });


        if (settingModel.isShowPdf) {
            setRightImageBtn(R.drawable.ic_pdf);
            setRightImgAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (settingModel.isShowPdf) {
                    }
                }
            });
        }

        super.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initData() {
        // The local presenter field holds the same object as mPresenter and is what the token
        // calls go through.
        mPresenter = presenter = new UniversalJsWebViewPresenter(this);
        // Logged-in users get the page only after the token refresh succeeds; a failure shows the
        // error view instead.
        if (isLogined()) {
            presenter.refreshH5Token(buildTokenHeaders());
        } else {
            loadPageContent();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_universal_web);
        initLoadService();
        // The settings extra must be present, as it is used without a null check here and in later
        // methods.
        settingModel = getCommenExtraData(WebViewSettingModel.class);
        if (!settingModel.showTitle) {
            getSupportActionBar().hide();
        }
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pages are fetched from the network on each load rather than from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        // 设置应用缓存
        webSettings.setAppCacheEnabled(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screens denser than DENSITY_HIGH (240 dpi) get a default font size of 40.
        if (dm.densityDpi > DisplayMetrics.DENSITY_HIGH) webSettings.setDefaultFontSize(40);
        webView.setWebChromeClient(new ProgressChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode is set only on Lollipop and later, where this setting exists.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // In the title bar the left icon runs back(), while the left text closes the web,
        // card-scan and live-detect activities; that text starts visible only when showClose is
        // set.
        if (settingModel.showTitle) {
            tvTitle.setText(settingModel.title);
            imgBtnTitleLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
            if (settingModel.showClose) tvTitleLeft.setVisibility(View.VISIBLE);
            tvTitleLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppApplication.getApplication().closeActivity(UniversalJsWebViewActivity.class, WalletCardScanActivity.class, WalletLiveDetactDesActivity.class);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is emptied, hidden and destroyed before super.onDestroy, and the field is
        // nulled so no later callback reaches a destroyed view.
        if (webView != null) {
            webView.removeAllViews();
            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onH5TokenUpdated(UpdateH5TokenBean result) {
        // The new token is stored application-wide, and the flag lets later reloads skip another
        // refresh.
        AppApplication.getApplication().setH5Token(result.token);
        h5TokenUpdated = true;
        loadPageContent();
    }

    @Override
    public void onH5TokenUpdateFailed() {
        h5TokenUpdated = false;
        // The error page's tap asks for the token again, or loads the page once logged out.
        loadService.showCallback(ErrorCallback.class);
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again and sets its progress.
            if (newProgress == 100) progressBar.setVisibility(View.GONE);
            else {
                if (progressBar.getVisibility() == View.GONE) progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // The page does not show url as title
            if (view.getUrl().contains(title)) return;

            // fixTitle keeps the title set in initView whatever the page reports.
            if (settingModel.fixTitle) return;

            // With back history the page title is shown along with the close text; on the first
            // page a non-empty configured title is preferred.
            if (view.canGoBack()) {
                tvTitleLeft.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                if (!CommonUtils.isEmpty(settingModel.title)) {
                    tvTitle.setText(settingModel.title);
                } else {
                    tvTitle.setText(title);
                }
            }
        }
    }
}
