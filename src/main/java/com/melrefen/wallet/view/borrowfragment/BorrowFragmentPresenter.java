/*
 * Loads the app's base info for the borrow screen and hands it to BorrowFragmentView.onInfoLoaded.
 * The SwipeRefreshLayout given to the constructor is kept for the presenter's lifetime and passed
 * to each BaseResultObserver it creates, along with the view.
 */
package com.melrefen.wallet.view.borrowfragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.bean.AppBaseInfoBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.Map;

public class BorrowFragmentPresenter extends BaseRxPresenter<BorrowFragmentView> {

    private final SwipeRefreshLayout refreshLayout;
    private final WalletRepository repository;

    public BorrowFragmentPresenter(BorrowFragmentView mView, SwipeRefreshLayout refreshLayout) {
        super(mView);
        this.refreshLayout = refreshLayout;
        repository = new WalletRepository();
    }

    public void loadBaseInfo(Map<String, Object> map) {
        addSubscribe(repository.getAppBaseInfo(map)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<AppBaseInfoBean>(mView, refreshLayout) {
                    @Override
                    public void onNextCommonSubscriber(AppBaseInfoBean response) {
                        BorrowFragmentPresenter.this.mView.onInfoLoaded(response);
                    }
                })
        );
    }
}
