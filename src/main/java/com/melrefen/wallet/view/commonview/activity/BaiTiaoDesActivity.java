/*
 * Shows a long detail page in one scroll view, with three sections tied to three tabs. While auto
 * scrolling is on, tapping a tab calls slowScrollTo toward that section. Once the user drags more
 * than 10 px, auto scrolling turns off, and the scroll position picks the tab instead. Each scroll
 * change restarts a 100 ms timer that turns auto scrolling back on. The section offsets come from
 * view heights read in onWindowFocusChanged, which also selects the tab passed to startAtPosition.
 */
package com.melrefen.wallet.view.commonview.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.view.commonview.widget.SlowScrollView;

/**
 * 白条详情
 */
public class BaiTiaoDesActivity extends AppBaseTitleActivity {
    @BindView(R.id.sc_baitiaojieshao)
    SlowScrollView sc_baitiaojieshao;

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;//tablayout

    @BindView(R.id.app_baitiaojieshaobg1)
    ImageView app_baitiaojieshaobg1;//图片第一部分

    @BindView(R.id.app_baitiaojieshaobg2)
    ImageView app_baitiaojieshaobg2;//图片第二部分

    @BindView(R.id.app_baitiaojieshaobg3)
    ImageView app_baitiaojieshaobg3;//图片第三部分

    @BindView(R.id.v_first)
    View v_first;//第一部分的空布局

    @BindView(R.id.v_mid)
    View v_mid; //第二部分的空布局


    /**
     * downTouchY and currentTouchY hold the y of the last press and of the latest move; they are
     * used only to detect a drag longer than 10 px.
     */
    private float downTouchY;//触摸位置Y
    private float currentTouchY;//触摸中位置Y
    /**
     * When true, tab selections scroll the page; when false, scrolling selects tabs. Both the
     * touch listener and idleTimer write it.
     */
    private boolean autoScrollEnabled;//是否开启自动滑动

    private int bg1Height;//图片1的高度
    private int bg2Height;//图片2的高度
    private int firstSectionHeight;//第一页空白区域的高度
    private int midSectionHeight;//第二页空白区域的高度

    /**
     * Both targets are derived in onWindowFocusChanged and stay 0 until the first focus change.
     */
    private int conditionScrollY;//申请条件滚动的距离
    private int flowScrollY;//申请流程滚动的距离

