/*
 * Loads help-center data for either help screen. loadList and loadDetail each send the map to a
 * WalletRepository call, pass the stream through ResultTransformer and subscribe a
 * BaseResultObserver that forwards onNext to the matching view callback. addSubscribe hands each
 * subscription to the base presenter. Both observers are built with the view alone, while the
 * forgot-password presenter also passes false.
 */
package com.melrefen.wallet.view.apphelpcenter;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.bean.AppHelpDetailBean;
import com.melrefen.wallet.models.bean.AppHelpListBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.Map;

public class AppHelpPresenter extends BaseRxPresenter<AppHelpView> {
  private final WalletRepository api = new WalletRepository();

  public AppHelpPresenter(AppHelpView view) {
    super(view);
  }

  public void loadDetail(Map<String, Object> map) {
    addSubscribe(api.getHelpDetail(map).compose(ResultTransformer.resultTransformer())
            .subscribeWith(new BaseResultObserver<AppHelpDetailBean>(mView) {
              @Override
              public void onNext(AppHelpDetailBean bean) {
                AppHelpPresenter.this.mView.onHelpDetail(bean);
              }
            })
    );
  }

  public void loadList(Map<String, Object> map) {
    addSubscribe(api.getHelpList(map).compose(ResultTransformer.resultTransformer())
            .subscribeWith(new BaseResultObserver<AppHelpListBean>(mView) {
              @Override
              public void onNext(AppHelpListBean bean) {
                AppHelpPresenter.this.mView.onHelpList(bean);
              }
            })
    );
  }
}
