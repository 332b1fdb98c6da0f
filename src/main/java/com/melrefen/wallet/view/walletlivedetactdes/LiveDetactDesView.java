/*
 * Callbacks for the face step: first the upload result bean, then confirmation that the follow-up
 * submit succeeded.
 */
package com.melrefen.wallet.view.walletlivedetactdes;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.UploadLiveFaceBean;

public interface LiveDetactDesView extends BaseViewContract {
    void onLiveFaceInfo(UploadLiveFaceBean bean);

    void onFaceVerified();
}
