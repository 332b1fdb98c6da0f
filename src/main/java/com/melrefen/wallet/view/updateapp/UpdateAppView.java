/*
 * Callback the update presenter uses to deliver the fetched update information.
 */
package com.melrefen.wallet.view.updateapp;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.UpdateAppBean;

public interface UpdateAppView  extends BaseViewContract{
    void onUpdateLoaded(UpdateAppBean appBean);

}
