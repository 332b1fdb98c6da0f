/*
 * Shows a ProgressDialog with a custom layout sized from the screen width, close to a square box
 * that holds an optional message.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.net.CommonUtils;

public class LoadingDialog extends ProgressDialog{

    private TextView messageView;
    private String messageText;
    private LinearLayout dialogLayout;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMessageText(String message) {
        this.messageText = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the progress dialog's built-in content with the app layout after
        // super.onCreate.
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.message);
        dialogLayout = findViewById(R.id.dialog_layout);
        ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
        // Both sides are taken from the screen width: a 1080-pixel screen gives 324 by 356 pixels.
        params.width = (int)(CommonUtils.getScreenWidth() * 0.3) ;
        params.height = (int)(CommonUtils.getScreenWidth() * 0.33) ;
        dialogLayout.setLayoutParams(params);
        // setMessageText works only if called before the first show, since the text is applied
        // only here.
        if (!CommonUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        }
        // Outside touches never dismiss it.
        setCanceledOnTouchOutside(false);
    }


}
