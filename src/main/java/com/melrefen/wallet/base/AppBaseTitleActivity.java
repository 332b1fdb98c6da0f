/*
 * Base for screens with a custom title bar. Unless hasEntryKey is false, onCreate installs
 * custom_actionbar and binds its widgets, then runs initView, whose default sets
 * activity_base_title as content, followed by initData and initAction, the keyboard mode and
 * status-bar styling. Setter methods adjust the title, left button and right text or image. Page
 * state views go through the single LoadService held by AppApplication rather than one per screen.
 * Presenter attach, detach and h5 token refresh work as in AppBaseActivity.
 */
package com.melrefen.wallet.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.melrefen.wallet.R;
import com.melrefen.wallet.endpoint.FeatureFlag;
import com.melrefen.wallet.net.StatusBarUtils;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.net.TextViewUtils;
import com.melrefen.wallet.models.bean.UpdateH5TokenBean;
import com.melrefen.wallet.view.commonview.widget.loadstatus.ErrorCallback;
import com.kingja.loadsir.core.LoadService;

import java.util.HashMap;

public abstract class AppBaseTitleActivity<T extends BaseRxPresenter> extends AppActivity implements BaseViewContract {

    /**
     * Set by subclasses; attached in onViewCreated and used by updateH5Token.
     */
    protected T mPresenter;


    protected RelativeLayout titleFrag;
    protected ImageButton imgBtnTitleLeft;
    protected TextView tvTitle;
    protected TextView tvTitleLeft;
    protected TextView tvRight;
    protected ImageView imgRight;
    protected View viewLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When hasEntryKey is false nothing below runs; otherwise the title widgets are bound
        // before initView, so subclass initView code can use them.
        if (!hasEntryKey) {
            return;
        }
        // 初始化标题栏
        initTitleBar(R.layout.custom_actionbar);
        // 初始化页面内容
        initView();
        initData();
        initAction();
        // Pans the window for the keyboard and keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //初始化状态栏颜色
        StatusBarUtils.setStatusBarColor(this,R.color.theme_color_status_bar);
        StatusBarUtils.setTranslucent(this);
        //设置状态栏字体深色
        if (!StatusBarUtils.setDarkMode(this, true)){
            StatusBarUtils.setStatusBarColor(this,R.color.black);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected void initTitleBar(int layoutID) {
        // The theme must supply a support action bar; a null one here throws.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setCustomView(layoutID);
        actionbar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayShowHomeEnabled(false);// 去除首页图标
        actionbar.setDisplayShowTitleEnabled(false);// 去除首页应用logo

        // 适配style21的版本
        ViewGroup systemContent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        // Top padding is status-bar height minus dp2px(20): if those return 72 and 60 pixels,
        // content starts 12 pixels down.
        systemContent.setPadding(0,StatusBarUtils.getStatusBarHeight(this) - CommonUtils.dp2px(20.0F),0,0);
        // Below API 21, a view the height of the status bar, tinted with the theme status-bar
        // color, is added to the decor view.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            View statusBarTintView = new View(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    StatusBarUtils.getStatusBarHeight(this));
            statusBarTintView.setBackgroundColor(getResources().getColor(R.color.theme_color_status_bar));
            decorView.addView(statusBarTintView, layoutParams);
        }

        // 实例化UI
        titleFrag = (RelativeLayout) findViewById(R.id.titleFrag);
        // Each lookup is cast to a fixed widget type, so these ids in custom_actionbar must use
        // matching views.
        imgBtnTitleLeft = (ImageButton) findViewById(R.id.native_common_actionbar_left_png);

        tvTitle = (TextView) findViewById(R.id.native_common_actionbar_title);
        tvTitleLeft = (TextView) findViewById(R.id.native_common_actionbar_left);
        tvRight = (TextView) findViewById(R.id.native_common_actionbar_right);
        imgRight = (ImageView) findViewById(R.id.native_common_actionbar_right_png);
        viewLine = findViewById(R.id.bottom_line_view);
    }


