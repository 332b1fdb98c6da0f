/*
 * Callbacks RepayPresenter uses to deliver user info and to report an expired token.
 */
package com.melrefen.wallet.view.repayfragment;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.AppUserInfoBean;

public interface RepayView extends BaseViewContract {
	void showUserInfo(AppUserInfoBean appUserInfoBean);

	void onTokenExpired();
}
