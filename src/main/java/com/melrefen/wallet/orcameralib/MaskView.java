/*
 * Computes a centered frame in the card proportions 85.6:54 for any card mask type and draws the
 * view darker outside it. setMaskType and onSizeChanged both rerun updateFrame. onDraw paints
 * through the static drawFrame, which FrameOverlayView also uses.
 */
package com.melrefen.wallet.orcameralib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取景遮罩：框外变暗，框内透明。身份证和银行卡的框按卡片 85.6:54 的比例居中。
 */
public class MaskView extends View {
    public static final int MASK_TYPE_NONE = 0;
    public static final int MASK_TYPE_ID_CARD_FRONT = 1;
    public static final int MASK_TYPE_ID_CARD_BACK = 2;

    /**
     * Front and back masks give the same frame, because updateFrame only tells NONE apart from the
     * other types.
     */
    private int maskType = MASK_TYPE_NONE;
    private Rect frame = new Rect();
    private Paint maskPaint = new Paint();
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.argb(160, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public int getMaskType() {
        return maskType;
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
        updateFrame();
        invalidate();
    }

    public Rect getFrameRect() {
        // Returns a copy, so callers can't move the mask's frame.
        return new Rect(frame);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height are 0 before the first layout, so a type set earlier gives an empty
        // frame until this recompute.
        updateFrame();
    }

    private void updateFrame() {
        int width = getWidth();
        int height = getHeight();
        if (maskType == MASK_TYPE_NONE) {
            // NONE covers the whole view, so getFrameRect returns the full area and onDraw draws
            // nothing.
            frame.set(0, 0, width, height);
            return;
        }
        // 卡片框占 80% 宽度，太高时改按 80% 高度计算
        float frameWidth = width * 0.8f;
        float frameHeight = frameWidth * 54f / 85.6f;
        if (frameHeight > height * 0.8f) {
            frameHeight = height * 0.8f;
            frameWidth = frameHeight * 85.6f / 54f;
        }
        // Example: 720x1280 gives width 576 and height 363.36, which is under 1024, so left is 72,
        // top is 458 after truncation, and the frame is (72, 458, 648, 821). A 1280x720 view goes
        // over 576 in height, so height becomes 576 and width becomes 913.07.
        int left = (int) ((width - frameWidth) / 2);
        int top = (int) ((height - frameHeight) / 2);
        frame.set(left, top, left + (int) frameWidth, top + (int) frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskType == MASK_TYPE_NONE) {
            return;
        }
        drawFrame(canvas, this, frame.left, frame.top, frame.right, frame.bottom, maskPaint, framePaint);
    }

    /** 画出框线，框外部分用 maskPaint 压暗 */
    static void drawFrame(Canvas canvas, View view, float left, float top, float right, float bottom, Paint maskPaint, Paint framePaint) {
        int width = view.getWidth();
        int height = view.getHeight();
        // The top and bottom bands span the full width, and the side bands fill only between top
        // and bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        // The stroke is centered on the edges, so half its width falls inside the frame.
        canvas.drawRect(left, top, right, bottom, framePaint);
    }
}
