/*
 * Drives the home screen: it shows the user's credit amounts, a banner carousel and a notice
 * marquee, and routes taps to dialogs or to web pages opened through AppHomeActivity. initView
 * binds the views, initFragAction attaches the listeners, and initFragData creates the presenter,
 * registers for EventBus events and asks the presenter for the home payload. The presenter hands
 * the result back through showAppBaseInfo, which stores it in baseInfo and cashCreditStatus, and
 * these two fields are the state that every later update, click handler and dialog reads. The
 * hi-loan flag on AppApplication is also shared: each credit button sets it before navigating, and
 * openCreditIndexPage reads it to decide which URL to open. onDestroyView releases the marquee,
 * unbinds the views and unregisters from EventBus.
 */
package com.melrefen.wallet.view.indexfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

import com.squareup.picasso.Picasso;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrefen.wallet.R;
import com.melrefen.wallet.presenter.EventPresenter;
import com.melrefen.wallet.endpoint.DeepLinkConfig;
import com.melrefen.wallet.endpoint.EndpointFactory;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseFrag;
import com.melrefen.wallet.base.HnafqIntent;
import com.melrefen.wallet.net.DateUtils;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.models.bean.AppBaseInfoBean;
import com.melrefen.wallet.view.appHome.AppHomeActivity;
import com.melrefen.wallet.view.commonview.activity.BaiTiaoDesActivity;
import com.melrefen.wallet.view.commonview.widget.ClickListener;
import com.melrefen.wallet.view.commonview.widget.MarqueeTextView;
import com.melrefen.wallet.view.commonview.widget.ObservableScrollView;
import com.melrefen.wallet.view.feilvjisuan.FeiLvJiSuanActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends AppBaseFrag<IndexPresenter> implements IndexView {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.marqueeTv)
    MarqueeTextView marqueeTv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_app_maijipiao)
    TextView tvAppMaijipiao;
    @BindView(R.id.tv_app_feilvjisuan)
    TextView tvAppFeilvjisuan;
    @BindView(R.id.index_banner)
    Banner indexBanner;
    @BindView(R.id.ll_indexBg)
    LinearLayout llIndexBg;
    @BindView(R.id.bt_credit)
    Button btCredit;
    @BindView(R.id.tv_edumiaoshu)
    TextView tvEdumiaoshu;
    @BindView(R.id.tv_ketixian_edu)
    TextView tvKetixianEdu;
    @BindView(R.id.tv_shouxinzongedu)
    TextView tvShouxinzongedu;
    @BindView(R.id.iv_app_bttraditional)
    ImageView ivAppBtTraditional;
    @BindView(R.id.index_top)
    LinearLayout indexTop;
    @BindView(R.id.index_top_failed)
    LinearLayout indexTopFailed;
    @BindView(R.id.bt_credit_overdue)
    Button btCreditOverdue;
    @BindView(R.id.index_top_overdue)
    LinearLayout indexTopOverdue;
    @BindView(R.id.tv_dayValue)
    TextView tvDayValue;
    @BindView(R.id.tv_haidaiamtvalue)
    TextView tvHaidaiAmtValue;
    @BindView(R.id.tv_haidaiamt)
    TextView tvHaidaiAmt;
    @BindView(R.id.rl_haidai_detail)
    RelativeLayout rlHaidaiDetail;
    @BindView(R.id.ll_indexBgFailed)
    LinearLayout llIndexBgFailed;
    @BindView(R.id.ll_indexBgOverdue)
    LinearLayout llIndexBgOverdue;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_app_haidai)
    TextView tvAppHaidai;
    @BindView(R.id.tv_Des)
    TextView tvDes;
    @BindView(R.id.tv_app_my_repay)
    TextView tv_app_my_repay;
    @BindView(R.id.sc_index)
    ObservableScrollView scIndex;
    @BindView(R.id.iv_app_fayuan)
    ImageView ivAppFayuan;
    @BindView(R.id.iv_dongjie_logo)
    ImageView iv_dongjie_logo;
    @BindView(R.id.app_index_repaydeslogo)
    ImageView app_index_repaydeslogo;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.app_index_line)
    View appIndexLine;
    @BindView(R.id.app_credit_shenqingliucheng)
    ImageView app_credit_shenqingliucheng;
    @BindView(R.id.app_credit_shenqingtiaojian)
    ImageView app_credit_shenqingtiaojian;
    @BindView(R.id.app_rl_haidai_item)
    RelativeLayout app_rl_haidai_item;

    /**
     * Returned by ButterKnife.bind in initView and used in onDestroyView, so a view that was never
     * bound cannot be torn down.
     */
    Unbinder unbinder;

    /**
     * Copied from the latest payload. It stays null until the first load completes, and the click
     * handlers return early on null.
     */
    private String cashCreditStatus;


    /**
     * Cleared and refilled on each load in the same order as the payload's notice list, so a
     * marquee item's position also indexes that list.
     */
    private List<String> noticeTitles = new ArrayList<>();
    /**
     * The latest payload. It is set in the same step as cashCreditStatus, so a non-null status
     * means baseInfo is present as well.
     */
    private AppBaseInfoBean baseInfo;
    /**
     * Replaced by a new list each time the banner is rebuilt, not appended to.
     */
    private ArrayList<String> imageUrls;


    @Override

    protected int getLayoutId() {
        return R.layout.fragment_index;
    }


    /**
     * Uses the bound view fields, so it must run only after initView has bound them.
     */
    @Override
    public void initFragAction() {
        //刷新事件监听
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through the same request path as the first load, which
                // rebuilds every section.
                requestIndexData();
            }
        });
        scIndex.setOnObservableScrollViewListener(new ObservableScrollView.ObservableScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // At the top of the page the title bar is fully transparent and its text is white.
                if (t <= 0) {  //设置标题的背景颜色
                    rlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    mTitle.setTextColor(Color.argb(255, 255, 255, 255));
                } else if (t > 0 && t < rlTitle.getHeight() * 2) {  //滑动距离小于标题栏高度两倍时，背景和字体颜色透明度渐变
                    // The divider is hidden while the bar fades and shown again only once the bar
                    // is fully opaque.
                    if (appIndexLine.getVisibility() == View.VISIBLE) {
                        appIndexLine.setVisibility(View.GONE);
                    }
                    float scale = (float) t / (rlTitle.getHeight() * 2);
                    float alpha = (255 * scale);
                    int grey = (int) (255 - alpha);
                    rlTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    mTitle.setTextColor(Color.argb(255, grey, grey, grey));

                } else {    //超出渐变范围时设置普通颜色
                    rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    appIndexLine.setVisibility(View.VISIBLE);
                    mTitle.setTextColor(Color.argb(255, 0, 0, 0));
                }
            }
        });


        btCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before any check, so a later call to openCreditIndexPage
                // from this path builds the URL without the product parameter.
                AppApplication.getApplication().setHaiDai(false);
                if (!isUserActive("0")) {
                    return;
                }
                // Returns when no payload has arrived yet, so the switch below never sees null.
                if (cashCreditStatus == null) {
                    return;
                }
                switch (cashCreditStatus) {
                    //可提现
                    case "ENABLED":

                        EventPresenter.getInstance().trackEvent(getCurrentUser(), "app_home_now_repay_btn");

                        // Worked example: an available cash limit of "800.00" parses to 800, which
                        // is below 1000 and so brings up the minimum-withdrawal dialog. A limit of
                        // "5000" opens the pay page with both user tokens. baseInfo is non-null
                        // here because cashCreditStatus was set in the same step.
                        if (CommonUtils.toDouble(baseInfo.getHomeLimitDisplay().getAvailableCashLimit()) < 1000) {
                            showMinWithdrawDialog();
                        } else {
                            ((AppHomeActivity) getActivity()).openWebPage(null, EndpointFactory.create().getBaseUrl() + "/cashLoan/pay/index.html?channel=cashLoanApp&setType=pay&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token);
                        }
                        break;
                    //资料审核中
                    case "CREDIT_ING":
                        showApprovingDialog();
                        break;
                    //冻结
                    case "DISABLED":
                        showAmountFrozenNotice();
                        break;
                    //审核失败
                    case "CREDIT_FAILED":
                        //未认证
                    case "NOCREDIT":
                        openCreditIndexPage();
                        break;
                    // OVERDUE and any other status make this button do nothing, because the
                    // overdue case has its own button.
                    default:
                        break;
                }
            }
        });
        btCreditOverdue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag as btCredit does, so the credit page opens without the product
                // parameter.
                AppApplication.getApplication().setHaiDai(false);
                openCreditIndexPage();
            }
        });
        tvAppMaijipiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the listener passed last acts, tracking the tap and then opening ticket
                // purchase. The other listener is empty.
                showConfirm("购买机票", "请前往云翔出行App购买机票，支付时选择使用【云翔白条】，即可用授信额度支付", "确认", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        EventPresenter.getInstance().trackEvent(getCurrentUser(), "app_home_buy_ticket_btn");

                        openTicketPurchase();
                    }
                });
            }
        });
        tvAppFeilvjisuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventPresenter.getInstance().trackEvent(getCurrentUser(), "app_home_rate_calculation_btn");

                // Opens the activity directly and does not check whether the user is logged in or
                // what the credit status is.
                HnafqIntent intent = new HnafqIntent(getActivity(), FeiLvJiSuanActivity.class);
                startActivity(intent);
            }
        });
        ivAppBtTraditional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventPresenter.getInstance().trackEvent(getCurrentUser(), "app_home_product_introduce_btn");

                // The three images open the same activity at different positions: 0 here, 2 and 1
                // below.
                BaiTiaoDesActivity.startAtPosition(getActivity(), 0);
            }
        });

        app_credit_shenqingliucheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaiTiaoDesActivity.startAtPosition(getActivity(), 2);
            }
        });

        app_credit_shenqingtiaojian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaiTiaoDesActivity.startAtPosition(getActivity(), 1);
            }
        });

        rlHaidaiDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same page as the ENABLED branch of dispatchHiCreditStatus, carrying
                // both user tokens.
                String floanUrl = EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/hiDaiDetails.html?channel=cashLoanApp" +
                        "&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;
                ((AppHomeActivity) getActivity()).openWebPage(null, floanUrl);

            }
        });
        tvAppHaidai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag to true makes openCreditIndexPage append the product parameter
                // for any credit page reached from this tap.
                AppApplication.getApplication().setHaiDai(true);
                if (isUserActive("0")) {

                    if (cashCreditStatus == null) {
                        return;
                    }

                    // The cash status only picks the dialog's button text and the target page. A
                    // cash status of NOCREDIT leads to the credit page, and any other cash status
                    // leads to the success page. Which dialog shows at all depends on the hi-loan
                    // status read inside dispatchHiCreditStatus.
                    if (cashCreditStatus.equals("NOCREDIT")) {
                        dispatchHiCreditStatus("确认并授信", "NOCREDIT");
                    } else {
                        dispatchHiCreditStatus("确认并提交", "ENABLED");
                    }

                }


            }
        });

        tv_app_my_repay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUserActive("1")) {
                    // This fragment's own onMessageEvent has no case for "1", so the fragment
                    // ignores the event it posts here.
                    EventBus.getDefault().post(new MessageEvent("1"));
                }
            }
        });

        ivAppFayuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPresenter.getInstance().trackEvent(getCurrentUser(), "app_home_court_notice_btn");
                // Unlike the other web pages, this URL carries no user tokens.
                String adUrl = EndpointFactory.create().getBaseUrl() + "/cashLoan/msgCenter/notice.html?channel=cashLoanApp";
                ((AppHomeActivity) getActivity()).openWebPage(null, adUrl);
            }
        });


        app_index_repaydeslogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRepayDateDialog();
            }
        });

    }

    @Override
    public void initFragData() {
        // The presenter must exist before requestIndexData, which calls it directly, and before
        // registering, which replays a pending sticky event into it.
        mPresenter = new IndexPresenter(this, mRefresh);
        EventBus.getDefault().register(this);
        requestIndexData();

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Binding has to come first, because every line after it and all of initFragAction use the
        // view fields.
        unbinder = ButterKnife.bind(this, view);
        //设置刷新圈的颜色
        mRefresh.setColorSchemeResources(R.color.theme_color);
        // One Animation instance drives both buttons.
        Animation shakeBiu = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        btCredit.startAnimation(shakeBiu);
        // Whether the overdue button shakes depends on its container's visibility at this point,
        // before any payload has been applied.
        if (llIndexBgOverdue.getVisibility() != View.GONE) {
            btCreditOverdue.startAnimation(shakeBiu);
        }


    }


    /**
     * Sends the app token when a user is active and an empty token otherwise, so logged-out users
     * still get a home payload.
     */
    private void requestIndexData() {
        mPresenter.loadAppBaseInfo(buildParam());
    }


    @Override
    public void showAppBaseInfo(AppBaseInfoBean model) {
        // The marquee is shown first, and updateNoticeMarquee may hide it again when there are no
        // notices.
        marqueeTv.setVisibility(View.VISIBLE);
        baseInfo = model;
        // Assumes the payload always has a limit display, because its status is read without a
        // null check.
        cashCreditStatus = model.getHomeLimitDisplay().getCashCreditStatus();
        noticeTitles.clear();
        // A payload without notices leaves the titles empty; updateNoticeMarquee hides the marquee.
        if (model.getNoticeList() != null) {
            for (int i = 0; i < model.getNoticeList().size(); i++) {
                noticeTitles.add(model.getNoticeList().get(i).getNoticeTitle());
            }
        }
        // The stored fields must be set before these three calls, since each one reads baseInfo,
        // and the status views also read cashCreditStatus.
        updateCreditStatusViews(); //更新授信状态
        updateBanner(); //更新首页轮播图
        updateNoticeMarquee(); //更新系统公告消息

    }

    @Override
    protected void reloadInfo() {
        refreshAllPageInfo();
    }




    /**
     * 按嗨贷授信状态处理点击
     */
    private void dispatchHiCreditStatus(String btText, String status) {
        // Returns silently if no data or no hi-loan status has loaded yet. btText and status are
        // used only by the OVERDUE and NOCREDIT dialogs, where status picks the page opened on
        // confirm. Unlisted statuses do nothing.
        if (baseInfo == null || baseInfo.getHomeLimitDisplay() == null || baseInfo.getHomeLimitDisplay().getHiCreditStatus() == null) {
            return;
        }
        // The switch uses the hi-loan status, not cashCreditStatus, so the two statuses can lead
        // to different dialogs on the same screen.
        switch (baseInfo.getHomeLimitDisplay().getHiCreditStatus()) {
            //可提现，打开嗨贷详情页
            case "ENABLED":
                String hiDaiDetailUrl = EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/hiDaiDetails.html?channel=cashLoanApp" + "&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;
                ((AppHomeActivity) getActivity()).openWebPage(null, hiDaiDetailUrl);
                break;
            //授信过期
            case "OVERDUE":
                showOverdueReauthDialog(btText, status);
                break;
            //审核中
            case "CREDIT_ING":
                showAuditInProgressDialog();
                break;
            //额度冻结
            case "DISABLED":
                showHaiDaiFrozenDialog();
                break;
            //审核失败
            case "CREDIT_FAILED":
                showAuthFailedDialog();
                break;
            //未认证
            case "NOCREDIT":
                showApplyCreditDialog(btText, status);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released while still bound: unbind nulls marqueeTv.
        if (marqueeTv != null) {
            marqueeTv.release();
        }
        // Unbinding nulls every view field, so no view may be used after this line.
        unbinder.unbind();
        // 解注册eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Leaves the choice of app to the system: any activity that accepts a browsable VIEW of this
     * URL can handle it.
     */
    private void openBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 打开飞机购票页面。安装了应用直接拉起应用
     */
    private void openTicketPurchase() {
        // When the app with this package name is installed, the ticket deep link is opened with a
        // new-task flag. Otherwise the ticket page is opened in a browser.
        if (CommonUtils.isAppInstalled(getActivity(), "com.rytong.melrefen")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(DeepLinkConfig.TICKET_URL);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            String url = "http://m.airline.example/#/?_k=2yzoo8";
            openBrowser(url);
        }
    }

    /**
     * 跳转授信资料页面
     */
    private void openCreditIndexPage() {
        String url;
        // The two URLs differ only by the trailing product parameter. Which one opens depends on
        // the button tapped last: btCredit and btCreditOverdue clear the flag, and tvAppHaidai
        // sets it.
        if (!AppApplication.getApplication().getHaiDai()) {
            url = EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp" + "&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token;
        } else {
            url = EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/creadit-index.html?channel=cashLoanApp" + "&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token + "&prdtNo=" + "PD003";
        }
        ((AppHomeActivity) getActivity()).openWebPage(null, url);
    }

    /**
     * 嗨贷授信审核成功
     */
    private void openHaiDaiSuccessPage() {
        // Always appends the product parameter, whatever the flag is.
        String floanUrl = EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/hd-success.html?channel=cashLoanApp" + "&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token + "&prdtNo=" + "PD003";
        ((AppHomeActivity) getActivity()).openWebPage(null, floanUrl);
    }

    /**
     * 更新授信状态
     */
    private void updateCreditStatusViews() {

        //检查版本更新
        if (baseInfo.getVersionCheckUpdateAppInfoBean() != null) {
            // Any difference between the local version name and the server's version string shows
            // the update dialog, because the strings are compared for equality and not by order.
            if (!CommonUtils.getVersionName(getActivity()).equals(baseInfo.getVersionCheckUpdateAppInfoBean().getVersionNo())) {
                ((AppHomeActivity) getActivity()).showUpdateDialog(baseInfo.getVersionCheckUpdateAppInfoBean());
            }

        }
        //是否有逾期 提示
        if (baseInfo.getOverdueDetail().isOverdue()) {
            showOverdueNoticeDialog();
        }

        //是否显示嗨贷 信息
        if (isLogined() && baseInfo.getHomeLimitDisplay().isShowHiLoan()) {
            app_rl_haidai_item.setVisibility(View.VISIBLE);
        } else {
            app_rl_haidai_item.setVisibility(View.GONE);
        }

        // A status not listed below leaves the top section as the previous load set it.
        switch (cashCreditStatus) {
            //未认证
            case "NOCREDIT":
                tvDes.setText(R.string.index_des_no_credit);
                tvShouxinzongedu.setVisibility(View.GONE);
                tvKetixianEdu.setPadding(0, 0, 0, 0);
                // Shows a fixed display amount rather than a value from the payload.
                tvKetixianEdu.setText("￥3,000,000.00");
                tvEdumiaoshu.setText(R.string.index_edu_des_no_credit);
                btCredit.setText(R.string.index_btn_apply);
                app_index_repaydeslogo.setVisibility(View.GONE);
                tvDayValue.setText(R.string.index_day_no_credit);
                indexTop.setVisibility(View.VISIBLE);
                indexTopFailed.setVisibility(View.GONE);
                indexTopOverdue.setVisibility(View.GONE);
                iv_dongjie_logo.setVisibility(View.GONE);
                break;
            //冻结
            case "DISABLED":
                tvDes.setText(R.string.index_des_credited);
                tvShouxinzongedu.setVisibility(View.VISIBLE);
                btCredit.setText(R.string.index_btn_withdraw);
                tvEdumiaoshu.setText("云翔白条可提现额度");

                // The amount is pushed down by the frozen logo's height divided by 1.6; a 96 px
                // logo gives 60 px. The layout's fixed height is read, since the logo may not
                // have been laid out yet.
                tvKetixianEdu.setPadding(0, (int) (iv_dongjie_logo.getLayoutParams().height / 1.6), 0, 0);
                tvKetixianEdu.setText("￥" + baseInfo.getHomeLimitDisplay().getAvailableCashLimit());
                tvShouxinzongedu.setText("￥" + baseInfo.getHomeLimitDisplay().getAvailableLimit() + "（可买机票）");
                indexTop.setVisibility(View.VISIBLE);
                indexTopFailed.setVisibility(View.GONE);
                indexTopOverdue.setVisibility(View.GONE);
                iv_dongjie_logo.setVisibility(View.VISIBLE);
                app_index_repaydeslogo.setVisibility(View.VISIBLE);
                //根据有无最近待还
                if (baseInfo.getHomeLimitDisplay().isHasLoanDue()) {
                    // With a loan due, the specific next date is shown as month and day. Otherwise
                    // only the day of the month is shown, taken from the same date field.
                    tvDayValue.setText("最近还款日：" + DateUtils.formatDate(baseInfo.getHomeLimitDisplay().getLateRepayDateStr(), "yyyy-MM-dd", "MM月dd日"));
                } else {
                    tvDayValue.setText("还款日:每月" + DateUtils.formatDate(baseInfo.getHomeLimitDisplay().getLateRepayDateStr(), "yyyy-MM-dd", "dd日"));
                }
                break;
            //可提现
            case "ENABLED":
                tvDes.setText(R.string.index_des_credited);
                tvShouxinzongedu.setVisibility(View.VISIBLE);
                btCredit.setText(R.string.index_btn_withdraw);
                tvEdumiaoshu.setText("云翔白条可提现额度");
                tvKetixianEdu.setPadding(0, 0, 0, 0);
                tvKetixianEdu.setText("￥" + baseInfo.getHomeLimitDisplay().getAvailableCashLimit());
                tvShouxinzongedu.setText("￥" + baseInfo.getHomeLimitDisplay().getAvailableLimit() + "（可买机票）");
                //授信成功
                app_index_repaydeslogo.setVisibility(View.VISIBLE);
                //根据有无最近待还
                if (baseInfo.getHomeLimitDisplay().isHasLoanDue()) {
                    tvDayValue.setText("最近还款日:" + DateUtils.formatDate(baseInfo.getHomeLimitDisplay().getLateRepayDateStr(), "yyyy-MM-dd", "MM月dd日"));
                } else {
                    tvDayValue.setText("还款日:每月" + DateUtils.formatDate(baseInfo.getHomeLimitDisplay().getLateRepayDateStr(), "yyyy-MM-dd", "dd日"));
                }
                indexTop.setVisibility(View.VISIBLE);
                indexTopFailed.setVisibility(View.GONE);
                indexTopOverdue.setVisibility(View.GONE);
                iv_dongjie_logo.setVisibility(View.GONE);
                break;
            //逾期
            case "OVERDUE":
                // Only the three top containers and the frozen logo are switched here. Texts set
                // on earlier loads remain in the hidden views.
                indexTop.setVisibility(View.GONE);
                indexTopFailed.setVisibility(View.GONE);
                indexTopOverdue.setVisibility(View.VISIBLE);
                iv_dongjie_logo.setVisibility(View.GONE);
                break;
            //审核失败
            case "CREDIT_FAILED":
                indexTop.setVisibility(View.GONE);
                indexTopFailed.setVisibility(View.VISIBLE);
                indexTopOverdue.setVisibility(View.GONE);
                iv_dongjie_logo.setVisibility(View.GONE);
                break;
            //审核中
            case "CREDIT_ING":
                // Matches NOCREDIT except for the button's text.
                tvDes.setText(R.string.index_des_no_credit);
                tvShouxinzongedu.setVisibility(View.GONE);
                tvEdumiaoshu.setText(R.string.index_edu_des_no_credit);
                tvKetixianEdu.setPadding(0, 0, 0, 0);
                tvKetixianEdu.setText("￥3,000,000.00");
                btCredit.setText(R.string.index_btn_withdraw);
                app_index_repaydeslogo.setVisibility(View.GONE);
                tvDayValue.setText(R.string.index_day_no_credit);
                indexTop.setVisibility(View.VISIBLE);
                indexTopFailed.setVisibility(View.GONE);
                indexTopOverdue.setVisibility(View.GONE);
                iv_dongjie_logo.setVisibility(View.GONE);
                break;
        }

        //按嗨贷授信状态隐藏嗨贷详情入口
        // A payload without a hi-loan status leaves the entry as it is.
        if (baseInfo.getHomeLimitDisplay().getHiCreditStatus() == null) {
            return;
        }
        // Only ENABLED shows the detail entry. Every other listed status hides it, and an unlisted
        // status leaves it as it was.
        switch (baseInfo.getHomeLimitDisplay().getHiCreditStatus()) {
            case "ENABLED":
                rlHaidaiDetail.setVisibility(View.VISIBLE);
                break;
            case "CREDIT_ING":
            case "CREDIT_FAILED":
            case "OVERDUE":
            case "DISABLED":
                rlHaidaiDetail.setVisibility(View.GONE);

                break;
            case "NOCREDIT":
                rlHaidaiDetail.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 更新顶部图片轮播
     */
    private void updateBanner() {
        // With no carousel items, the banner is hidden and the listeners from the previous load
        // are left untouched.
        if (baseInfo.getShuffling() == null || baseInfo.getShuffling().size() == 0) {
            indexBanner.setVisibility(View.GONE);
        } else {
            indexBanner.setVisibility(View.VISIBLE);
            imageUrls = new ArrayList<>();
            for (AppBaseInfoBean.ShufflingBean bean : baseInfo.getShuffling()) {
                imageUrls.add(bean.getImageUrl());
            }
            //设置图片地址和图片加载器
            indexBanner.setImages(imageUrls);
            indexBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // The banner passes each entry of imageUrls as the path, so the cast to String
                    // holds.
                    Picasso.with(context).load((String) path).into(imageView);
                }
            });
            // The click reads baseInfo at tap time, so after a reload the position indexes the new
            // list.
            indexBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    ((AppHomeActivity) getActivity()).openWebPage(null, baseInfo.getShuffling().get(position).getOpenUrl());
                }
            });
            indexBanner.start();
        }
    }

    /**
     * 更新首页系统公告
     */
    private void updateNoticeMarquee() {
        if (baseInfo.getNoticeList() == null || baseInfo.getNoticeList().size() == 0) {
            marqueeTv.setVisibility(View.GONE);
        } else {
            marqueeTv.setVisibility(View.VISIBLE);
            marqueeTv.showTips(noticeTitles, new ClickListener() {
                @Override
                public void onClick(View view) {
                    // The marquee stores each item's position in its view tag, and that position
                    // indexes both noticeTitles and the payload's notice list. The title is
                    // URL-encoded and the id is appended as it is.
                    int position = (int) view.getTag();
                    String url = EndpointFactory.create().getBaseUrl() + "/cashLoan/msgCenter/groups.html?channel=cashLoanApp" + "&pageTitle=" + Uri.encode(baseInfo.getNoticeList().get(position).getNoticeTitle()) + "&id=" + baseInfo.getNoticeList().get(position).getId();
                    ((AppHomeActivity) getActivity()).openWebPage(baseInfo.getNoticeList().get(position).getNoticeTitle(), url);
                }
            });
        }


    }


    /**
     * Because the subscription is sticky, the last MessageEvent posted as sticky is delivered
     * again on every registration, including the one made when the view is recreated. "index" and
     * "logout" both reload the page, "login" shows a notice, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessage()) {
            case "index":
                requestIndexData();
                break;
            case "logout":
                requestIndexData();
                break;
            case "login":
                showConfirm("提交成功", "已将您的授信额度关联到新版系统！", null, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelConfirm();
                    }
                });

                break;
        }


    }
    ///////////////////////////////////////dialog/////////////////////////////////
    /**
     * 逾期通知
     */
    private void showOverdueNoticeDialog() {
        // The message is built from the customer name, closing date and overdue amount in the
        // payload's overdue details.
        showConfirm("逾期通知", "尊敬的" + baseInfo.getOverdueDetail().getCustomerName() + "客户，截止到"
                        + baseInfo.getOverdueDetail().getClosingDate() + "，您有逾期金额" + baseInfo.getOverdueDetail().getOverdueAmount() + "元尚未结清，请您尽快还款，以免影响个人征信。\n如果您拒不还款，我们将移交平台法务部门司法处理",
                null, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelConfirm();
                    }
                });
    }
    /**
     * 未授信提示
     */
    private void showNotAuthorizedDialog() {
        // Confirming opens the credit page, and whether the product parameter is added depends on
        // the hi-loan flag at that moment.
        showConfirm("未授信", "若需要使用此功能，请先进行授信", null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCreditIndexPage();

            }
        });
    }

    /**
     * 还款日说明
     */
    private void showRepayDateDialog() {

        showConfirm("还款日说明", getResources().getString(R.string.repay_date_des), "知道了", null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelConfirm();
            }
        });

    }


    /**
     * 最低提现金额提示
     */
    private void showMinWithdrawDialog() {
        // Confirming checks the user again, then opens the limit-raising page only when a credit
        // status exists and is not NOCREDIT. Otherwise it falls back to the not-authorized dialog.
        showConfirm("温馨提示", "最低提现金额为1000元！", "去提额", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isUserActive("0")) {
                    return;
                }
                if (!(cashCreditStatus == null || cashCreditStatus.equals("NOCREDIT"))) {

                    ((AppHomeActivity) getActivity()).openWebPage(null, EndpointFactory.create().getBaseUrl() + "/cashLoan/liftingAmount/index.html?channel=cashLoanApp&Apptoken=" + getCurrentUser().appToken + "&token=" + getCurrentUser().h5Token);

                    EventPresenter.getInstance().trackEvent(getCurrentUser(), "app_home_repid_add_quota_btn");


                } else {
                    showNotAuthorizedDialog();
                }

            }
        });
    }


    /**
     * 嗨贷额度申请
     */
    private void showApplyCreditDialog(String btText, String status) {

        showConfirm("嗨贷额度申请", "请确认您在金穗平台有投资中的理财订单!",
                btText, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any status other than these two closes the dialog without navigating.
                        switch (status) {
                            case "NOCREDIT":
                                openCreditIndexPage();
                                break;
                            case "ENABLED":
                                openHaiDaiSuccessPage();
                                break;
                        }
                    }
                });

    }

    /**
     * 授信过期，重新授信
     */
    private void showOverdueReauthDialog(String btText, String status) {
        // Confirming closes the dialog first and then navigates by status in the same way as the
        // apply dialog.
        showConfirm("授信过期", "您的嗨贷授信已过期，请重新授信", "重新授信", null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelConfirm();
                switch (status) {
                    case "NOCREDIT":
                        openCreditIndexPage();
                        break;
                    case "ENABLED":
                        openHaiDaiSuccessPage();
                        break;
                }
            }
        });

    }


    /**
     * 审核中
     */
    private void showAuditInProgressDialog() {
        showConfirm("授信审核中", "3个工作日内审核完成", "知道了", null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelConfirm();
            }
        });
    }

    /**
     * 审批中
     */
    private void showApprovingDialog() {
        showConfirm("通知", "云翔白条授信审核中，请稍后查看额度！",
                "知道了", null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelConfirm();
                    }
                });
    }

    /**
     * 额度冻结
     */
    private void showAmountFrozenNotice() {
        showConfirm("额度冻结通知", "很抱歉，您的云翔白条授信额度被冻结，有任何疑问请致电客服电话：400-000-0000",
                null, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelConfirm();
                    }
                });
    }

    /**
     * 审核失败点击
     *
     * */
    private void showAuthFailedDialog() {
        showConfirm("授信失败", "很遗憾，您的嗨贷未通过授信审核",
                "返回", null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelConfirm();
                    }
                });
    }

    /**
     * 嗨贷额度冻结
     *
     * */
    private void showHaiDaiFrozenDialog() {
        showConfirm("额度冻结通知", "很抱歉，您的嗨贷授信额度被冻结，有任何疑问请致电客服电话：400-000-0000",
                "确定", null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelConfirm();
                    }
                });
    }

    private HashMap buildParam() {
        HashMap map = new HashMap();
        // An empty token is sent when no user is active, matching what requestIndexData needs for
        // logged-out loads.
        map.put("Apptoken", AppApplication.isUserActive() ? getCurrentUser().appToken : "");
        map.put("platform", "Android");
        return map;
    }
}
