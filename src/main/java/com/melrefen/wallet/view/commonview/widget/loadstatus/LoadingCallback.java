package com.melrefen.wallet.view.commonview.widget.loadstatus;

public class LoadingCallback extends com.kingja.loadsir.callback.Callback {

  @Override
  protected int onCreateView() {
    // This returned value is all that differs from the error and empty callbacks.
    return 2131427386;
  }
}
