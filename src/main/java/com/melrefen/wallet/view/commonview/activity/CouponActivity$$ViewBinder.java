/*
 * Binds CouponActivity's bt_fanhui Button into its field and clears that field again on unbind,
 * following ButterKnife's ViewBinder contract.
 */
package com.melrefen.wallet.view.commonview.activity;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new FieldUnbinder<>(target, finder, source);
  }

  protected static class FieldUnbinder<T extends CouponActivity> implements Unbinder {
    protected T target;

    protected FieldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if bt_fanhui is missing or is not a Button.
      target.btFanhui = finder.findRequiredViewAsType(source, R.id.bt_fanhui, "field 'btFanhui'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btFanhui = null;

      this.target = null;
    }
  }
}
