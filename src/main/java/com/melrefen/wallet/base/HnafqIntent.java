/*
 * Intent subclass whose setters store values under three fixed extra keys: a Bundle, a String for
 * the calling activity, and a Serializable. The receiving side must read them back with these
 * exact key strings.
 */
package com.melrefen.wallet.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class HnafqIntent extends Intent {
					
	public HnafqIntent() {
		super();
	}
	
	public HnafqIntent(Context packageContext, Class<?> cls) {
		super(packageContext, cls);
	}
	
	public void setCommenBundle(Bundle value){
		this.putExtra("INTENT_KEY_BUNDLE_COMMEN", value);
	}
	
	public void setFromActivity(String value){
		this.putExtra("INTENT_KEY_FROMACTIVITY", value);
	}
	
	public void setCommenExtra(Serializable value){
		this.putExtra("INTENT_KEY_PARAM_COMMEN", value);
	}
	
}
