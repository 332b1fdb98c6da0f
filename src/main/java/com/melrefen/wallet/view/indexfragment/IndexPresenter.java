/*
 * Loads the home page's base information. loadAppBaseInfo sends the given parameters through the
 * repository's getAppBaseInfo call and the shared result transformer, then hands each result to
 * the view's showAppBaseInfo. The SwipeRefreshLayout passed to the constructor is kept for the
 * presenter's lifetime and given to each result observer it creates.
 */
package com.melrefen.wallet.view.indexfragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.bean.AppBaseInfoBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.Map;

/**
 * 首页Presenter
 */
public class IndexPresenter extends BaseRxPresenter<IndexView> {
    private final WalletRepository repository;
    private final SwipeRefreshLayout refreshLayout;

    public IndexPresenter(IndexView view, SwipeRefreshLayout refreshLayout) {
        super(view);
        this.refreshLayout = refreshLayout;
        repository = new WalletRepository();
    }

    /**
     * 加载首页
     */
    public void loadAppBaseInfo(Map<String, Object> params) {
        // The subscription is registered with addSubscribe, so the base presenter holds it.
        addSubscribe(repository.getAppBaseInfo(params)
                .compose(ResultTransformer.<AppBaseInfoBean>resultTransformer())
                .subscribeWith(new BaseResultObserver<AppBaseInfoBean>(mView, refreshLayout) {
                    @Override
                    public void onNextCommonSubscriber(AppBaseInfoBean appBaseInfoBean) {
                        mView.showAppBaseInfo(appBaseInfoBean);
                    }
                })
        );
    }
}
