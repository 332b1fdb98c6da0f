/*
 * Sends the agreement confirmation for the platform-change screen. submitAgreement passes the
 * caller's parameter map to the repository's unbindDevice request and runs the result through the
 * shared result transformer. On each emitted value it tells the view that signing finished. The
 * subscription is registered with addSubscribe on the base presenter.
 */
package com.melrefen.wallet.view.hengshengqianyi;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.bean.CommonEmptyBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.Map;

public class HengShengPresenter extends BaseRxPresenter<HengShengView> {
    private final WalletRepository repository;

    public HengShengPresenter(HengShengView view) {
        super(view);
        repository = new WalletRepository();
    }

    public void submitAgreement(Map<String,Object> params) {
        addSubscribe(repository.unbindDevice(params).compose(ResultTransformer.<CommonEmptyBean>resultTransformer())
                .subscribeWith(new BaseResultObserver<CommonEmptyBean>(mView) {
                    @Override
                    public void onNext(CommonEmptyBean commonEmptyBean) {
                        mView.onSignFinished();
                    }
                }));
    }
}
