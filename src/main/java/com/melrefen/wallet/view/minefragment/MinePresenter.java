/*
 * Loads three pieces of account data for the "mine" screen and hands each result to a MineView.
 * Each load method asks a WalletRepository for an observable, passes it through
 * ResultTransformer.resultTransformer() and subscribes a BaseResultObserver whose callback
 * forwards the bean to the matching show method. Every subscription is handed to addSubscribe, so
 * the base presenter holds it. Only the user-info load is given the SwipeRefreshLayout; the other
 * two observers are built with two false flags instead.
 */
package com.melrefen.wallet.view.minefragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;
import com.melrefen.wallet.models.bean.AppSignBean;
import com.melrefen.wallet.models.bean.AppUserInfoBean;
import com.melrefen.wallet.models.bean.AppUserInfoWithJIfenBean;

import java.util.Map;

public class MinePresenter extends BaseRxPresenter<MineView> {

    /**
     * Passed only to the user-info observer; loadUserInfoWithJifen and loadSignInfo never receive
     * it.
     */
    private final SwipeRefreshLayout refreshLayout;

    public MinePresenter(MineView view, SwipeRefreshLayout refreshLayout) {
        super(view);
        this.refreshLayout = refreshLayout;
    }

    /**
     * Shared by all three load methods; each call creates its own request and subscription.
     */
    private final WalletRepository userRepository = new WalletRepository();

    /**
     * The result arrives through onNextCommonSubscriber here, whereas the other two loads override
     * onNext directly.
     */
    public void loadUserInfo(Map<String, Object> params) {
        addSubscribe(userRepository.getUserInfo(params)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<AppUserInfoBean>(mView, refreshLayout) {
                    @Override
                    public void onNextCommonSubscriber(AppUserInfoBean userInfoBean) {
                        mView.showUserInfo(userInfoBean);
                    }
                })
        );
    }

    public void loadUserInfoWithJifen(Map<String, Object> params) {
        addSubscribe(userRepository.getUserInfoWithJifen(params)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<AppUserInfoWithJIfenBean>(mView, false, false) {
                    @Override
                    public void onNext(AppUserInfoWithJIfenBean userInfoWithJifenBean) {
                        mView.showUserInfoWithJifen(userInfoWithJifenBean);
                    }
                })
        );
    }

    /**
     * The sign result goes to showSignResult, and the refresh layout plays no part in this
     * request.
     */
    public void loadSignInfo(Map<String, Object> params) {
        addSubscribe(userRepository.getSignInfo(params)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<AppSignBean>(mView, false, false) {
                    @Override
                    public void onNext(AppSignBean signBean) {
                        mView.showSignResult(signBean);
                    }
                })
        );
    }
}
