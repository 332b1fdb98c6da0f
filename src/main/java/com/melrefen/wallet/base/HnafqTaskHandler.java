/*
 * Handler that binds to the calling thread's Looper through the no-argument super(). The
 * constructor wraps the activity in a WeakReference and also keeps whatever that reference returns
 * in a plain field. getActivity returns the plain field and getActivityRef returns the reference;
 * each setter replaces only its own field.
 */
package com.melrefen.wallet.base;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class HnafqTaskHandler extends Handler {
	
	private Activity mActivity;
	
	private WeakReference<Activity> mActivityRef;
	
	public HnafqTaskHandler(Activity activity){
		super();
		setActivityRef(new WeakReference<Activity>(activity));
		setActivity(getActivityRef().get());
	}

    public Activity getActivity() {
        return mActivity;
    }

    public WeakReference<Activity> getActivityRef() {
        return mActivityRef;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setActivityRef(WeakReference<Activity> mActivityRef) {
        this.mActivityRef = mActivityRef;
    }
}
