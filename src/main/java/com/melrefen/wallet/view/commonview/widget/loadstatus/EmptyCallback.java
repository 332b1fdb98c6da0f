package com.melrefen.wallet.view.commonview.widget.loadstatus;

import com.melrefen.wallet.R;

public class EmptyCallback extends com.kingja.loadsir.callback.Callback {

  @Override
  protected int onCreateView() {
    // Only the returned layout separates this from the error and loading callbacks.
    return R.layout.layout_callback_empty;
  }
}
