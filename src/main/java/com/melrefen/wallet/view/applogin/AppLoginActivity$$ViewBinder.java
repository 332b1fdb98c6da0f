/*
 * Connects the login activity's tab layout and view pager fields to views found by id in a layout
 * source. unbind sets both fields and the target to null, and a second unbind throws because the
 * target is already gone.
 */
package com.melrefen.wallet.view.applogin;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;
import com.melrefen.wallet.R;

public class AppLoginActivity$$ViewBinder<T extends AppLoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AppLoginActivity$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends AppLoginActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.tabLogin = finder.findRequiredViewAsType(source, R.id.tab_login, "field 'tabLogin'", TabLayout.class);
      target.vpLogin = finder.findRequiredViewAsType(source, R.id.vp_login, "field 'vpLogin'", ViewPager.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tabLogin = null;
      target.vpLogin = null;

      this.target = null;
    }
  }
}
