/*
 * Checks a set of runtime permissions and either runs the caller's action or asks the system for
 * them.
 */
package com.melrefen.wallet.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限申请
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * 权限都已授予时立即回调 onGranted；否则发起申请并提示 label，授予后需再次操作
     */
    public static void requestPermissions(Activity activity, Context context, String[] permissions, String label, PermissionCallback callback) {
        // The first missing permission triggers one request for the whole array with request code
        // 1; an empty array calls onGranted at once.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
                Toast.makeText(context, "请允许" + label + "权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        callback.onGranted();
    }
}
