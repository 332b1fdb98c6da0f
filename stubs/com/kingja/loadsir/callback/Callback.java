// Stand-in for com.kingja.loadsir.callback.Callback of LoadSir 1.3.8 (not served by Maven Central):
// a status page given by the layout id that onCreateView returns.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    protected abstract int onCreateView();

    /**
     * Inflates this status page into parent's context, without attaching it.
     */
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(onCreateView(), parent, false);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
