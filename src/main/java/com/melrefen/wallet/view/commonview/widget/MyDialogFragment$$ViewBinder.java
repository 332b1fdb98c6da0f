/*
 * Binds and clears MyDialogFragment's four view fields. bind creates a BindingUnbinder, which
 * looks up each view by numeric id in the given source through the Finder and casts it to the
 * field's type. unbind sets those fields to null, and calling it a second time throws
 * IllegalStateException.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyDialogFragment$$ViewBinder<T extends MyDialogFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BindingUnbinder<>(target, finder, source);
  }

  protected static class BindingUnbinder<T extends MyDialogFragment> implements Unbinder {
    protected T target;

    protected BindingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field in the error raised when a required view is absent or has
      // another type.
      target.webProgress = finder.findRequiredViewAsType(source, 2131231095, "field 'webProgress'", ProgressBar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, 2131231317, "field 'tvTitle'", TextView.class);
      target.ivClose = finder.findRequiredViewAsType(source, 2131230964, "field 'ivClose'", ImageView.class);
      target.wbIntergration = finder.findRequiredViewAsType(source, 2131231349, "field 'wbIntergration'", WebView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of the first unbind, so its absence marks bindings that
      // were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webProgress = null;
      target.tvTitle = null;
      target.ivClose = null;
      target.wbIntergration = null;

      this.target = null;
    }
  }
}
