/*
 * Attaches the list view that IntegrationRecordActivity needs and detaches it again. bind creates
 * an unbinder, and its constructor finds the required ListView by id and stores it on the
 * activity. unbind clears that field and then forgets the activity, so any second unbind throws
 * IllegalStateException.
 */
package com.melrefen.wallet.view.integration;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;

public class IntegrationRecordActivity$$ViewBinder<T extends IntegrationRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new IntegrationRecordUnbinder<>(target, finder, source);
  }

  protected static class IntegrationRecordUnbinder<T extends IntegrationRecordActivity> implements Unbinder {
    protected T target;

    protected IntegrationRecordUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // This throws at once if the current layout lacks lvJifenliushui or the view is not a
      // ListView.
      target.lvJifenliushui = finder.findRequiredViewAsType(source, R.id.lvJifenliushui, "field 'lvJifenliushui'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvJifenliushui = null;

      this.target = null;
    }
  }
}
