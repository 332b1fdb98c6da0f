/*
 * Stacks a full-size SurfaceView under a MaskView and owns the Camera1Control bound to that
 * surface, passing start, stop and orientation calls straight to it. takePicture reads the mask
 * state and view size on the camera callback's thread. It then processes and saves the photo on a
 * new thread and posts the result to the main thread through handler.
 */
package com.melrefen.wallet.orcameralib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机预览（SurfaceView）加取景遮罩（MaskView）。拍照后把照片转正，身份证遮罩下裁成框内的部分，
 * 以 JPEG 写入指定文件，再在主线程回调。
 */
public class CameraView extends FrameLayout {

    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    // 解码照片时长边不超过该值
    private static final int MAX_PICTURE_SIZE = 2048;

    private Camera1Control cameraControl;
    private MaskView maskView;
    /**
     * Uses the main looper, so posted results run on the UI thread whatever thread posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new MaskView(context);
        // Added after the SurfaceView, so the mask draws above the preview.
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cameraControl = new Camera1Control(context, surfaceView.getHolder());
    }

    public Camera1Control getCameraControl() {
        return cameraControl;
    }

    public void setMaskType(int maskType) {
        maskView.setMaskType(maskType);
    }

    /** 屏幕旋转角度：0、90 或 270 */
    public void setOrientation(int degrees) {
        cameraControl.setDisplayOrientation(degrees);
    }

    public void start() {
        cameraControl.start();
    }

    public void stop() {
        cameraControl.stop();
    }

    public void takePicture(final File file, final OnTakePictureCallback callback) {
        cameraControl.takePicture(new Camera1Control.OnPictureCallback() {
            @Override
            public void onPictureTaken(final byte[] jpeg, final int rotation) {
                // Read before the worker starts, so the worker never touches views.
                final int maskType = maskView.getMaskType();
                final Rect frame = maskView.getFrameRect();
                final int viewWidth = getWidth();
                final int viewHeight = getHeight();
                new Thread() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = processPicture(jpeg, rotation, maskType, frame, viewWidth, viewHeight);
                        if (bitmap != null) {
                            // 先写文件：回调方可能马上从文件读取照片
                            try {
                                // Saves the processed bitmap at quality 100, not the original
                                // bytes. If the write fails, the bitmap is still delivered to the
                                // callback.
                                FileOutputStream out = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Posted in both outcomes, so resume or the callback always runs on the
                        // main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap == null) {
                                    // 照片无法解码：回到预览
                                    cameraControl.resume();
                                    return;
                                }
                                // The preview stays stopped after a good capture; the caller
                                // decides whether to resume it.
                                callback.onPictureTaken(bitmap);
                            }
                        });
                    }
                }.start();
            }
        });
    }

    /**
     * 解码 JPEG，按 rotation 转正；身份证遮罩下把预览中的框按比例换算到照片上并裁剪。
     * 预览铺满本 View，所以照片与 View 的比例即坐标的换算比例。
     */
    private static Bitmap processPicture(byte[] jpeg, int rotation, int maskType, Rect frame, int viewWidth, int viewHeight) {
        if (jpeg == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        options.inSampleSize = 1;
        // For a 4160x3120 JPEG, 4160/2 = 2080 > 2048, so the sample size doubles to 4 and decodes
        // about 1040x780.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PICTURE_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        if (bitmap == null) {
            return null;
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // At 90 or 270 degrees, width and height swap, which the scaling below relies on.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Other mask types return the whole rotated photo.
        if ((maskType == MaskView.MASK_TYPE_ID_CARD_FRONT || maskType == MaskView.MASK_TYPE_ID_CARD_BACK)
                && viewWidth > 0 && viewHeight > 0) {
            // A 1040x780 photo in a 520x390 view scales by 2 on both axes, so frame
            // (40,60)-(480,330) becomes (80,120)-(960,660).
            float scaleX = (float) bitmap.getWidth() / viewWidth;
            float scaleY = (float) bitmap.getHeight() / viewHeight;
            Rect crop = new Rect((int) (frame.left * scaleX), (int) (frame.top * scaleY),
                    (int) (frame.right * scaleX), (int) (frame.bottom * scaleY));
            // intersect clips the crop to the bitmap. If the two do not overlap it returns false,
            // and the uncropped photo is kept.
            if (crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                bitmap = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
            }
        }
        return bitmap;
    }
}