    /**
     * 恢复情况，100ms后
     */
    private CountDownTimer idleTimer = new CountDownTimer(100, 1) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // When 100 ms pass without a new start, auto scrolling returns, so the next tab tap
            // scrolls the page again.
            autoScrollEnabled = true;
        }
    };

    /**
     * 开启Activity时设置position确定滚动到哪个位置
     */
    public static void startAtPosition(Context context, int position) {
        Intent intent = new Intent(context, BaiTiaoDesActivity.class);
        // The position extra is read and then cleared in onWindowFocusChanged; the values 0, 1 and
        // 2 pick a tab.
        intent.putExtra("position", position);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.app_bai_tiao_detail_activity_des);
        ButterKnife.bind(this);
        setTitle(R.string.app_bai_tiao_des_title);

        // The tab texts double as keys, because onTabSelected matches these strings; a label
        // changed here must be changed there too.
        TabLayout.Tab baitiao_item = mTabLayout.newTab();//白条介绍
        baitiao_item.setText("白条介绍");
        mTabLayout.addTab(baitiao_item);

        TabLayout.Tab shenqingtiaojian_item = mTabLayout.newTab();//申请条件
        shenqingtiaojian_item.setText("申请条件");
        mTabLayout.addTab(shenqingtiaojian_item);

        TabLayout.Tab shenqingliucheng_item = mTabLayout.newTab();//申请流程
        shenqingliucheng_item.setText("申请流程");
        mTabLayout.addTab(shenqingliucheng_item);

    }

    @Override
    public void initAction() {
        super.initAction();
        setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //触摸监听,当用户触摸时就不再自动滑动了
        sc_baitiaojieshao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //down的时候，记录一下位置
                        downTouchY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //ACTION_MOVE就不断获取当前的位置
                        currentTouchY = event.getY();
                        // A move more than 10 px from the press, up or down, counts as a drag; for
                        // example, a press at 300 followed by a move to 315 turns auto scrolling
                        // off, while a move to 305 does not.
                        if (downTouchY - currentTouchY > 10 || currentTouchY - downTouchY > 10) {
                            autoScrollEnabled = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false leaves the event to the scroll view, so it still scrolls by
                // itself.
                return false;
            }
        });

        //点击tab自动滚动到对应位置
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            //Nothing
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            //Nothing
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            //选中的回调
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selections made by onScrollChanged happen while this flag is false, so they
                // change the tab without moving the page.
                if(autoScrollEnabled) {
                    CharSequence tabStr = tab.getText();
                    if ("白条介绍".equals(tabStr)) {
                        sc_baitiaojieshao.slowScrollTo(0, 0, 500);
                    } else if ("申请条件".equals(tabStr)) {
                        sc_baitiaojieshao.slowScrollTo(0, conditionScrollY, 500);
                    } else if ("申请流程".equals(tabStr)) {
                        sc_baitiaojieshao.slowScrollTo(0, flowScrollY, 500);
                    }
                }
            }
        });


        // The listener sits on the scroll view's tree observer, so it runs on every scroll change,
        // whether from a drag or from slowScrollTo.
        sc_baitiaojieshao.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = sc_baitiaojieshao.getScrollY();
                //通过getScrollY方法不断的获取scrollview垂直方向滑动的距离根据距离的变化对tab选中的内容进行改变
                if (!autoScrollEnabled) {
                    // With bg1=1200, bg2=900, first=100 and mid=200: tab 0 is chosen below 100,
                    // tab 1 strictly between 1400 and 1500, and tab 2 from 2500 on; values in the
                    // gaps select nothing.
                    if (scrollY < firstSectionHeight) {
                        TabLayout.Tab tab = mTabLayout.getTabAt(0);
                        tab.select();
                    } else if (bg1Height + firstSectionHeight * 2 < scrollY
                            && scrollY < firstSectionHeight + bg1Height + midSectionHeight) {
                        TabLayout.Tab tab = mTabLayout.getTabAt(1);
                        tab.select();
                    } else if (firstSectionHeight + bg1Height + bg2Height + midSectionHeight * 1.5 <= sc_baitiaojieshao.getScrollY()) {
                        // Only entering the third part snaps to it, so the drag can go on below.
                        if (mTabLayout.getSelectedTabPosition() != 2) {
                            mTabLayout.getTabAt(2).select();
                            // smoothScrollTo lines the page up at flowScrollY, the same target
                            // that a tap on the third tab uses.
                            sc_baitiaojieshao.smoothScrollTo(0, flowScrollY);
                        }
                    }
                }
                //每次移动重置100ms的倒计时，超过100ms就恢复自动移动
                idleTimer.start();
            }
        });

    }


    /***
     * 当窗口焦点改变的时候重新计算一下各部分空白区域的高度
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //打开自动滚动功能
        autoScrollEnabled = true;
        // Heights are read here because views have real sizes only after layout. This reruns on
        // every focus change and turns auto scrolling back on each time; only the first selects
        // the start tab.
        bg1Height = app_baitiaojieshaobg1.getHeight();
        bg2Height = app_baitiaojieshaobg2.getHeight();
        firstSectionHeight = v_first.getHeight();
        midSectionHeight = v_mid.getHeight();

        //申请条件的top对齐白条介绍的后面的白色区域的底部
        conditionScrollY = bg1Height + firstSectionHeight * 2;

        //申请流程的top对齐申请条件的后面白色区域的底部
        flowScrollY = (int) (bg1Height + bg2Height + firstSectionHeight + midSectionHeight * 1.5);
        // Positions 0 to 2 select that tab, and with auto scrolling just enabled the view scrolls
        // to it. Any other value selects nothing, so later focus changes keep the user's place.
        int position = getIntent().getIntExtra("position", 0);
        getIntent().putExtra("position", -1);
        TabLayout.Tab tab = null;
        switch (position) {
            case 0:
                tab = mTabLayout.getTabAt(0);
                break;
            case 1:
                tab = mTabLayout.getTabAt(1);
                break;
            case 2:
                tab = mTabLayout.getTabAt(2);
                break;
            default:
                break;
        }
        // The first tab added is already selected, so position 0 reaches onTabReselected, which is
        // empty, and no scroll happens.
        if (tab != null) {
            tab.select();
        }
    }
}
