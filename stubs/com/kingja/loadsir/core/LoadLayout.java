// Stand-in for com.kingja.loadsir.core.LoadLayout of LoadSir 1.3.8 (not served by Maven Central):
// the frame that takes the registered target's place and holds its content and the status pages.
package com.kingja.loadsir.core;

import android.content.Context;
import android.widget.FrameLayout;

public class LoadLayout extends FrameLayout {

    public LoadLayout(Context context) {
        super(context);
    }
}
