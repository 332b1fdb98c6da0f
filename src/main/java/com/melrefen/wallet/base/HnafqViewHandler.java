package com.melrefen.wallet.base;

import android.os.Handler;
import android.view.View;

import java.lang.ref.WeakReference;

public class HnafqViewHandler extends Handler  {
	
	private View mView;
	
	private WeakReference<View> mViewRef;
	
	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper. The view is read
	 * from the weak reference right away and also kept in mView.
	 */
	public HnafqViewHandler(View view){
		super();
		setViewRef(new WeakReference<View>(view));
		setView(getViewRef().get());
	}
    
	public View getView() {
		return mView;
	}

	public WeakReference<View> getViewRef() {
		return mViewRef;
	}

	public void setView(View mView) {
		this.mView = mView;
	}

	public void setViewRef(WeakReference<View> mViewRef) {
		this.mViewRef = mViewRef;
	}

}
