/*
 * Binds and releases the six views of the platform-change agreement screen. bind creates a
 * BindingUnbinder, whose constructor looks up each view by id in the source and assigns it to the
 * matching activity field. unbind later clears those fields and then its own target reference.
 */
package com.melrefen.wallet.view.hengshengqianyi;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;
import com.melrefen.wallet.view.commonview.widget.ClickListenerScrollView;

/**
 * 平台变更协议
 */
public class HengShengWebViewActivity$$ViewBinder<T extends HengShengWebViewActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new BindingUnbinder<>(target, finder, source);
    }

    protected static class BindingUnbinder<T extends HengShengWebViewActivity> implements Unbinder {
        protected T target;

        protected BindingUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is
            // absent or the view is not of the given class, and it uses the quoted field
            // description in its message.
            target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
            target.wbHengshengXieyi = finder.findRequiredViewAsType(source, R.id.wb_hengsheng_xieyi, "field 'wbHengshengXieyi'", WebView.class);
            target.tvDisAgree = finder.findRequiredViewAsType(source, R.id.tv_disAgree, "field 'tvDisAgree'", TextView.class);
            target.tvAgree = finder.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
            target.wbHengshengXieyi2 = finder.findRequiredViewAsType(source, R.id.wb_hengsheng_xieyi2, "field 'wbHengshengXieyi2'", WebView.class);
            target.scHengsheng = finder.findRequiredViewAsType(source, R.id.sc_hengsheng, "field 'scHengsheng'", ClickListenerScrollView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of clearing the fields
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTitle = null;
            target.wbHengshengXieyi = null;
            target.tvDisAgree = null;
            target.tvAgree = null;
            target.wbHengshengXieyi2 = null;
            target.scHengsheng = null;

            this.target = null;
        }
    }
}
