/*
 * Connects the pager, page indicator and go-home button fields of AppGreetingActivity to their
 * views by id, through a GreetingUnbinder made in bind, and unbind later sets those fields to
 * null. Each lookup fails when the view is missing or of the wrong type, naming the field in the
 * error; calling unbind a second time throws.
 */
package com.melrefen.wallet.view.commonview.activity;

import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;
import com.melrefen.wallet.view.commonview.widget.ViewPagerIndicator;

public class AppGreetingActivity$$ViewBinder<T extends AppGreetingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new GreetingUnbinder<>(target, finder, source);
  }

  protected static class GreetingUnbinder<T extends AppGreetingActivity> implements Unbinder {
    protected T target;

    protected GreetingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mViewPager = finder.findRequiredViewAsType(source,R.id.vp_app_greeting, "field 'mViewPager'", ViewPager.class);
      target.mIndicator = finder.findRequiredViewAsType(source,R.id.pi_app_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
      target.btGohome = finder.findRequiredViewAsType(source,R.id.bt_gohome, "field 'btGohome'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The null check marks an already-used unbinder, since a successful unbind leaves target
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;
      target.mIndicator = null;
      target.btGohome = null;

      this.target = null;
    }
  }
}
