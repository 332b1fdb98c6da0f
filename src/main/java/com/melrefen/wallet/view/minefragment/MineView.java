/*
 * Callbacks through which MinePresenter delivers each loaded bean to the screen, one for each of
 * its load methods.
 */
package com.melrefen.wallet.view.minefragment;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.AppSignBean;
import com.melrefen.wallet.models.bean.AppUserInfoBean;
import com.melrefen.wallet.models.bean.AppUserInfoWithJIfenBean;

public interface MineView extends BaseViewContract {

    void showUserInfo(AppUserInfoBean userInfoBean);

    void showSignResult(AppSignBean signBean);

    void showUserInfoWithJifen(AppUserInfoWithJIfenBean userInfoWithJIfenBean);
}
