/*
 * Shows a centered confirm dialog, 80% of the screen wide, in one of three modes chosen by the
 * constructor: an image with a caption, a text input, or the plain title, subtitle and buttons
 * panel. Each constructor only stores texts, listeners and flags. onContentReady later looks up
 * every view, shows the matching panel and wires the clicks. The public setters touch those views,
 * so they work only after the dialog has been shown. A static field remembers the latest
 * image-mode dialog until a dismiss clears it.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.net.CommonUtils;

/**
 * 通用样式
 */

@Deprecated
public class ConfirmDialog extends BaseLayoutDialog {
    /**
     * Set only by the image-mode constructor and read by getCurrentDialog; the dismiss listener
     * added in onContentReady resets it to null.
     */
    private static ConfirmDialog currentInstance;
    private TextView titleView;
    private ImageView iconView;
    private AlignTextView subtitleView;
    private TextView linkView;
    private LinearLayout linkLayout;
    private Button leftButton;
    private Button rightButton;
    private ImageView closeIcon;
    private ImageView clearIcon;
    private ImageView imageView;
    private EditText inputView;
    private TextView hintView;
    private TextView bottomView;

    private LinearLayout imageLayout;
    private LinearLayout plainLayout;
    private LinearLayout inputLayout;

    private String title;
    private String subtitle;
    private String imageTitle;
    private String hintText;
    private String linkText;

    //显示的图片
    private Bitmap image;

    /**
     * These flags are read once in onContentReady; imageMode wins over editMode, and with neither
     * set the plain panel shows.
     */
    private boolean subtitleVisible = false;
    private boolean editMode;
    private boolean imageMode;
    private boolean linkVisible = false;

    private TextWatcher inputWatcher;
    private View.OnClickListener imageClickListener;
    private View.OnClickListener iconListener;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    private View.OnClickListener linkListener;

    //显示图片及图片下方文字
    public ConfirmDialog(Context context, String imageTitle, Bitmap image, boolean imageMode, View.OnClickListener imageClickListener, TextWatcher inputWatcher) {
        // All constructors use the same layout and differ only in which fields they fill.
        super(context, R.layout.dialog_confirm);
        this.imageMode = imageMode;
        this.imageTitle = imageTitle;
        this.image = image;

        // Marks this image dialog as the current one, replacing any earlier one.
        currentInstance = this;
        this.imageClickListener = imageClickListener;
        this.inputWatcher = inputWatcher;
        // Image and input dialogs can be dismissed by Back or by an outside touch.
        applyCancelable(true);
    }

