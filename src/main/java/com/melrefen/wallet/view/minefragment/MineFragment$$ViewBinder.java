/*
 * Binds MineFragment's view fields to the views found by id in a given source, and clears them
 * again. bind only builds a Binding, whose constructor looks up each view once and writes it
 * straight into the fragment's package-private fields. unbind later nulls those same fields and
 * drops its reference to the fragment. The binding must exist before the fragment reads any of
 * these fields, and unbind may run only once per Binding.
 */
package com.melrefen.wallet.view.minefragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;
import com.melrefen.wallet.view.commonview.widget.ListMenuItem;
import com.melrefen.wallet.view.commonview.widget.ObservableScrollView;

/**
 * The bound on T lets this binder serve MineFragment or any subclass; bind is its only entry
 * point.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups run inside the Binding constructor, so the Unbinder returned here is already
    // fully bound.
    return new MineFragment$$ViewBinder.Binding<>(target, finder, source);
  }

  protected static class Binding<T extends MineFragment> implements Unbinder {
    /**
     * Kept so unbind knows which fragment to clear; unbind sets it to null, which marks this
     * Binding as spent.
     */
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequiredViewAsType looks the id up in source and casts the view to the given
      // class; the quoted string names the field in the error Butterknife raises when the view is
      // missing or of another type. Such an error propagates out of the constructor, so every
      // field after the failing one stays unset.
      target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_app_title, "field 'mTitle'", TextView.class);
      target.ivMessage = finder.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
      target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivIcon'", ImageView.class);
      target.tvLoginRegister = finder.findRequiredViewAsType(source, R.id.tv_app_login_register, "field 'tvLoginRegister'", TextView.class);
      target.tvAppSign = finder.findRequiredViewAsType(source, R.id.tv_app_sign, "field 'tvAppSign'", TextView.class);
      target.tvAppBaitiaoAccount = finder.findRequiredViewAsType(source, R.id.tv_app_baitiao_count, "field 'tvAppBaitiaoAccount'", TextView.class);
      target.tvAppBaitiaoValueAccount = finder.findRequiredViewAsType(source, R.id.tv_app_baitiao_value_count, "field 'tvAppBaitiaoValueAccount'", TextView.class);
      target.lsAppMineCredit = finder.findRequiredViewAsType(source, R.id.ls_app_mine_credit, "field 'lsAppMineCredit'", ListMenuItem.class);
      target.lsAppMineInfo = finder.findRequiredViewAsType(source, R.id.ls_app_mine_info, "field 'lsAppMineInfo'", ListMenuItem.class);
      target.lsAppMineJifen = finder.findRequiredViewAsType(source, R.id.ls_app_mine_jifen, "field 'lsAppMineJifen'", ListMenuItem.class);
      target.lsAppMineCard = finder.findRequiredViewAsType(source, R.id.ls_app_mine_card, "field 'lsAppMineCard'", ListMenuItem.class);
      target.lsAppMinePayset = finder.findRequiredViewAsType(source, R.id.ls_app_mine_payset, "field 'lsAppMinePayset'", ListMenuItem.class);
      target.lsAppMineAnquanset = finder.findRequiredViewAsType(source, R.id.ls_app_mine_anquanset, "field 'lsAppMineAnquanset'", ListMenuItem.class);
      target.lsAppMineAboutme = finder.findRequiredViewAsType(source, R.id.ls_app_mine_aboutme, "field 'lsAppMineAboutme'", ListMenuItem.class);
      target.lsAppMineHelp = finder.findRequiredViewAsType(source, R.id.ls_app_mine_help, "field 'lsAppMineHelp'", ListMenuItem.class);
      target.lsAppMineUpdate = finder.findRequiredViewAsType(source, R.id.ls_app_mine_update, "field 'lsAppMineUpdate'", ListMenuItem.class);
      target.mRefresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
      target.btQuit = finder.findRequiredViewAsType(source, R.id.bt_qiut, "field 'btQuit'", Button.class);
      target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
      target.tvTex1 = finder.findRequiredViewAsType(source, R.id.tv_app_money_1, "field 'tvTex1'", TextView.class);
      target.tvTex2 = finder.findRequiredViewAsType(source, R.id.tv_app_money_2, "field 'tvTex2'", TextView.class);
      target.tvTex3 = finder.findRequiredViewAsType(source, R.id.tv_app_money_3, "field 'tvTex3'", TextView.class);
      // The view with id swRefresh is stored in scMine, so it must be an ObservableScrollView.
      target.scMine = finder.findRequiredViewAsType(source, R.id.swRefresh, "field 'scMine'", ObservableScrollView.class);
      target.tvAppSigned = finder.findRequiredViewAsType(source, R.id.tv_app_signed, "field 'tvAppSigned'", TextView.class);
      target.llMineAmt = finder.findRequiredViewAsType(source, R.id.ll_mine_amt, "field 'llMineAmt'", LinearLayout.class);
      target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
      // llParent is declared as a RelativeLayout, so the view at ll_parent must be one for the
      // cast to pass.
      target.llParent = finder.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", RelativeLayout.class);
      target.btLogin = finder.findRequiredViewAsType(source, R.id.bt_login_register, "field 'btLogin'", Button.class);
      target.lsAppMineBorrow = finder.findRequiredViewAsType(source, R.id.ls_app_mine_borrow, "field 'lsAppMineBorrow'", ListMenuItem.class);
      target.lsAppMineRepay = finder.findRequiredViewAsType(source, R.id.ls_app_mine_repay, "field 'lsAppMineRepay'", ListMenuItem.class);
      target.ivAppListMenuItemRight = finder.findRequiredViewAsType(source, R.id.iv_app_list_menu_item_right, "field 'ivAppListMenuItemRight'", ImageView.class);
      // The field is a plain View, so findRequiredView does no type cast and accepts any view at
      // app_mine_line.
      target.appMineLine = finder.findRequiredView(source, R.id.app_mine_line, "field 'appMineLine'");
      target.lsAppMineSyncamt = finder.findRequiredViewAsType(source, R.id.ls_app_mine_syncamt, "field 'lsAppMineSyncamt'", ListMenuItem.class);
      target.llSyncamt = finder.findRequiredViewAsType(source, R.id.ll_syncamt, "field 'llSyncamt'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // A local copy lets the null check and the clearing below work on one reference.
      T target = this.target;
      // A second unbind on the same Binding fails loudly, because the first one left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // These lines null the same fields the constructor set, so the fragment holds no views once
      // they are released; a field added above must be cleared here as well.
      target.mTitle = null;
      target.ivMessage = null;
      target.ivIcon = null;
      target.tvLoginRegister = null;
      target.tvAppSign = null;
      target.tvAppBaitiaoAccount = null;
      target.tvAppBaitiaoValueAccount = null;
      target.lsAppMineCredit = null;
      target.lsAppMineInfo = null;
      target.lsAppMineJifen = null;
      target.lsAppMineCard = null;
      target.lsAppMinePayset = null;
      target.lsAppMineAnquanset = null;
      target.lsAppMineAboutme = null;
      target.lsAppMineHelp = null;
      target.lsAppMineUpdate = null;
      target.mRefresh = null;
      target.btQuit = null;
      target.rlTop = null;
      target.tvTex1 = null;
      target.tvTex2 = null;
      target.tvTex3 = null;
      target.scMine = null;
      target.tvAppSigned = null;
      target.llMineAmt = null;
      target.rlTitle = null;
      target.llParent = null;
      target.btLogin = null;
      target.lsAppMineBorrow = null;
      target.lsAppMineRepay = null;
      target.ivAppListMenuItemRight = null;
      target.appMineLine = null;
      target.lsAppMineSyncamt = null;
      target.llSyncamt = null;

      // Cleared last, after the fields, so the Binding stops referencing the fragment and any
      // later unbind call hits the check above.
      this.target = null;
    }
  }
}
