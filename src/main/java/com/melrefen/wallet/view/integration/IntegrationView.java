/*
 * Gives the presenter a callback to pass a loaded AppJiFenLiuShuiBean reply to the screen.
 */
package com.melrefen.wallet.view.integration;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.AppJiFenLiuShuiBean;

public interface IntegrationView extends BaseViewContract {
    void onRecordsLoaded(AppJiFenLiuShuiBean bean);
}
