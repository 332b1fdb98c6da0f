/*
 * Declares the single callback the presenter makes after a successful change.
 */
package com.melrefen.wallet.view.appmodifypwd;

import com.melrefen.wallet.base.BaseViewContract;

public interface ModifyPwdView extends BaseViewContract {
    void onModifySuccess();

}
