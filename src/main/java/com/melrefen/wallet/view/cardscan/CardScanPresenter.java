/*
 * Uploads both ID card images through WalletRepository.uploadIdCards and tells CardScanView
 * through onUploadSuccess. The observer uses the one-argument BaseResultObserver constructor,
 * unlike the set-password presenter's two-argument form.
 */
package com.melrefen.wallet.view.cardscan;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.bean.CommonEmptyBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.Map;

public class CardScanPresenter extends BaseRxPresenter<CardScanView> {
    private final WalletRepository apiService;

    public CardScanPresenter(CardScanView view) {
        super(view);
        apiService = new WalletRepository();
    }

    public void uploadCards(Map<String, Object> map) {
        addSubscribe(apiService.uploadIdCards(map)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<CommonEmptyBean>(mView) {
                    @Override
                    public void onNext(CommonEmptyBean response) {
                        // The response body is dropped; the view only learns that the upload
                        // returned a result.
                        CardScanPresenter.this.mView.onUploadSuccess();
                    }
                })
        );
    }
}
