/*
 * Binds the nine view fields of a FeiLvJiSuanActivity to views found through a Finder, and unbind
 * clears them again. bind returns the unbinder that does the lookups in its constructor. Each
 * lookup uses ButterKnife's findRequiredViewAsType, which fails with the given field description
 * when the view is absent or of the wrong type.
 */
package com.melrefen.wallet.view.feilvjisuan;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class FeiLvJiSuanActivity$$ViewBinder<T extends FeiLvJiSuanActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends FeiLvJiSuanActivity> implements Unbinder {
    /**
     * The target is held until unbind runs, and setting it to null afterwards marks the bindings
     * as cleared.
     */
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The string argument is used only in the error message when this required lookup fails.
      target.lvDetail = finder.findRequiredViewAsType(source, 2131231056, "field 'lvDetail'", ListView.class);
      target.etJine = finder.findRequiredViewAsType(source, 2131230898, "field 'etJine'", EditText.class);
      target.tvQishu1 = finder.findRequiredViewAsType(source, 2131231305, "field 'tvQishu1'", TextView.class);
      target.tvQishu3 = finder.findRequiredViewAsType(source, 2131231307, "field 'tvQishu3'", TextView.class);
      target.tvQishu6 = finder.findRequiredViewAsType(source, 2131231308, "field 'tvQishu6'", TextView.class);
      target.tvQishu9 = finder.findRequiredViewAsType(source, 2131231309, "field 'tvQishu9'", TextView.class);
      target.tvQishu12 = finder.findRequiredViewAsType(source, 2131231306, "field 'tvQishu12'", TextView.class);
      target.llJisuanTitle = finder.findRequiredViewAsType(source, 2131231015, "field 'llJisuanTitle'", LinearLayout.class);
      target.btJisuan = finder.findRequiredViewAsType(source, 2131230829, "field 'btJisuan'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here because the first call nulled the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the activity's references to the views once the bindings are
      // cleared.
      target.lvDetail = null;
      target.etJine = null;
      target.tvQishu1 = null;
      target.tvQishu3 = null;
      target.tvQishu6 = null;
      target.tvQishu9 = null;
      target.tvQishu12 = null;
      target.llJisuanTitle = null;
      target.btJisuan = null;

      this.target = null;
    }
  }
}
