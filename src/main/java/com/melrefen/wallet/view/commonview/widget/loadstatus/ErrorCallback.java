package com.melrefen.wallet.view.commonview.widget.loadstatus;

public class ErrorCallback extends com.kingja.loadsir.b.a_2 {

  @Override
  protected int l() {
    // Only this returned constant sets it apart from the loading and empty callbacks.
    return 2131427384;
  }
}
