/*
 * Base fragment whose onCreateView inflates getLayoutId, lets the subclass fill it in initView,
 * and returns it wrapped in a LoadSir layout whose state views stand in for the content.
 * onViewCreated then runs initFragData and initFragAction and attaches the presenter. Login, user
 * and refresh queries go to the host activity when it is an AppActivity; otherwise they report
 * false or null. The show...View methods switch this fragment's own LoadService, and updateH5Token
 * refreshes the h5 token as the activity bases do.
 */
package com.melrefen.wallet.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.melrefen.wallet.models.AppUser;
import com.melrefen.wallet.models.bean.UpdateH5TokenBean;
import com.melrefen.wallet.view.commonview.widget.loadstatus.EmptyCallback;
import com.melrefen.wallet.view.commonview.widget.loadstatus.ErrorCallback;
import com.melrefen.wallet.view.commonview.widget.loadstatus.LoadingCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadLayout;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.HashMap;

public abstract class AppBaseFrag<T extends BaseRxPresenter> extends HnafqFragment implements BaseViewContract {
    public String fragTag;

    protected T mPresenter;
    private LoadService loadService;

    private LoadLayout initLoadingPage(View fragView) {
        // loadService is assigned here before any reload can fire, so the listener can use it; the
        // LoadLayout returned becomes the fragment's root view.
        return (loadService = LoadSir.getDefault().register(fragView, new Callback.OnReloadListener() {
            // EmptyCallback is also what showLoadingView shows, so a tap while it is shown is
            // ignored; otherwise the page switches to it and reloadInfo runs.
            @Override
            public void onReload(View v) {
                // 判断是不是在加载不可再加载
                if (loadService.getCurrentCallback().equals(EmptyCallback.class)) {
                    return;
                }
                loadService.showCallback(EmptyCallback.class); // 点击之后马上切换到加载状态
                reloadInfo(); // 重新加载
            }
        })).getLoadLayout();
    }

    /**
     * Called only from the reload listener, after the page has switched to EmptyCallback.
     */
    protected abstract void reloadInfo();

    public AppBaseFrag() {
    }

    public AppBaseFrag(String fragTag) {
        this.fragTag = fragTag;
    }

    /**
     * 是否已经登录
     */
    public boolean isUserActive(String requestId) {

        FragmentActivity act = getActivity();
        // A detached fragment or a host that is not an AppActivity yields false.
        if (act instanceof AppActivity) {
            return ((AppActivity) act).isUserActive(requestId);
        }
        return false;
    }

    public boolean isLogined() {

        FragmentActivity act = getActivity();
        if (act instanceof AppActivity) {
            return ((AppActivity) act).isLogined();
        }
        return false;
    }

    public void startActivity(Intent intent, boolean needUser) {
        // Passes needUser to the started activity under INTENT_KEY_NEEDUSER.
        intent.putExtra("INTENT_KEY_NEEDUSER", needUser);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(getLayoutId(), container, false);
        // initView sees the inflated view before LoadSir wraps it.
        initView(fragView, savedInstanceState);
        // 放在此处初始化
        return initLoadingPage(fragView);
    }

    /**
     * 获取用户信息
     */
    public AppUser getCurrentUser() {
        FragmentActivity act = getActivity();
        if (act instanceof AppActivity) {
            return ((AppActivity) act).getCurrentUser();
        }
        return null;
    }


    /**
     * Three results: null when the host is not an AppActivity, an empty string when it has no
     * user, otherwise the user's userId.
     */
    public String getCurrentUserID() {
        FragmentActivity act = getActivity();
        if (act instanceof AppActivity) {
            AppUser user = ((AppActivity) act).getCurrentUser();
            if (user == null) return "";
            return user.userId;
        }
        return null;
    }


    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Subclass data and action setup run before super and before the presenter is attached.
        initFragData();
        initFragAction();
        super.onViewCreated(view, savedInstanceState);

        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    public void refreshAllPageInfo() {
        FragmentActivity act = getActivity();
        if (act instanceof AppActivity) {
            ((AppActivity) act).refreshAllPageInfo();
        }
    }

	@Override
    public void logoutDeleteAct() {
         FragmentActivity act = getActivity();
        if (act instanceof AppActivity) {
            ((AppActivity) act).logoutDeleteAct();
        }
    }

	protected abstract int getLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initFragData();

    public abstract void initFragAction();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * loadService exists only after onCreateView, so this and the other state methods must not be
     * called earlier.
     */
    public void showLoadingView() {
        loadService.showCallback(EmptyCallback.class); // 切换到加载状态
    }
    /**
     * 隐藏所有的加载状态，显示页面内容
     */
	@Override
    public void showSuccessView() {

	    loadService.showSuccess();
	}


    /**
     * 显示网络错误状态
     */
	@Override
    public void showNetErrorView() {

		loadService.showCallback(ErrorCallback.class);

	}

    /**
     * 显示系统错误状态
     */
    @Override
    public void showSystemErrorView() {
        loadService.showCallback(LoadingCallback.class);

    }

    private HashMap buildParam() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Requires a host AppActivity with a current user.
        paramsMap.put("Apptoken", getCurrentUser().appToken);
        return paramsMap;
    }

    /**
     * fragment 的更新token
     *
     * @param mTag - 当前跳转请求的tag
     */
    public void updateH5Token(String mTag, boolean isShowProcess,boolean isShowError) {
        // Requires mPresenter; the two flags go straight to the presenter's observer.
        mPresenter.updateH5token(buildParam(), mTag,isShowProcess,isShowError);
    }


    /**
     * fragment的更新token成功回调
     *
     * @param updateH5TokenBean 返回的结果
     * @param mTag              - 当前跳转请求的tag
     */
    @Override
    public void updateH5TokenSuccess(UpdateH5TokenBean updateH5TokenBean, String mTag) {
        // Writes into the shared application user, so every screen sees the new h5Token.
        AppApplication.getApplication().setH5Token(updateH5TokenBean.token);
    }


}
