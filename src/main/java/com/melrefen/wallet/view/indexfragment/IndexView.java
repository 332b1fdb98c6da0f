/*
 * Contract through which the home page presenter hands loaded base information to its view.
 */
package com.melrefen.wallet.view.indexfragment;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.AppBaseInfoBean;

public interface IndexView extends BaseViewContract {
    /**
     * 显示首页数据
     */
    void showAppBaseInfo(AppBaseInfoBean appBaseInfoBean);
}
