/*
 * Base screen that subclass screens share for login gating, back-key handling, toasts, loading and
 * confirm dialogs, and opening web pages. onCreate calls onViewCreated, then uses the
 * INTENT_KEY_NEEDUSER extra to decide whether the screen may open, sending the user to the login
 * screen when it may not, and registers the screen with AppApplication; onDestroy unregisters it.
 * Extras are read under fixed keys, and INTENT_KEY_PARAM_COMMEN carries the common Serializable
 * payload both for routed screens and for the web page model. Every web page helper ends in
 * openUniversalBridgePage(WebViewSettingModel), which starts UniversalJsWebViewActivity.
 */
package com.melrefen.wallet.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.models.AppUser;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.models.WebViewSettingModel;
import com.melrefen.wallet.router.RouteNavigator;
import com.melrefen.wallet.router.RouteRequest;
import com.melrefen.wallet.view.appHome.AppHomeActivity;
import com.melrefen.wallet.view.applogin.AppLoginActivity;
import com.melrefen.wallet.view.commonview.activity.common_web.UniversalJsWebViewActivity;
import com.melrefen.wallet.view.commonview.widget.ConfirmDialog;
import com.melrefen.wallet.view.commonview.widget.loading.LoadingManager;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 应用父Activity类
 *
 */
public abstract class AppActivity extends AppCompatActivity {
	/**
	 * Built from AppActivity.class, so it reads "AppActivity" in every subclass as well.
	 */
	protected final String TAG = AppActivity.class.getSimpleName();
	/** 是否有登陆权限的标识 */
	protected boolean hasEntryKey;
	/** 当退出时，双击退出系统还是退出到父节点 */
	protected boolean doExit = false;

	/**
	 * Time in milliseconds of the last back press that showed the exit toast; because it starts at
	 * 0, the first press always shows the toast.
	 */
	protected long exitTime = 0;

	/** 弹出确定框 */
	protected ConfirmDialog confirmDialog;

	/**
	 * On API 17 and above only isDestroyed is consulted, so a screen that is finishing but not yet
	 * destroyed counts as not quit there; older versions fall back to isFinishing.
	 */
	@SuppressLint("ObsoleteSdkInt")
	protected boolean isActivityQuit() {
		if (Build.VERSION.SDK_INT >= 17) {
			return isDestroyed();
		}else if (isFinishing()) {
			return true;
		}
		return false;
	}

	/**
	 * 程序是在前台还是在后台运行
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// The process name must equal the package name exactly, so a separate process whose name
		// has a suffix is never counted.
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// Only this app's own process counts, and only in the foreground. A null process list
			// is treated as background.
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 初始化视图的处理逻辑
	 */
	public abstract void initView();
	/** 初始化界面数据及相关数据变量 */
	public abstract void initData();
	/** 初始化各控件的监听处理器 */
	public abstract void initAction();