    //显示带标题和下面两个按钮
    public ConfirmDialog(Context context, String title, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, R.layout.dialog_confirm);
        this.title = title;
        this.rightListener = rightListener;
        this.leftListener = leftListener;
        // Button dialogs ignore Back and outside touches, so a button or the close icon has to end
        // them.
        applyCancelable(false);
    }

    //显示带标题子标题和下面两个按钮
    public ConfirmDialog(Context context, String title, String subtitle, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, R.layout.dialog_confirm);
        this.title = title;
        this.subtitle = subtitle;
        this.rightListener = rightListener;
        this.leftListener = leftListener;

        // Without this flag, the subtitle view keeps the layout's own visibility even when text is
        // given.
        subtitleVisible = true;
        applyCancelable(false);
    }

    //带图标点击响应，底部两个按钮响应
    public ConfirmDialog(Context context,String title, String subtitle, View.OnClickListener leftListener, View.OnClickListener rightListener,View.OnClickListener iconListener){
        super(context, R.layout.dialog_confirm);
        this.title = title;
        this.subtitle = subtitle;
        this.rightListener = rightListener;
        this.leftListener = leftListener;
        // A non-null icon listener also makes the icon view visible in onContentReady.
        this.iconListener = iconListener;
        subtitleVisible = true;
        applyCancelable(false);
    }

    //显示按钮和一个带下划线的链接文字
    public ConfirmDialog(Context context, String title, String subtitle,  String linkText, View.OnClickListener leftListener, View.OnClickListener rightListener, View.OnClickListener linkListener) {
        super(context, R.layout.dialog_confirm);
        this.title = title;
        this.subtitle = subtitle;
        this.rightListener = rightListener;
        this.leftListener = leftListener;
        this.linkListener = linkListener;
        this.linkText = linkText;

        subtitleVisible = true;
        // The link row shows only if linkText is non-empty, because onContentReady skips it
        // otherwise.
        linkVisible = true;
        applyCancelable(false);
    }

    //editMode为true时显示输入框
    public ConfirmDialog(Context context, String hintText, boolean editMode) {
        super(context, R.layout.dialog_confirm);
        this.editMode = editMode;
        this.hintText = hintText;
        applyCancelable(true);
    }

    /**
     * Returns null when no image dialog has been built, or after the stored one was dismissed.
     */
    public static ConfirmDialog getCurrentDialog() {
        return currentInstance;
    }

    /**
     * Keeps Back-key cancelling and outside-touch cancelling in step.
     */
    private void applyCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public int getAnimationStyle() {
        return android.R.style.Animation_Dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getDialogWidth() {
        // Example: a screen 1080 pixels wide gives (int) 864.0 = 864 pixels.
        return (int) (CommonUtils.getScreenWidth() * 0.8);
    }

    @Override
    public void onContentReady(View contentView) {
        // 控制样式
        imageLayout = contentView.findViewById(R.id.image_layout);
        // Every view is looked up whatever the mode, so the later calls on them need all these ids
        // in the layout.
        plainLayout = contentView.findViewById(R.id.plain_layout);
        titleView = contentView.findViewById(R.id.title);
        iconView = contentView.findViewById(R.id.icon);
        subtitleView = contentView.findViewById(R.id.subtitle);
        leftButton = contentView.findViewById(R.id.left_button);
        rightButton = contentView.findViewById(R.id.right_button);
        linkView = contentView.findViewById(R.id.link);
        linkLayout = contentView.findViewById(R.id.link_layout);

        bottomView = contentView.findViewById(R.id.bottom);
        closeIcon = contentView.findViewById(R.id.close_icon);
        imageView = contentView.findViewById(R.id.image);

        inputView = contentView.findViewById(R.id.input);
        inputLayout = contentView.findViewById(R.id.input_layout);
        hintView = contentView.findViewById(R.id.input_hint);
        clearIcon = contentView.findViewById(R.id.clear_icon);

        // Exactly one of the three panels stays visible.
        if (imageMode) {
            imageLayout.setVisibility(View.VISIBLE);
            plainLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
        } else if (editMode) {
            imageLayout.setVisibility(View.GONE);
            plainLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
            plainLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
        }
        if (iconListener != null) {
            iconView.setVisibility(View.VISIBLE);
        }
        // A null or empty text leaves whatever the layout already shows.
        if (!CommonUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!CommonUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            // Visibility is set only inside this branch, so an empty subtitle leaves the view as
            // the layout defines it.
            subtitleView.setVisibility(subtitleVisible ? View.VISIBLE : View.GONE);
        }
        if(!CommonUtils.isEmpty(linkText)) {
            linkLayout.setVisibility(linkVisible ? View.VISIBLE : View.GONE);
            linkView.setText(linkText);
            // OR-ing in the underline flag keeps the paint's other flags.
            linkView.getPaint().setFlags(linkView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        if (!CommonUtils.isEmpty(imageTitle)) {
            bottomView.setText(imageTitle);
        }
        if (image != null) {
            imageView.setImageBitmap(image);
        }
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                // cancel runs after the caller's listener, so that listener can still read
                // getInputText before the dialog closes.
                cancel();
            }
        });
        // The icon does not close the dialog; only the caller's listener reacts.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iconListener != null){
                    iconListener.onClick(v);
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                cancel();
            }
        });

        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(linkListener != null){
                    linkListener.onClick(v);
                }
            }
        });

        // Closes without calling either button listener.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    imageClickListener.onClick(v);
                }
                // Re-applies the stored bitmap after the listener, which may have replaced it
                // through setImage.
                if (image != null) {
                    imageView.setImageBitmap(image);
                }
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged is forwarded; the caller's watcher never receives the
                // other two callbacks.
                if (inputWatcher != null) {
                    inputWatcher.afterTextChanged(s);
                }
            }
        });
        // Tapping this icon cancels the dialog; clearInput is what empties the field.
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        // Unlike the other texts, an empty hint string is still applied.
        if (hintText != null) {
            hintView.setText(hintText);
        }
        if (currentInstance != null) {
            // The listener goes on the dialog held in the static field, which may be a different
            // instance from this one; dismissing that dialog resets the field to null.
            currentInstance.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    currentInstance = null;
                }
            });
        }
    }

    public String getInputText() {
        // Returns trimmed text; throws NullPointerException before the first show, because
        // inputView is assigned in onContentReady.
        return inputView.getText().toString().trim();
    }

    /**
     * 隐藏左按钮
     */
    public void hideLeftButton(){
        leftButton.setVisibility(View.GONE);
        // Zeroing the right button's left margin stops it being offset by the removed left button;
        // the cast throws ClassCastException unless the parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        params.leftMargin = 0;
        rightButton.setLayoutParams(params);
    }

    public void setImage(Bitmap image) {
        // Also stored, so the image click handler re-applies this bitmap.
        this.image = image;
        imageView.setImageBitmap(image);
    }

    public void setLeftText(String leftText) {
        leftButton.setText(leftText);
    }

    public void clearInput() {
        // Setting empty text also fires the forwarded afterTextChanged.
        inputView.setText("");
    }

    public void setSubtitle(String text) {
        subtitleView.setText(text);
    }

    public void setRightText(String rightText) {
        rightButton.setText(rightText);
    }
}
