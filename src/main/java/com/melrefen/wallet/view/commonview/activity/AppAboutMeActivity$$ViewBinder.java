/*
 * Connects the three ListMenuItem fields of AppAboutMeActivity to their views and later clears
 * them. bind creates an AboutMeUnbinder, whose constructor fills the fields by id from the source,
 * and whose unbind sets them back to null. Each bind allows one unbind; a second call throws.
 */
package com.melrefen.wallet.view.commonview.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;
import com.melrefen.wallet.view.commonview.widget.ListMenuItem;

public class AppAboutMeActivity$$ViewBinder<T extends AppAboutMeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AboutMeUnbinder<>(target, finder, source);
  }

  protected static class AboutMeUnbinder<T extends AppAboutMeActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails when the id is missing from the source or the view is not a ListMenuItem,
     * and the quoted field name goes into that error.
     */
    protected AboutMeUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.lsAppFuwuXieyi = finder.findRequiredViewAsType(source,R.id.ls_app_fuwu_xieyi, "field 'lsAppFuwuXieyi'", ListMenuItem.class);
      target.lsAppYinsiXieyi = finder.findRequiredViewAsType(source,R.id.ls_app_yinsi_xieyi, "field 'lsAppYinsiXieyi'", ListMenuItem.class);
      target.lsAppLianxiwomen = finder.findRequiredViewAsType(source,R.id.ls_app_lianxiwomen, "field 'lsAppLianxiwomen'", ListMenuItem.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lsAppFuwuXieyi = null;
      target.lsAppYinsiXieyi = null;
      target.lsAppLianxiwomen = null;

      this.target = null;
    }
  }
}
