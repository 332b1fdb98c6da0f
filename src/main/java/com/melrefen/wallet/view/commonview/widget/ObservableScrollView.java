/*
 * Nested scroll view that passes every scroll offset change to one optional listener after the
 * base class has handled it. Setting a new listener replaces the old one, and null stops the
 * reports.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ObservableScrollView extends NestedScrollView {
    private ObservableScrollListener listener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calling super first means the view's scroll state is up to date when the listener runs.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setOnObservableScrollViewListener(ObservableScrollListener l) {
        listener = l;
    }

    public interface ObservableScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
