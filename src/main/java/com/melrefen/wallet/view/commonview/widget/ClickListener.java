package com.melrefen.wallet.view.commonview.widget;

import android.view.View;

/**
 * Marker interface that adds nothing to View.OnClickListener.
 */
public interface ClickListener extends View.OnClickListener {

}
