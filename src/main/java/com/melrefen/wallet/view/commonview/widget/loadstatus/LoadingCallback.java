package com.melrefen.wallet.view.commonview.widget.loadstatus;

public class LoadingCallback extends com.kingja.loadsir.b.a_2 {

  @Override
  protected int l() {
    // This returned value is all that differs from the error and empty callbacks.
    return 2131427386;
  }
}
