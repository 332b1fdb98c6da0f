/*
 * Minimal handle used to show, query and cancel a loading indicator.
 */
package com.melrefen.wallet.view.commonview.widget.loading;

public interface Loader {

  void setListener(LoaderListener listener);

  void cancel();

  boolean isShowing();

  void show();
}
