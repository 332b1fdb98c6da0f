/*
 * Template for creating a Loader. Subclasses supply the object through createDialog and apply the
 * configured options to it.
 */
package com.melrefen.wallet.view.commonview.widget.loading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.melrefen.wallet.net.CommonUtils;

public abstract class LoaderBuilder {
  private Drawable indeterminateDrawable;
  private String message;
  private Drawable progressDrawable;
  private ViewGroup container;
  private LoaderListener listener;
  private int themeRes;
  protected Loader loader;
  protected Context context;

  public LoaderBuilder(Context context) {
    this.context = context;
  }

  /**
   * Picks the concrete builder through LoaderFactory's registry.
   */
  public static LoaderBuilder create(Context context,
      Class<? extends LoaderBuilder> loaderClass) {
    return LoaderFactory.create(context, loaderClass);
  }

  /**
   * createDialog runs first because the apply methods act on the object it creates. Each option
   * after that is applied only when it has been set. The created loader is also kept in the loader
   * field.
   */
  public Loader build() {
    loader = createDialog(themeRes);
    if (container != null) {
      attachContainer(container);
    }
    // A message that CommonUtils.isEmpty reports as empty is skipped, so the loader keeps whatever
    // text it started with.
    if (!CommonUtils.isEmpty(message)) {
      applyMessage(message);
    }
    if (listener != null) {
      applyListener(listener);
    }
    if (indeterminateDrawable != null) {
      applyProgress(indeterminateDrawable);
    }
    if (progressDrawable != null) {
      applyIndeterminate(progressDrawable);
    }
    return loader;
  }

  protected abstract void attachContainer(ViewGroup container);

  protected abstract void applyIndeterminate(Drawable drawable);

  protected abstract void applyListener(LoaderListener listener);

  protected abstract void applyMessage(String message);

  protected abstract void applyProgress(Drawable drawable);

  protected abstract Loader createDialog(int overrideTheme);

  public LoaderBuilder setMessage(String message) {
    this.message = message;
    return this;
  }
}
