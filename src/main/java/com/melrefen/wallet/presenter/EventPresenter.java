/*
 * Sends analytics events to the server through one shared presenter. getInstance lazily creates
 * the instance and, in a separate check, the static WalletRepository, so apiService is set
 * whenever getInstance has returned. trackEvent builds a parameter map from the user's h5Token,
 * the event name, fixed project and platform labels, and the app version. It then subscribes to
 * reportEvent through ResultTransformer and registers the subscription with addSubscribe.
 */
package com.melrefen.wallet.presenter;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.models.AppUser;
import com.melrefen.wallet.models.bean.CommonEmptyBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.HashMap;

/**
 * track event
 */
public class EventPresenter extends BaseRxPresenter<BaseViewContract> {

	public static EventPresenter instance;
    public static WalletRepository apiService;

	public static EventPresenter getInstance() {
		if (null == instance) {
			instance = new EventPresenter();
		}

        // 初始化
        if (null == apiService) {
            apiService = new WalletRepository();
        }

		return instance;
	}


	/**
	 * Private, so instances come only from getInstance. Passes null to the base presenter as its
	 * view.
	 */
	private EventPresenter() {
		super(null);
	}

    public void trackEvent(AppUser g_user, String event) {
        // With no user, no request is sent.
        if (g_user == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", g_user.h5Token);
        params.put("event", event);
        params.put("project", "xfjr");
        params.put("app", "Android");
        params.put("sdk", "Android");
        params.put("app_version", CommonUtils.getVersionName(AppApplication.getContext()));

        addSubscribe(apiService.reportEvent(params)
                .compose(ResultTransformer.<CommonEmptyBean>resultTransformer())
                .subscribeWith(new BaseResultObserver<CommonEmptyBean>(null, false, false) {
                    @Override
                    public void onNext(CommonEmptyBean result) {

                    }
                }));

    }

}
