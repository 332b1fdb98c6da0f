/*
 * Controls the legacy camera for one SurfaceHolder and registers itself as that holder's callback.
 * Preview needs both an open camera, from start after the permission check, and a live surface,
 * from surfaceCreated. Both paths call startPreview, so whichever finishes last starts the
 * preview. stop releases the camera, while pause only halts the preview so that resume can restart
 * it. Flash mode and display orientation are kept in fields and reapplied whenever the camera
 * opens or the preview starts.
 */
package com.melrefen.wallet.orcameralib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;

/**
 * 基于 android.hardware.Camera 的相机控制：打开后置摄像头，预览画到给定的 SurfaceHolder 上。
 * 闪光灯模式：FLASH_MODE_OFF 关闭，FLASH_MODE_TORCH 常亮。
 */
@SuppressWarnings("deprecation")
public class Camera1Control implements SurfaceHolder.Callback {
    public static final int FLASH_MODE_OFF = 0;
    public static final int FLASH_MODE_TORCH = 1;

    /** 拍照结果：JPEG 数据，以及使照片方向与屏幕一致所需的顺时针旋转角度 */
    public interface OnPictureCallback {
        void onPictureTaken(byte[] jpeg, int rotation);
    }

    private Context context;
    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady = false;

    private Camera camera;
    // 没有摄像头信息时按最常见的后置摄像头安装角度处理
    private int sensorOrientation = 90;
    private int displayOrientation = 0;
    /**
     * Kept even while no camera is open, so startPreview can reapply it.
     */
    private int flashMode = FLASH_MODE_OFF;
    /**
     * Blocks a second capture until the picture callback arrives; stop also clears it.
     */
    private boolean takingPicture = false;

    private PermissionCallback permissionCallback;

    public Camera1Control(Context context, SurfaceHolder surfaceHolder) {
        this.context = context;
        this.surfaceHolder = surfaceHolder;
        // Registered at construction, so surface events arrive whether or not the camera is open
        // yet.
        surfaceHolder.addCallback(this);
    }

    /** 打开相机并开始预览（没有权限时先询问 PermissionCallback） */
    public void start() {
        // Already open: a repeated start, for example from refreshPermission, does nothing.
        if (camera != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有权限：交给调用方申请，授权后会调用 refreshPermission()
            if (permissionCallback == null || !permissionCallback.onRequestPermission()) {
                // Without permission, the camera opens only if a callback exists and returns true;
                // otherwise start waits for refreshPermission.
                return;
            }
        }
        openCamera();
    }

    /** 停止预览并释放相机 */
    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        takingPicture = false;
    }

    /** 暂停预览，相机保持打开 */
    public void pause() {
        if (camera != null) {
            camera.stopPreview();
        }
        // 预览停止时关闭闪光灯
        setFlashMode(FLASH_MODE_OFF);
    }

    /** 恢复预览 */
    public void resume() {
        // Works only while the camera is open and the surface is ready; after stop, use start
        // instead. After a pause the flash stays off, because pause stored FLASH_MODE_OFF.
        startPreview();
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        // Stored first, so a mode chosen while the camera is closed applies on the next
        // startPreview.
        this.flashMode = flashMode;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = flashMode == FLASH_MODE_TORCH ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> supportedModes = parameters.getSupportedFlashModes();
        // If the mode is unsupported, or the list is null, the camera keeps its current setting
        // while flashMode still records the request.
        if (supportedModes != null && supportedModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** 权限授予后重新打开相机 */
    public void refreshPermission() {
        start();
    }

    public void setPermissionCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    /** 屏幕方向（0/90/180/270 度） */
    public void setDisplayOrientation(int degrees) {
        this.displayOrientation = degrees;
        if (camera != null) {
            camera.setDisplayOrientation(getRotation());
        }
    }

    public void takePicture(final OnPictureCallback callback) {
        // The call is ignored while the camera is closed or a capture is pending, and the callback
        // is then never called.
        if (camera == null || takingPicture) {
            return;
        }
        takingPicture = true;
        // Read now, so a later orientation change does not affect this photo.
        final int rotation = getRotation();
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // Cleared before the caller runs, so the caller may capture again. The camera
                    // stops its preview after a capture, so resume is needed.
                    takingPicture = false;
                    callback.onPictureTaken(data, rotation);
                }
            });
        } catch (RuntimeException e) {
            // 预览尚未开始时拍照会失败
            takingPicture = false;
            e.printStackTrace();
        }
    }

    /** 预览和照片需要顺时针旋转的角度（后置摄像头） */
    private int getRotation() {
        // Sensor 90 with display 0 gives 90; sensor 90 with display 270 gives (90 - 270 + 360) %
        // 360 = 180. Adding 360 keeps the result non-negative.
        return (sensorOrientation - displayOrientation + 360) % 360;
    }

    private void openCamera() {
        // Camera 0 is used if no back-facing camera is found, and sensorOrientation then keeps its
        // earlier value.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                sensorOrientation = info.orientation;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // 相机被占用或不存在
            e.printStackTrace();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only where supported; otherwise the device's default
        // focus mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        camera.setDisplayOrientation(getRotation());
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            setFlashMode(flashMode);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The preview stops but the camera stays open; the next surfaceCreated restarts the
        // preview.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
