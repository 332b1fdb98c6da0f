/*
 * Callbacks a Loader invokes when its indicator is shown or dismissed.
 */
package com.melrefen.wallet.view.commonview.widget.loading;

public interface LoaderListener {
  void onShow(Loader loader);

  void onDismiss(Loader loader);
}
