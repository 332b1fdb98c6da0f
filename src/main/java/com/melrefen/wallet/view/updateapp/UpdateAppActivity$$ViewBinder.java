/*
 * Binds the five widget fields of an UpdateAppActivity to views looked up by id, and clears them
 * again on unbind. bind returns an Unbinder that holds the target. unbind nulls every field and
 * then the target, so calling it a second time throws.
 */
package com.melrefen.wallet.view.updateapp;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melrefen.wallet.R;

public class UpdateAppActivity$$ViewBinder<T extends UpdateAppActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new UpdateAppBinding<>(target, finder, source);
    }


    protected static class UpdateAppBinding<T extends UpdateAppActivity> implements Unbinder {
        protected T target;

        /**
         * Each lookup uses findRequiredViewAsType, so a missing id or a wrong widget type fails
         * while the binding is being built.
         */
        protected UpdateAppBinding(T target, Finder finder, Object source) {

            this.target = target;
            target.tvNowVersion = finder.findRequiredViewAsType(source, R.id.tv_now_version, "field 'tvNowVersion'", TextView.class);
            target.tvLatestVersion = finder.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'tvLatestVersion'", TextView.class);
            target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
            target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
            target.btUpdate = finder.findRequiredViewAsType(source, R.id.bt_update, "field 'btUpdate'", Button.class);

        }

        @Override
        public void unbind() {
            // A null target marks an Unbinder that was already used. The field clears below need
            // target to still point at the activity.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvNowVersion = null;
            target.tvLatestVersion = null;
            target.tvContent = null;
            target.tvTime = null;
            target.btUpdate = null;

            target = null;
        }
    }
}
