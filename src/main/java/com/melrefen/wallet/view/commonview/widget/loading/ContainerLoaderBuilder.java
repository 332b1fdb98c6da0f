/*
 * Base for builders whose attachContainer does nothing, so a container set on the builder has no
 * effect.
 */
package com.melrefen.wallet.view.commonview.widget.loading;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ContainerLoaderBuilder extends LoaderBuilder {

  public ContainerLoaderBuilder(Context context) {
    super(context);
  }

  @Override
  protected void attachContainer(ViewGroup container) {

  }
}
