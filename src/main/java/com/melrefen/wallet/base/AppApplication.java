/*
 * Sets up app-wide services when the process starts: LoadSir state pages, the HttpContractClient
 * interceptor, ARouter, and the signed-in user rebuilt from the identity stored under
 * SP_ACCOUNT_USER_IDENTITY. Login state is kept twice: isLogined reads the in-memory AppUser and
 * isUserActive reads the stored identity. saveLoginUser writes both, removeLoginUser resets both,
 * and invalidLoginUser clears only the stored token before revoking it through UserManager. It
 * also tracks activities handed to addActivity so callers can finish them by class or all at once.
 */
package com.melrefen.wallet.base;

import androidx.multidex.MultiDexApplication;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melrefen.wallet.models.AppUser;
import com.melrefen.wallet.models.AppUserIdentity;
import com.melrefen.wallet.models.user.UserManager;
import com.melrefen.wallet.network.ApiInterceptor;
import com.melrefen.wallet.network.HttpContractClient;
import com.melrefen.wallet.net.PrefsHelper;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.view.commonview.widget.loadstatus.EmptyCallback;
import com.melrefen.wallet.view.commonview.widget.loadstatus.ErrorCallback;
import com.melrefen.wallet.view.commonview.widget.loadstatus.LoadingCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;

public class AppApplication extends MultiDexApplication {

    /**
     * Contains only activities passed to addActivity; each stays until removeActivity is called
     * with the same instance.
     */
    ArrayList<Activity> list = new ArrayList<Activity>();

    private LoadService loadService;
    private AppUser user;
    private boolean mIsHaiDai;
    private boolean mIsSignPingTaiBianGengXieYi;
    private static Context context;

    /**
     * Set in onCreate; getApplication and getContext return null before that.
     */
    private static AppApplication sApplication;

    public static AppApplication getApplication() {
        return sApplication;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        sApplication = this;
        LoadSir.Builder builder = LoadSir.beginBuilder();
        builder.addCallback(new EmptyCallback());
        builder.addCallback(new ErrorCallback());
        builder.addCallback(new LoadingCallback()); // 项目中新建的Callback类
        // Screens registered later with LoadSir start in EmptyCallback; AppBaseFrag also uses it
        // as its loading state.
        builder.setDefaultCallback(EmptyCallback.class); // 设置默认状态页
        // commit installs this builder as LoadSir.getDefault(), which AppBaseFrag registers its
        // views against.
        builder.commit();
        HttpContractClient.register(ApiInterceptor.getInstance());

        // 初始化ARoute
        initARouter();
        // Runs last, so after onCreate getAppUser returns a user object, an empty one when nothing
        // is stored.
        initUser();
    }

    /**
     * Reads preferences on each call; initUser may call it three times.
     */
    private AppUserIdentity getActiveUser() {
        return PrefsHelper.getObject("SP_ACCOUNT_USER_IDENTITY", AppUserIdentity.class);
    }

    public static Context getContext() {
        return context;
    }

    private void initARouter() {
        ARouter.init(this);
    }

    private void initUser() {
        AppUser mUser = new AppUser();
        // Only appToken and h5Token are copied; other AppUser fields keep their defaults. With
        // nothing stored the user stays empty and isLogined returns false.
        if (getActiveUser() != null) {
            mUser.appToken = getActiveUser().appToken;
            mUser.h5Token = getActiveUser().h5Token;
        }
        setUser(mUser);
    }

    /**
     * 用户是否已经登录
     */
    public static boolean isUserActive() {
        // Reads the persisted identity rather than the in-memory user. It reflects what
        // saveLoginUser or invalidLoginUser last stored.
        AppUserIdentity userIdentity = PrefsHelper.getObject("SP_ACCOUNT_USER_IDENTITY", AppUserIdentity.class);
        if (userIdentity == null) return false;
        if (CommonUtils.isEmpty(userIdentity.appToken)) {
            return false;
        }
        return true;
    }

