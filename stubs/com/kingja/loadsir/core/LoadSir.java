// Stand-in for com.kingja.loadsir.core.LoadSir of LoadSir 1.3.8 (not served by Maven Central):
// holds the callbacks committed at startup and wraps a target in a LoadLayout on register.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoadSir {

    private static final LoadSir DEFAULT = new LoadSir();

    private Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private Class<? extends Callback> defaultCallback;

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * target is an Activity (its content view is wrapped) or a View (wrapped in place when it has
     * a parent; otherwise the caller puts getLoadLayout() where the view would go). The default
     * callback, if any, is shown at once.
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        ViewGroup parent;
        View content;
        if (target instanceof Activity) {
            parent = (ViewGroup) ((Activity) target).findViewById(android.R.id.content);
            content = parent.getChildAt(0);
        } else {
            content = (View) target;
            parent = (ViewGroup) content.getParent();
        }
        LoadLayout loadLayout = new LoadLayout(content.getContext());
        if (content.getLayoutParams() != null) {
            loadLayout.setLayoutParams(content.getLayoutParams());
        }
        if (parent != null) {
            int index = parent.indexOfChild(content);
            parent.removeView(content);
            parent.addView(loadLayout, index);
        }
        loadLayout.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LoadService loadService = new LoadService(loadLayout, content, callbacks, onReloadListener);
        if (defaultCallback != null) {
            loadService.showCallback(defaultCallback);
        }
        return loadService;
    }

    public static class Builder {
        private Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.put(callback.getClass(), callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        /**
         * Makes these settings those of getDefault().
         */
        public void commit() {
            DEFAULT.callbacks = callbacks;
            DEFAULT.defaultCallback = defaultCallback;
        }
    }
}
