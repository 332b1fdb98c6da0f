// Stand-in for com.kingja.loadsir.core.LoadService of LoadSir 1.3.8 (not served by Maven Central):
// switches one LoadLayout between the registered content and each callback's status page.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService {

    private final LoadLayout loadLayout;
    private final View successView;
    private final Map<Class<? extends Callback>, Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> callbackViews = new HashMap<>();
    private View callbackView;
    // The content (success state) is reported as Callback.class.
    private Class<? extends Callback> currentCallback = Callback.class;

    LoadService(LoadLayout loadLayout, View successView,
                Map<Class<? extends Callback>, Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        this.loadLayout = loadLayout;
        this.successView = successView;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
    }

    /**
     * Hides the content and shows the status page of the given callback class, which must have
     * been added to the builder. A tap on the page calls onReload.
     */
    public void showCallback(Class<? extends Callback> callback) {
        Callback target = callbacks.get(callback);
        if (target == null) {
            throw new IllegalArgumentException("The Callback (" + callback.getName() + ") is nonexistent.");
        }
        View view = callbackViews.get(callback);
        if (view == null) {
            view = target.createView(loadLayout.getContext(), loadLayout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            callbackViews.put(callback, view);
        }
        if (callbackView != null) {
            loadLayout.removeView(callbackView);
        }
        successView.setVisibility(View.INVISIBLE);
        loadLayout.addView(view);
        callbackView = view;
        currentCallback = callback;
    }

    /**
     * Removes any status page and shows the content again.
     */
    public void showSuccess() {
        if (callbackView != null) {
            loadLayout.removeView(callbackView);
            callbackView = null;
        }
        successView.setVisibility(View.VISIBLE);
        currentCallback = Callback.class;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
