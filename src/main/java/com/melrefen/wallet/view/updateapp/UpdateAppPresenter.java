/*
 * Sends the version-check params through WalletRepository and unwraps the response with
 * ResultTransformer. It then passes the resulting bean to the view's onUpdateLoaded. The
 * subscription is registered with the base presenter's addSubscribe.
 */
package com.melrefen.wallet.view.updateapp;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.bean.UpdateAppBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.Map;

public class UpdateAppPresenter extends BaseRxPresenter<UpdateAppView> {

    private final WalletRepository api;

    public UpdateAppPresenter(UpdateAppView view) {
        super(view);
        api = new WalletRepository();
    }


    public void fetchUpdateInfo(Map<String, Object> params) {
        addSubscribe(api.checkAppUpdate(params)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<UpdateAppBean>(mView, false, true) {
                    @Override
                    public void onNextCommonSubscriber(UpdateAppBean updateAppBean) {
                        mView.onUpdateLoaded(updateAppBean);
                    }
                }));
    }


}
