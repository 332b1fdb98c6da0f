/*
 * Shows the repayment screen as either a no-credit panel or a WebView with the repayment web page,
 * depending on the user's cash credit status. fetchUserInfo asks RepayPresenter for user info, and
 * showUserInfo stores the result and calls updateRepayView. For a user with credit,
 * updateRepayView requests an H5 token refresh tagged "1", and updateH5TokenSuccess then loads the
 * repayment URL built from the app token and the H5 token. The WebViewClient keeps navigation
 * inside the WebView and sends links whose goApp value is pageRepayment back to fetchUserInfo. It
 * records main-frame errors in loadError until onPageFinished chooses the success or network-error
 * view.
 */
package com.melrefen.wallet.view.repayfragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseFrag;
import com.melrefen.wallet.endpoint.EndpointFactory;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.models.bean.AppUserInfoBean;
import com.melrefen.wallet.models.bean.UpdateH5TokenBean;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.view.appHome.AppHomeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ValidFragment is suppressed because of the extra constructor. A fragment the system recreates
 * goes through the no-arg constructor, so bottomNavigationView can be null, and each use of it is
 * null-checked.
 */
@SuppressLint("ValidFragment")
public class RepayFragment extends AppBaseFrag<RepayPresenter> implements RepayView {
    Unbinder unbinder;

    @BindView(R.id.wb_repay)
    WebView wbRepay;
    @BindView(R.id.web_progress)
    ProgressBar webProgress;
    @BindView(R.id.iv_repay_back)
    ImageButton ivRepayBack;
    @BindView(R.id.tv_index_title)
    TextView tvIndexTitle;
    @BindView(R.id.ll_repay_web)
    LinearLayout llRepayWeb;
    @BindView(R.id.rl_repay_nocredit)
    RelativeLayout rlRepayNocredit;
    @BindView(R.id.iv_app_repay_credit)
    ImageView iv_app_repay_credit;
    @BindView(R.id.tv_network_error)
    TextView tvNetworkError;
    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    @BindView(R.id.app_repay_rl_title)
    RelativeLayout app_repay_rl_title;
    @BindView(R.id.tv_app_titlebar_left)
    TextView tvAppTitlebarLeft;
    @BindView(R.id.v_title_line)
    View v_title_line;


    private WebSettings webSettings;
    /**
     * Overwritten by isRepayPageUrl with the values of the last query parameter it read.
     */
    private List<String> paramValues;
    /**
     * The last user info received. onPageFinished reads its credit status to decide whether the
     * back controls appear.
     */
    private AppUserInfoBean userInfo;
    /**
     * The last URL passed to shouldOverrideUrlLoading. The error callbacks ignore errors while it
     * is a repay-page URL.
     */
    private String lastUrl;

    /**
     * Set by the first showUserInfo and never cleared. It makes reloadInfo reload the WebView
     * instead of refreshing all page info.
     */
    private boolean loaded = false;
    /**
     * Set by the error callbacks during a load and cleared at the end of each onPageFinished, so
     * an error affects only the page it happened on.
     */
    private boolean loadError = false;

    private BottomNavigationView bottomNavigationView;


    public RepayFragment() {

    }

    public RepayFragment(BottomNavigationView bottomNavigationView) {
        this.bottomNavigationView = bottomNavigationView;
    }

    /**
     * Request parameters for loadUserInfo, with the current app token under the key "Apptoken".
     */
    private HashMap buildTokenParams() {
        HashMap params = new HashMap<>();
        params.put("Apptoken", getCurrentUser().appToken);
        return params;
    }

    /**
     * Does nothing when the user is not active, so the view keeps its current state.
     */
    private void fetchUserInfo() {
        if (AppApplication.isUserActive())
            mPresenter.loadUserInfo(buildTokenParams());
    }

