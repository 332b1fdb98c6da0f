/*
 * Fetches user info for RepayFragment. The getUserInfo request is passed through ResultTransformer
 * and subscribed with a BaseResultObserver that hands the bean to showUserInfo and reports error
 * code "401" through onTokenExpired. The subscription is registered with addSubscribe.
 */
package com.melrefen.wallet.view.repayfragment;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;
import com.melrefen.wallet.models.bean.AppUserInfoBean;

import java.util.Map;

public class RepayPresenter extends BaseRxPresenter<RepayView> {

    public RepayPresenter(RepayView view) {
        super(view);
    }

    private final WalletRepository userRepository = new WalletRepository();

    public void loadUserInfo(Map<String, Object> params) {
        addSubscribe(userRepository.getUserInfo(params)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<AppUserInfoBean>(mView, false, true) {
                    @Override
                    public void onNextCommonSubscriber(AppUserInfoBean userInfoBean) {
                        mView.showUserInfo(userInfoBean);
                    }

                    @Override
                    public void onCodeError(String code, String message) {
                        // The base handling runs first for every error code; a 401 then also
                        // reports the expired token.
                        super.onCodeError(code, message);
                        if (code.equals("401")) {
                            mView.onTokenExpired();
                        }
                    }
                })
        );
    }

}
