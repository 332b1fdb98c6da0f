/*
 * Builds a menu row from an inflated layout: an optional left icon, a title, an optional remark,
 * right-hand info text with an optional icon, an optional arrow, and dividers above and below. The
 * constructor first reads every styled attribute into fields, then looks up the child views, and
 * applyAttributes pushes those fields into the views once. After that, the public setters act on
 * the child views directly and the fields are not read again. Click and long-click listeners set
 * on the row go to the inner content layout, while taps on the info text go to a separate
 * right-click listener.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.net.CommonUtils;

/**
 * 展示信息列表，左边图标 + 左边标题 + 右边内容
 */
public class ListMenuItem extends LinearLayout {

    private LinearLayout contentLayout;
    private ImageView iconView;
    private ImageView infoIconView;
    private TextView textView;
    private TextView remarkView;
    private TextView infoView;
    private ImageView jumpIconView;
    /**
     * Read at tap time by the info text's wrapper listener, so it can be set or replaced after
     * construction.
     */
    private View.OnClickListener rightClickListener;

    private View dividerTop;
    private View dividerBottom;
    /**
     * These four divider margins are in pixels, default 0, and apply only when the matching
     * divider is enabled.
     */
    private int dividerTopMarginStart;
    private int dividerTopMarginEnd;
    private int dividerBottomMarginStart;
    private int dividerBottomMarginEnd;
    private int infoStyle;
    private String info;
    private int iconResId;
    private String text;
    private int textStyle;
    private boolean iconEnabled;
    private boolean dividerTopEnabled;
    private boolean dividerBottomEnabled;
    private boolean infoIconEnabled;
    private int infoIconResId;
    /**
     * Controls only the info text's clickable flag; the wrapper listener is attached either way.
     */
    private boolean infoClickable;
    private String remark;
    private int remarkStyle;
    private int jumpIconResId;
    private boolean jumpEnabled;
    private int paddingVertical;
    private int paddingHorizontal;

