package com.melrefen.wallet.base;

import android.os.Handler;
import android.view.View;

import java.lang.ref.WeakReference;

public class HnafqViewHandler extends Handler  {
	
	private WeakReference<View> mViewRef;
	
	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper. The view is held
	 * only through the weak reference.
	 */
	public HnafqViewHandler(View view){
		super();
		setViewRef(new WeakReference<View>(view));
	}
    
	public View getView() {
		return mViewRef.get();
	}

	public WeakReference<View> getViewRef() {
		return mViewRef;
	}

	public void setView(View mView) {
		setViewRef(new WeakReference<View>(mView));
	}

	public void setViewRef(WeakReference<View> mViewRef) {
		this.mViewRef = mViewRef;
	}

}
