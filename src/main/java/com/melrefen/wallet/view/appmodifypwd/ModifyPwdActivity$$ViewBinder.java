/*
 * Binds the seven views of the modify-password screen onto ModifyPwdActivity's fields and clears
 * them again. bind returns a ModifyPwdFieldBinder whose constructor does every lookup at once, so
 * the fields are set as soon as bind returns. unbind later nulls the same fields, and the binder
 * keeps the target only between those two calls.
 */
package com.melrefen.wallet.view.appmodifypwd;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ModifyPwdFieldBinder<>(target, finder, source);
  }

  /**
   * Holds the target from construction until unbind; a null target marks the bindings as already
   * released.
   */
  protected static class ModifyPwdFieldBinder<T extends ModifyPwdActivity>
      implements Unbinder {
    protected T target;

    protected ModifyPwdFieldBinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and type-checked, and the quoted field name labels the failure if
      // an id is absent or has the wrong view type.
      target.etYuanPwd = finder.findRequiredViewAsType(source, R.id.et_yuan_pwd, "field 'etYuanPwd'", EditText.class);
      target.ivDeleteContent1 = finder.findRequiredViewAsType(source, R.id.iv_delete_content_1, "field 'ivDeleteContent1'", ImageView.class);
      target.etNewPwd = finder.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
      target.ivDeleteContent2 = finder.findRequiredViewAsType(source, R.id.iv_delete_content_2, "field 'ivDeleteContent2'", ImageView.class);
      target.etChangepwdPhone = finder.findRequiredViewAsType(source, R.id.et_changepwd_phone, "field 'etChangepwdPhone'", EditText.class);
      target.ivDeleteContent3 = finder.findRequiredViewAsType(source, R.id.iv_delete_content_3, "field 'ivDeleteContent3'", ImageView.class);
      target.btCommitSet = finder.findRequiredViewAsType(source, R.id.bt_commit_set, "field 'btCommitSet'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etYuanPwd = null;
      target.ivDeleteContent1 = null;
      target.etNewPwd = null;
      target.ivDeleteContent2 = null;
      target.etChangepwdPhone = null;
      target.ivDeleteContent3 = null;
      target.btCommitSet = null;

      this.target = null;
    }
  }
}
