/*
 * Base for screens without a title bar: unless hasEntryKey is false, onCreate hides the action
 * bar, styles the status bar, then runs initView, initData and initAction in that order. The
 * presenter is attached in onViewCreated and detached in onDestroy; updateH5Token sends the
 * current appToken, and on success the returned h5Token is stored on the application user.
 */
package com.melrefen.wallet.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.melrefen.wallet.R;
import com.melrefen.wallet.net.PrefsHelper;
import com.melrefen.wallet.net.StatusBarUtils;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.models.bean.UpdateH5TokenBean;

import java.util.HashMap;

public abstract class AppBaseActivity<T extends BaseRxPresenter> extends AppActivity implements BaseViewContract{

    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When false, no setup runs, including initView.
        if (!hasEntryKey) {
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //初始化状态栏颜色
        StatusBarUtils.setStatusBarColor(this,R.color.theme_color_status_bar);
        StatusBarUtils.setTranslucent(this);
        //设置状态栏字体深色
        if (!StatusBarUtils.setDarkMode(this, true)){
            // Runs when dark status-bar text cannot be set, falling back to a black bar.
            StatusBarUtils.setStatusBarColor(this,R.color.black);
        }

        initView();
        initData();
        initAction();
    }

    @Override
    public Context getContext() {
        return this;
    }
    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        if (mPresenter != null) {
            // mPresenter must be set by this point to be attached; BaseRxPresenter's attachView
            // does nothing, since the view arrives in its constructor.
            mPresenter.attachView(this);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initAction() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }


	@Override
    public void showSuccessView() {
	}


	@Override
    public void showNetErrorView() {
	}

    @Override
    public void showSystemErrorView() {
    }

    private HashMap buildParam() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Apptoken", getCurrentUser().appToken);
        return paramsMap;
    }

    @Override
    public void updateH5TokenSuccess(UpdateH5TokenBean updateH5TokenBean, String mTag) {
        AppApplication.getApplication().setH5Token(updateH5TokenBean.token);
    }

    /**
     * tag - 当前跳转请求的tag
     */
    public void updateH5Token(String tag) {
        // Requires mPresenter and a current user; never shows progress or error.
        mPresenter.updateH5token(buildParam(), tag, false,false);
    }


    /**
     * 判断版本是否是第一次运行
     *
     * @return true 表示版本首次运行
     */
    private boolean isVersionFirst() {
        // The default of -1 makes a never-stored version count as first run; a stored 5 with
        // current 6 also gives true.
        return PrefsHelper.getInt("SP_APP_INT_VERSION", -1) < CommonUtils.getVersionCode();
    }

}
