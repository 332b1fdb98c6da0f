/*
 * Callback the card scan screen implements to move on after an upload.
 */
package com.melrefen.wallet.view.cardscan;

import com.melrefen.wallet.base.BaseViewContract;

public interface CardScanView extends BaseViewContract {
    void onUploadSuccess();
}
