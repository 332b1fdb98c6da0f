package com.melrefen.wallet.view.commonview.widget.loadstatus;

public class ErrorCallback extends com.kingja.loadsir.callback.Callback {

  @Override
  protected int onCreateView() {
    // Only this returned constant sets it apart from the loading and empty callbacks.
    return 2131427384;
  }
}