    /**
     * 用户是否已经登录
     */
    public boolean isLogined() {
        // Uses the in-memory user, so it reflects saveLoginUser and removeLoginUser directly; a
        // null or empty appToken means not logged in.
        AppUser mUser = getAppUser();
        if (mUser == null) return false;
        return !CommonUtils.isEmpty(mUser.appToken);
    }


    public AppUser getAppUser() {
        return user;
    }

    public void setUser(AppUser appUser) {
        this.user = appUser;
    }

    public void setH5Token(String h5Token) {
        // user is non-null after onCreate unless setUser(null) was called.
        user.h5Token = h5Token;
    }

    /**
     * 设置无用户登录状态
     */
    public void invalidLoginUser() {
        // 使本地存储的用户信息失效
        AppUser mLastUserInfo = getAppUser();
        // Stores the current user's identity with appToken nulled, so isUserActive returns false
        // afterwards.
        if (mLastUserInfo != null) {
            AppUserIdentity mUserIdentity = mLastUserInfo.getIdentity();
            mUserIdentity.appToken = null;
            PrefsHelper.saveObject("SP_ACCOUNT_USER_IDENTITY", mUserIdentity);
        }

        // Revocation runs whether or not a user was set.
        UserManager.getInstance().revokeToken(UserManager.getInstance().defaultPlatform());
    }

    /**
     * 保存登录用户
     */
    public void saveLoginUser(AppUser user) {
        // A null user or an empty appToken leaves both memory and storage unchanged.
        if (user == null || CommonUtils.isEmpty(user.appToken)) {
            return;
        }
        setUser(user);
        PrefsHelper.saveObject("SP_ACCOUNT_USER_IDENTITY", user.getIdentity());
    }

    /**
     * 移除登录用户
     *
     */
    public void removeLoginUser() {

        // Unlike invalidLoginUser, this deletes the stored identity outright and does not revoke
        // the token. Afterwards the user is an empty one, as initUser leaves it with nothing stored.
        setUser(new AppUser());
        PrefsHelper.remove("SP_ACCOUNT_USER_IDENTITY");
    }

    public boolean getHaiDai() {
        return mIsHaiDai;
    }

    public void setHaiDai(boolean haiDai) {
        mIsHaiDai = haiDai;
    }

    public boolean getPingTaiBianGengXieYi() {
        return mIsSignPingTaiBianGengXieYi;
    }

    public void setPingTaiBianGengXieYi(boolean pingTaiBianGengXieYi) {
        mIsSignPingTaiBianGengXieYi = pingTaiBianGengXieYi;
    }

    public LoadService getLoadService() {
        return loadService;
    }

    public void setLoadService(LoadService loadService) {
        this.loadService = loadService;
    }

    public void addActivity(Activity activity) {
        list.add(activity);
    }

    public void removeActivity(Activity activity) {
        list.remove(activity);
    }

    /**
     * Compares class names, so every tracked instance of each given class is finished, not just
     * the first.
     */
    public void closeActivity(Class<?>... activities) {
        for (int i = 0; i < activities.length; i++) {
            for (Activity activity : list) {
                if (activity.getClass().getName()
                        .equals(activities[i].getName())) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Finishes only the first matching instance, in the order activities were added.
     */
    public void closeActivity(Class<?> activities) {
        for (Activity activity : list) {
            if (activity.getClass().getName()
                    .equals(activities.getName())) {
                activity.finish();
                break;
            }
        }
    }

    /**
     * Returns the first matching instance, or null when none is tracked.
     */
    public Activity getActivity(Class<?> activities) {
        for (Activity activity : list) {
            if (activity.getClass().getName()
                    .equals(activities.getName())) {
                return activity;
            }
        }
        return null;
    }

    public void finishActivity() {
        for (Activity activity : list) {
            if (null != activity) {
                activity.finish();
            }
        }
        // After finishing every tracked activity, kills the app's own process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


}
