package com.melrefen.wallet.view.commonview.widget.loadstatus;

public class EmptyCallback extends com.kingja.loadsir.callback.Callback {

  @Override
  protected int onCreateView() {
    // Only the returned constant separates this from the error and loading callbacks.
    return 2131427385;
  }
}
