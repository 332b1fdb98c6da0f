/*
 * Shows a list of strings one at a time in a ViewFlipper that cycles them with slide-in and
 * slide-out animations, inside a notice area that a close icon hides. init inflates the layout,
 * sets up the animations and starts flipping before any text exists. setTips later fills the
 * flipper with one single-line TextView per string, and showTips also shows the notice area again.
 * release stops flipping and drops the flipper reference, after which setTips and showTips throw
 * because they use the flipper.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melrefen.wallet.R;

import java.util.List;

/**
 * 垂直滚动单行文本
 */
public class MarqueeTextView extends LinearLayout {

    private ViewFlipper flipper;
    private Context context;
    private View rootView;

    private ImageView closeIcon;
    private RelativeLayout noticeLayout;

    private int position;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        // Inflated without a parent, so the root's own layout params are dropped and replaced
        // below with match-parent width and wrap-content height.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_marquee, null);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootView, lp);


        flipper = rootView.findViewById(R.id.viewflipper);
        closeIcon = rootView.findViewById(R.id.close_view);
        noticeLayout = rootView.findViewById(R.id.notice_layout);

        Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.marquee_in);
        Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.marquee_out);

        flipper.setInAnimation(inAnimation);
        flipper.setOutAnimation(outAnimation);

        // Started before any children exist; views that setTips adds later join the rotation.
        flipper.startFlipping();
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides only the notice area and leaves flipping running; showTips makes it
                // visible again.
                noticeLayout.setVisibility(GONE);
            }
        });

    }


    public void setTips(List<String> tips, ClickListener onClickListener) {
        // An empty list returns early and keeps the previous tips; a null list throws here.
        if (tips.size() == 0)
            return;
        flipper.removeAllViews();
        for (int i = 0; i < tips.size(); i++) {
            TextView textView = new TextView(context);
            textView.setMaxLines(1);
            textView.setTextColor(getResources().getColor(R.color.marquee_text));
            // A plain float size is in sp units.
            textView.setTextSize(12F);
            textView.setText(tips.get(i));
            // Each TextView's tag is its index in the list, so one shared click listener can tell
            // the tips apart.
            textView.setTag(i);
            setPosition(textView.getId());
            textView.setOnClickListener(onClickListener);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            flipper.addView(textView, layoutParams);
        }
    }

    public void release() {
        // Checked through rootView, which is nulled at the end, so a second call does nothing.
        if (rootView != null) {
            if (flipper != null) {
                flipper.stopFlipping();
                flipper.removeAllViews();
                flipper = null;
            }
            rootView = null;
        }
    }

    public void showTips(List<String> tips, ClickListener onClickListener) {
        // Shows the area again in case the close icon hid it, then replaces the tips.
        noticeLayout.setVisibility(VISIBLE);
        setTips(tips, onClickListener);
    }

    public void setViewCloseClickListener(ClickListener onClickListener) {}

    public int getPosition() {
        return position;
    }

    public RelativeLayout getNoticeLayout() {
        return noticeLayout;
    }

    public void setPosition(int position) {
        this.position = position;
    }



}
