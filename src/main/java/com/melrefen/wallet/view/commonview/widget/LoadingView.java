/*
 * Wraps content declared in XML and adds one extra view, inflated from a fixed layout, as the last
 * child once inflation finishes, hidden at first. The extra view is inflated in the constructor
 * without a parent and is also stored in a SparseArray keyed by that layout id.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melrefen.wallet.R;

/**
 * 封装loading动画的控件
 */
public class LoadingView extends FrameLayout {

    private SparseArray<View> viewCache;
    private int loadingLayoutId = R.layout.layout_callback_error;
    private View loadingView;
    private LayoutInflater inflater;

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewCache = new SparseArray<View>();

        inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the layout root's own layout attributes are ignored, and
        // addView later gives it FrameLayout's default match-parent params.
        loadingView = inflater.inflate(loadingLayoutId, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int childCount = getChildCount();
        // At least one child declared in XML is required; otherwise inflation fails with this
        // exception.
        if (childCount < 1) {
            throw new RuntimeException("content view can not be null");
        }

        if (loadingView.getVisibility() != GONE) {
            loadingView.setVisibility(GONE);
        }
        // Added last, so when made visible it draws above the content.
        addView(loadingView);

        viewCache.put(loadingLayoutId, loadingView);
    }

    public void setOnRetryClickListener(RetryListener listener) {

    }

    public interface RetryListener {
    }
}
