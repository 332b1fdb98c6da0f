/*
 * Builds a dialog window from a layout resource and lets each subclass supply its animation,
 * gravity, width and view wiring. All setup runs in onCreate on the first show, so the subclass
 * hooks are called then and not from the constructor.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 根据布局创建的对话框基类
 */
@Deprecated
public abstract class BaseLayoutDialog extends Dialog {

    private Context context;
    private int layoutId;
    private View contentView;

    //对话框动画样式
    public abstract int getAnimationStyle();

    //对话框位置
    public abstract int getGravity();

    //对话框宽度
    public abstract int getDialogWidth();

    //对话框内容（一般是找到布局元素，显示内容，点击）
    public abstract void onContentReady(View contentView);

    public BaseLayoutDialog(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // A transparent window background lets the layout's own edges and corners show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the window width comes from getDialogWidth below.
        contentView = inflater.inflate(layoutId, null);
        setContentView(contentView);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = getGravity();
        layoutParams.width = getDialogWidth();
        window.setAttributes(layoutParams);
        window.setWindowAnimations(getAnimationStyle());
        // Called last, so subclasses get the inflated tree after the window is sized.
        onContentReady(contentView);
    }
}
