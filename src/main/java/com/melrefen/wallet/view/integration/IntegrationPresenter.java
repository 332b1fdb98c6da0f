/*
 * Fetches the user's entries from WalletRepository and hands each reply to the view. Both methods
 * run the repository call through ResultTransformer and subscribe a BaseResultObserver. They
 * register that subscription with addSubscribe and pass a successful AppJiFenLiuShuiBean to
 * onRecordsLoaded, so they differ only in which repository call they make.
 */
package com.melrefen.wallet.view.integration;

import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;
import com.melrefen.wallet.models.bean.AppJiFenLiuShuiBean;

import java.util.Map;

public class IntegrationPresenter extends BaseRxPresenter<IntegrationView> {

    private final WalletRepository api;

    public IntegrationPresenter(IntegrationView mView) {
        super(mView);
        this.api = new WalletRepository();
    }

    /**
     * Uses the header-based repository call. IntegrationActivity calls this on first load and on
     * reload.
     */
    public void fetchPoints(Map<String, Object> body) {
        addSubscribe(
            api.getJiFenFlowByHeader(body)
            .compose(ResultTransformer.resultTransformer())
            .subscribeWith(new BaseResultObserver<AppJiFenLiuShuiBean>(mView, false, true) {

                @Override
                public void onNextCommonSubscriber(AppJiFenLiuShuiBean bean) {
                    IntegrationPresenter.this.mView.onRecordsLoaded(bean);
                }
            })
        );
    }

    /**
     * Uses the plain repository call. IntegrationRecordActivity calls this for both its first load
     * and its reload.
     */
    public void fetchRecords(Map<String, Object> body) {
        addSubscribe(
            api.getJiFenFlow(body)
            .compose(ResultTransformer.resultTransformer())
            .subscribeWith(new BaseResultObserver<AppJiFenLiuShuiBean>(mView, false, true) {

                @Override
                public void onNextCommonSubscriber(AppJiFenLiuShuiBean bean) {
                    IntegrationPresenter.this.mView.onRecordsLoaded(bean);
                }
            })
        );
    }

}
