/*
 * Assigns the help list and its header text view from source into the help-center activity, and
 * nulls both on unbind. The unbinder keeps the target only until unbind, which throws if called a
 * second time.
 */
package com.melrefen.wallet.view.apphelpcenter;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;

public class AppHelpCenterActivity$$ViewBinder<T extends AppHelpCenterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new AppHelpCenterActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AppHelpCenterActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.lvHelplist = finder.findRequiredViewAsType(source, R.id.lv_helplist, "field 'lvHelplist'", ListView.class);
      target.tvChangjian = finder.findRequiredViewAsType(source, R.id.tv_changjian, "field 'tvChangjian'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, which is what this check detects.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvHelplist = null;
      target.tvChangjian = null;

      this.target = null;
    }
  }
}
