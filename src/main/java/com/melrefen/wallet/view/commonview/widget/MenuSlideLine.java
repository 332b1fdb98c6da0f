/*
 * Draws an indicator line under a row of equal-width tabs and slides it between them with a
 * TranslateAnimation. Item width is the screen width divided by the tab count from the styled
 * attributes (default 3). onMeasure sizes the line and computes startOffset, which centres it
 * within one item. onLayout moves it into the first slot while it is still at x 0, and setMenuLine
 * animates it to the tab index times the item width plus that offset. currentX keeps the last
 * target so each animation starts where the previous one ended.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.melrefen.wallet.R;
import com.melrefen.wallet.net.CommonUtils;

public class MenuSlideLine extends View {

    private LinearLayout.LayoutParams layoutParams;

    private float currentX = 0;

    private int screenWidth;//菜单总宽度
    private int itemWidth;//菜单单个宽度
    private int startOffset;
    private int tabCount;//菜单个数
    private int duration;
    private int measuredWidth;//自身的宽度

    public MenuSlideLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutParams = new LinearLayout.LayoutParams(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuSlideLine);
        try {
            duration = a.getInt(R.styleable.MenuSlideLine_slideDuration, 300);
            tabCount = a.getInt(R.styleable.MenuSlideLine_slideCount, 3);
        } finally {
            a.recycle();
        }
        screenWidth = CommonUtils.getScreenWidth();
        // A slideCount of 0 makes this integer division throw ArithmeticException.
        itemWidth = screenWidth / tabCount;
        currentX = 0F;
    }

    public void animateTo(float fromX, float toX) {
        Animation animation = new TranslateAnimation(fromX, toX, 0, 0);
        // A TranslateAnimation moves only the drawing, not the layout position; fill-after keeps
        // the line at the end point, and currentX records it as the next start.
        animation.setFillAfter(true);
        animation.setDuration(duration);
        startAnimation(animation);
        currentX = toX;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutParams.leftMargin = startOffset;
        // Only while currentX is 0, so later layouts do not snap the line back; with an offset of
        // 0 the target stays 0 and this runs on every layout.
        if (currentX == 0) {
            animateTo(0, layoutParams.leftMargin);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // A zero width from the spec falls back to one item's width, which makes the offset 0.
        if (measuredWidth <= 0) {
            measuredWidth = itemWidth;
        }
        // Example: screen 1080 px with 3 tabs gives itemWidth 360; a measured width of 120 gives
        // offset 120, and setMenuLine(2) targets 2 * 360 + 120 = 840.
        startOffset = (itemWidth - measuredWidth) / 2;
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void setMenuLine(int position) {
        int moveToX = position * itemWidth + startOffset;
        animateTo(currentX, moveToX);
    }

}
