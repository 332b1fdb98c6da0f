/*
 * Binds the three menu rows of the security-settings screen onto SecuritySettingActivity's fields
 * and releases them. The binder's constructor fills all three at once, and unbind nulls them and
 * drops the target, so any later unbind throws.
 */
package com.melrefen.wallet.view.appmodifypwd;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;
import com.melrefen.wallet.view.commonview.widget.ListMenuItem;

public class SecuritySettingActivity$$ViewBinder<T extends SecuritySettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new SecuritySettingFieldBinder<>(target, finder, source);
  }

  protected static class SecuritySettingFieldBinder<T extends SecuritySettingActivity>
      implements Unbinder {
    protected T target;

    protected SecuritySettingFieldBinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each row must exist in the layout as a ListMenuItem; otherwise the quoted name labels the
      // lookup failure.
      target.lsAppId = finder.findRequiredViewAsType(source, R.id.ls_app_id, "field 'lsAppId'", ListMenuItem.class);
      target.lsAppPhone = finder.findRequiredViewAsType(source, R.id.ls_app_phone, "field 'lsAppPhone'", ListMenuItem.class);
      target.lsAppPwdLogin = finder.findRequiredViewAsType(source, R.id.ls_app_pwd_login, "field 'lsAppPwdLogin'", ListMenuItem.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lsAppId = null;
      target.lsAppPhone = null;
      target.lsAppPwdLogin = null;

      // Dropping the target is what makes the check above reject a repeated call.
      this.target = null;
    }
  }
}
