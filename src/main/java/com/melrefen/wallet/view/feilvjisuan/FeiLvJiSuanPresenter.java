/*
 * Sends the calculator parameters to WalletRepository.calcFeiLv and passes the unwrapped result to
 * the view's showResult.
 */
package com.melrefen.wallet.view.feilvjisuan;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.bean.FeiLvJiSuanBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.Map;

public class FeiLvJiSuanPresenter extends BaseRxPresenter<FeiLvJiSuanView> {

    private final WalletRepository repository;

    public FeiLvJiSuanPresenter(FeiLvJiSuanView view) {
        super(view);
        repository=new WalletRepository();
    }


    public void calculate(Map<String, Object> params){
       // The subscription goes to addSubscribe, and the response passes through ResultTransformer
       // before reaching the observer. Only onNext is overridden here, so errors are left to
       // BaseResultObserver.
       addSubscribe(repository.calcFeiLv(params)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<FeiLvJiSuanBean>(mView,false) {
                    @Override
                    public void onNext(FeiLvJiSuanBean feiLvJiSuanBean) {
                        mView.showResult(feiLvJiSuanBean);
                    }
                })
        );
    }
}