    public ListMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        //容器view，包括布局内容
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_list_menu_item, this, true);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ListMenuItem);
        try {
            // Fallback for both outer paddings when their attributes are absent.
            int defPadding = CommonUtils.dp2px(15.0F);
            //初始化默认属性
            iconResId = styledAttributes.getResourceId(R.styleable.ListMenuItem_lmi_icon, R.drawable.list_menu_icon);
            // getString returns null when the attribute is absent.
            text = styledAttributes.getString(R.styleable.ListMenuItem_lmi_text);
            textStyle = styledAttributes.getResourceId(R.styleable.ListMenuItem_lmi_textStyle, R.style.ListMenuText);
            iconEnabled = styledAttributes.getBoolean(R.styleable.ListMenuItem_lmi_showIcon, true);
            jumpEnabled = styledAttributes.getBoolean(R.styleable.ListMenuItem_lmi_showArrow, true);
            // By default the top divider is shown and the bottom one is not.
            dividerTopEnabled = styledAttributes.getBoolean(R.styleable.ListMenuItem_lmi_showDivider, true);
            dividerBottomEnabled = styledAttributes.getBoolean(R.styleable.ListMenuItem_lmi_showUnderLine, false);
            infoIconEnabled = styledAttributes.getBoolean(R.styleable.ListMenuItem_lmi_showInfoIcon, false);
            info = styledAttributes.getString(R.styleable.ListMenuItem_lmi_info);
            infoClickable = styledAttributes.getBoolean(R.styleable.ListMenuItem_lmi_infoTextClickable, true);
            infoStyle = styledAttributes.getResourceId(R.styleable.ListMenuItem_lmi_infoStyle, R.style.ListMenuInfo);

            dividerTopMarginStart = styledAttributes.getDimensionPixelSize(R.styleable.ListMenuItem_lmi_dividerMarginLeft, 0);
            dividerTopMarginEnd = styledAttributes.getDimensionPixelSize(R.styleable.ListMenuItem_lmi_dividerMarginRight, 0);
            dividerBottomMarginStart = styledAttributes.getDimensionPixelSize(R.styleable.ListMenuItem_lmi_underLineMarginLeft, 0);
            dividerBottomMarginEnd = styledAttributes.getDimensionPixelSize(R.styleable.ListMenuItem_lmi_underLineMarginRight, 0);

            // Both the left icon and the info icon fall back to the same drawable.
            infoIconResId = styledAttributes.getResourceId(R.styleable.ListMenuItem_lmi_infoIcon, R.drawable.list_menu_icon);
            remark = styledAttributes.getString(R.styleable.ListMenuItem_lmi_remark);

            // 提示文本的样式
            remarkStyle = styledAttributes.getResourceId(R.styleable.ListMenuItem_lmi_remarkStyle, R.style.ListMenuRemark);

            jumpIconResId = styledAttributes.getResourceId(R.styleable.ListMenuItem_lmi_arrowIcon, R.drawable.list_menu_arrow);

            // 最外层的padding
            paddingVertical = styledAttributes.getDimensionPixelSize(R.styleable.ListMenuItem_lmi_paddingVertical, defPadding);
            paddingHorizontal = styledAttributes.getDimensionPixelSize(R.styleable.ListMenuItem_lmi_paddingHorizontal, defPadding);
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            styledAttributes.recycle();
        }
        // rootView is this view, because inflate with attachToRoot true returns the root, so these
        // lookups search the inflated children.
        contentLayout = rootView.findViewById(R.id.content_layout);
        iconView = rootView.findViewById(R.id.icon_view);
        infoIconView = rootView.findViewById(R.id.icon_info_view);
        textView = rootView.findViewById(R.id.text_view);
        infoView = rootView.findViewById(R.id.info_view);
        jumpIconView = rootView.findViewById(R.id.icon_jump_view);
        dividerTop = rootView.findViewById(R.id.divider_top);
        remarkView = rootView.findViewById(R.id.remark_view);
        dividerBottom = rootView.findViewById(R.id.divider_bottom);

        // Must run after the lookups, since applyAttributes uses every child view.
        applyAttributes();
    }

    private void applyAttributes() {
        // Padding goes to the inner content layout, not to this view.
        contentLayout.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        if (!iconEnabled) {
            iconView.setVisibility(View.GONE);
        } else {
            // Icons are set as backgrounds, not image sources, so each drawable fills the view's
            // bounds.
            iconView.setBackgroundResource(iconResId);
        }

        if (!jumpEnabled) {
            jumpIconView.setVisibility(View.GONE);
        } else {
            jumpIconView.setBackgroundResource(jumpIconResId);
        }

        if (!infoIconEnabled) {
            infoIconView.setVisibility(View.GONE);
        } else {
            infoIconView.setBackgroundResource(infoIconResId);
        }

        if (!dividerTopEnabled) {
            dividerTop.setVisibility(View.GONE);
        } else {
            // These params are LinearLayout.LayoutParams with a 1 px height, and they replace
            // whatever the inflated layout gave the divider.
            LayoutParams layoutParamsTop = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParamsTop.setMargins(dividerTopMarginStart, 0, dividerTopMarginEnd, 0);
            dividerTop.setLayoutParams(layoutParamsTop);
        }

        // There is no else branch, so when disabled the bottom divider keeps the visibility it was
        // inflated with.
        if (dividerBottomEnabled) {
            dividerBottom.setVisibility(View.VISIBLE);
            LayoutParams layoutParamsBot = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParamsBot.setMargins(dividerBottomMarginStart, 0, dividerBottomMarginEnd, 0);
            dividerBottom.setLayoutParams(layoutParamsBot);
        }


        // The remark is shown only when non-empty, and remarkStyle is applied only here; setRemark
        // later changes text and visibility but not style.
        if (!CommonUtils.isEmpty(remark)) {
            remarkView.setVisibility(VISIBLE);
            remarkView.setText(remark);
            remarkView.setTextAppearance(getContext(), remarkStyle);
        }
        textView.setText(text);
        textView.setTextAppearance(getContext(), textStyle);

        infoView.setText(info);
        infoView.setTextAppearance(getContext(), infoStyle);

        // Set explicitly so the row takes taps and long presses even before a listener is
        // attached.
        contentLayout.setClickable(true);
        contentLayout.setLongClickable(true);
        // The wrapper checks rightClickListener on each tap, so with none set a tap does nothing.
        infoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });
        // Must come after setOnClickListener, which makes a view clickable; in this order a false
        // attribute value still takes effect.
        infoView.setClickable(infoClickable);
    }

    public ImageView getIconImageView() {
        return iconView;
    }

    public String getInfo() {
        // Reads the live text, so it reflects setInfo calls rather than the attribute value.
        return infoView.getText().toString();
    }

    public ImageView getInfoIconView() {
        return infoIconView;
    }

    public String getRemark() {
        return remarkView.getText().toString();
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setAllTextColor(int color) {
        textView.setTextColor(color);
        infoView.setTextColor(color);
        remarkView.setTextColor(color);
    }

    public void setEnableInfoIcon(boolean enableInfoIcon) {
        infoIconView.setVisibility(enableInfoIcon ? View.VISIBLE : View.GONE);
    }

    public void setEnableJump(boolean enableJump) {
        if (enableJump) {
            jumpIconView.setVisibility(View.VISIBLE);
        } else {
            // Disabling the arrow also clears the row's click listener, and enabling it again does
            // not restore that listener.
            contentLayout.setOnClickListener(null);
            jumpIconView.setVisibility(View.GONE);
        }
    }

    public void setInfo(int resId) {
        infoView.setText(resId);
    }

    public void setInfo(CharSequence info) {
        infoView.setText(info);
    }

    public void setInfoTextColor(int color) {
        infoView.setTextColor(color);
    }

    /**
     * The listener goes to the content layout, so this LinearLayout itself never holds it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        contentLayout.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        contentLayout.setOnLongClickListener(l);
    }

    public void setOnRightClickListener(OnClickListener l) {
        rightClickListener = l;
    }

    public void setRemark(int resId) {
        // Unlike the CharSequence overload, this always shows the remark, even for an empty string
        // resource.
        remarkView.setVisibility(VISIBLE);
        remarkView.setText(resId);
    }

    public void setRemark(CharSequence remark) {
        // "".equals(remark) matches only a String, so an empty CharSequence of another type is
        // still shown.
        if (remark == null || "".equals(remark)) {
            remarkView.setVisibility(GONE);
        } else {
            remarkView.setVisibility(VISIBLE);
            remarkView.setText(remark);
        }
    }

    public void setRightIcon(int resId) {
        // Replaces the arrow's background drawable without changing its visibility.
        jumpIconView.setBackgroundResource(resId);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
