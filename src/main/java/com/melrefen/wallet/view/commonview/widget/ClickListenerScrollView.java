/*
 * Reports scroll changes of a nested scroll view to a ScrollStateListener and picks which callback
 * to fire. When setScrollCallbacks has attached a WebView, the choice depends on how much of the
 * web content's scaled height lies below the current scroll offset. Otherwise it depends on the
 * scroll direction, or on whether the view is at its top. The listener has to be set before any
 * scroll happens, because it is called without a null check.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;

public class ClickListenerScrollView extends NestedScrollView {
    public ScrollStateListener listener;
    private WebView webView;
    private boolean scrollEnabled;
    public ClickListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollCallbacks(ScrollStateListener listener,WebView webView) {
        this.listener = listener;
        this.webView=webView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null!=webView){
            // The content height is multiplied by the WebView's scale so it can be compared with
            // the scroll offset.
            float contentHeight = webView.getContentHeight() * webView.getScale();
            float remainingHeight=contentHeight - getScrollY();
            // Example: content 2000 px, scrollY 1700 gives remaining 300, so onScrollDown fires;
            // scrollY 1000 gives remaining 1000, so onScrollUp fires.
            if (remainingHeight <400){
                listener.onScrollDown(l,t,oldl,oldt);
            }else if (remainingHeight > 400){
                listener.onScrollUp(l,t,oldl,oldt);
            }else {
                listener.onScrolled(l,t,oldl,oldt);
            }
            // While a WebView is attached, the logic below is skipped.
            return;
        }

        if (scrollEnabled) {
            // A move of 5 px or less counts as neither up nor down, but onScrolled still fires for
            // every change.
            if (oldt < t && t - oldt > 5) {
                listener.onScrollUp(l, t, oldl, oldt);
            } else if (oldt > t && oldt - t > 5) {
                listener.onScrollDown(l, t, oldl, oldt);
            }
            listener.onScrolled(l, t, oldl, oldt);
        } else {
            // Here position decides, not direction: anywhere below the top reports up, and exactly
            // at the top reports down.
            float scrollY = getScrollY();
            if (scrollY > 0) {
                listener.onScrollUp(l, t, oldl, oldt);
            }
            if (scrollY == 0) {
                listener.onScrollDown(l, t, oldl, oldt);
            }
        }
    }

    public interface ScrollStateListener {
        void onScrolled(int l, int t, int oldl, int oldt);

        void onScrollUp(int l, int t, int oldl, int oldt);

        void onScrollDown(int l, int t, int oldl, int oldt);
    }
}
