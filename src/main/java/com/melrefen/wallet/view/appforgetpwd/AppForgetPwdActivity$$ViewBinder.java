/*
 * Wires the fourteen views of the forgot-password screen into the activity's fields and later
 * clears them. bind creates an InnerUnbinder whose constructor looks up each view by id in source
 * through the Finder, typed where the field needs a specific widget class. unbind sets the same
 * fields back to null. The returned Unbinder holds the only link back to the target, so it must be
 * kept if the views are to be released.
 */
package com.melrefen.wallet.view.appforgetpwd;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;
import com.melrefen.wallet.view.commonview.widget.SMSButton;

public class AppForgetPwdActivity$$ViewBinder<T extends AppForgetPwdActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Lookups run inside the constructor, so all fields are assigned by the time bind returns. The
    // string argument names the field for the Finder's message when a required view is not found.
    return new AppForgetPwdActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AppForgetPwdActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.etChangepwdPhone = finder.findRequiredViewAsType(source, R.id.et_changepwd_phone, "field 'etChangepwdPhone'", EditText.class);
      target.btForgetpwdNext = finder.findRequiredViewAsType(source, R.id.bt_forgetpwd_next, "field 'btForgetpwdNext'", Button.class);
      target.tvSentcodeDes = finder.findRequiredViewAsType(source, R.id.tv_sentcode_des, "field 'tvSentcodeDes'", TextView.class);
      target.ivDeleteContent = finder.findRequiredViewAsType(source, R.id.iv_delete_content, "field 'ivDeleteContent'", ImageView.class);
      target.llPhone = finder.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
      // The three divider lines are fetched without a class argument because their fields are
      // declared as plain View.
      target.vPhoneLine = finder.findRequiredView(source, R.id.v_phone_line, "field 'vPhoneLine'");
      target.etAccountLoginSmscode = finder.findRequiredViewAsType(source, R.id.et_account_login_smscode, "field 'etAccountLoginSmscode'", EditText.class);
      target.btnAccountLoginSendcode = finder.findRequiredViewAsType(source, R.id.btn_account_login_sendcode, "field 'btnAccountLoginSendcode'", SMSButton.class);
      target.llCode = finder.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
      target.vCodeLine = finder.findRequiredView(source, R.id.v_code_line, "field 'vCodeLine'");
      target.etCard = finder.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
      target.ivDeleteContentCard = finder.findRequiredViewAsType(source, R.id.iv_delete_content_card, "field 'ivDeleteContentCard'", ImageView.class);
      target.llCard = finder.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
      target.vCardLine = finder.findRequiredView(source, R.id.v_card_line, "field 'vCardLine'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etChangepwdPhone = null;
      target.btForgetpwdNext = null;
      target.tvSentcodeDes = null;
      target.ivDeleteContent = null;
      target.llPhone = null;
      target.vPhoneLine = null;
      target.etAccountLoginSmscode = null;
      target.btnAccountLoginSendcode = null;
      target.llCode = null;
      target.vCodeLine = null;
      target.etCard = null;
      target.ivDeleteContentCard = null;
      target.llCard = null;
      target.vCardLine = null;

      // Dropping the reference here is what marks the binder as spent for the check above.
      this.target = null;
    }
  }
}
