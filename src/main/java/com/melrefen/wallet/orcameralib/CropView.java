/*
 * Holds one decoded Bitmap and a Matrix that fits it inside the view, and both drawing and
 * cropping use that matrix. setFilePath and rotate replace the bitmap and recompute the matrix,
 * and onSizeChanged recomputes it for a new size. crop maps a view rectangle through the inverse
 * matrix into bitmap pixels.
 */
package com.melrefen.wallet.orcameralib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 显示文件中的图片（居中缩放到完整可见），可旋转，可按 View 上的矩形裁出原图对应的部分。
 */
public class CropView extends View {
    // 解码图片时长边不超过该值
    private static final int MAX_BITMAP_SIZE = 2048;

    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    /**
     * Smooths the bitmap when the matrix scales it.
     */
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 传 null 清空 */
    public void setFilePath(String path) {
        if (path == null) {
            bitmap = null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // A 3000-pixel long edge exceeds 2048, so the sample size becomes 2 and the image
            // decodes at 1500.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_BITMAP_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // Null if the file cannot be decoded, which leaves the view blank, as a null path
            // does.
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        updateMatrix();
        invalidate();
    }

    /** 顺时针旋转图片 degrees 度 */
    public void rotate(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        // Replaces the bitmap, so rotations accumulate: two 90-degree rotations give 180.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        updateMatrix();
        invalidate();
    }

    /** 返回 View 坐标中 frame 下面的原图像素；没有图片或框在图片之外时返回 null */
    public Bitmap crop(Rect frame) {
        if (bitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF(frame);
        // A 1000x500 bitmap in a 500x500 view has scale 0.5 and offset (0,125), so frame
        // (0,125)-(250,250) maps to (0,0)-(500,250).
        inverse.mapRect(source);
        Rect crop = new Rect();
        source.round(crop);
        // A partial overlap is clipped to the bitmap rather than rejected.
        if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        matrix.reset();
        // Before the first layout the size is 0, so the matrix stays identity until onSizeChanged.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio keeps the whole image visible, and the translation splits the spare
        // space equally on the other axis.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
