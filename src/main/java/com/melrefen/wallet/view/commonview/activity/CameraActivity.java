/*
 * Captures a photo with the camera or picks one from the gallery, lets the user crop or confirm
 * it, and returns it as a JPEG written to the path given in the starting intent. The intent's
 * contentType picks a mask type that is given to both the camera view and the mask view. That mask
 * type later decides whether a capture goes to the crop layer or straight to the photo layer, and
 * which frame the crop uses. The preview, photo and crop layers are shown one at a time by
 * showPreviewLayer, showPhotoLayer and showCropLayer, which also pause or resume the camera. Both
 * confirm paths end in saveAndFinish, which writes photoView's bitmap to the output file and
 * returns the contentType to the caller.
 */
package com.melrefen.wallet.view.commonview.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.orcameralib.Camera1Control;
import com.melrefen.wallet.orcameralib.CameraView;
import com.melrefen.wallet.orcameralib.CropView;
import com.melrefen.wallet.orcameralib.FrameOverlayView;
import com.melrefen.wallet.orcameralib.MaskView;
import com.melrefen.wallet.orcameralib.OCRCameraLayout;
import com.melrefen.wallet.orcameralib.PermissionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends AppBaseTitleActivity {
    /**
     * Kind of content the caller asked for; initMaskType defaults it to "general", and
     * saveAndFinish echoes it back in the result intent.
     */
    private String contentType;

    // views
    private OCRCameraLayout previewLayer;
    private OCRCameraLayout photoLayer;
    private OCRCameraLayout cropLayer;
    private CameraView cameraView;
    private ImageView flashButton;
    private ImageView photoView;
    private CropView cropView;
    private FrameOverlayView frameOverlay;
    private MaskView maskView;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main looper, where views may be changed.
     */
    private Handler handler = new Handler();

    // file to save photo
    private File outputFile;

    /**
     * Handed to the camera control in onCreate. It asks for the camera permission with request
     * code 800, which onRequestPermissionsResult matches to refresh the control or show a denial
     * toast.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public boolean onRequestPermission() {
            ActivityCompat.requestPermissions(CameraActivity.this,
                    new String[] { Manifest.permission.CAMERA },
                    800);
            return false;
        }
    };

    private View.OnClickListener galleryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On API 16 or later, a missing READ_EXTERNAL_STORAGE permission is requested with
            // code 801 and the picker does not open on this tap, so the user taps again after
            // granting.
            if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityCompat.requestPermissions(CameraActivity.this,
                        new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                        801);
            } else {
                Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
                pickImageIntent.setType("image/*");
                // Request code 100 is the one onActivityResult checks before loading the picked
                // image into the crop view.
                startActivityForResult(pickImageIntent, 100);
            }
        }
    };

    private View.OnClickListener flashClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any mode other than off counts as on, so this toggle only ever sets torch or off.
            if (cameraView.getCameraControl().getFlashMode() == Camera1Control.FLASH_MODE_OFF) {
                cameraView.getCameraControl().setFlashMode(Camera1Control.FLASH_MODE_TORCH);
            } else {
                cameraView.getCameraControl().setFlashMode(Camera1Control.FLASH_MODE_OFF);
            }
            updateFlashIcon();
        }
    };

    private View.OnClickListener shutterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The camera writes the capture to outputFile, and captureCallback then receives the
            // bitmap.
            cameraView.takePicture(outputFile, captureCallback);
        }
    };

    private CameraView.OnTakePictureCallback captureCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(Bitmap bitmap) {
            // Posting through the handler runs the layer and view changes on the main thread,
            // whichever thread delivers the picture.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    previewLayer.setVisibility(View.INVISIBLE);

                    int maskType = maskView.getMaskType();

                    // The mask type decides the next step. No mask and mask type 11 go to the crop
                    // layer, which reads outputFile. The ID card masks show the bitmap in the
                    // photo layer and return early, skipping the crop layer.
                    if (maskType == MaskView.MASK_TYPE_NONE) {
                        cropView.setFilePath(outputFile.getAbsolutePath());
                    } else {
                        // Mask type 11 is what initMaskType sets for "bankCard"; here the mask is
                        // hidden and the frame overlay is shown and refreshed over the crop view.
                        if (maskType == 11) {
                            cropView.setFilePath(outputFile.getAbsolutePath());
                            maskView.setVisibility(View.INVISIBLE);
                            frameOverlay.setVisibility(View.VISIBLE);
                            frameOverlay.refreshFrame();
                        } else {
                            photoView.setImageBitmap(bitmap);
                            showPhotoLayer();
                            return;
                        }
                    }
                    showCropLayer();
                }
            });
        }
    };

    private View.OnClickListener retakeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the crop file drops the loaded image before the camera preview resumes.
            cropView.setFilePath(null);
            showPreviewLayer();
        }
    };

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Rect frameRect;
            int maskType = maskView.getMaskType();

            // Both ID card masks and mask type 11 crop to the mask's frame; only the no-mask mode
            // uses the frame overlay's rectangle.
            if (maskType == MaskView.MASK_TYPE_ID_CARD_FRONT ||
                    maskType == MaskView.MASK_TYPE_ID_CARD_BACK ||
                    maskType == 11) {
                frameRect = maskView.getFrameRect();
            } else {
                frameRect = frameOverlay.getFrameRect();
            }

            // get crop result
            Bitmap bitmap = cropView.crop(frameRect);

            // The cropped bitmap goes into photoView because saveAndFinish reads the image to save
            // from there.
            photoView.setImageBitmap(bitmap);

            // Confirming a crop saves and finishes at once, without passing through the photo
            // layer.
            stopPreview();
        }
    };

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveAndFinish();
        }
    };

    private View.OnClickListener discardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops the rejected photo from photoView and returns to the live preview.
            photoView.setImageBitmap(null);
            showPreviewLayer();
        }
    };

    private View.OnClickListener rotateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap turns the image in the crop view by another 90 degrees.
            cropView.rotate(90);
        }
    };

    /**
     * Ends the flow after a confirmed crop: pauses the camera, redraws the flash icon, then saves
     * and finishes.
     */
    private void stopPreview() {
        cameraView.getCameraControl().pause();
        updateFlashIcon();

        saveAndFinish();
    }

    private void saveAndFinish() {
        // writes the shown photo to the output file, then returns the content type; a photo that
        // could not be written returns RESULT_CANCELED
        new Thread() {
            @Override
            public void run() {
                super.run();
                boolean saved = false;
                try {
                    FileOutputStream out = new FileOutputStream(outputFile);
                    // The boolean from compress becomes saved, so the result code follows whether
                    // JPEG encoding at quality 100 succeeded, not only whether the stream opened.
                    saved = ((BitmapDrawable)photoView.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException e) {
                    saved = false;
                    e.printStackTrace();
                }

                // The result intent carries contentType in both the OK and the cancelled case.
                Intent data = new Intent();
                data.putExtra("contentType", contentType);
                setResult(saved ? RESULT_OK : RESULT_CANCELED, data);
                finish();
            }
        }.start();
    }

    /**
     * Resolves a picked content Uri to a file path. A null cursor falls back to the Uri's own
     * path. Otherwise the DATA column of the first row is used, and null is returned when there is
     * no row or no such column. The cursor is closed before that value is returned.
     */
    private String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        if (cursor == null) {
            return uri.getPath();
        } else {
            boolean hasRow = cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = hasRow && index != -1 ? cursor.getString(index) : null;
            cursor.close();
            return path;
        }
    }

    private void initMaskType() {
        // outputFile is set only when the intent carries outputFilePath; both capture and save
        // write to it.
        String outputFilePath = getIntent().getStringExtra("outputFilePath");
        if (null != outputFilePath) outputFile = new File(outputFilePath);

        contentType = getIntent().getStringExtra("contentType");

        // A missing contentType is treated as "general", which shares the default branch below.
        if (contentType == null) contentType = "general";

        int maskType = MaskView.MASK_TYPE_NONE;

        // Each card type hides the frame overlay and uses a fixed mask; any other value hides the
        // mask and leaves the frame overlay as the crop frame.
        switch (contentType) {
            case "IDCardFront":
                frameOverlay.setVisibility(View.INVISIBLE);

                maskType = MaskView.MASK_TYPE_ID_CARD_FRONT;

                break;
            case "IDCardBack":
                frameOverlay.setVisibility(View.INVISIBLE);

                maskType = MaskView.MASK_TYPE_ID_CARD_BACK;

                break;
            case "bankCard":
                frameOverlay.setVisibility(View.INVISIBLE);

                maskType = 11;

                break;
            case "general":
            default:
                maskView.setVisibility(View.INVISIBLE);

                maskType = MaskView.MASK_TYPE_NONE;
        }

        // The camera view and the mask view get the same mask type; captureCallback and
        // confirmClickListener later read it back from maskView.
        cameraView.setMaskType(maskType);
        maskView.setMaskType(maskType);
    }

    /**
     * Maps the configuration to a layout orientation for the three layers and a rotation for the
     * camera view. Example: landscape at ROTATION_90 gives landscape layers and 90 degrees, and
     * landscape at ROTATION_270 gives 270. Portrait, or any other orientation value, gives
     * portrait and 0.
     */
    private void updateOrientation(Configuration configuration) {
        int displayRotation = getWindowManager().getDefaultDisplay().getRotation();
        int requestedOrientation;
        int degrees;

        switch (configuration.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                requestedOrientation = OCRCameraLayout.ORIENTATION_PORTRAIT;
                degrees = 0;

                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                requestedOrientation = OCRCameraLayout.ORIENTATION_LANDSCAPE;

                switch (displayRotation) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_90:
                        degrees = 90;

                        break;
                    case Surface.ROTATION_180:
                    case Surface.ROTATION_270:
                    default:
                        degrees = 270;
                }

                break;
            default:
                degrees = 0;
                requestedOrientation = OCRCameraLayout.ORIENTATION_PORTRAIT;

                cameraView.setOrientation(0);
        }

        previewLayer.setOrientation(requestedOrientation);
        cameraView.setOrientation(degrees);
        cropLayer.setOrientation(requestedOrientation);
        photoLayer.setOrientation(requestedOrientation);
    }

    /**
     * Pauses the camera while a still image is shown and redraws the flash icon from the control's
     * current flash mode; afterwards only one of the three layers is visible.
     */
    private void showCropLayer() {
        cameraView.getCameraControl().pause();
        updateFlashIcon();
        previewLayer.setVisibility(View.GONE);
        photoLayer.setVisibility(View.GONE);
        cropLayer.setVisibility(View.VISIBLE);
    }

    private void showPhotoLayer() {
        cameraView.getCameraControl().pause();
        updateFlashIcon();
        previewLayer.setVisibility(View.GONE);
        photoLayer.setVisibility(View.VISIBLE);
        cropLayer.setVisibility(View.GONE);
    }

    private void showPreviewLayer() {
        // Retake, discard and the title back button all return to live capture through here, so
        // the camera resumes each time.
        cameraView.getCameraControl().resume();
        updateFlashIcon();
        previewLayer.setVisibility(View.VISIBLE);
        photoLayer.setVisibility(View.GONE);
        cropLayer.setVisibility(View.GONE);
    }

    private void updateFlashIcon() {
        if (cameraView.getCameraControl().getFlashMode() == Camera1Control.FLASH_MODE_TORCH) {
            flashButton.setImageResource(R.drawable.ic_flash_on);
        } else {
            flashButton.setImageResource(R.drawable.ic_flash_off);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // pick image from gallery
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Uri uri = data.getData();

            String path = getPathFromUri(uri);
            // A provider that gives no file path leaves the preview as it was.
            if (path == null) return;

            cropView.setFilePath(path);

            showCropLayer();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//configuration发生改变时激发
        super.onConfigurationChanged(newConfig);

        updateOrientation(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        setTitle("扫描身份证");

        // The title back button first steps out of a photo or crop layer to the live preview, and
        // leaves the activity only from the preview.
        imgBtnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewLayer.getVisibility() != View.VISIBLE) {
                    photoView.setImageBitmap(null);
                    showPreviewLayer();
                } else {
                    finish();
                }
            }
        });

        previewLayer = findViewById(R.id.overlayLayer);
        photoLayer = findViewById(R.id.photoLayer);
        cameraView = findViewById(R.id.cameraView);
        // The permission callback is set here, before onStart starts the camera view.
        cameraView.getCameraControl().setPermissionCallback(permissionCallback);

        flashButton = findViewById(R.id.flash);
        flashButton.setOnClickListener(flashClickListener);

        findViewById(R.id.gallery).setOnClickListener(galleryClickListener);
        findViewById(R.id.shutter).setOnClickListener(shutterClickListener);
        findViewById(R.id.close).setOnClickListener(closeClickListener);

        photoView = findViewById(R.id.photoView);
        // photoLayer and cropLayer each hold their own confirm and cancel views, so each pair is
        // looked up inside its own layer to get the right listeners attached.
        photoLayer.findViewById(R.id.confirm).setOnClickListener(saveClickListener);
        photoLayer.findViewById(R.id.cancel).setOnClickListener(discardClickListener);
        findViewById(R.id.rotate).setOnClickListener(rotateClickListener);

        cropView = findViewById(R.id.cropView);
        cropLayer = findViewById(R.id.cropLayer);
        frameOverlay = findViewById(R.id.frameOverlay);
        cropLayer.findViewById(R.id.confirm).setOnClickListener(confirmClickListener);
        maskView = cropLayer.findViewById(R.id.mask);
        cropLayer.findViewById(R.id.cancel).setOnClickListener(retakeClickListener);

        // initMaskType changes frameOverlay and maskView, so it has to run after those lookups.
        updateOrientation(getResources().getConfiguration());

        initMaskType();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 800, the camera request, is handled; an empty grantResults counts as denied
        // and shows the toast.
        if (requestCode == 800) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraView.getCameraControl().refreshPermission();
            } else {
                Toast.makeText(getApplicationContext(), R.string.camera_permission_denied, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The camera view runs only between onStart and onStop.
        cameraView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();

        cameraView.stop();
    }

}
