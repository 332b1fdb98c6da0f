/*
 * Binds the seven view fields of AppSetPwdActivity from a view source through ButterKnife's
 * Finder, and clears them again on unbind. bind creates a ViewUnbinder whose constructor looks up
 * each view by id and casts it to the field's type. The returned Unbinder holds the target until
 * unbind nulls every field and then drops its own reference.
 */
package com.melrefen.wallet.view.appsetpwd;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;

public class AppSetPwdActivity$$ViewBinder<T extends com.melrefen.wallet.view.appsetpwd.AppSetPwdActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends com.melrefen.wallet.view.appsetpwd.AppSetPwdActivity> implements Unbinder {
        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: if the id is not found in the source, ButterKnife throws,
            // and the quoted description names the field that failed.
            target.etChangepwdPhone = finder.findRequiredViewAsType(source, R.id.et_changepwd_phone, "field 'etChangepwdPhone'", EditText.class);
            target.ibAccountLoginTogglepwd = finder.findRequiredViewAsType(source, R.id.ib_account_login_togglepwd, "field 'ibAccountLoginTogglepwd'", ImageButton.class);
            target.llPhone = finder.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
            // vCodeLine is declared as a plain View, so the untyped lookup is used and no cast is
            // needed.
            target.vCodeLine = finder.findRequiredView(source, R.id.v_code_line, "field 'vCodeLine'");
            target.btForgetpwdNext = finder.findRequiredViewAsType(source, R.id.bt_forgetpwd_next, "field 'btForgetpwdNext'", Button.class);
            target.ivPwdsetSs = finder.findRequiredViewAsType(source, R.id.iv_pwdset_ss, "field 'ivPwdsetSs'", ImageView.class);
            target.tvPwdsetSs = finder.findRequiredViewAsType(source, R.id.tv_pwdset_ss, "field 'tvPwdsetSs'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind fails here, because the first one set target to null at its end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.etChangepwdPhone = null;
            target.ibAccountLoginTogglepwd = null;
            target.llPhone = null;
            target.vCodeLine = null;
            target.btForgetpwdNext = null;
            target.ivPwdsetSs = null;
            target.tvPwdsetSs = null;

            this.target = null;
        }
    }
}
