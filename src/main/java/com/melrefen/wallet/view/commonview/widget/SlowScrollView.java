/*
 * ScrollView that slows flings to a quarter of their speed and adds timed scrolls driven by its
 * own Scroller. The Scroller is stepped from computeScroll on each draw.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Scroller;

public class SlowScrollView extends ScrollView{

    private Scroller mScroller;

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    /**
     * 允许修改移动的距离和移动的时间
     */
    public void slowScrollBy(int dx, int dy, int time){
        // Starts from the current offset; invalidate triggers the drawing that calls
        // computeScroll.
        mScroller.startScroll(getScrollX(), getScrollY(), dx, dy, time);
        invalidate();
    }

    /**
     * 允许修改移动的目标位置和移动的时间
     */
    public void slowScrollTo(int destX, int destY, int time){
        // Example: at y 200, a target of 500 gives dy 300.
        slowScrollBy(destX - getScrollX(), destY - getScrollY(), time);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its position and postInvalidate requests the
        // next frame until it finishes.
        if(mScroller.computeScrollOffset()){
            //滑动没有结束，继续滑动
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();//刷新
        }
        super.computeScroll();
    }

    //让滑动变得慢一点。
    @Override
    public void fling(int velocityY) {
        // Example: a fling of 4000 px/s becomes 1000.
        super.fling(velocityY/4);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
