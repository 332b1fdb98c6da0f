/*
 * Dialog whose window is centered, animated and sized as fractions of the screen. The layout is
 * inflated in the constructor, so callers can reach its views through getContentView before
 * showing. onCreate then sets it as content and applies the window layout. A ratio of 0 leaves
 * that dimension as the window already has it.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.melrefen.wallet.R;
import com.melrefen.wallet.net.CommonUtils;

/**
 * 获取屏幕宽高按比例设置的Dialog窗口
 * 如果某项不需要执行则设置为0
 */

public class ScreenRatioDialog extends AppCompatDialog {

    private final double widthRatio;
    private final double heightRatio;
    private View contentView;

    public ScreenRatioDialog(Context context, int layoutId, double widthRatio, double heightRatio) {
        super(context);
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        // Inflated without a parent; the window size comes from the ratios, not from the root's
        // layout params.
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public ScreenRatioDialog(Context context, int layoutId, int themeId, double widthRatio, double heightRatio) {
        super(context, themeId);
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    private void applyContent() {
        setContentView(contentView);
        applyLayout();
    }

    private void applyLayout() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.centerSlideAnimationStyle); // 添加动画
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        window.setGravity(Gravity.CENTER);
        if (widthRatio != 0) {
            // Example: a ratio of 0.8 on a screen 1080 pixels wide gives 864 pixels.
            p.width = (int) (CommonUtils.getScreenWidth() * widthRatio); // 宽度
        }
        if (heightRatio != 0) {
            p.height = (int) (CommonUtils.getScreenHeight() * heightRatio); // 高度
        }
        // Attributes are written back only if at least one ratio changed them.
        if (widthRatio != 0 || heightRatio != 0) {
            window.setAttributes(p);
        }
    }

    public View getContentView(){
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set only after super.onCreate.
        applyContent();
    }
}
