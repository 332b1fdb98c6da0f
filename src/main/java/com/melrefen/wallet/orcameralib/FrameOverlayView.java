/*
 * Holds a movable, resizable rectangle over the view and draws the area outside it darker.
 * onSizeChanged resets the rectangle through refreshFrame. onTouchEvent decides on each press
 * whether the gesture moves the whole rectangle or drags one corner, then changes the rectangle on
 * each move. onDraw hands the rectangle to MaskView.drawFrame, and getFrameRect reads it in whole
 * pixels.
 */
package com.melrefen.wallet.orcameralib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可拖动的裁剪框：按住框内移动，按住四角调整大小；框外变暗。
 */
public class FrameOverlayView extends View {
    /**
     * Kept inside the view bounds by the clamps in onTouchEvent, and replaced as a whole only by
     * refreshFrame.
     */
    private RectF frame = new RectF();
    private Paint maskPaint = new Paint();
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 角的触摸范围，也是框的最小边长
    private float cornerSize;

    /**
     * Position of the previous event of the gesture, so each move applies only the change since
     * the last event.
     */
    private float lastX;
    private float lastY;
    /**
     * Set on press. moving means the press landed inside the frame away from any corner. The drag
     * flags mark which two edges of the grabbed corner follow the finger, and at most one of
     * left/right and one of top/bottom is set.
     */
    private boolean moving;
    private boolean dragLeft;
    private boolean dragTop;
    private boolean dragRight;
    private boolean dragBottom;

    public FrameOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 24 dp in pixels: density 2 gives 48 px, which is both how close to a corner a press must
        // land on each axis and the smallest width and height a resize allows.
        cornerSize = 24 * density;
        maskPaint.setColor(Color.argb(160, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public Rect getFrameRect() {
        Rect rect = new Rect();
        frame.round(rect);
        return rect;
    }

    /** 把框恢复为默认位置：四周各留出 1/8 */
    public void refreshFrame() {
        int width = getWidth();
        int height = getHeight();
        // Example: a 720x1280 view gets (90, 160, 630, 1120).
        frame.set(width / 8f, height / 8f, width * 7 / 8f, height * 7 / 8f);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change, including the first layout, discards the user's edits and puts the
        // frame back to the default.
        refreshFrame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Left is tested first, so when the frame is narrower than two corner zones a
                // press near both edges grabs the left one; top wins over bottom the same way.
                dragLeft = Math.abs(x - frame.left) < cornerSize;
                dragRight = !dragLeft && Math.abs(x - frame.right) < cornerSize;
                dragTop = Math.abs(y - frame.top) < cornerSize;
                dragBottom = !dragTop && Math.abs(y - frame.bottom) < cornerSize;
                // Only a hit on one vertical and one horizontal edge counts as a corner; a press
                // near a single edge is treated as a plain press.
                if (!((dragLeft || dragRight) && (dragTop || dragBottom))) {
                    // 不在角上：框内按下则整体移动
                    dragLeft = dragRight = dragTop = dragBottom = false;
                    moving = frame.contains(x, y);
                    if (!moving) {
                        // Returning false on the down event declines the gesture, so the later
                        // events of a press outside the frame are not delivered here.
                        return false;
                    }
                } else {
                    moving = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY were set by the down event, so the first move measures from the
                // press point.
                float dx = x - lastX;
                float dy = y - lastY;
                if (moving) {
                    // Clamps the shift so the frame stops at the view edges and keeps its shape:
                    // with width 720 and frame.right 700, a dx of 50 becomes 20.
                    dx = Math.max(-frame.left, Math.min(dx, getWidth() - frame.right));
                    dy = Math.max(-frame.top, Math.min(dy, getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                } else {
                    if (dragLeft) {
                        // Each dragged edge stays inside the view and at least cornerSize from the
                        // opposite edge: with right 300 and cornerSize 48, moving left to 280
                        // stops it at 252.
                        frame.left = Math.max(0, Math.min(frame.left + dx, frame.right - cornerSize));
                    }
                    if (dragRight) {
                        frame.right = Math.min(getWidth(), Math.max(frame.right + dx, frame.left + cornerSize));
                    }
                    if (dragTop) {
                        frame.top = Math.max(0, Math.min(frame.top + dy, frame.bottom - cornerSize));
                    }
                    if (dragBottom) {
                        frame.bottom = Math.min(getHeight(), Math.max(frame.bottom + dy, frame.top + cornerSize));
                    }
                }
                invalidate();
                break;
        }
        // Runs for every event, including up and cancel, which change nothing else.
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MaskView.drawFrame(canvas, this, frame.left, frame.top, frame.right, frame.bottom, maskPaint, framePaint);
    }
}
