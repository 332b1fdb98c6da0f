/*
 * ViewPager whose swiping can be turned off through setPagerEnabled. When off, it neither
 * intercepts nor handles touch, so touches reach the pages' own views. Only touch handling is
 * overridden, so changing pages from code still works.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit skips super entirely when disabled, so ViewPager sees no part of the
        // gesture.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.swipeEnabled && super.onTouchEvent(event);
    }

    public void setPagerEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
