package com.melrefen.wallet.orcameralib;

/**
 * 相机控制在没有 CAMERA 权限时询问调用方。返回 true 表示权限已就绪、可以立即打开相机；
 * 返回 false 表示正在申请，授权后由调用方调用 Camera1Control.refreshPermission()。
 */
public interface PermissionCallback {
    boolean onRequestPermission();
}
