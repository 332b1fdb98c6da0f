/*
 * Shows the splash image for about one second, then opens either the greeting pages or the home
 * screen. initAction sets the skip handler and starts a one-second CountDownTimer; its finish,
 * like a skip click, calls finishSplash. finishSplash compares the version code stored in
 * PrefsHelper with the app's current one. When the app is newer, it stores the current code and a
 * first-run flag and opens the greeting; otherwise it opens home. Either way the splash finishes.
 */
package com.melrefen.wallet.view.commonview.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseActivity;
import com.melrefen.wallet.base.HnafqIntent;
import com.melrefen.wallet.net.PrefsHelper;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.view.appHome.AppHomeActivity;

import pl.droidsonroids.gif.GifImageView;

/**
 * 闪屏
 */
public class AppSplashActivity extends AppBaseActivity {

    private GifImageView backgroundGif;
    private LinearLayout skipLayout;
    private TextView countdownText;

    private CountDownTimer countDownTimer;

    @Override
    public void initView() {
        setContentView(R.layout.app_activity_spalsh);
        backgroundGif = findViewById(R.id.background_gif);
        skipLayout = findViewById(R.id.skip_layout);
        countdownText = findViewById(R.id.countdown_text);
        // The skip area starts hidden; its click handler is still set in initAction.
        skipLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        backgroundGif.setBackgroundResource(R.drawable.app_splash_bg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the timer ends stops it, so it opens nothing afterwards.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initAction() {
        setSkipListener();
        startCountdown();
    }

    //倒计时一秒
    private void startCountdown() {
        // onFinish calls finishSplash after about 1000 ms unless onDestroy cancels the timer
        // first.
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finishSplash();
            }
        }.start();
    }

    private void finishSplash() {
        // Cancelling here stops a timer that is still running when a skip click arrives first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (isVersionFirst()) {
            PrefsHelper.saveInt("SP_APP_INT_VERSION", CommonUtils.getVersionCode());
            PrefsHelper.saveBoolean("SP_APP_BOOLEAN_ISFIRST", true);
            openGreeting();
        } else {
            openHome();
        }
    }

    private void setSkipListener() {
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSplash();
            }
        });
    }

    //静态引导页
    private void openGreeting() {
        AppGreetingActivity.start(AppSplashActivity.this);
        finish();
    }

    //首页
    private void openHome() {
        startActivity(new HnafqIntent(this, AppHomeActivity.class));
        finish();
    }

    //判断是不是首次版本
    private boolean isVersionFirst() {
        // A missing stored value reads as -1, so a fresh install counts as a new version; for
        // example, stored 5 with current 6 opens the greeting, while stored 6 with current 6 opens
        // home.
        return PrefsHelper.getInt("SP_APP_INT_VERSION", -1) < CommonUtils.getVersionCode();// 如果是第一次就显示引导界面
    }

    //更新倒计时
    public void updateCountdown(Long millisUntilFinished) {
        // Integer division gives whole seconds: 999 ms shows 0 and 1000 ms shows 1.
        countdownText.setText(String.valueOf(millisUntilFinished / 1000));
    }
}
