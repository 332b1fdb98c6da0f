/*
 * Splits its area between a bar and the remaining content, according to the orientation field.
 * onMeasure sizes the last child as the bar and every other child to the leftover area, and
 * onLayout places them from those measured sizes. setOrientation changes the field and requests
 * both passes again. With a single child there is no bar, and that child fills everything.
 */
package com.melrefen.wallet.orcameralib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 拍照界面的一层：最后一个子 View 是操作栏，竖屏时放在底部、横屏时放在右侧（操作栏是 LinearLayout 时
 * 同时切换它的排列方向）；其余子 View 铺满剩下的区域。
 */
public class OCRCameraLayout extends FrameLayout {
    public static final int ORIENTATION_PORTRAIT = 0;
    public static final int ORIENTATION_LANDSCAPE = 1;

    private int orientation = ORIENTATION_PORTRAIT;

    public OCRCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Only the bar's own direction changes: vertical along the right side in landscape,
        // horizontal along the bottom in portrait.
        if (getChildCount() > 1 && getChildAt(getChildCount() - 1) instanceof LinearLayout) {
            ((LinearLayout) getChildAt(getChildCount() - 1)).setOrientation(
                    orientation == ORIENTATION_LANDSCAPE ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec modes are ignored; the layout always takes the full size it is offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int count = getChildCount();
        int contentWidth = width;
        int contentHeight = height;
        if (count > 1) {
            View bar = getChildAt(count - 1);
            if (orientation == ORIENTATION_LANDSCAPE) {
                // The bar chooses its own thickness (AT_MOST), while its length is forced to the
                // full side. Portrait example: 720x1280 with a bar measuring 200 high leaves
                // content of 720x1080.
                bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                contentWidth = width - bar.getMeasuredWidth();
            } else {
                bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
                contentHeight = height - bar.getMeasuredHeight();
            }
        }
        // Content children are forced to exactly the leftover size, so their layout params and
        // margins play no part.
        for (int i = 0; i < (count > 1 ? count - 1 : count); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int count = getChildCount();
        int contentWidth = width;
        int contentHeight = height;
        if (count > 1) {
            View bar = getChildAt(count - 1);
            if (orientation == ORIENTATION_LANDSCAPE) {
                contentWidth = width - bar.getMeasuredWidth();
                bar.layout(contentWidth, 0, width, height);
            } else {
                // Uses the bar height from the last measure pass; in the example above the bar
                // lands at (0, 1080, 720, 1280).
                contentHeight = height - bar.getMeasuredHeight();
                bar.layout(0, contentHeight, width, height);
            }
        }
        for (int i = 0; i < (count > 1 ? count - 1 : count); i++) {
            // Every content child is placed at the top-left, overlapping the others and drawn in
            // child order.
            getChildAt(i).layout(0, 0, contentWidth, contentHeight);
        }
    }
}
