/*
 * View contract through which the presenter delivers a calculation result to the screen.
 */
package com.melrefen.wallet.view.feilvjisuan;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.FeiLvJiSuanBean;

public interface FeiLvJiSuanView extends BaseViewContract {
    void showResult(FeiLvJiSuanBean result);
}
