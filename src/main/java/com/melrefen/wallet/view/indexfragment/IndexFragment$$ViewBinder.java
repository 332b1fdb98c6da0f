/*
 * Binds the views of an IndexFragment and releases them again. bind wraps the target in a
 * FieldBinder, whose constructor looks up each view by resource id in the given source through the
 * Finder and writes it into the matching package-visible field of the fragment. unbind writes null
 * back into those same fields and then drops its own reference to the fragment, so each binder can
 * be unbound only once. Every field assigned in the constructor is cleared again in unbind, and
 * both lists must change together when a view is added or removed.
 */
package com.melrefen.wallet.view.indexfragment;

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
import com.melrefen.wallet.view.commonview.widget.MarqueeTextView;
import com.melrefen.wallet.view.commonview.widget.ObservableScrollView;
import com.youth.banner.Banner;

/**
 * Generic over T so that a subclass of IndexFragment can reuse the same bindings, since only
 * fields declared on IndexFragment are touched.
 */
public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ViewBinder<T> {

  /**
   * Returns the FieldBinder itself as the Unbinder, so the caller must keep that object to clear
   * the bindings later.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FieldBinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment between bind and unbind, and its non-null target is what marks the
   * bindings as still live.
   */
  protected static class FieldBinder<T extends IndexFragment> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind, and that null is what the guard at
     * the start of unbind checks.
     */
    protected T target;

    /**
     * Every lookup is a required one, so a view id absent from source makes binding fail instead
     * of leaving a null field. The quoted string names the field so that such a failure points at
     * the right member.
     */
    protected FieldBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
      target.marqueeTv = finder.findRequiredViewAsType(source, R.id.marqueeTv, "field 'marqueeTv'", MarqueeTextView.class);
      target.mRefresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
      target.tvAppMaijipiao = finder.findRequiredViewAsType(source, R.id.tv_app_maijipiao, "field 'tvAppMaijipiao'", TextView.class);
      target.tvAppFeilvjisuan = finder.findRequiredViewAsType(source, R.id.tv_app_feilvjisuan, "field 'tvAppFeilvjisuan'", TextView.class);
      target.indexBanner = finder.findRequiredViewAsType(source, R.id.index_banner, "field 'indexBanner'", Banner.class);
      target.llIndexBg = finder.findRequiredViewAsType(source, R.id.ll_indexBg, "field 'llIndexBg'", LinearLayout.class);
      target.btCredit = finder.findRequiredViewAsType(source, R.id.bt_credit, "field 'btCredit'", Button.class);
      target.tvEdumiaoshu = finder.findRequiredViewAsType(source, R.id.tv_edumiaoshu, "field 'tvEdumiaoshu'", TextView.class);
      target.tvKetixianEdu = finder.findRequiredViewAsType(source, R.id.tv_ketixian_edu, "field 'tvKetixianEdu'", TextView.class);
      target.tvShouxinzongedu = finder.findRequiredViewAsType(source, R.id.tv_shouxinzongedu, "field 'tvShouxinzongedu'", TextView.class);
      target.ivAppBtTraditional = finder.findRequiredViewAsType(source, R.id.iv_app_bttraditional, "field 'ivAppBtTraditional'", ImageView.class);
      target.indexTop = finder.findRequiredViewAsType(source, R.id.index_top, "field 'indexTop'", LinearLayout.class);
      target.indexTopFailed = finder.findRequiredViewAsType(source, R.id.index_top_failed, "field 'indexTopFailed'", LinearLayout.class);
      target.btCreditOverdue = finder.findRequiredViewAsType(source, R.id.bt_credit_overdue, "field 'btCreditOverdue'", Button.class);
      target.indexTopOverdue = finder.findRequiredViewAsType(source, R.id.index_top_overdue, "field 'indexTopOverdue'", LinearLayout.class);
      target.tvDayValue = finder.findRequiredViewAsType(source, R.id.tv_dayValue, "field 'tvDayValue'", TextView.class);
      target.tvHaidaiAmtValue = finder.findRequiredViewAsType(source, R.id.tv_haidaiamtvalue, "field 'tvHaidaiAmtValue'", TextView.class);
      target.tvHaidaiAmt = finder.findRequiredViewAsType(source, R.id.tv_haidaiamt, "field 'tvHaidaiAmt'", TextView.class);
      target.rlHaidaiDetail = finder.findRequiredViewAsType(source, R.id.rl_haidai_detail, "field 'rlHaidaiDetail'", RelativeLayout.class);
      target.llIndexBgFailed = finder.findRequiredViewAsType(source, R.id.ll_indexBgFailed, "field 'llIndexBgFailed'", LinearLayout.class);
      target.llIndexBgOverdue = finder.findRequiredViewAsType(source, R.id.ll_indexBgOverdue, "field 'llIndexBgOverdue'", LinearLayout.class);
      target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
      target.tvAppHaidai = finder.findRequiredViewAsType(source, R.id.tv_app_haidai, "field 'tvAppHaidai'", TextView.class);
      target.tvDes = finder.findRequiredViewAsType(source, R.id.tv_Des, "field 'tvDes'", TextView.class);
      target.tv_app_my_repay = finder.findRequiredViewAsType(source, R.id.tv_app_my_repay, "field 'tv_app_my_repay'", TextView.class);
      target.scIndex = finder.findRequiredViewAsType(source, R.id.sc_index, "field 'scIndex'", ObservableScrollView.class);
      target.ivAppFayuan = finder.findRequiredViewAsType(source, R.id.iv_app_fayuan, "field 'ivAppFayuan'", ImageView.class);
      target.iv_dongjie_logo = finder.findRequiredViewAsType(source, R.id.iv_dongjie_logo, "field 'iv_dongjie_logo'", ImageView.class);
      target.app_index_repaydeslogo = finder.findRequiredViewAsType(source, R.id.app_index_repaydeslogo, "field 'app_index_repaydeslogo'", ImageView.class);
      target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
      // The divider's field is typed as a plain View, so no cast to a subclass is needed and the
      // untyped lookup is used.
      target.appIndexLine = finder.findRequiredView(source, R.id.app_index_line, "field 'appIndexLine'");
      target.app_credit_shenqingliucheng = finder.findRequiredViewAsType(source, R.id.app_credit_shenqingliucheng, "field 'app_credit_shenqingliucheng'", ImageView.class);
      target.app_credit_shenqingtiaojian = finder.findRequiredViewAsType(source, R.id.app_credit_shenqingtiaojian, "field 'app_credit_shenqingtiaojian'", ImageView.class);
      target.app_rl_haidai_item = finder.findRequiredViewAsType(source, R.id.app_rl_haidai_item, "field 'app_rl_haidai_item'", RelativeLayout.class);
    }

    /**
     * Clears the fields in the same order they were bound, so the fragment holds no references to
     * the views after this call.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.marqueeTv = null;
      target.mRefresh = null;
      target.tvAppMaijipiao = null;
      target.tvAppFeilvjisuan = null;
      target.indexBanner = null;
      target.llIndexBg = null;
      target.btCredit = null;
      target.tvEdumiaoshu = null;
      target.tvKetixianEdu = null;
      target.tvShouxinzongedu = null;
      target.ivAppBtTraditional = null;
      target.indexTop = null;
      target.indexTopFailed = null;
      target.btCreditOverdue = null;
      target.indexTopOverdue = null;
      target.tvDayValue = null;
      target.tvHaidaiAmtValue = null;
      target.tvHaidaiAmt = null;
      target.rlHaidaiDetail = null;
      target.llIndexBgFailed = null;
      target.llIndexBgOverdue = null;
      target.llTitle = null;
      target.tvAppHaidai = null;
      target.tvDes = null;
      target.tv_app_my_repay = null;
      target.scIndex = null;
      target.ivAppFayuan = null;
      target.iv_dongjie_logo = null;
      target.app_index_repaydeslogo = null;
      target.rlTitle = null;
      target.appIndexLine = null;
      target.app_credit_shenqingliucheng = null;
      target.app_credit_shenqingtiaojian = null;
      target.app_rl_haidai_item = null;

      // Dropping the target last both lets the fragment be collected and arms the guard above.
      this.target = null;
    }
  }
}