    @Override
    public void initView() {

        // Subclasses overriding initView without calling super do not get this layout.
        setContentView(R.layout.activity_base_title);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initAction() {

    }
    /**
     * The right text shows only when a title, an image id above 0 or a listener is given;
     * otherwise its visibility is left as it was. The image goes in the left compound-drawable
     * slot.
     */
    public void initRightBtn(String title, int resImg, View.OnClickListener listener) {
        FeatureFlag mFlag = new FeatureFlag();
        if (!CommonUtils.isEmpty(title)) {
            tvRight.setText(title);
            mFlag.enabled = true;
        }
        if (resImg > 0) {
            Drawable mDrawable = getResources().getDrawable(resImg);
            tvRight.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null,null, null);
            mFlag.enabled = true;
        }
        if (listener != null) {
            tvRight.setOnClickListener(listener);
            tvRight.setClickable(true);
            mFlag.enabled = true;
        }
        if (mFlag.enabled) {
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(String rightText) {
        tvRight.setText(rightText);
    }

    public void setRightTextColor(int resId) {

        tvRight.setTextColor(getResources().getColor(resId));
    }

    public void setBackground(int draw) {
        titleFrag.setBackgroundResource(draw);
    }

    public void setTitle(String s) {
        tvTitle.setText(s);
    }

    @Override
    public void setTitle(int res) {

        tvTitle.setText(res);
    }

    public void setBottomLineVisible(boolean isVisible) {
        // Only hides; passing true leaves the line as it is.
        if (!isVisible) {
            viewLine.setVisibility(View.GONE);
        }
    }

    public void setLeftVisible(boolean isVisible) {
        // Only hides; passing true does not show the button again.
        if (!isVisible) {
            imgBtnTitleLeft.setVisibility(View.GONE);
        }
    }

    public void setRightVisible(boolean isVisible) {
        // Unlike the two setters above, true shows the view again.
        if (!isVisible) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftAction(View.OnClickListener listener) {
        imgBtnTitleLeft.setOnClickListener(listener);
    }


    public void setRightAction(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setRightText(int resId) {

        tvRight.setText(resId);
    }

    public void setRightText(String rightText, int rightDrawableId) {
        tvRight.setText(rightText);
        TextViewUtils.setDrawable(tvRight, rightDrawableId, 3);

    }

    public void setRightStyle(int styleId) {
        // Uses the Context-and-style form of setTextAppearance.
        tvRight.setTextAppearance(this, styleId);
    }

    public void setRightImgAction(View.OnClickListener listener) {
        imgRight.setOnClickListener(listener);
    }

    public void setRightImageBtn(int resId) {
        // Setting an image also makes it visible.
        imgRight.setImageResource(resId);
        imgRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaching clears the presenter's subscriptions, so pending requests stop once the
            // screen is destroyed.
            mPresenter.detachView();
        }
    }

    /**
     * 隐藏所有的加载状态，显示页面内容
     */
    @Override
    public void showSuccessView() {
        // Null unless some code called setLoadService on the application; then nothing changes.
        LoadService mLoadService = AppApplication.getApplication().getLoadService();
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
    }


    /**
     * 显示网络错误状态
     */
    @Override
    public void showNetErrorView() {
        // Shows ErrorCallback on that shared service, if one has been set.
        LoadService mLoadService = AppApplication.getApplication().getLoadService();
        if (mLoadService != null) {
            mLoadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void showSystemErrorView() {
    }

    /**
     * activity的更新token
     *
     * @param mTag - 当前跳转请求的tag
     */
    public void updateH5Token(String mTag, boolean isShowProcess,boolean isShowError) {
        // Requires mPresenter to be set. isShowProcess and isShowError pass through unchanged to
        // BaseResultObserver.
        mPresenter.updateH5token(buildParam(), mTag,isShowProcess,isShowError);
    }


    /**
     * activity的更新token成功回调
     *
     * @param updateH5TokenBean 返回正确结果
     * @param mTag              - 当前跳转请求的tag
     */
    @Override
    public void updateH5TokenSuccess(UpdateH5TokenBean updateH5TokenBean, String mTag) {
        // Stores the token on the shared application user.
        AppApplication.getApplication().setH5Token(updateH5TokenBean.token);
    }

    private HashMap buildParam() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Requires a current user from AppActivity.
        paramsMap.put("Apptoken", getCurrentUser().appToken);
        return paramsMap;
    }
}
