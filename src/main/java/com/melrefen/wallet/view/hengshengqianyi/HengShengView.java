package com.melrefen.wallet.view.hengshengqianyi;

import com.melrefen.wallet.base.BaseViewContract;

/**
 * 平台变更协议
 */

public interface HengShengView extends BaseViewContract {
    /**
     * 协议签署成功
     */
    void onSignFinished();

}
