/*
 * Sends the set-password request for AppSetPwdActivity through WalletRepository in one of two
 * forms and reports the result to the view. Both methods unwrap the server result with
 * ResultTransformer, subscribe with a BaseResultObserver built with false as its second argument,
 * and register the subscription through addSubscribe. Both end in the same onPasswordSet callback.
 */
package com.melrefen.wallet.view.appsetpwd;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.bean.CommonEmptyBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.Map;

public class AppSetPwdPresenter extends BaseRxPresenter<AppSetPwdView> {

    private final WalletRepository apiService;

    public AppSetPwdPresenter(AppSetPwdView view) {
        super(view);
        apiService = new WalletRepository();
    }

    /**
     * The token form goes to the resetLoginPassword endpoint, while the uid form below uses
     * setPasswordByUid.
     */
    public void setPasswordByToken(Map<String, Object> map) {
        addSubscribe(apiService.resetLoginPassword(map)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<CommonEmptyBean>(mView, false) {
                    @Override
                    public void onNext(CommonEmptyBean response) {
                        // The response is passed through unchanged; the activity ignores its
                        // contents and only switches to the success view.
                        AppSetPwdPresenter.this.mView.onPasswordSet(response);
                    }
                })
        );
    }

    public void setPasswordByUid(Map<String, Object> map) {
        addSubscribe(apiService.setPasswordByUid(map)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<CommonEmptyBean>(mView, false) {
                    @Override
                    public void onNext(CommonEmptyBean response) {
                        AppSetPwdPresenter.this.mView.onPasswordSet(response);
                    }
                })
        );
    }
}
