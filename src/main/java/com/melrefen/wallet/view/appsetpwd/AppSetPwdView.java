/*
 * Callback the set-password screen implements to learn that the request succeeded.
 */
package com.melrefen.wallet.view.appsetpwd;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.CommonEmptyBean;

public interface AppSetPwdView extends BaseViewContract {
    void onPasswordSet(CommonEmptyBean response);
}
