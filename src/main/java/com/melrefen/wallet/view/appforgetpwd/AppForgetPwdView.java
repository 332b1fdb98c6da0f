/*
 * Callbacks the forgot-password presenter invokes when the phone, SMS and identity requests
 * succeed, one per step, in that order.
 */
package com.melrefen.wallet.view.appforgetpwd;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.CheckIdentityNoBean;
import com.melrefen.wallet.models.bean.CheckSmsBean;
import com.melrefen.wallet.models.bean.CommonEmptyBean;

public interface AppForgetPwdView extends BaseViewContract {
  void onPhoneChecked(CommonEmptyBean response);

  void onSmsChecked(CheckSmsBean response);

  void onIdentityChecked(CheckIdentityNoBean response);
}
