package com.melrefen.wallet.orcameralib;

/**
 * CameraView 使用的相机控制。闪光灯模式：FLASH_MODE_OFF 关闭，FLASH_MODE_TORCH 常亮。
 */
public interface ICameraControl {
    int FLASH_MODE_OFF = 0;
    int FLASH_MODE_TORCH = 1;

    /** 拍照结果：JPEG 数据，以及使照片方向与屏幕一致所需的顺时针旋转角度 */
    interface OnPictureCallback {
        void onPictureTaken(byte[] jpeg, int rotation);
    }

    /** 打开相机并开始预览（没有权限时先询问 PermissionCallback） */
    void start();

    /** 停止预览并释放相机 */
    void stop();

    /** 暂停预览，相机保持打开 */
    void pause();

    /** 恢复预览 */
    void resume();

    int getFlashMode();

    void setFlashMode(int flashMode);

    /** 权限授予后重新打开相机 */
    void refreshPermission();

    void setPermissionCallback(PermissionCallback callback);

    /** 屏幕方向（0/90/180/270 度） */
    void setDisplayOrientation(int degrees);

    void takePicture(OnPictureCallback callback);
}
