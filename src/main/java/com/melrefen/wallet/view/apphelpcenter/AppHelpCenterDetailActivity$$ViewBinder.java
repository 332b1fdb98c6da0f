/*
 * Binds the single answer text view of the help detail screen from source into its activity and
 * clears it on unbind. The unbinder drops its target at the end of unbind, so a second call
 * throws.
 */
package com.melrefen.wallet.view.apphelpcenter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;

public class AppHelpCenterDetailActivity$$ViewBinder<T extends AppHelpCenterDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The lookup happens in the constructor, so the field is set before bind returns.
    return new AppHelpCenterDetailActivity$$ViewBinder.DetailViewBinderUnbinder<>(target, finder, source);
  }

  protected static class DetailViewBinderUnbinder<T extends AppHelpCenterDetailActivity> implements Unbinder {
    protected T target;

    protected DetailViewBinderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvHealContent = finder.findRequiredViewAsType(source, R.id.tv_heal_content, "field 'tvHealContent'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvHealContent = null;

      this.target = null;
    }
  }
}
