package com.melrefen.wallet.view.commonview.widget.loadstatus;

import com.melrefen.wallet.R;

public class LoadingCallback extends com.kingja.loadsir.callback.Callback {

  @Override
  protected int onCreateView() {
    // This returned layout is all that differs from the error and empty callbacks.
    return R.layout.layout_callback_loading;
  }
}