	// 捕获返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and routed to back(); every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void back() {
		if (doExit) {// 是否需要双击退出，还是直接退出到上一节点
			// Example with doExit true: the first press finds more than 2000 ms since exitTime 0,
			// shows the toast and records the time; a second press within 2000 ms finishes this
			// screen and asks the application to finish its screens.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				showShortToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				((AppApplication) getApplication()).finishActivity();
			}
		} else {
			// With doExit left false, one back press simply closes this screen.
			finish();
		}
	}

	/** onCreate 中供子类覆写的回调 */
	protected void onViewCreated() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs right after super.onCreate and before the login check, so subclasses can prepare
		// here even when the screen is about to be redirected.
		this.onViewCreated();

		// When the extra is absent or false, the screen opens without a login; only when it is
		// true does isLogined() decide.
		this.hasEntryKey = !getIntent().getBooleanExtra("INTENT_KEY_NEEDUSER", false) ? true : isLogined();

		if (!this.hasEntryKey) { // 由于这个Activity需要登录才能访问
			// The login screen receives this screen's origin name and the common extra, which lets
			// it continue to the intended page after login; this screen then finishes itself.
			HnafqIntent intent = new HnafqIntent(this, AppLoginActivity.class);

			intent.setFromActivity(this.getFromActivityName());
			intent.setCommenExtra(this.getCommenExtra());

			startActivity(intent);
			finish();
		}
		// Paired with removeActivity in onDestroy, which keeps the application's list limited to
		// live screens.
		AppApplication.getApplication().addActivity(this);

		this.configMarquee();
	}


	@Override
	protected void onDestroy() {
		// Views are detached and the screen unregistered, then DestroyManager runs, all before
		// super.onDestroy.
		ViewGroup mView = (ViewGroup) getWindow().getDecorView();
		mView.removeAllViews();
		((AppApplication) getApplication()).removeActivity(this);

		DestroyManager.destroy(this);
		super.onDestroy();
	}

	public void startActivity(Intent intent, boolean needUser) {
		// Sets the flag that onCreate of the started screen reads; passing true makes that screen
		// require a login.
		intent.putExtra("INTENT_KEY_NEEDUSER", needUser);
		super.startActivity(intent);
	}

	/**
	 * Toast 提示
	 */
	public void showShortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Toast 提示
	 */
	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Toast 提示
	 */
	public void showLongToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * Toast 提示
	 */
	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	public void showMsg(String msg) {
		this.showShortToast(msg);
	}

	/** 显示加载动画 */
	public void showLoading() {
		LoadingManager.showLoading(this);
	}

	/** 显示加载动画 */
	public void showLoading(String loadingMsg) {
		LoadingManager.showLoadingWithMessage(this, loadingMsg);
	}

	/** 取消加载动画 */
	public void cancelLoading() {
		LoadingManager.cancelLoading(this);
	}

	/** 取消所有加载动画 */
	public void clearLoading() {
		LoadingManager.cancelAllLoading(this);
	}

	/** 显示确认框 */
	public void showConfirm(String messgae, String btnRight, View.OnClickListener btnLeftListener,
			View.OnClickListener btnRightListener) {
		// Each show method replaces confirmDialog, so cancelConfirm only reaches the most recently
		// created dialog. Button text is applied after show().
		confirmDialog = new ConfirmDialog(this, messgae, btnLeftListener, btnRightListener);
		confirmDialog.show();
		confirmDialog.setRightText(btnRight);
	}

	/** 显示签收确认框 */
	public void showSignConfirm(String messgae, boolean isSign) {
		confirmDialog = new ConfirmDialog(this, messgae, isSign);
		confirmDialog.show();
	}

	/** 显示带有标题的确认框 */
	public void showConfirm(String title, String messgae, String btnRight, String btnLeft,
			View.OnClickListener btnLeftListener, View.OnClickListener btnRightListener) {
		// A null left listener switches to the variant that hides the left button; in that case
		// the btnLeft text is not used.
		if (btnLeftListener == null) {
			showConfirmHideCancleBtn(title, messgae, btnRight, btnLeftListener, btnRightListener);
			return;
		}
		confirmDialog = new ConfirmDialog(this, title, messgae, btnLeftListener, btnRightListener);
		confirmDialog.show();
		if (!CommonUtils.isEmpty(btnRight)) {
			confirmDialog.setRightText(btnRight);
		}
		if (!CommonUtils.isEmpty(btnLeft)) {
			confirmDialog.setLeftText(btnLeft);
		}
	}

	public void showConfirm(String title, String messgae, String btnRight, String btnLeft, String hint,
							View.OnClickListener btnLeftListener, View.OnClickListener btnRightListener, View.OnClickListener wenhaoBtnListener) {
		// Variant with an extra hint and a third listener; the right and left texts are applied
		// only when non-empty.
		confirmDialog = new ConfirmDialog(this, title, messgae, hint, btnLeftListener, btnRightListener, wenhaoBtnListener);
		confirmDialog.show();
		if (!CommonUtils.isEmpty(btnRight)) {
			confirmDialog.setRightText(btnRight);
		}
		if (!CommonUtils.isEmpty(btnLeft)) {
			confirmDialog.setLeftText(btnLeft);
		}
	}

	/** 显示带有标题的确认框 */
	public void showConfirm(String title, String messgae, String rightText,View.OnClickListener btnLeftListener,
							View.OnClickListener btnRightListener) {
		confirmDialog = new ConfirmDialog(this, title, messgae, btnLeftListener, btnRightListener);
		confirmDialog.show();
		if (!CommonUtils.isEmpty(rightText)) {
			confirmDialog.setRightText(rightText);
		}
	}

	/** 显示带隐藏左边按钮的确认框 */
	public void showConfirmHideCancleBtn(String title, String messgae, String btnRight,
										 View.OnClickListener btnLeftListener,
										 View.OnClickListener btnRightListener) {
		confirmDialog = new ConfirmDialog(this, title, messgae, btnLeftListener, btnRightListener);
		confirmDialog.show();
		if (!CommonUtils.isEmpty(btnRight)) {
			confirmDialog.setRightText(btnRight);
			// The subtitle is set to the message only when a right button text is supplied.
			confirmDialog.setSubtitle(messgae);
		}
		if (btnLeftListener == null) {
			confirmDialog.hideLeftButton();
		}
	}

	/** 显示带有标题的确认框 */
	public void showConfirmWithWenHao(String title, String messgae, String btnRight,
									  View.OnClickListener btnLeftListener,
									  View.OnClickListener btnRightListener,
									  View.OnClickListener wenhaoBtnListener) {
		confirmDialog = new ConfirmDialog(this, title, messgae, btnLeftListener, btnRightListener, wenhaoBtnListener);
		confirmDialog.show();
		if (!CommonUtils.isEmpty(btnRight)) {
			confirmDialog.setRightText(btnRight);
		}

		if (btnLeftListener == null) {
			confirmDialog.hideLeftButton();
		}
	}

	/**
	 * 显示验证码确认弹框
	 */
	public void showConfirmCode(Context context, String title, Bitmap codeBitmap, final boolean loading,
								final View.OnClickListener btnLeftListener, TextWatcher btnRightListener) {
		confirmDialog = new ConfirmDialog(this, title, codeBitmap, loading, btnLeftListener, btnRightListener);
		confirmDialog.show();
	}

	/**
	 * 配置跑马灯属性
	 */
	@SuppressLint("SoonBlockedPrivateApi")
	private void configMarquee(){
		// Reflection on a private ViewConfiguration field; if the field cannot be found or set,
		// the stack trace is printed and onCreate carries on.
		ViewConfiguration config = ViewConfiguration.get(this);
		Class<?> clazz = config.getClass();
		try {
			Field field = clazz.getDeclaredField("mFadingMarqueeEnabled");
			field.setAccessible(true);
			field.set(config, true);
		}catch (NoSuchFieldException e){
			e.printStackTrace();
		}catch (IllegalArgumentException e){
			e.printStackTrace();
		}catch (IllegalAccessException e){
			e.printStackTrace();
		}
	}

	/**
	 * 设置状态栏颜色
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void setStatusBarColor(int color) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// The argument is a color resource id resolved through getResources(); any
				// failure, such as an unknown id, is printed and ignored.
				window.setStatusBarColor(this.getResources().getColor(color));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T getCommenExtraData(Class<T> clazz) {
		Serializable obj = this.getIntent().getSerializableExtra("INTENT_KEY_PARAM_COMMEN");

		// The cast is unchecked and clazz only fixes T, so a payload of another type fails with
		// ClassCastException where the caller uses the result, not here.
		return obj == null ? null : (T) obj;
	}

	public void cancelConfirm() {
		// Null until a show method has run, so cancelling before any dialog exists does nothing.
		if (this.confirmDialog != null) {
			this.confirmDialog.cancel();
		}
	}

	public Serializable getCommenExtra() {
		return this.getIntent().getSerializableExtra("INTENT_KEY_PARAM_COMMEN");
	}

	public Bundle getCommenBundle() {
		return getIntent().getBundleExtra("INTENT_KEY_BUNDLE_COMMEN");
	}

	// 登录完成后，页面跳转
	public String getFromActivityName() {
		final String fromActivityKey = this.getIntent().getStringExtra("INTENT_KEY_FROMACTIVITY");
		// Without the extra, the home screen's class name is returned, so the login redirect in
		// onCreate always has a destination.
		return CommonUtils.isEmpty(fromActivityKey) ? AppHomeActivity.class.getName() : fromActivityKey;
	}

	public Class<?> getFromActivity() {
		final String fromActivityName = this.getFromActivityName();

		if (CommonUtils.isEmpty(fromActivityName)) {
			return null;
		} else {
			try {
				// A name that cannot be loaded as a class yields null instead of an exception.
				return Class.forName(fromActivityName);
			} catch (ClassNotFoundException e) {
				return null;
			}
		}
	}

	/**
	 * 响应码为401时注销用户
	 */
	public void setCode(String s) {
		// Only the exact string "401" logs the user out; a null code throws NullPointerException.
		if (s.equals("401")) {
			logoutDeleteAct();

		}
	}

	/**
	 * Activity 统一跳转
	 *
	 */
	public void routeActivity(String path) {
		RouteNavigator navigator = RouteNavigator.getInstance();
		RouteRequest.RouteRequestBuilder builder = RouteRequest.newBuilder();
		builder.setPath(path);
		navigator.navigate(this, builder.build());
	}

	public void routeActivity(String path, Serializable extra) {
		RouteNavigator navigator = RouteNavigator.getInstance();
		RouteRequest.RouteRequestBuilder builder = RouteRequest.newBuilder();
		builder.setPath(path);
		// Stored under the same key that getCommenExtra and getCommenExtraData read.
		builder.putExtra("INTENT_KEY_PARAM_COMMEN", extra);
		navigator.navigate(this, builder.build());
	}

    /** 是否已登录 */
    public boolean isLogined(){
        return ((AppApplication)this.getApplication()).isLogined();
    }

    /**
     * @return 用户状态是否有效，无效时跳转登录页
     */
    public boolean isUserActive(String args) {
        // When the user is already active this returns true; otherwise it opens the login screen
        // and returns the status read again afterwards.
        if(AppApplication.isUserActive()){
            return AppApplication.isUserActive();
        }
        AppLoginActivity.start(this, args);

        return AppApplication.isUserActive();
    }

	/** 获取当前已登录成功的用户 */
	public AppUser getCurrentUser(){
		return ((AppApplication)this.getApplication()).getAppUser();
	}

    /** 注销掉用户信息 */
    public void logoutDeleteAct() {
        ((AppApplication) this.getApplication()).removeLoginUser();
        // Clears the login state and posts a "logout" event for subscribers, but opens no screen
        // itself, unlike logout().
        AppApplication.getApplication().setPingTaiBianGengXieYi(false);
        EventBus.getDefault().post(new MessageEvent("logout"));
    }

	public void logout() {
		((AppApplication) this.getApplication()).removeLoginUser();
		// Clears the login user, broadcasts the logout action, then opens the login screen.
		this.sendBroadcast(new Intent("com.inthub.jubao.view.user.logout"));
		startActivity(new HnafqIntent(this, AppLoginActivity.class));
	}

	public void logout(HnafqIntent intent) {
		((AppApplication) this.getApplication()).removeLoginUser();
		this.sendBroadcast(new Intent("com.inthub.jubao.view.user.logout"));
		// A null intent falls back to the plain login screen.
		startActivity(intent == null ? new HnafqIntent(this, AppLoginActivity.class) : intent);
	}

	/** 临时注销,不会导致用户数据永久删除。 */
	public void logoutTemp(HnafqIntent intent) {
		// Broadcasts logout and navigates like logout(intent), but leaves the stored login user in
		// place.
		this.sendBroadcast(new Intent("com.inthub.jubao.view.user.logout"));
		startActivity(intent == null ? new HnafqIntent(this, AppLoginActivity.class) : intent);
	}

	/** 刷新全部页面 */
	public void refreshAllPageInfo() {
		// Posts one event per page name, in this order, so each subscriber refreshes its own page.
		EventBus.getDefault().post(new MessageEvent("index"));
		EventBus.getDefault().post(new MessageEvent("borrow"));
		EventBus.getDefault().post(new MessageEvent("repay"));
		EventBus.getDefault().post(new MessageEvent("mine"));
	}

	public void openZoomWebPage(String title, String url) {
		final WebViewSettingModel webViewModel = new WebViewSettingModel();
		webViewModel.title = title;
		webViewModel.url = url;
		// Same as the url-only pages, but with zoom turned on.
		webViewModel.enableZoom = true;
		this.openUniversalBridgePage(webViewModel);
	}

	/**
	 * 以url和form表单的方式加载webview页面
	 */
	public void openUriDepWebPage(String title, String urlString, String formData) {
		final WebViewSettingModel webViewModel = new WebViewSettingModel();
		webViewModel.fixTitle = true;
		webViewModel.showTitle = true;
		webViewModel.title = title;
		webViewModel.url = urlString;
		webViewModel.formData = formData;
		// Form loading (2) is forced here even when formData is empty, unlike the seven-argument
		// overload, which picks the method from formData.
		webViewModel.loadMethod = 2;
		this.openUniversalBridgePage(webViewModel);
	}

	/**
	 * 以url方式加载h5页面
	 */
	public void openWebPage(String title, String url) {
		this.openUniversalBridgePage(title, url);
	}

	/**
	 * 以url方式加载h5页面
	 */
	public void openUniversalBridgePage(String title, String urlString) {
		// Trace: openWebPage("T", url) arrives here and reaches the seven-argument overload with
		// showTitle true, showClose false, no form, requestCode 0 and showPdf false, which gives
		// loadMethod 1.
		this.openUniversalBridgePage(title, false, urlString);
	}

	public void openHtmlWebPage(String title, CharSequence htmlString, String userId) {
		final WebViewSettingModel webViewModel = new WebViewSettingModel();
		webViewModel.title = title;
		webViewModel.showTitle = true;
		webViewModel.showClose = false;
		// Load method 3 renders the html field, not a url; a watermark is set only when userId is
		// non-empty.
		webViewModel.loadMethod = 3;
		webViewModel.enableZoom = true;
		webViewModel.isShowPdf = false;
		webViewModel.html = htmlString;
		if (!CommonUtils.isEmpty(userId)) {
			webViewModel.waterMark = userId;
		}
		this.openUniversalBridgePage(webViewModel);
	}

	/**
	 * 以url方式加载h5页面，clearCookie参数表示是否清除cookie
	 */
	public void openWebPage(String title, String url, boolean clearCookie) {
		WebViewSettingModel webViewModel = new WebViewSettingModel();
		webViewModel.title = title;
		webViewModel.url = url;
		// Only title, url and the cookie flag are set; every other setting keeps the model's
		// defaults.
		webViewModel.clearCookie = clearCookie;
		this.openUniversalBridgePage(webViewModel);
	}

	/**
	 * 以url方式加载h5页面，showClose参数表示是否有关闭按钮
	 */
	public void openUniversalBridgePage(String title, boolean showClose, String urlString) {
		this.openUniversalBridgePage(title, true, showClose, urlString, null, 0);
	}

	/**
	 * 以url方式加载h5页面，showPdf参数表示是否显示pdf
	 */
	public void openUniversalBridgePage(String title, String url, boolean showPdf) {
		// Forwards with the title shown, no close button, no form data and request code 0.
		this.openUniversalBridgePage(title, true, false, url, null, 0, showPdf);
	}

	/**
	 * 以url方式加载h5页面，只使用title、showClose和urlString，其余参数取默认值
	 */
	public void openUniversalBridgePage(String title, boolean showTitle, boolean showClose, String urlString, String formData, Integer requestCode) {
		// Apart from title, showClose and urlString, fixed values are forwarded: showTitle true,
		// formData null, requestCode 0 and showPdf false.
		this.openUniversalBridgePage(title, true, showClose, urlString, null, 0, false);
	}

	/**
	 * 以url方式加载h5页面，showClose参数表示是否有关闭按钮,requestCode表示Activity请求码
	 * loadMethod参数表示 1：表示url方式加载，2：表示form表单方式加载
	 */
	public void openUniversalBridgePage(final String title, final boolean showTitle, final boolean showClose, final String urlString, final String formData, final Integer requestCode, final boolean showPdf) {
		WebViewSettingModel webViewModel = new WebViewSettingModel();
		webViewModel.title = title;
		webViewModel.showTitle = showTitle;
		webViewModel.showClose = showClose;
		webViewModel.url = urlString;
		webViewModel.formData = formData;
		// Example: formData null or empty gives 1 (url loading); formData "a=1" gives 2 (form
		// loading).
		webViewModel.loadMethod = CommonUtils.isEmpty(formData) ? 1 : 2;
		webViewModel.requestCode = requestCode;
		webViewModel.enableZoom = false;
		webViewModel.isShowPdf = showPdf;
		this.openUniversalBridgePage(webViewModel);
	}

	/**
	 * 以url方式加载h5页面
	 */
	public void openWebBridgePage(String urlString, boolean flag) {
		WebViewSettingModel webViewModel = new WebViewSettingModel();
		webViewModel.showTitle = false;
		webViewModel.url = urlString;
		// The title bar is hidden, and the flag controls whether the page background is
		// transparent.
		webViewModel.transparentBackground = flag;
		this.openUniversalBridgePage(webViewModel);
	}

	/**
	 * webView请求通用界面
	 */
	public void openUniversalBridgePage(WebViewSettingModel userModel) {
		final Intent intent = new Intent(this, UniversalJsWebViewActivity.class);
		intent.putExtra("INTENT_KEY_PARAM_COMMEN", userModel);
		final Integer requestCode = userModel.requestCode;
		// A non-null requestCode starts the page for a result; every overload that routes through
		// the seven-argument one passes 0, so those pages start for result with code 0.
		if (requestCode != null) {
			startActivityForResult(intent, requestCode.intValue());
		} else {
			startActivity(intent);
		}
	}
}
