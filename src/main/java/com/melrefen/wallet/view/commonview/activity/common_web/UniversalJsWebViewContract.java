/*
 * Callbacks for the H5 token refresh: one carries the returned token bean, the other reports any
 * failure.
 */
package com.melrefen.wallet.view.commonview.activity.common_web;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.UpdateH5TokenBean;

public interface UniversalJsWebViewContract extends BaseViewContract {
    void onH5TokenUpdated(UpdateH5TokenBean result);

    void onH5TokenUpdateFailed();
}
