package com.melrefen.wallet.view.commonview.widget.loadstatus;

import com.melrefen.wallet.R;

public class ErrorCallback extends com.kingja.loadsir.callback.Callback {

  @Override
  protected int onCreateView() {
    // Only this returned layout sets it apart from the loading and empty callbacks.
    return R.layout.layout_callback_error;
  }
}
