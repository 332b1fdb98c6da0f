/*
 * Connects the password login fragment's view fields to the views in a layout source, and later
 * releases them. bind wraps the work in a Binding whose constructor looks up six views by id and
 * assigns each to its matching field on the fragment. unbind sets those fields and the stored
 * target to null, so the fragment no longer holds its views. A second unbind then throws instead
 * of running again.
 */
package com.melrefen.wallet.view.applogin;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;

public class AccountLoginByPwdFrag$$ViewBinder<T extends AccountLoginByPwdFrag> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AccountLoginByPwdFrag$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends AccountLoginByPwdFrag> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType also checks the view's type; the quoted text names the field in the
      // error raised when the view is missing or has the wrong type.
      target.etAccountLoginMobile = finder.findRequiredViewAsType(source, R.id.et_account_login_mobile, "field 'etAccountLoginMobile'", EditText.class);
      target.etAccountLoginPwd = finder.findRequiredViewAsType(source, R.id.et_account_login_pwd, "field 'etAccountLoginPwd'", EditText.class);
      target.ibAccountLoginTogglepwd = finder.findRequiredViewAsType(source, R.id.ib_account_login_togglepwd, "field 'ibAccountLoginTogglepwd'", ImageButton.class);
      target.btnAccountLoginSubmit = finder.findRequiredViewAsType(source, R.id.btn_account_login_submit, "field 'btnAccountLoginSubmit'", Button.class);
      target.tvAccountLoginGopwd = finder.findRequiredViewAsType(source, R.id.tv_account_login_gopwd, "field 'tvAccountLoginGopwd'", TextView.class);
      target.ivDeleteContent = finder.findRequiredViewAsType(source, R.id.iv_deletecontent, "field 'ivDeleteContent'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of this method, so this check makes any later call fail
      // at once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etAccountLoginMobile = null;
      target.etAccountLoginPwd = null;
      target.ibAccountLoginTogglepwd = null;
      target.btnAccountLoginSubmit = null;
      target.tvAccountLoginGopwd = null;
      target.ivDeleteContent = null;

      this.target = null;
    }
  }
}
