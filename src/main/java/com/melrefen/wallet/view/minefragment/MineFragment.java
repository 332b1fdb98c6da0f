/*
 * Drives the account page: a header showing login state, credit limits and points; a menu whose
 * entries mostly open web pages; and a title bar that fades in as the page scrolls. initView binds
 * the views and measures the fade range, initFragAction wires every listener, and initFragData
 * creates the presenter, registers for EventBus messages and calls refreshLoginState. When a user
 * is active, refreshLoginState asks the presenter for user info and points. showUserInfo and
 * showUserInfoWithJifen then write the answers into creditStatus, points, jifenActive and
 * userInfo, which the click handlers read to choose between opening a page and showing the
 * not-yet-credited dialog.
 */
package com.melrefen.wallet.view.minefragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrefen.wallet.R;
import com.melrefen.wallet.presenter.EventPresenter;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseFrag;
import com.melrefen.wallet.endpoint.EndpointFactory;
import com.melrefen.wallet.net.DateUtils;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.models.bean.AppSignBean;
import com.melrefen.wallet.models.bean.AppUserInfoBean;
import com.melrefen.wallet.models.bean.AppUserInfoWithJIfenBean;
import com.melrefen.wallet.view.appHome.AppHomeActivity;
import com.melrefen.wallet.view.apphelpcenter.AppHelpCenterActivity;
import com.melrefen.wallet.view.appmodifypwd.SecuritySettingActivity;
import com.melrefen.wallet.view.commonview.widget.ListMenuItem;
import com.melrefen.wallet.view.commonview.widget.ObservableScrollView;
import com.melrefen.wallet.view.integration.IntegrationActivity;
import com.melrefen.wallet.view.updateapp.UpdateAppActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends AppBaseFrag<MinePresenter> implements MineView {


    @BindView(R.id.tv_app_title)
    TextView mTitle;

    @BindView(R.id.iv_message)
    ImageView ivMessage;

    @BindView(R.id.iv_app_icon)
    ImageView ivIcon;

    @BindView(R.id.tv_app_login_register)
    TextView tvLoginRegister;

    @BindView(R.id.tv_app_sign)
    TextView tvAppSign;//签到

    @BindView(R.id.tv_app_baitiao_count)
    TextView tvAppBaitiaoAccount;//总额度

    @BindView(R.id.tv_app_baitiao_value_count)
    TextView tvAppBaitiaoValueAccount;//可用额度

    @BindView(R.id.ls_app_mine_credit)
    ListMenuItem lsAppMineCredit;//我的合同

    @BindView(R.id.ls_app_mine_info)
    ListMenuItem lsAppMineInfo;//我的信息，修改

    @BindView(R.id.ls_app_mine_jifen)
    ListMenuItem lsAppMineJifen;//我的积分

    @BindView(R.id.ls_app_mine_card)
    ListMenuItem lsAppMineCard;//收款银行卡

    @BindView(R.id.ls_app_mine_payset)
    ListMenuItem lsAppMinePayset;//支付密码

    @BindView(R.id.ls_app_mine_anquanset)
    ListMenuItem lsAppMineAnquanset;//安全设置

    @BindView(R.id.ls_app_mine_aboutme)
    ListMenuItem lsAppMineAboutme;//关于我们

    @BindView(R.id.ls_app_mine_help)
    ListMenuItem lsAppMineHelp;//帮助中心

    @BindView(R.id.ls_app_mine_update)
    ListMenuItem lsAppMineUpdate;//版本更新

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.bt_qiut)
    Button btQuit;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    @BindView(R.id.tv_app_money_1)
    TextView tvTex1;

    @BindView(R.id.tv_app_money_2)
    TextView tvTex2;

    @BindView(R.id.tv_app_money_3)
    TextView tvTex3;

    @BindView(R.id.swRefresh)
    ObservableScrollView scMine;

    @BindView(R.id.tv_app_signed)
    TextView tvAppSigned;

    @BindView(R.id.ll_mine_amt)
    LinearLayout llMineAmt;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.ll_parent)
    RelativeLayout llParent;

    @BindView(R.id.bt_login_register)
    Button btLogin;

    @BindView(R.id.ls_app_mine_borrow)
    ListMenuItem lsAppMineBorrow;//借款列表

    @BindView(R.id.ls_app_mine_repay)
    ListMenuItem lsAppMineRepay;//还款记录

    @BindView(R.id.iv_app_list_menu_item_right)
    ImageView ivAppListMenuItemRight;

    @BindView(R.id.app_mine_line)
    View appMineLine;

    @BindView(R.id.ls_app_mine_syncamt)
    ListMenuItem lsAppMineSyncamt;
    @BindView(R.id.ll_syncamt)
    LinearLayout llSyncamt;

    /**
     * Set by ButterKnife.bind in initView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;
    /**
     * Holds the last non-null cashCreditStatus seen by bindUserInfo and is null before that. Most
     * entries treat null like "NOCREDIT", but the contract entry opens the credit page when it is
     * null.
     */
    private String creditStatus;

    /**
     * Copied from bindJifenInfo and passed as a string to IntegrationActivity; it stays 0 until
     * that runs.
     */
    private int points;
    /**
     * Set from info.isStatus(). While it is false, sign taps request sign info; once it is true,
     * the points entry's right action opens the points page instead.
     */
    private boolean jifenActive;
    /**
     * Set once, after the first layout, to rlTop's height minus rlTitle's height. It is 0 before
     * that, so any positive scroll then falls through to the fully opaque branch of onScrolled.
     */
    private int scrollRange;
    /**
     * Null until showUserInfoWithJifen arrives. The security-settings entry reads it and ignores
     * taps until then.
     */
    private AppUserInfoWithJIfenBean userInfo;

    @Override
    public void showUserInfo(AppUserInfoBean info) {
        // The data is bound before showSuccessView, so the page appears already filled in.
        bindUserInfo(info);
        showSuccessView();
    }

    @Override
    public void showSignResult(AppSignBean signResultBean) {
        // The page is refreshed first so the header and points reflect the sign-in behind the
        // result dialog.
        refreshLoginState();
        showSignConfirm(signResultBean.getKey(), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void initFragAction() {
        // A pull with no active user stops the spinner right away; with a user, bindUserInfo stops
        // it when the data arrives.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AppApplication.isUserActive()) {
                    refreshLoginState();
                } else {
                    mRefresh.setRefreshing(false);
                }
            }
        });

        // After logoutDeleteAct, "index" and "mine" are posted. This fragment also subscribes to
        // "mine", so its own onMessageEvent runs refreshLoginState, and showLoggedOutState then
        // sets the placeholders directly.
        btQuit.setOnClickListener(v -> {
            logoutDeleteAct();
            EventBus.getDefault().post(new MessageEvent("index"));
            EventBus.getDefault().post(new MessageEvent("mine"));
            showLoggedOutState();
        });

        lsAppMineJifen.setOnClickListener(v -> {
            // Most taps are guarded by isUserActive("2"), and their action runs only when it
            // returns true.
            if (isUserActive("2")) {
                IntegrationActivity.start(getActivity(), String.valueOf(points));
            }

        });

        lsAppMineAnquanset.setOnClickListener(v -> {
            // Taps are ignored until showUserInfoWithJifen has stored userInfo, since its card
            // number, mobile and password flag are passed on.
            if (isUserActive("2") && userInfo != null) {
                SecuritySettingActivity.start(getActivity(), userInfo.getCardNumber(), userInfo.getLoginMobile(), userInfo.isIsSetPassword());
            }

        });

        lsAppMineSyncamt.setOnClickListener(v -> {
            if (isUserActive("2")) {
                openCreditPage();
            }
        });

        ivMessage.setOnClickListener(v -> {
            if (isUserActive("2")) {
                // The message-center address is built from the base URL on each tap and, unlike
                // the account pages, carries no tokens.
                String url = EndpointFactory.create().getBaseUrl() + "/cashLoan/msgCenter/msgCenter.html?channel=cashLoanApp";
                ((AppHomeActivity) getActivity()).openWebPage(null, url);
            }
        });

        tvAppSign.setOnClickListener(v -> {
            // Once jifenActive is true, a tap here does nothing.
            if (isUserActive("2") && !jifenActive) {
                mPresenter.loadSignInfo(buildTokenParams());
            }

        });

        // The right action either requests sign info, while the points feature is inactive, or
        // opens the points page with the current count.
        lsAppMineJifen.setOnRightClickListener(v -> {
            if (isUserActive("2")) {
                if (!jifenActive) {
                    mPresenter.loadSignInfo(buildTokenParams());
                } else {
                    IntegrationActivity.start(getActivity(), String.valueOf(points));
                }
            }

        });

        rlTop.setOnClickListener(v -> {
            // The result is discarded, so the only effect of these taps is whatever isUserActive
            // itself does.
            isUserActive("2");
        });

        btLogin.setOnClickListener(v -> {
            isUserActive("2");
        });

        lsAppMineCredit.setOnClickListener(v -> {
            if (isUserActive("2")) {
                if (creditStatus != null) {
                    // "ENABLED" has no break, so it logs the event and then falls through to open
                    // contracts. "NOCREDIT" shows the dialog, and any status not listed does
                    // nothing.
                    switch (creditStatus) {
                        case "NOCREDIT":
                            showUncreditDialog();
                            break;
                        case "ENABLED":
                            EventPresenter.getInstance().trackEvent(getCurrentUser(), "app_my_contract");
                        case "DISABLED":
                        case "OVERDUE":
                        case "CREDIT_ING":
                        case "CREDIT_FAILED":
                            openContractsPage();
                            break;
                    }
                } else {
                    // With no status known yet, the tap opens the credit page instead of
                    // contracts.
                    openCreditPage();
                }
            }
        });

        // Help, About and Update open without any login check.
        lsAppMineHelp.setOnClickListener(v -> {
            AppHelpCenterActivity.start(getActivity());
        });
        lsAppMineAboutme.setOnClickListener(v -> {
            String url = EndpointFactory.create().getBaseUrl() + "/cashLoan/aboutUs/index.html";
            ((AppHomeActivity) getActivity()).openWebPage(null, url);
        });

        lsAppMineInfo.setOnClickListener(v -> {
            openPersonalInfo();
        });

        lsAppMineBorrow.setOnClickListener(v -> {
            if (isUserActive("2")) {
                // Borrow, repay, card, pay-password and personal info all share one rule: a known
                // status other than "NOCREDIT" opens the page, while null or "NOCREDIT" shows the
                // not-yet-credited dialog.
                if (creditStatus != null && !creditStatus.equals("NOCREDIT")) {
                    // The current user's appToken is passed as Apptoken and h5Token as token, read
                    // fresh on each tap.
                    String url = EndpointFactory.create().getBaseUrl() + "/cashLoan/transactRecord/my-loan.html?channel=cashLoanApp&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;
                    ((AppHomeActivity) getActivity()).openWebPage(null, url);
                } else {
                    showUncreditDialog();
                }
            }
        });

        lsAppMineRepay.setOnClickListener(v -> {
            if (isUserActive("2")) {
                if (creditStatus != null && !creditStatus.equals("NOCREDIT")) {
                    String url = EndpointFactory.create().getBaseUrl() + "/cashLoan/transactRecord/payment_history.html?channel=cashLoanApp&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;
                    ((AppHomeActivity) getActivity()).openWebPage(null, url);
                } else {
                    showUncreditDialog();
                }
            }
        });

        lsAppMineCard.setOnClickListener(v -> {
            if (isUserActive("2")) {
                if (creditStatus != null && !creditStatus.equals("NOCREDIT")) {
                    String url = EndpointFactory.create().getBaseUrl() + "/cashLoan/personalSettings/bankcardList.html?channel=cashLoanApp&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;
                    ((AppHomeActivity) getActivity()).openWebPage(null, url);
                } else {
                    showUncreditDialog();
                }
            }
        });

        lsAppMinePayset.setOnClickListener(v -> {
            if (isUserActive("2")) {
                if (creditStatus != null && !creditStatus.equals("NOCREDIT")) {
                    String url = EndpointFactory.create().getBaseUrl() + "/cashLoan/personalSettings/passwordSetting.html?channel=cashLoanApp&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;
                    ((AppHomeActivity) getActivity()).openWebPage(null, url);
                } else {
                    showUncreditDialog();
                }
            }
        });

        lsAppMineUpdate.setOnClickListener(v -> {
            UpdateAppActivity.start(getActivity());
        });

        ivAppListMenuItemRight.setOnClickListener(v -> {
            openPersonalInfo();
        });

        scMine.setOnObservableScrollViewListener(new ObservableScrollView.ObservableScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {

                // Three bands of t: at or above the top the bar is transparent with white text and
                // icon; between 0 and scrollRange it fades; from scrollRange on it is opaque.
                if (t <= 0) {
                    rlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    mTitle.setTextColor(Color.argb(255, 255, 255, 255));
                    ivMessage.setColorFilter(Color.argb(255, 255, 255, 255));
                } else if (t > 0 && t < scrollRange) {
                    // The divider is hidden throughout the fade and shown only in the opaque band.
                    if (appMineLine.getVisibility() == View.VISIBLE) {
                        appMineLine.setVisibility(View.GONE);
                    }

                    // Fade: alpha = 255 * t / scrollRange and grey = 255 - alpha. Example:
                    // scrollRange 400, t 100 gives alpha 63.75, so background alpha is 63 and
                    // title grey is 191.
                    float scale = (float) t / scrollRange;

                    float alpha = (255 * scale);

                    // The int cast truncates, so alpha 63.75 becomes grey 191, not 192.
                    int grey = (int) (255 - alpha);


                    rlTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    mTitle.setTextColor(Color.argb(255, grey, grey, grey));

                    // Each icon channel follows grey but stops at (68, 77, 84), so the tint never
                    // gets darker than that color. grey = 80 gives (80, 80, 84); grey = 70 gives
                    // (70, 77, 84); grey = 50 gives (68, 77, 84).
                    if (grey >= 84) {
                        ivMessage.setColorFilter(Color.argb(255, grey, grey, grey));
                    } else if (grey < 84 && grey >= 77) {
                        ivMessage.setColorFilter(Color.argb(255, grey, grey, 84));
                    } else if (grey < 77 && grey >= 68) {
                        ivMessage.setColorFilter(Color.argb(255, grey, 77, 84));
                    } else {
                        ivMessage.setColorFilter(Color.argb(255, 68, 77, 84));
                    }
                } else {
                    // This band also covers every positive t while scrollRange is still 0, before
                    // the first layout.
                    rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    appMineLine.setVisibility(View.VISIBLE);
                    mTitle.setTextColor(Color.argb(255, 0, 0, 0));
                    ivMessage.setColorFilter(Color.argb(255, 68, 77, 84));
                }
            }
        });
    }

    /**
     * Both the info row and the right-hand arrow call this, so the two share one credit check.
     */
    private void openPersonalInfo() {
        if (isUserActive("2")) {
            if (creditStatus != null && !creditStatus.equals("NOCREDIT")) {
                String url = EndpointFactory.create().getBaseUrl() + "/cashLoan/personalSettings/personalInformation.html?channel=cashLoanApp&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;
                ((AppHomeActivity) getActivity()).openWebPage(null, url);
            } else {
                showUncreditDialog();
            }
        }
    }

    private void openCreditPage() {
        // Does no login or status check of its own, so callers decide when it may run. The
        // dialog's second button calls it with no extra check.
        String url = EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;
        ((AppHomeActivity) getActivity()).openWebPage(null, url);
    }

    private void openContractsPage() {
        String url = EndpointFactory.create().getBaseUrl() + "/cashLoan/personalSettings/creditContractsList.html?channel=cashLoanApp&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;
        ((AppHomeActivity) getActivity()).openWebPage(null, url);

    }

    /**
     * The presenter must exist before refreshLoginState, which calls it, and before registering,
     * which replays a pending sticky event into it.
     */
    @Override
    public void initFragData() {
        // The refresh layout is passed to the presenter along with the view.
        mPresenter = new MinePresenter(this, mRefresh);
        EventBus.getDefault().register(this);
        refreshLoginState();
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Must come first, because every line below uses the bound fields.
        unbinder = ButterKnife.bind(this, view);
        mRefresh.setColorSchemeResources(R.color.theme_color);
        rlTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call means scrollRange is measured only once,
                // from the first layout.
                rlTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollRange = rlTop.getHeight() - rlTitle.getHeight();
            }
        });

        // There is no else branch; the logged-out look is applied by showLoggedOutState when
        // refreshLoginState runs.
        if (AppApplication.isUserActive()) {
            btQuit.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.VISIBLE);
            btLogin.setVisibility(View.GONE);
        }

        lsAppMineBorrow.setInfoTextColor(getResources().getColor(R.color.text_accent));
        lsAppMineJifen.setInfoTextColor(getResources().getColor(R.color.text_accent));
    }

    /**
     * Because the subscription is sticky, an event posted before registration is delivered on
     * register, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        String message = event.getMessage();
        // "logout" and "mine" both just refresh, since refreshLoginState picks the logged-in or
        // logged-out view itself; other messages are ignored.
        switch (message) {
            case "logout":
            case "mine":
                refreshLoginState();
                break;

            default:
                break;
        }

    }

    @Override
    public void showUserInfoWithJifen(AppUserInfoWithJIfenBean info) {
        // Stored before binding so the security-settings entry works as soon as this returns.
        this.userInfo = info;
        bindJifenInfo(info);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are released first. The unregister is guarded so a view destroyed before
        // initFragData registered does not unregister a subscriber that was never added.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private HashMap buildTokenParams() {
        // A new raw map is built on each call, holding only the current user's appToken under
        // Apptoken.
        HashMap map = new HashMap();
        map.put("Apptoken", getCurrentUser().appToken);
        return map;
    }

    private void refreshLoginState() {
        // The two requests are independent, each with its own map, and their results reach
        // showUserInfo and showUserInfoWithJifen separately.
        if (AppApplication.isUserActive()) {
            btLogin.setVisibility(View.GONE);
            btQuit.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.VISIBLE);
            llMineAmt.setVisibility(View.VISIBLE);
            mPresenter.loadUserInfo(buildTokenParams());
            mPresenter.loadUserInfoWithJifen(buildTokenParams());
        } else {
            showLoggedOutState();
        }
    }

    private void showLoggedOutState() {
        // Resets the header and controls to their logged-out placeholders; creditStatus, points,
        // jifenActive and userInfo keep their last values.
        btLogin.setVisibility(View.VISIBLE);
        ivIcon.setVisibility(View.GONE);
        btQuit.setVisibility(View.GONE);
        ivAppListMenuItemRight.setVisibility(View.GONE);
        tvLoginRegister.setText(R.string.mine_login_register);
        tvTex1.setText("最高授信");
        tvTex2.setVisibility(View.VISIBLE);
        tvTex3.setText("元");
        tvAppSign.setVisibility(View.GONE);
        tvAppSigned.setVisibility(View.GONE);
        tvAppBaitiaoAccount.setText("--");
        tvAppBaitiaoValueAccount.setText("--");
        // Scrolling back to the top keeps the title bar in step with a page shown from the start.
        scMine.scrollTo(0, 0);
        lsAppMineJifen.setInfo(R.string.mine_jifen_login_tip);
        lsAppMineBorrow.setInfo("");
        lsAppMineSyncamt.setVisibility(View.GONE);
        llMineAmt.setBackgroundResource(R.drawable.mine_card_bg);
        // The divider belongs to the opaque, fully scrolled state, so it is hidden along with the
        // reset.
        if (appMineLine.getVisibility() == View.VISIBLE) {
            appMineLine.setVisibility(View.GONE);
        }
        showSuccessView();
    }

    private void bindUserInfo(AppUserInfoBean info) {
        // Each user-info result stops the pull-to-refresh spinner, whatever the status.
        mRefresh.setRefreshing(false);
        String cashCreditStatus = info.cashCreditStatus;
        // A null status gets the placeholders but leaves creditStatus at its previous value.
        if (cashCreditStatus != null) {
            creditStatus = cashCreditStatus;
            switch (cashCreditStatus) {
                case "ENABLED":
                    tvAppBaitiaoAccount.setText(info.totalLimit);
                    tvAppBaitiaoValueAccount.setText(info.availableLimit);
                    llMineAmt.setBackgroundResource(R.drawable.mine_card_bg);
                    lsAppMineSyncamt.setVisibility(View.GONE);
                    // With a repayment date, yyyy-MM-dd becomes month and day when a loan is due,
                    // or the day alone as a monthly date otherwise. An empty date leaves the
                    // entry's text unchanged.
                    if (!CommonUtils.isEmpty(info.getLateRepayDateStr())) {
                        if (info.isHasLoanDue()) {
                            lsAppMineBorrow.setInfo("最近还款日:" + DateUtils.formatDate(info.getLateRepayDateStr(), "yyyy-MM-dd", "MM月dd日"));
                        } else {
                            lsAppMineBorrow.setInfo("还款日:每月" + DateUtils.formatDate(info.getLateRepayDateStr(), "yyyy-MM-dd", "dd日"));
                        }
                    }
                    break;
                case "DISABLED":
                    // A disabled account shows availableCashLimit rather than availableLimit, on
                    // the frozen card background.
                    tvAppBaitiaoAccount.setText(info.totalLimit);
                    tvAppBaitiaoValueAccount.setText(info.availableCashLimit);
                    llMineAmt.setBackgroundResource(R.drawable.mine_card_bg_frozen);
                    lsAppMineSyncamt.setVisibility(View.GONE);
                    break;
                case "CREDIT_ING":
                case "CREDIT_FAILED":
                    tvAppBaitiaoAccount.setText("--");
                    tvAppBaitiaoValueAccount.setText("--");
                    llMineAmt.setBackgroundResource(R.drawable.mine_card_bg);
                    lsAppMineSyncamt.setVisibility(View.GONE);
                    break;

                case "NOCREDIT":
                    tvAppBaitiaoAccount.setText("--");
                    tvAppBaitiaoValueAccount.setText("--");
                    llMineAmt.setBackgroundResource(R.drawable.mine_card_bg);
                    // The sync entry appears only when the hi-credit status is "NOCREDIT" too;
                    // otherwise its visibility is left as it was.
                    if ("NOCREDIT".equals(info.getHiCreditStatus())) {
                        lsAppMineSyncamt.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            llMineAmt.setBackgroundResource(R.drawable.mine_card_bg);
            tvAppBaitiaoAccount.setText("--");
            tvAppBaitiaoValueAccount.setText("--");
            lsAppMineSyncamt.setVisibility(View.GONE);
        }

    }

    private void bindJifenInfo(AppUserInfoWithJIfenBean info) {

        // Names longer than 4 characters go through the long formatter; shorter ones, including
        // those of exactly 4, go through the short one.
        if (info.getNickname().length() > 4) {
            tvLoginRegister.setText(CommonUtils.formatLongNickname(info.getNickname()));
        } else {
            tvLoginRegister.setText(CommonUtils.formatShortNickname(info.getNickname()));
        }


        tvTex1.setText("即支即用，随借随还");
        tvTex2.setVisibility(View.GONE);
        tvTex3.setText("");

        points = info.getPoints();
        jifenActive = info.isStatus();
        // The points text changes only when the status is true; otherwise the entry keeps whatever
        // text it had.
        if (info.isStatus()) {
            lsAppMineJifen.setInfo(info.getPoints() + "个积分");
        }
    }

    @Override
    protected void reloadInfo() {
        refreshAllPageInfo();
    }


    private void showUncreditDialog() {
        // The first of the two listeners does nothing beyond what showConfirm itself does; the
        // second opens the credit page.
        showConfirm("未授信", "若需要使用此功能，请先进行授信", null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCreditPage();
            }
        });
    }
}
