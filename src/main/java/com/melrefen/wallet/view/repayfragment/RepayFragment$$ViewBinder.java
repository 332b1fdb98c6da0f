/*
 * Butterknife binder for RepayFragment. bind creates an InnerUnbinder, whose constructor finds
 * each view in source by its resource id and writes it into the matching fragment field. unbind
 * later sets those same fields back to null. Every lookup is a required one, so the layout must
 * contain all twelve ids.
 */
package com.melrefen.wallet.view.repayfragment;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;

public class RepayFragment$$ViewBinder<T extends RepayFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new RepayFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment between bind and unbind. A null target means the bindings were already
   * cleared.
   */
  protected static class InnerUnbinder<T extends RepayFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name appears only in the error Butterknife raises when the id is missing
      // or the view has a different type.
      target.wbRepay = finder.findRequiredViewAsType(source, R.id.wb_repay, "field 'wbRepay'", WebView.class);
      target.webProgress = finder.findRequiredViewAsType(source, R.id.web_progress, "field 'webProgress'", ProgressBar.class);
      target.ivRepayBack = finder.findRequiredViewAsType(source, R.id.iv_repay_back, "field 'ivRepayBack'", ImageButton.class);
      target.tvIndexTitle = finder.findRequiredViewAsType(source, R.id.tv_index_title, "field 'tvIndexTitle'", TextView.class);
      target.llRepayWeb = finder.findRequiredViewAsType(source, R.id.ll_repay_web, "field 'llRepayWeb'", LinearLayout.class);
      target.rlRepayNocredit = finder.findRequiredViewAsType(source, R.id.rl_repay_nocredit, "field 'rlRepayNocredit'", RelativeLayout.class);
      target.iv_app_repay_credit = finder.findRequiredViewAsType(source, R.id.iv_app_repay_credit, "field 'iv_app_repay_credit'", ImageView.class);
      target.tvNetworkError = finder.findRequiredViewAsType(source, R.id.tv_network_error, "field 'tvNetworkError'", TextView.class);
      target.rlNetworkError = finder.findRequiredViewAsType(source, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
      target.app_repay_rl_title = finder.findRequiredViewAsType(source, R.id.app_repay_rl_title, "field 'app_repay_rl_title'", RelativeLayout.class);
      target.tvAppTitlebarLeft = finder.findRequiredViewAsType(source, R.id.tv_app_titlebar_left, "field 'tvAppTitlebarLeft'", TextView.class);
      // Bound as a plain View, so no type is checked for this field.
      target.v_title_line = finder.findRequiredView(source, R.id.v_title_line, "field 'v_title_line'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call to unbind fails here rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.wbRepay = null;
      target.webProgress = null;
      target.ivRepayBack = null;
      target.tvIndexTitle = null;
      target.llRepayWeb = null;
      target.rlRepayNocredit = null;
      target.iv_app_repay_credit = null;
      target.tvNetworkError = null;
      target.rlNetworkError = null;
      target.app_repay_rl_title = null;
      target.tvAppTitlebarLeft = null;
      target.v_title_line = null;

      // Clearing target last is what lets the null check above catch a repeated call.
      this.target = null;
    }
  }
}
