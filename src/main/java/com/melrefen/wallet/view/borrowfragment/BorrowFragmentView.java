/*
 * Callback contract through which the borrow screen receives the loaded base info.
 */
package com.melrefen.wallet.view.borrowfragment;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.AppBaseInfoBean;

public interface BorrowFragmentView extends BaseViewContract {
    void onInfoLoaded(AppBaseInfoBean response);
}