    /**
     * Returns true only when the URL's goApp query value is pageRepayment. The values of each
     * parameter are put into the map in turn, so a repeated name keeps its last value.
     * "?goApp=x&goApp=pageRepayment" gives true, "?goApp=pageRepayment&goApp=x" gives false, and a
     * URL without goApp gives false.
     */
    private boolean isRepayPageUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url); //构造Uri对象
        Set<String> names = uri.getQueryParameterNames();
        HashMap hashMap = new HashMap<String, String>();
        for (String name : names) {
            paramValues = uri.getQueryParameters(name);
            for (int i = 0; i < paramValues.size(); i++) {
                hashMap.put(name, paramValues.get(i));
            }
        }
        if (hashMap.get("goApp") != null) {
            String goApp = (String) hashMap.get("goApp");
            return goApp.equals("pageRepayment");
        }
        return false;
    }

    /**
     * A null, empty or "NOCREDIT" status shows only the no-credit panel and hides the title bar
     * and the web area. Any other status shows the web area, but only for an active user.
     */
    private void updateRepayView(AppUserInfoBean bean) {
        if (bean.getCashCreditStatus() == null || bean.getCashCreditStatus().equals("") || bean.getCashCreditStatus().equals("NOCREDIT")) {
            showSuccessView();
            v_title_line.setVisibility(View.GONE);
            llRepayWeb.setVisibility(View.GONE);
            rlRepayNocredit.setVisibility(View.VISIBLE);
            app_repay_rl_title.setVisibility(View.GONE);
        } else {
            if (AppApplication.isUserActive()) {
                rlRepayNocredit.setVisibility(View.GONE);
                llRepayWeb.setVisibility(View.VISIBLE);
                app_repay_rl_title.setVisibility(View.VISIBLE);
                v_title_line.setVisibility(View.VISIBLE);
                // Tag "1" is the value updateH5TokenSuccess checks before loading the repayment
                // page.
                updateH5Token("1", false, true);
            }
        }
    }

    /**
     * The subscription is sticky, so a "repay" event posted before register is still delivered
     * once initFragData registers. Other messages are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        switch (message) {
            case "repay":
                fetchUserInfo();
                break;
        }
    }

    @Override
    public void showUserInfo(AppUserInfoBean userInfoBean) {
        loaded = true;
        userInfo = userInfoBean;
        updateRepayView(userInfoBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_frag_repay;

    }

    @Override
    public void initFragAction() {
        // Steps back only within the WebView's history; with no history the button does nothing.
        ivRepayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wbRepay.canGoBack()) {
                    wbRepay.goBack();//跳转到上个页面
                }
            }
        });

        iv_app_repay_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the credit-granting page through the host activity, which must be an
                // AppHomeActivity for the cast to succeed.
                String url = EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;
                ((AppHomeActivity) getActivity()).openWebPage(null, url);
            }
        });

        tvAppTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetching user info again runs the flow back through updateRepayView, which
                // reloads the repayment entry page for a user with credit.
                fetchUserInfo();
            }
        });
    }

    @Override
    public void initFragData() {
        // The presenter must exist before fetchUserInfo, because that method calls through
        // mPresenter.
        mPresenter = new RepayPresenter(this);
        fetchUserInfo();
        // Registration comes after the first fetch, so a pending sticky "repay" event triggers a
        // second fetch.
        EventBus.getDefault().register(this);

        wbRepay.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing history on the repayment entry page makes it the bottom of the back
                // stack, so neither the back button nor the back key can leave it for an earlier
                // page.
                if (url.equals(EndpointFactory.create().getBaseUrl() + "/cashLoan/repayment/repayment.html?channel=cashLoanApp&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token)) {
                    wbRepay.clearHistory();
                }
                // Uses the page's own title, or the repay string when the page has none.
                if (!CommonUtils.isEmpty(view.getTitle())) {
                    tvIndexTitle.setText(view.getTitle());
                } else {
                    tvIndexTitle.setText(R.string.app_repay);
                }
                // The back controls appear and the bottom navigation hides only when there is
                // history to go back to and the credit status is not null, empty or "NOCREDIT".
                // Otherwise the bottom navigation is shown again.
                if (wbRepay.canGoBack() && userInfo.getCashCreditStatus() != null && !userInfo.getCashCreditStatus().equals("") && !userInfo.getCashCreditStatus().equals("NOCREDIT")) {
                    ivRepayBack.setVisibility(View.VISIBLE);
                    tvAppTitlebarLeft.setVisibility(View.VISIBLE);
                    if (bottomNavigationView != null) {
                        bottomNavigationView.setVisibility(View.GONE);
                    }
                } else {
                    ivRepayBack.setVisibility(View.INVISIBLE);
                    tvAppTitlebarLeft.setVisibility(View.GONE);
                    if (bottomNavigationView != null) {
                        bottomNavigationView.setVisibility(View.VISIBLE);
                    }
                }
                if (loadError) {
                    showNetErrorView();
                } else {
                    showSuccessView();
                }
                cancelLoading();
                // Reset after the view is chosen, so the next page load starts with no recorded
                // error.
                loadError = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Errors from subresources are ignored; only a failure of the main document
                    // marks the page as failed.
                    if (!request.isForMainFrame()) { // 表示是否是为 main frame 创建的请求
                        return;
                    }
                    // While the last requested URL is a repay-page link, errors are dropped,
                    // because that link is never loaded here.
                    if (isRepayPageUrl(lastUrl)) {
                        return;
                    }
                } else {
                    if (isRepayPageUrl(lastUrl)) {
                        return;
                    }
                }
                loadError = true;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (!request.isForMainFrame()) { // 表示是否是为 main frame 创建的请求
                        return;
                    }
                    if (isRepayPageUrl(lastUrl)) {
                        return;
                    }
                } else {
                    if (isRepayPageUrl(lastUrl)) {
                        return;
                    }
                }
                loadError = true;
            }

            // Always returns true, so the WebView never handles navigation on its own. Repay-page
            // links are swallowed and turned into a user-info fetch, and every other URL is loaded
            // into this same WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                lastUrl = url;
                if (isRepayPageUrl(url)) {
                    fetchUserInfo();
                    return true;
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        wbRepay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Consumes the back key only on key-down and only when the WebView has history.
                // Otherwise the key passes on.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && wbRepay.canGoBack()) {
                    wbRepay.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The views must be bound here before any field such as tvIndexTitle or wbRepay is used.
        unbinder = ButterKnife.bind(this, rootView);
        tvIndexTitle.setText(R.string.app_repay);
        webSettings = wbRepay.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes each load fetch the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        wbRepay.setWebChromeClient(new ProgressChromeClient());
    }


    @Override
    public void onTokenExpired() {
        // Reports the 401 from RepayPresenter to EventBus subscribers as a message "0".
        EventBus.getDefault().post(new MessageEvent("0"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets every bound view field to null. The isRegistered check avoids unregistering
        // a fragment that never registered.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void reloadInfo() {
        // Before any user info has arrived, the whole page info is refreshed instead of reloading
        // the WebView.
        if (loaded) {
            wbRepay.reload();
        } else {
            refreshAllPageInfo();
        }
    }

    @Override
    public void updateH5TokenSuccess(UpdateH5TokenBean h5TokenBean, String tag) {
        // The new token is stored before the URL below reads h5Token from getCurrentUser().
        AppApplication.getApplication().setH5Token(h5TokenBean.token);
        showSuccessView();
        // Only tag "1" loads the repayment page; any other tag just stores the token and shows the
        // success view.
        if (tag.equals("1")) {
            String url = EndpointFactory.create().getBaseUrl() + "/cashLoan/repayment/repayment.html?channel=cashLoanApp&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;
            wbRepay.loadUrl(url);
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows the bar again if it was hidden and
            // updates its progress.
            if (newProgress == 100) {
                webProgress.setVisibility(View.GONE);
            } else {
                if (webProgress.getVisibility() == View.GONE) {
                    webProgress.setVisibility(View.VISIBLE);
                }
                webProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
