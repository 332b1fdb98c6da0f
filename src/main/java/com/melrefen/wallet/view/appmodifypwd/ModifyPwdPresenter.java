/*
 * Sends a password-change request through WalletRepository and reports success back to the view.
 * The call is run through ResultTransformer and its subscription is handed to addSubscribe. onNext
 * only calls onModifySuccess, while anything else the stream produces is left to
 * BaseResultObserver, which is given the view and false.
 */
package com.melrefen.wallet.view.appmodifypwd;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.bean.CommonEmptyBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.Map;

public class ModifyPwdPresenter extends BaseRxPresenter<ModifyPwdView> {

    private final WalletRepository model;

    public ModifyPwdPresenter(ModifyPwdView view) {
        super(view);
        model = new WalletRepository();
    }
    public void modifyPassword(Map<String, Object> request) {
        addSubscribe(model.modifyPassword(request).compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<CommonEmptyBean>(mView, false) {
                    @Override
                    public void onNext(CommonEmptyBean response) {
                        ModifyPwdPresenter.this.mView.onModifySuccess();
                    }
                }));


    }
}
