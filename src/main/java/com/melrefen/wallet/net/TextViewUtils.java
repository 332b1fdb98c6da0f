/*
 * Sets one drawable at its intrinsic size on the chosen side and clears the other three; a
 * position outside 1–4 clears all four.
 */
package com.melrefen.wallet.net;

import android.widget.TextView;

public class TextViewUtils {

    /**
     * 给 TextView 设置图标，position：1 左、2 上、3 右、4 下
     */
    public static void setDrawable(TextView textView, int drawableRes, int position) {
        textView.setCompoundDrawablesWithIntrinsicBounds(position == 1 ? drawableRes : 0, position == 2 ? drawableRes : 0,
                position == 3 ? drawableRes : 0, position == 4 ? drawableRes : 0);
    }
}
