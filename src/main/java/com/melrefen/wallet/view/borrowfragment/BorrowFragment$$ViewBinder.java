/*
 * Fills and clears the view fields of a BorrowFragment. bind returns a FieldBinder. Its
 * constructor looks up each required view in the source by numeric id and stores it, cast to the
 * expected type, in the matching fragment field. Its unbind later sets the same fields back to
 * null. The fragment fields must therefore be reachable from this package and have compatible
 * types.
 */
package com.melrefen.wallet.view.borrowfragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BorrowFragment$$ViewBinder<T extends com.melrefen.wallet.view.borrowfragment.BorrowFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned object is the caller's only handle for clearing these fields again.
    return new FieldBinder<T>(target, finder, source);
  }

  protected static class FieldBinder<T extends com.melrefen.wallet.view.borrowfragment.BorrowFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind runs, and also marks whether the bindings are still live.
     */
    protected T target;

    protected FieldBinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup passes the field name as a description, so a failed required lookup can say
      // which field it was filling.
      target.mRefresh = finder.findRequiredViewAsType(source, 2131230818, "field 'mRefresh'", SwipeRefreshLayout.class);
      target.tvKetixianEdu = finder.findRequiredViewAsType(source, 2131231285, "field 'tvKetixianEdu'", TextView.class);
      target.tvShouxinzongedu = finder.findRequiredViewAsType(source, 2131231311, "field 'tvShouxinzongedu'", TextView.class);
      target.tv_amount_des = finder.findRequiredViewAsType(source, 2131231248, "field 'tv_amount_des'", TextView.class);
      target.tvDayValue = finder.findRequiredViewAsType(source, 2131231242, "field 'tvDayValue'", TextView.class);
      target.btBorrow = finder.findRequiredViewAsType(source, 2131230820, "field 'btBorrow'", Button.class);
      target.bt_borrow_credit = finder.findRequiredViewAsType(source, 2131230821, "field 'bt_borrow_credit'", Button.class);
      target.ll_borrow_mid = finder.findRequiredViewAsType(source, 2131231004, "field 'll_borrow_mid'", LinearLayout.class);
      target.ll_borrow_failed = finder.findRequiredViewAsType(source, 2131231003, "field 'll_borrow_failed'", LinearLayout.class);
      target.ll_borrow_overdue = finder.findRequiredViewAsType(source, 2131231005, "field 'll_borrow_overdue'", LinearLayout.class);
      target.appBorrowHaidai = finder.findRequiredViewAsType(source, 2131230788, "field 'appBorrowHaidai'", Button.class);
      target.iv_dongjie_logo = finder.findRequiredViewAsType(source, 2131230973, "field 'iv_dongjie_logo'", ImageView.class);
      target.rl_edu_parent = finder.findRequiredViewAsType(source, 2131231138, "field 'rl_edu_parent'", RelativeLayout.class);
      target.app_rl_haidai_item_br = finder.findRequiredViewAsType(source, 2131230801, "field 'app_rl_haidai_item_br'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefresh = null;
      target.tvKetixianEdu = null;
      target.tvShouxinzongedu = null;
      target.tv_amount_des = null;
      target.tvDayValue = null;
      target.btBorrow = null;
      target.bt_borrow_credit = null;
      target.ll_borrow_mid = null;
      target.ll_borrow_failed = null;
      target.ll_borrow_overdue = null;
      target.appBorrowHaidai = null;
      target.iv_dongjie_logo = null;
      target.rl_edu_parent = null;
      target.app_rl_haidai_item_br = null;

      // Releases the binder's own reference to the fragment, so any later unbind call takes the
      // throwing path above.
      this.target = null;
    }
  }
}
