/*
 * Turns each step of the forgot-password flow into a repository request and reports success back
 * to the view. Every method passes its map to a WalletRepository call and runs the result through
 * ResultTransformer. It then subscribes a BaseResultObserver whose onNext calls the matching view
 * callback, and addSubscribe hands the subscription to the base presenter. Only onNext is
 * overridden here, so any other outcome is left to BaseResultObserver.
 */
package com.melrefen.wallet.view.appforgetpwd;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.bean.CheckIdentityNoBean;
import com.melrefen.wallet.models.bean.CheckSmsBean;
import com.melrefen.wallet.models.bean.CommonEmptyBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.Map;

public class AppForgetPwdPresenter extends BaseRxPresenter<AppForgetPwdView> {

  private final WalletRepository api = new WalletRepository();

  public AppForgetPwdPresenter(AppForgetPwdView view) {
    super(view);
  }

  /**
   * Expects uid and identityNo in the map; success goes to onIdentityChecked.
   */
  public void checkIdentityNo(Map<String, Object> map) {
    addSubscribe(api.checkIdentityNo(map)
        .compose(ResultTransformer.resultTransformer())
        .subscribeWith(new BaseResultObserver<CheckIdentityNoBean>(mView, false) {
          @Override public void onNext(CheckIdentityNoBean response) {
            AppForgetPwdPresenter.this.mView.onIdentityChecked(response);
          }
        }));
  }

  /**
   * Expects phone, type and smsCode; in the view, the response decides whether an identity step
   * follows.
   */
  public void checkSms(Map<String, Object> map) {
    addSubscribe(api.checkSms(map)
        .compose(ResultTransformer.resultTransformer())
        .subscribeWith(new BaseResultObserver<CheckSmsBean>(mView, false) {
          @Override public void onNext(CheckSmsBean response) {
            AppForgetPwdPresenter.this.mView.onSmsChecked(response);
          }
        }));
  }

  public void checkPhone(Map<String, Object> map) {
    // The phone step asks for a reset SMS code with only the phone in the map. Its success, through
    // onPhoneChecked, is what moves the screen to the SMS step.
    addSubscribe(api.sendResetSms(map)
        .compose(ResultTransformer.resultTransformer())
        .subscribeWith(new BaseResultObserver<CommonEmptyBean>(mView, false) {
          @Override public void onNext(CommonEmptyBean response) {
            AppForgetPwdPresenter.this.mView.onPhoneChecked(response);
          }
        }));
  }
}
