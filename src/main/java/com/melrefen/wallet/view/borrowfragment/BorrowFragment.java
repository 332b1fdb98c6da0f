/*
 * Drives the borrow screen. It loads a base-info bean through its presenter, then shows limits, a
 * repayment or rate line and one of three panels according to the cash credit status string.
 * requestInfo is the only load path; pull-to-refresh, first data setup and a "borrow" event all
 * call it, and it acts only for an active user. The presenter answers through onInfoLoaded, which
 * stores the bean and status. Click handlers read that stored state to open token-carrying web
 * pages or confirm dialogs, and the app-wide HaiDai flag they set decides the credit URL.
 */
package com.melrefen.wallet.view.borrowfragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrefen.wallet.R;
import com.melrefen.wallet.presenter.EventPresenter;
import com.melrefen.wallet.endpoint.EndpointFactory;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseFrag;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.models.bean.AppBaseInfoBean;
import com.melrefen.wallet.net.DateUtils;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.view.appHome.AppHomeActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 放款模块
 */
@SuppressLint("ValidFragment")
public class BorrowFragment extends AppBaseFrag<BorrowFragmentPresenter> implements BorrowFragmentView {
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_ketixian_edu)
    TextView tvKetixianEdu;
    @BindView(R.id.tv_shouxinzongedu)
    TextView tvShouxinzongedu;
    @BindView(R.id.tv_amount_des)
    TextView tv_amount_des;
    @BindView(R.id.tv_day_value)
    TextView tvDayValue;
    @BindView(R.id.bt_borrow)
    Button btBorrow;
    @BindView(R.id.bt_borrow_credit)
    Button bt_borrow_credit;
    @BindView(R.id.ll_borrow_mid)
    LinearLayout ll_borrow_mid;
    @BindView(R.id.ll_borrow_failed)
    LinearLayout ll_borrow_failed;
    @BindView(R.id.ll_borrow_overdue)
    LinearLayout ll_borrow_overdue;
    @BindView(R.id.app_borrow_haidai)
    Button appBorrowHaidai;
    @BindView(R.id.iv_dongjie_logo)
    ImageView iv_dongjie_logo;
    @BindView(R.id.rl_edu_parent)
    RelativeLayout rl_edu_parent; //额度父类
    @BindView(R.id.app_rl_haidai_item_br)
    RelativeLayout app_rl_haidai_item_br; //海贷显示

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView; the bound view
     * fields are only usable between those two calls.
     */
    Unbinder unbinder;
    /**
     * Cash credit status from the last bean bound, matched below against ENABLED, OVERDUE,
     * CREDIT_ING, DISABLED, NOCREDIT and CREDIT_FAILED. It is null until the first load, and the
     * borrow, HaiDai and day-value handlers do nothing while it is null.
     */
    private String cashStatus;


    /**
     * Last bean given to bindInfo. The ENABLED borrow path and handleHiCreditStatus read the cash
     * limit and the HaiDai status from it.
     */
    private AppBaseInfoBean baseInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_borrow;
    }

    /**
     * The navigation view argument is ignored; neither constructor sets any state.
     */
    public BorrowFragment(BottomNavigationView bottomNavigationView) {
    }

    public BorrowFragment() {
    }

    @Override
    public void initFragAction() {
        // Pull-to-refresh reissues the same load. mRefresh is also handed to the presenter in
        // initFragData.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestInfo();
            }
        });

        btBorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除之前的海贷标识
                AppApplication.getApplication().setHaiDai(false);
                // Taps before the first load are ignored. Statuses with no case, such as OVERDUE
                // or CREDIT_FAILED, also do nothing.
                if (cashStatus != null) {
                    switch (cashStatus) {
                        case "ENABLED":
                              /*有额度，则跳转到还款*/
                            //立即还款
                            EventPresenter.getInstance().trackEvent(getCurrentUser(), "app_home_now_repay_btn");

                            // The limit arrives as a string and is converted before the
                            // comparison: 999.5 opens the minimum-withdrawal dialog, while 1000
                            // opens the repayment page. baseInfo is set here because bindInfo
                            // assigns it together with cashStatus.
                            if (CommonUtils.toDouble(baseInfo.getHomeLimitDisplay().getAvailableCashLimit()) < 1000) {
                                showMinWithdrawDialog();
                            } else {

                                ((AppHomeActivity) getActivity()).openWebPage(null, EndpointFactory.create().getBaseUrl()
                                        + "/cashLoan/pay/index.html?channel=cashLoanApp&setType=pay"
                                        + "&Apptoken=" + getCurrentUser().appToken
                                        + "&token=" + getCurrentUser().h5Token);
                            }
                            break;
                        // CREDIT_ING and DISABLED only inform the user. NOCREDIT goes straight to
                        // the credit form with the HaiDai flag just cleared, so no product number
                        // is appended.
                        case "CREDIT_ING":
                            showAuditingDialog();
                            break;
                        case "DISABLED":
                            showFrozenDialog();
                            break;
                        case "NOCREDIT":
                            openCreditIndex();
                            break;
                    }
                }
            }
        });
        // Unlike the main button, this one always opens the credit form, and it clears the HaiDai
        // flag first so the plain URL is used.
        bt_borrow_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.getApplication().setHaiDai(false);
                openCreditIndex();
            }
        });
        appBorrowHaidai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before any dialog, because openCreditIndex, reached later from
                // the apply or expired dialog, reads it to append the product number.
                AppApplication.getApplication().setHaiDai(true);
                if (cashStatus != null) {
                    // The first argument is passed through as a dialog label. The second is the
                    // follow-up action: NOCREDIT leads to the credit form, and any other cash
                    // status leads to the success page.
                    if (cashStatus.equals("NOCREDIT")) {
                        handleHiCreditStatus("确认并授信", "NOCREDIT");
                    } else {
                        handleHiCreditStatus("确认并提交", "ENABLED");
                    }
                }
            }
        });

        tvDayValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cashStatus == null) {
                    return;
                }
                // Only the ENABLED and DISABLED branches of bindInfo put a repayment date in this
                // view, so only they open the explanation. Every other status makes the tap a
                // no-op.
                switch (cashStatus) {
                    case "ENABLED": //授信成功，可以正常使用额度
                    case "DISABLED":
                        showRepayDateDialog();
                        break;
                }
            }
        });
    }

    @Override
    public void initFragData() {
        // Registered here and released in onDestroyView. Because the subscriber is sticky, a
        // "borrow" event posted earlier is delivered during this call, which needs the presenter.
        mPresenter = new BorrowFragmentPresenter(this, mRefresh);
        EventBus.getDefault().register(BorrowFragment.this);
        requestInfo();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Must run before any view field is touched. The unbinder it returns is the one
        // onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        mRefresh.setColorSchemeResources(R.color.color_gold);
        // One animation instance is started on both buttons, so they slide in together.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
        btBorrow.startAnimation(animation);
        bt_borrow_credit.startAnimation(animation);
    }

    private void requestInfo() {
        // requestInfo dereferences mPresenter, which initFragData creates. For an inactive user
        // nothing loads and the last bound values stay on screen.
        if (AppApplication.isUserActive()) {
            mPresenter.loadBaseInfo(buildTokenParams());
        }
    }

    /**
     * Builds a raw map with the app token and a fixed platform value. The empty-token case is
     * never reached from this class, since requestInfo calls this only for an active user.
     */
    private HashMap buildTokenParams() {
        HashMap map = new HashMap();
        map.put("Apptoken", AppApplication.isUserActive() ? getCurrentUser().appToken : "");
        map.put("platform", "Android");
        return map;
    }

    private void openCreditIndex() {

        String urlStr = "";
        // The HaiDai flag is app-wide and set by whichever button was tapped last. When it is
        // true, the same credit page also gets the product number.
        if (!AppApplication.getApplication().getHaiDai()) {
            urlStr = EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp"
                    + "&Apptoken=" + getCurrentUser().appToken
                    + "&token=" + getCurrentUser().h5Token;
        } else {
            //海贷授信需带产品号
            urlStr = EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp"
                    + "&Apptoken=" + getCurrentUser().appToken
                    + "&token=" + getCurrentUser().h5Token
                    + "&prdtNo=" + "PD003";
        }
        ((AppHomeActivity) getActivity()).openWebPage(null, urlStr);
    }

    /**
     * Reached only from the apply and expired dialogs when their status argument is ENABLED; the
     * URL carries both tokens and the product number.
     */
    private void openSuccessPage() {
        String urlStr = EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/hd-success.html?channel=cashLoanApp"
                + "&Apptoken=" + getCurrentUser().appToken
                + "&token=" + getCurrentUser().h5Token
                + "&prdtNo=" + "PD003";
        ((AppHomeActivity) getActivity()).openWebPage(null, urlStr);
    }


    /**
     * Stores the bean and status first so the click handlers see the new state, then picks the
     * layout. ENABLED and DISABLED show real limits in the middle panel. NOCREDIT and CREDIT_ING
     * show fixed figures there. OVERDUE and CREDIT_FAILED swap in their own panel. Any other
     * status changes only the HaiDai row.
     */
    private void bindInfo(AppBaseInfoBean info) {
        baseInfo = info;
        cashStatus = info.getHomeLimitDisplay().getCashCreditStatus();
        // The row shows only for a logged-in user whose bean asks for it. INVISIBLE keeps its
        // space in the layout instead of collapsing it.
        if (isLogined() && baseInfo.getHomeLimitDisplay().isShowHiLoan()) {
            app_rl_haidai_item_br.setVisibility(View.VISIBLE);
        } else {
            app_rl_haidai_item_br.setVisibility(View.INVISIBLE);
        }

        switch (cashStatus) {
            case "ENABLED": //授信成功，可以正常使用额度
                bindCreditStatus(info);
                ll_borrow_failed.setVisibility(View.GONE);
                break;
            case "OVERDUE":
                ll_borrow_mid.setVisibility(View.GONE);
                ll_borrow_overdue.setVisibility(View.VISIBLE);
                ll_borrow_failed.setVisibility(View.GONE);

                break;
            case "CREDIT_ING": //授信审核中
                // The zeroed padding undoes any offset left by an earlier DISABLED bind.
                tvKetixianEdu.setPadding(0, 0, 0, 0);
                btBorrow.setText(R.string.borrow_credit_no_credit);
                tvShouxinzongedu.setText(R.string.borrow_credit_no_credit_des);
                tvDayValue.setText("日利率最低0.03%");
                tvShouxinzongedu.setVisibility(View.GONE);
                iv_dongjie_logo.setVisibility(View.GONE);

                tvKetixianEdu.setText("3,000,000.00");
                // Removes the mark icon that showCreditIcon adds in the ENABLED and DISABLED
                // states.
                tvDayValue.setCompoundDrawables(null, null, null, null);
                ll_borrow_mid.setVisibility(View.VISIBLE);
                ll_borrow_overdue.setVisibility(View.GONE);
                ll_borrow_failed.setVisibility(View.GONE);
                break;
            case "DISABLED": //用户暂时不可使用额度
                //冻结图标占位，额度文字下移
                tvKetixianEdu.setPadding(0, (int) (iv_dongjie_logo.getHeight() / 1.7), 0, 0);
                btBorrow.setText(R.string.borrow);
                tvShouxinzongedu.setVisibility(View.VISIBLE);

                tvKetixianEdu.setText(baseInfo.getHomeLimitDisplay().getAvailableCashLimit());
                iv_dongjie_logo.setVisibility(View.VISIBLE);
                tvShouxinzongedu.setText("可用总额度：￥" + baseInfo.getHomeLimitDisplay().getAvailableLimit());

                showCreditIcon();

                // The date arrives as yyyy-MM-dd. With a loan due, it is shown as month and day of
                // the latest repayment; otherwise only its day is shown, as a monthly repayment
                // day.
                if (baseInfo.getHomeLimitDisplay().isHasLoanDue()) {
                    tvDayValue.setText("最近还款日：" + DateUtils.formatDate(baseInfo.getHomeLimitDisplay().getLateRepayDateStr(), "yyyy-MM-dd", "MM月dd日"));
                    ll_borrow_mid.setVisibility(View.VISIBLE);
                    ll_borrow_overdue.setVisibility(View.GONE);

                } else {
                    tvDayValue.setText("还款日:每月" + DateUtils.formatDate(baseInfo.getHomeLimitDisplay().getLateRepayDateStr(), "yyyy-MM-dd", "dd日"));
                    ll_borrow_mid.setVisibility(View.VISIBLE);
                    ll_borrow_overdue.setVisibility(View.GONE);

                }
                ll_borrow_failed.setVisibility(View.GONE);
                break;
            case "NOCREDIT"://用户未申请授信
                tvKetixianEdu.setPadding(0, 0, 0, 0);
                btBorrow.setText(R.string.borrow_credit_no_credit);
                tvShouxinzongedu.setText(R.string.borrow_credit_no_credit_des);
                iv_dongjie_logo.setVisibility(View.GONE);

                tvKetixianEdu.setText("3,000,000.00");

                // Only this branch and bindCreditStatus set tv_amount_des, so CREDIT_ING and
                // DISABLED keep whichever text was set last.
                tv_amount_des.setText(R.string.borrow_total_amount_des_not_credit);
                tvDayValue.setText("日利率最低0.03%");
                tvDayValue.setCompoundDrawables(null, null, null, null);
                ll_borrow_mid.setVisibility(View.VISIBLE);
                ll_borrow_overdue.setVisibility(View.GONE);
                ll_borrow_failed.setVisibility(View.GONE);

                break;
            // Like OVERDUE, this only swaps panels; the limit texts and button label keep their
            // previous values.
            case "CREDIT_FAILED": //用户授信失败
                ll_borrow_mid.setVisibility(View.GONE);
                ll_borrow_overdue.setVisibility(View.GONE);
                ll_borrow_failed.setVisibility(View.VISIBLE);

                break;
        }

    }

    /**
     * setCompoundDrawables draws nothing useful without explicit bounds, so the icon is sized to
     * its minimum dimensions and placed at the right end of the day-value text.
     */
    private void showCreditIcon() {
        //额度可以使用
        Drawable icon = getResources().getDrawable(R.drawable.mark);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        tvDayValue.setCompoundDrawables(null, null, icon, null);
    }

    /**
     * Lays out the ENABLED state: real limits, no frozen logo and no padding offset. It reads
     * baseInfo rather than info; both hold the same bean, because bindInfo assigns baseInfo just
     * before calling it. The caller hides the failed panel.
     */
    private void bindCreditStatus(AppBaseInfoBean info) {
        tvKetixianEdu.setPadding(0, 0, 0, 0);
        btBorrow.setText(R.string.borrow);
        tvShouxinzongedu.setVisibility(View.VISIBLE);
        iv_dongjie_logo.setVisibility(View.GONE);

        tvKetixianEdu.setText(baseInfo.getHomeLimitDisplay().getAvailableCashLimit());
        tvShouxinzongedu.setText("可用总额度：￥" + baseInfo.getHomeLimitDisplay().getAvailableLimit());
        tv_amount_des.setText(R.string.borrow_total_normal_des_credit);

        showCreditIcon();
        if (baseInfo.getHomeLimitDisplay().isHasLoanDue()) {
            tvDayValue.setText("最近还款日:" + DateUtils.formatDate(baseInfo.getHomeLimitDisplay().getLateRepayDateStr(), "yyyy-MM-dd", "MM月dd日"));
        } else {
            tvDayValue.setText("还款日:每月" + DateUtils.formatDate(baseInfo.getHomeLimitDisplay().getLateRepayDateStr(), "yyyy-MM-dd", "dd日"));
        }
        ll_borrow_mid.setVisibility(View.VISIBLE);
        ll_borrow_overdue.setVisibility(View.GONE);
    }

    //已提交，待审核
    private void showAuditingDialog() {
        // The only listener supplied just calls cancelConfirm; this state offers no further
        // action.
        showConfirm("通知",
                "云途白条授信审核中，请稍后查看额度！",
                "知道了",
                null,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelConfirm();
                    }

                });
    }

    /**
     * 额度冻结
     */
    private void showFrozenDialog() {
        showConfirm("额度冻结通知",
                "很抱歉，您的云途白条授信额度被冻结，有任何疑问请致电客服电话：400-000-0000",
                null,
                null,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelConfirm();
                    }
                });
    }

    /**
     * 弹出授信申请弹窗
     */
    private void showApplyDialog(String btText, final String status) {

        // btText fills the slot the other dialogs use for a button label. The second listener runs
        // the stored follow-up: NOCREDIT opens the credit form and ENABLED opens the success page.
        showConfirm("嗨贷额度申请",
                "请确认您在星河平台有投资中的理财订单!",
                btText,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                },

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (status) {
                            case "NOCREDIT":
                                openCreditIndex();
                                break;
                            case "ENABLED":
                                openSuccessPage();
                                break;
                        }
                    }
                });
    }


    /**
     * 额度冻结
     */
    private void showHaidaiFrozenDialog() {
        // Same shape as showFrozenDialog, but for the HaiDai credit status and with an explicit
        // label.
        showConfirm("额度冻结通知",
                "很抱歉，您的嗨贷授信额度被冻结，有任何疑问请致电客服电话：400-000-0000",
                "确定",
                null,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelConfirm();
                    }
                });
    }

    /**
     * 额度审核中
     */
    private void showReviewingDialog() {
        showConfirm("授信审核中",
                "3个工作日内审核完成",
                "知道了",
                null,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelConfirm();
                    }
                });
    }

    /**
     * 额度过期
     */
    private void showExpiredDialog(String btStr, final String status) {
        // status picks the follow-up after the dialog closes: ENABLED opens the success page, and
        // NOCREDIT opens the credit form with the HaiDai flag still set.
        showConfirm("授信过期",
                "您的嗨贷授信已过期，请重新授信",
                "重新授信",
                null,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelConfirm();
                        switch (status) {
                            case "ENABLED":
                                openSuccessPage();
                                break;
                            case "NOCREDIT":
                                openCreditIndex();
                                break;
                        }
                    }
                });
    }

    /*授信失败*/
    private void showFailedDialog() {
        showConfirm("授信失败",
                "很遗憾，您的嗨贷未通过授信审核",
                "返回",
                null,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelConfirm();
                    }
                });
    }

    /**
     * Routes a HaiDai tap by the HaiDai credit status in the stored bean, not by cashStatus.
     * NOCREDIT asks the user to apply, ENABLED opens the details page, and each of the other four
     * states shows its own dialog. Nothing happens while the bean, its limit display or that
     * status is null, for example before the first load.
     */
    private void handleHiCreditStatus(String btText, String status) {
        if (baseInfo != null) {
            if (baseInfo.getHomeLimitDisplay() != null) {
                if (baseInfo.getHomeLimitDisplay().getHiCreditStatus() != null) {

                    switch (baseInfo.getHomeLimitDisplay().getHiCreditStatus()) {
                        case "NOCREDIT":
                            showApplyDialog(btText, status);
                            break;
                        case "ENABLED":
                            // The details URL carries both tokens but no product number.
                            String hiDaiIndexStr = EndpointFactory.create().getBaseUrl()
                                    + "/cashLoan/creadit-granting/hiDaiDetails.html?channel=cashLoanApp&Apptoken="
                                    + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;

                            ((AppHomeActivity) getActivity()).openWebPage(null, hiDaiIndexStr);
                            break;
                        case "OVERDUE":
                            showExpiredDialog(btText, status);
                            break;
                        case "DISABLED":
                            showHaidaiFrozenDialog();
                            break;
                        case "CREDIT_ING":
                            showReviewingDialog();
                            break;
                        case "CREDIT_FAILED":
                            showFailedDialog();
                            break;
                    }
                }
            }
        }
    }


    /**
     * Delivered on the main thread. Any message other than "borrow" is ignored, and "borrow"
     * simply triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "borrow":
                requestInfo();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. The isRegistered check keeps unregister from running if
        // initFragData never registered this fragment.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(BorrowFragment.this)) {
            EventBus.getDefault().unregister(BorrowFragment.this);
        }
    }

    @Override
    protected void reloadInfo() {
        refreshAllPageInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reapplies the padding rule when the page becomes visible: DISABLED gets the frozen-logo
        // offset, and any other status, including null, gets none.
        if (isVisibleToUser) {
            if (cashStatus != null && cashStatus.equals("DISABLED")) {
                //额度冻结
                tvKetixianEdu.setPadding(0, (int) (iv_dongjie_logo.getHeight() / 1.7), 0, 0);
            } else {
                //额度可以使用
                tvKetixianEdu.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onInfoLoaded(AppBaseInfoBean data) {
        bindInfo(data);
    }

    /**
     * Shown when the available cash limit is under 1000. The first listener is empty. The second
     * acts only when isUserActive("0") holds: with no cash credit it shows the uncredited dialog,
     * otherwise it opens the raise-limit page and then tracks the tap.
     */
    private void showMinWithdrawDialog() {
        showConfirm("温馨提示",
                "最低提现金额为1000元！",
                "去提额",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isUserActive("0")) {
                            if (cashStatus == null || cashStatus.equals("NOCREDIT")) {
                                showUncreditedDialog();
                                //未授信弹框
                            } else {//去提额
                                ((AppHomeActivity) getActivity()).openWebPage(null, EndpointFactory.create().getBaseUrl() + "/" + "cashLoan/liftingAmount/index.html?" + "channel=cashLoanApp"
                                        + "&Apptoken=" + getCurrentUser().appToken
                                        + "&token=" + getCurrentUser().h5Token);
                                EventPresenter.getInstance().trackEvent(getCurrentUser(), "app_home_repid_add_quota_btn");
                            }
                        }
                    }
                });
    }

    /**
     * The confirming listener opens the credit form, and openCreditIndex reads the HaiDai flag at
     * the moment of the click.
     */
    private void showUncreditedDialog() {
        showConfirm("未授信",
                "若需要使用此功能，请先进行授信",
                null,
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCreditIndex();
                    }
                });
    }


    /**
     * The explanation text comes from a string resource, and the dialog's only action is to close.
     */
    private void showRepayDateDialog() {
        showConfirm("还款日说明",
                getResources().getString(R.string.repay_date_des),
                "知道了",
                null,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelConfirm();
                    }
                });
    }
}
