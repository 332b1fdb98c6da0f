/*
 * Shows the platform-change agreement in one or two WebViews and counts down on the agree button's
 * label before enabling it. launch packs four extras that loadPages and the click handlers read
 * back. The credit-page flag picks the agreement-only path, whose agree click refreshes the H5
 * token with permission "5" and opens the credit page in updateH5TokenSuccess. The sign path
 * submits through HengShengPresenter and ends in onSignFinished. Disagree, the title bar's left
 * action and the back key all log out and close the screen, while scrolling swaps the title
 * between the two page titles.
 */
package com.melrefen.wallet.view.hengshengqianyi;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.endpoint.EndpointFactory;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.models.bean.UpdateH5TokenBean;
import com.melrefen.wallet.view.commonview.widget.ClickListenerScrollView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 平台变更协议
 */

public class HengShengWebViewActivity extends AppBaseTitleActivity<HengShengPresenter> implements HengShengView {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.wb_hengsheng_xieyi)
    WebView wbHengshengXieyi;
    @BindView(R.id.tv_disAgree)
    TextView tvDisAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    @BindView(R.id.wb_hengsheng_xieyi2)
    WebView wbHengshengXieyi2;
    @BindView(R.id.sc_hengsheng)
    ClickListenerScrollView scHengsheng;
    private WebSettings mainWebSettings;
    private WebSettings subWebSettings;
    /**
     * These titles are captured in each WebView's onPageFinished and stay null until that page
     * finishes; the scroll callbacks copy them into mTitle.
     */
    private String mainPageTitle;
    private String subPageTitle;
    //设置倒计时
    private CountDownTimer countDownTimer;

    /**
     * 开启倒计时
     */
    private void startCountdown() {
        // Four-second timer ticking once a second. onTick drives updateCountdown, and the button
        // is enabled there, once one second or less remains, rather than in the empty onFinish.
        countDownTimer = new CountDownTimer(4000, 1000) {
            //计时完成时触发
            @Override
            public void onFinish() {
            }

            //计时过程显示
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdown(millisUntilFinished);
            }
        }.start();
    }

    private void loadPages() {
        // The credit-page flag wins over the sign flags: only the agreement page is loaded and the
        // second WebView is hidden.
        if (getIntent().getBooleanExtra("isNeed2CreditPage", false)) {//反馈只有协议页面
            wbHengshengXieyi.loadUrl(getAgreementUrl());
            wbHengshengXieyi2.setVisibility(View.GONE);
        } else if (getIntent().getBooleanExtra("isNeed2Sign", false)) {
            // When customer authorization is also required, the second WebView is shown and loads
            // the power-of-attorney page alongside the agreement.
            if (getIntent().getBooleanExtra("isNeed2SignCustomerAuth", false)) {
                wbHengshengXieyi2.setVisibility(View.VISIBLE);
                wbHengshengXieyi.loadUrl(getAgreementUrl());
                wbHengshengXieyi2.loadUrl(EndpointFactory.create().getBaseUrl() + "/cashLoan/personalSettings/userPowerOfAttorney.html?channel=cashLoanApp");
            } else {
                wbHengshengXieyi2.setVisibility(View.GONE);
                wbHengshengXieyi.loadUrl(getAgreementUrl());
            }
        } else {
            // With neither flag set nothing is loaded, and the application's platform-change flag
            // below is left unset.
            return;
        }
        AppApplication.getApplication().setPingTaiBianGengXieYi(true);
    }

    /**
     * Starts this screen. page is read back in onSignFinished, where the value "live" selects
     * which events are posted.
     */
    public static void launch(Context context, boolean isNeed2CreditPage, boolean isNeed2Sign, boolean isNeed2SignCustomerAuth, String page) {
        Intent intent = new Intent(context, HengShengWebViewActivity.class);
        intent.putExtra("isNeed2CreditPage", isNeed2CreditPage);
        intent.putExtra("isNeed2Sign", isNeed2Sign);
        intent.putExtra("isNeed2SignCustomerAuth", isNeed2SignCustomerAuth);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }


    /**
     * Request parameters for submitAgreement: a raw map holding only the current user's app token
     * under "Apptoken".
     */
    private HashMap buildParam() {
        HashMap map = new HashMap();
        map.put("Apptoken", getCurrentUser().appToken);
        return map;
    }

    /**
     * Built on each call from the endpoint base URL, the agreement page path and the current
     * user's H5 token.
     */
    public String getAgreementUrl() {
        return EndpointFactory.create().getBaseUrl() + "/cashLoan/personalSettings/platformChangeAgreement.html?channel=cashLoanApp" + "&token=" + getCurrentUser().h5Token;
    }



    /**
     * Shows the whole seconds left, using integer division; for example, 2600 ms gives "同意（2s）".
     * At 1999 ms the quotient is 1, so the timer is cancelled, the button is enabled and the label
     * is reset to "同意".
     */
    public void updateCountdown(Long millisUntilFinished) {
        // millisUntilFinished 表示剩余的毫秒数
        tvAgree.setText("同意（" + String.valueOf(millisUntilFinished / 1000) + "s）");

        if (millisUntilFinished / 1000 <= 1) {
            // 剩余秒数不超过1时，停止计时器并允许点击同意
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            tvAgree.setEnabled(true);
            tvAgree.setText("同意");
        }
    }

    @Override
    public void onSignFinished() {
        // The "live" caller gets a single "live" event; any other page value posts "0" and then
        // "login" before the screen finishes.
        if (getIntent().getStringExtra("page").equals("live")) {
            EventBus.getDefault().post(new MessageEvent("live"));
        } else {
            EventBus.getDefault().post(new MessageEvent("0"));
            EventBus.getDefault().post(new MessageEvent("login"));
        }
        finish();
    }

    @Override
    public void initAction() {
        super.initAction();
        // Leaving through the title bar counts as refusing: the user is logged out via
        // logoutDeleteAct before AppApplication's finishActivity is called.
        setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDeleteAct();
                AppApplication.getApplication().finishActivity();
            }
        });
        wbHengshengXieyi.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page cancels the loading indicator shown in initView; only the
                // main page's title is put straight into the title bar.
                cancelLoading();
                mainPageTitle = view.getTitle();
                mTitle.setText(mainPageTitle);
            }
        });
        wbHengshengXieyi2.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                cancelLoading();
                subPageTitle = view.getTitle();
            }
        });
        // Scrolling up restores the main page title and scrolling down shows the second page's
        // title; the main WebView is passed in along with the callbacks.
        scHengsheng.setScrollCallbacks(new ClickListenerScrollView.ScrollStateListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrollUp(int l, int t, int oldl, int oldt) {
                mTitle.setText(mainPageTitle);
            }

            @Override
            public void onScrollDown(int l, int t, int oldl, int oldt) {
                mTitle.setText(subPageTitle);
            }
        }, wbHengshengXieyi);
        startCountdown();//开启倒计时
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches require an active user, or else a re-login toast is shown. The
                // credit-page path requests an H5 token refresh with permission "5", which
                // updateH5TokenSuccess matches, while the sign path submits the agreement.
                if (getIntent().getBooleanExtra("isNeed2CreditPage", false)) {
                    if (AppApplication.isUserActive()) {
                        updateH5Token("5", true, false);
                    } else {
                        showShortToast("您的登录状态已过期，请退出重新登录");
                    }
                } else {
                    if (AppApplication.isUserActive()) {
                        mPresenter.submitAgreement(buildParam());
                    } else {
                        showShortToast("您的登录状态已过期，请退出重新登录");
                    }
                }
            }
        });
        tvDisAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDeleteAct();
                AppApplication.getApplication().finishActivity();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is created before loadPages runs, and loadPages reads the WebViews that
        // initView bound.
        mPresenter = new HengShengPresenter(this);
        loadPages();
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_hengsheng);
        ButterKnife.bind(this);
        setTitle(R.string.sdk_hengsheng_shuoming);
        // Both WebViews get the same settings: JavaScript allowed, script-opened windows allowed,
        // no cache, and DOM storage on.
        mainWebSettings = wbHengshengXieyi.getSettings();
        mainWebSettings.setJavaScriptEnabled(true);  //设置使用够执行JS脚本
        mainWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置js可以直接打开窗口，如window.open()，默认为false
        mainWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mainWebSettings.setDomStorageEnabled(true);
        subWebSettings = wbHengshengXieyi2.getSettings();
        subWebSettings.setJavaScriptEnabled(true);  //设置使用够执行JS脚本
        subWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置js可以直接打开窗口，如window.open()，默认为false
        subWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        subWebSettings.setDomStorageEnabled(true);
        showLoading();
    }

    @Override
    protected void onDestroy() {
        // Stops any pending ticks so that updateCountdown does not touch the views after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled like disagree: the user is logged out, the screen finishes,
        // and true is returned so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logoutDeleteAct();
            AppApplication.getApplication().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateH5TokenSuccess(UpdateH5TokenBean bean, String permissionValue) {
        super.updateH5TokenSuccess(bean, permissionValue);
        // The new token is stored first. Only permission "5", the value sent by the credit-page
        // agree click, then opens the credit page with the app token and H5 token.
        AppApplication.getApplication().setH5Token(bean.token);
        if (permissionValue.equals("5")) {
            openWebPage(null, EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp" + "&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token);
        }
    }

}
