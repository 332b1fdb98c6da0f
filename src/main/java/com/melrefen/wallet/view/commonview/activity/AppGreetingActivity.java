/*
 * Shows a swipeable three-page greeting, which AppSplashActivity opens when the app version is
 * new. initView sets the layout, finds the pager, indicator and button, and hides the indicator;
 * from Android M on it also asks for coarse location if that is not granted. initData fills
 * pageViews with three full-size image pages and hands them to the pager, and initAction adds the
 * page listener and the button handler. onPageSelected shows the go-home button on the last page
 * and hides it elsewhere, and the button opens the home screen and closes this one.
 */
package com.melrefen.wallet.view.commonview.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseActivity;
import com.melrefen.wallet.ui.adapter.ViewListPagerAdapter;
import com.melrefen.wallet.view.appHome.AppHomeActivity;
import com.melrefen.wallet.view.commonview.widget.ViewPagerIndicator;

import java.util.ArrayList;

/**
 * 欢迎页面：APP更新后第一次进入
 */
public class AppGreetingActivity extends AppBaseActivity {

    /**
     * Starts the greeting with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AppGreetingActivity.class);
        context.startActivity(intent);
    }
    @BindView(R.id.vp_app_greeting)
    ViewPager mViewPager;
    @BindView(R.id.pi_app_indicator)
    ViewPagerIndicator mIndicator;

    public ArrayList<View> pageViews;
    @BindView(R.id.bt_gohome)
    Button btGohome;

    @Override
    public void initView() {
        setContentView(R.layout.app_activity_greeting);
        ButterKnife.bind(this);
        mViewPager = findViewById(R.id.vp_app_greeting);
        pageViews = new ArrayList<View>();
        mIndicator = findViewById(R.id.pi_app_indicator);
        mIndicator.setVisibility(View.GONE);
        // The check applies only from Android M, where permissions are granted at run time; 255 is
        // the request code returned with the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    255);
        }
    }

    @Override
    public void initAction() {
        // This method reads the last element of pageViews, so the list must already be filled by
        // initData when it runs.
        mViewPager.addOnPageChangeListener(pageChangeListener);// 设置viewpager变化监听事件
        // 添加相关的动作
        View lastPage = pageViews.get(pageViews.size() - 1);
        lastPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btGohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
    }

    @Override
    public void initData() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iv1 = new ImageView(this);
        iv1.setLayoutParams(params);
        iv1.setBackgroundResource(R.drawable.app_greeting_bg1);
        ImageView iv2 = new ImageView(this);
        iv2.setLayoutParams(params);
        iv2.setBackgroundResource(R.drawable.app_greeting_bg2);
        ImageView iv3 = new ImageView(this);
        iv3.setLayoutParams(params);
        iv3.setBackgroundResource(R.drawable.app_greeting_bg3);
        pageViews.add(iv1);
        pageViews.add(iv2);
        pageViews.add(iv3);
        // 设置viewpager的相关属性
        mViewPager.setAdapter(new ViewListPagerAdapter(pageViews));
        mViewPager.setCurrentItem(0);
        // The indicator gets one point per page, three here, even though initView hid it.
        mIndicator.setPointCount(pageViews.size());
        mIndicator.setCurrentIndex(0);
    }

    /**
     * viewpager的事件监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int index) {
            // The check reads getCurrentItem rather than index; with three pages the button
            // appears only when that is 2 (size 3 minus 1) and hides on pages 0 and 1.
            mIndicator.setCurrentIndex(index);
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem == pageViews.size() - 1) {
                btGohome.setVisibility(View.VISIBLE);
            } else {
                btGohome.setVisibility(View.GONE);
            }
        }
    };

    /**
     *  进入首页
     */
    private void goHome() {
        // 打开主页
        AppHomeActivity.start(this);
        // finish removes the greeting, so going back from home does not return to it.
        finish();
    }

}
