/*
 * Presenter base that takes its view in the constructor and gathers RxJava subscriptions;
 * detachView drops the view and clears them. updateH5token requests a new h5 token from
 * WalletRepository, unwraps it through ResultTransformer and hands the bean to the view.
 */
package com.melrefen.wallet.base;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;
import com.melrefen.wallet.models.bean.UpdateH5TokenBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class BaseRxPresenter<T extends BaseViewContract> implements BasePresenter<T> {

    protected T mView;
    protected CompositeDisposable mCompositeDisposable;
    private final WalletRepository mConfigRepository;

    public BaseRxPresenter(T baseView) {
        mView = baseView;
        mConfigRepository = new WalletRepository();
    }

    protected void addSubscribe(Disposable disposable) {
        // Created on the first subscription; clear keeps it usable afterwards.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * The view is set only by the constructor, so this does nothing.
     */
    @Override
    public void attachView(T baseView) {

    }

    @Override
    public void detachView() {
        mView = null;
        // Clearing disposes pending requests, so their callbacks do not reach the now null view.
        unSubscribe();
    }

    //取消RxJava订阅
    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }


    public void updateH5token(Map<String, Object> map, String mTag, boolean isShowProcess,boolean isShowError) {

        // isShowProcess and isShowError pass unchanged to BaseResultObserver. The success result is
        // handed to the view together with mTag.
        addSubscribe(mConfigRepository.refreshH5Token(map)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<UpdateH5TokenBean>(mView,isShowProcess,isShowError) {
                    @Override
                    public void onNextCommonSubscriber(UpdateH5TokenBean bean) {
                        // mView is read when the result arrives, not when the request starts.
                        BaseRxPresenter.this.mView.updateH5TokenSuccess(bean, mTag);
                    }
                }));
    }
}
