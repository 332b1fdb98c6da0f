/*
 * Requests a new H5 token through a WalletRepository created per presenter, registers the
 * subscription with addSubscribe and passes the outcome to the view. A result reaches
 * onH5TokenUpdated; a code error and an unexpected error both end in onH5TokenUpdateFailed.
 */
package com.melrefen.wallet.view.commonview.activity.common_web;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.bean.UpdateH5TokenBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.Map;

public class UniversalJsWebViewPresenter extends BaseRxPresenter<UniversalJsWebViewContract> {

    private final WalletRepository api;

    public UniversalJsWebViewPresenter(UniversalJsWebViewContract view) {
        super(view);
        this.api = new WalletRepository();

    }

    /**
     * The header map must carry the user's app token, which the activity builds under "Apptoken".
     */
    public void refreshH5Token(Map<String, Object> headerMap) {
        addSubscribe(api.refreshH5Token(headerMap)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<UpdateH5TokenBean>(mView, false, true) {
                    @Override
                    public void onNextCommonSubscriber(UpdateH5TokenBean result) {
                        UniversalJsWebViewPresenter.this.mView.onH5TokenUpdated(result);
                    }

                    @Override
                    public void onCodeError(String code, String msg) {
                        // The base handling runs first, then the view is told, so code errors and
                        // unexpected errors both leave the activity on its error view.
                        super.onCodeError(code, msg);
                        UniversalJsWebViewPresenter.this.mView.onH5TokenUpdateFailed();
                    }

                    @Override
                    protected void onUnexpectedError(Throwable e) {
                        super.onUnexpectedError(e);
                        UniversalJsWebViewPresenter.this.mView.onH5TokenUpdateFailed();
                    }
                }));
    }
}
