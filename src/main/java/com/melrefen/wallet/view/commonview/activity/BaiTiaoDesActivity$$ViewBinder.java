/*
 * Connects the tab bar, slow scroll view, three section images and two spacer views of
 * BaiTiaoDesActivity to their views by id, through a BaiTiaoDesUnbinder created in bind; unbind
 * sets all seven fields back to null. Each lookup only reads the source and fills one field.
 */
package com.melrefen.wallet.view.commonview.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;
import com.melrefen.wallet.R;
import com.melrefen.wallet.view.commonview.widget.SlowScrollView;

public class BaiTiaoDesActivity$$ViewBinder<T extends BaiTiaoDesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BaiTiaoDesUnbinder<>(target, finder, source);
  }

  protected static class BaiTiaoDesUnbinder<T extends BaiTiaoDesActivity> implements Unbinder {
    protected T target;

    protected BaiTiaoDesUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Typed lookups fail on a missing view or a wrong class. The two spacer views use the
      // untyped lookup and are kept as plain View.
      target.mTabLayout = finder.findRequiredViewAsType(source,R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
      target.sc_baitiaojieshao = finder.findRequiredViewAsType(source,R.id.sc_baitiaojieshao, "field 'sc_baitiaojieshao'", SlowScrollView.class);
      target.app_baitiaojieshaobg1 = finder.findRequiredViewAsType(source,R.id.app_baitiaojieshaobg1, "field 'app_baitiaojieshaobg1'", ImageView.class);
      target.app_baitiaojieshaobg2 = finder.findRequiredViewAsType(source,R.id.app_baitiaojieshaobg2, "field 'app_baitiaojieshaobg2'", ImageView.class);
      target.app_baitiaojieshaobg3 = finder.findRequiredViewAsType(source,R.id.app_baitiaojieshaobg3, "field 'app_baitiaojieshaobg3'", ImageView.class);
      target.v_first = finder.findRequiredView(source,R.id.v_first, "field 'v_first'");
      target.v_mid = finder.findRequiredView(source,R.id.v_mid, "field 'v_mid'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each bind allows one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTabLayout = null;
      target.sc_baitiaojieshao = null;
      target.app_baitiaojieshaobg1 = null;
      target.app_baitiaojieshaobg2 = null;
      target.app_baitiaojieshaobg3 = null;
      target.v_first = null;
      target.v_mid = null;

      this.target = null;
    }
  }
}
