// Stand-in for the detection screen of the vendor liveness-detection SDK (com.livedetect.LiveDetectActivity),
// which no registry serves. It does no liveness check: it shows the camera preview, takes one photo when the
// button is pressed and answers in the SDK's result shape (Bundle "result": check_pass, pic_result, mRezion).
package com.livedetect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class LiveDetectActivity extends Activity implements SurfaceHolder.Callback {
    /** 初始化失败（相机打不开或没有相机权限） */
    private static final String CODE_INIT_FAILED = "-1012";
    /** 没有拍到照片（含用户中途退出） */
    private static final String CODE_UNABLE_DETECT = "-1015";

    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady = false;
    private Camera camera;
    private boolean takingPicture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button shutter = new Button(this);
        shutter.setText("拍照");
        FrameLayout.LayoutParams shutterParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterParams.bottomMargin = (int) (32 * getResources().getDisplayMetrics().density);
        root.addView(shutter, shutterParams);
        setContentView(root);

        surfaceHolder = preview.getHolder();
        surfaceHolder.addCallback(this);
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finishWithFailure(CODE_INIT_FAILED);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        takingPicture = false;
    }

    @Override
    public void onBackPressed() {
        finishWithFailure(CODE_UNABLE_DETECT);
    }

    /** 打开前置摄像头（没有时用第一个摄像头），竖屏显示预览 */
    private void openCamera() {
        if (camera != null) {
            return;
        }
        int cameraId = 0;
        int displayOrientation = 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                // 前置摄像头的预览是镜像的，方向反过来算
                displayOrientation = (360 - info.orientation) % 360;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            finishWithFailure(CODE_INIT_FAILED);
            return;
        }
        camera.setDisplayOrientation(displayOrientation);
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            finishWithFailure(CODE_INIT_FAILED);
        }
    }

    private void takePicture() {
        if (camera == null || takingPicture) {
            return;
        }
        takingPicture = true;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    takingPicture = false;
                    if (data != null && data.length > 0) {
                        finishWithPicture(data);
                    } else {
                        finishWithFailure(CODE_UNABLE_DETECT);
                    }
                }
            });
        } catch (RuntimeException e) {
            takingPicture = false;
            finishWithFailure(CODE_UNABLE_DETECT);
        }
    }

    private void finishWithPicture(byte[] jpeg) {
        Bundle result = new Bundle();
        result.putBoolean("check_pass", true);
        result.putByteArray("pic_result", jpeg);
        finishWithResult(result);
    }

    private void finishWithFailure(String code) {
        Bundle result = new Bundle();
        result.putBoolean("check_pass", false);
        result.putString("mRezion", code);
        finishWithResult(result);
    }

    private void finishWithResult(Bundle result) {
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(RESULT_OK, data);
        finish();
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
    }
}
