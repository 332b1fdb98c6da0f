/*
 * Connects the code-login fragment's view fields to views found in a source through a ButterKnife
 * Finder, and later releases them. bind creates an InnerUnbinder whose constructor looks up each
 * view by numeric id and assigns it to the matching field on the target. The unbinder keeps the
 * target until unbind nulls every field and drops its own reference, so a later unbind throws
 * instead of doing nothing.
 */
package com.melrefen.wallet.view.applogin;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.view.commonview.widget.SMSButton;

public class AccountLoginByCodeFrag$$ViewBinder<T extends AccountLoginByCodeFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run right away in the InnerUnbinder constructor, so the views must already exist
    // in source when bind is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * A non-null target means the bindings are live, and null means they were already cleared.
   */
  protected static class InnerUnbinder<T extends AccountLoginByCodeFrag> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup passes a field description that ButterKnife puts in its error message when the
      // id is missing or the view is not of the given class.
      target.etAccountLoginMobile = finder.findRequiredViewAsType(source, 2131230892, "field 'etAccountLoginMobile'", EditText.class);
      target.ivDeleteContent = finder.findRequiredViewAsType(source, 2131230968, "field 'ivDeleteContent'", ImageView.class);
      target.btnAccountLoginSubmit = finder.findRequiredViewAsType(source, 2131230836, "field 'btnAccountLoginSubmit'", Button.class);
      target.btnAccountLoginSendcode = finder.findRequiredViewAsType(source, 2131230835, "field 'btnAccountLoginSendcode'", SMSButton.class);
      target.tvSentcodeDes = finder.findRequiredViewAsType(source, 2131231310, "field 'tvSentcodeDes'", TextView.class);
      target.llPhone = finder.findRequiredViewAsType(source, 2131231022, "field 'llPhone'", LinearLayout.class);
      // vPhoneLine and vCodeLine are plain View fields, so they use the untyped lookup with no
      // cast.
      target.vPhoneLine = finder.findRequiredView(source, 2131231335, "field 'vPhoneLine'");
      target.etAccountLoginSmscode = finder.findRequiredViewAsType(source, 2131230894, "field 'etAccountLoginSmscode'", EditText.class);
      target.llCode = finder.findRequiredViewAsType(source, 2131231007, "field 'llCode'", LinearLayout.class);
      target.vCodeLine = finder.findRequiredView(source, 2131231331, "field 'vCodeLine'");
      target.creditApplyCheckBox = finder.findRequiredViewAsType(source, 2131230867, "field 'creditApplyCheckBox'", CheckBox.class);
      target.llProtocol = finder.findRequiredViewAsType(source, 2131231025, "field 'llProtocol'", LinearLayout.class);
      target.tvProtocol1 = finder.findRequiredViewAsType(source, 2131231301, "field 'tvProtocol1'", TextView.class);
      target.tvProtocol2 = finder.findRequiredViewAsType(source, 2131231302, "field 'tvProtocol2'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Fails loudly on a second unbind rather than nulling fields on an already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etAccountLoginMobile = null;
      target.ivDeleteContent = null;
      target.btnAccountLoginSubmit = null;
      target.btnAccountLoginSendcode = null;
      target.tvSentcodeDes = null;
      target.llPhone = null;
      target.vPhoneLine = null;
      target.etAccountLoginSmscode = null;
      target.llCode = null;
      target.vCodeLine = null;
      target.creditApplyCheckBox = null;
      target.llProtocol = null;
      target.tvProtocol1 = null;
      target.tvProtocol2 = null;

      // Dropping the reference last is what lets the check above detect a repeat call.
      this.target = null;
    }
  }
}
