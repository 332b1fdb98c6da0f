/*
 * Screen that captures the front and back of an ID card with CameraActivity, previews each,
 * uploads both as Base64, then moves on to WalletLiveDetactDesActivity. Tapping an image requests
 * camera and storage permissions, then starts the camera with an output path in app storage and a
 * request code. onActivityResult decodes that file, shows it, stores its Base64 and marks that
 * side done. Submit is blocked until both sides are done; buildUploadParams then packs the two
 * images with the app token and deletes the temp files. The presenter's callback opens the next
 * screen with the url passed to start.
 */
package com.melrefen.wallet.view.cardscan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.presenter.EventPresenter;
import com.melrefen.wallet.net.DateUtils;
import com.melrefen.wallet.util.PermissionHelper;
import com.melrefen.wallet.view.commonview.activity.CameraActivity;
import com.melrefen.wallet.view.walletlivedetactdes.WalletLiveDetactDesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalletCardScanActivity extends AppBaseTitleActivity<CardScanPresenter> implements CardScanView {

    private ImageView frontImageView;
    private ImageView backImageView;
    private Button submitButton;

    /**
     * Each flag turns true only after its photo decodes. Submit checks the front first, so with
     * neither done only the front message appears.
     */
    private boolean frontDone = false;
    private boolean backDone = false;

    /**
     * Base64 text of the bitmap compressed by DateUtils, set together with the matching done flag.
     */
    private String frontImageBase64;
    private String backImageBase64;

    /**
     * Builds {"files": [front, back], "Apptoken": token}, where each file entry holds the
     * formatted Base64, a fileType and a file name. The temp files are deleted before the request
     * is sent, because the Base64 strings already hold the image data; a repeat submit reuses
     * those strings.
     */
    private HashMap buildUploadParams() {
        List files = new ArrayList<>();
        HashMap frontFileParams = new HashMap();
        frontFileParams.put("file", DateUtils.formatBase64(frontImageBase64));
        frontFileParams.put("fileType", "ID_CARD_1");
        frontFileParams.put("stuff", "wallet_card01.jpg");

        HashMap backFileParams = new HashMap();
        backFileParams.put("file", DateUtils.formatBase64(backImageBase64));
        backFileParams.put("fileType", "ID_CARD_2");
        backFileParams.put("stuff", "wallet_card02.jpg");

        files.add(frontFileParams);
        files.add(backFileParams);
        HashMap params = new HashMap();
        params.put("files", files);
        params.put("Apptoken", getCurrentUser().appToken);
        deleteTempImages();
        return params;
    }

    /**
     * File.delete returns false instead of throwing when a file is absent, so calling this both
     * here and in onDestroy is harmless.
     */
    private void deleteTempImages() {
        tempImageFile("wallet_card01.jpg").delete();
        tempImageFile("wallet_card02.jpg").delete();
    }

    /**
     * Capture and decode both resolve paths through this method under the app's private files
     * directory, so the names used in each place must match.
     */
    private File tempImageFile(String name) {
        return new File(getFilesDir(), name);
    }

    /**
     * side 0 opens the front camera and 1 the back camera; only the granted case is handled here.
     */
    private void checkPermissionAndCapture(final int side) {
        PermissionHelper.requestPermissions(this, getApplicationContext(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "相机和读写SD卡", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                switch (side) {
                    case 0:
                        openFrontCamera();
                        break;
                    case 1:
                        openBackCamera();
                        break;
                }
            }
        });
    }

    /**
     * url is not used by this screen; it is carried in the intent and forwarded after the upload.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WalletCardScanActivity.class);
        intent.putExtra("bindCardUrl", url);
        context.startActivity(intent);
    }

    private void openFrontCamera() {
        Intent intent = new Intent(WalletCardScanActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath", tempImageFile("wallet_card01.jpg").getAbsolutePath());
        intent.putExtra("contentType", "IDCardFront");
        // Request codes 1001 and 1002 tell onActivityResult whether the front or the back was
        // captured.
        startActivityForResult(intent, 1001);
    }

    private void openBackCamera() {
        Intent intent = new Intent(WalletCardScanActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath", tempImageFile("wallet_card02.jpg").getAbsolutePath());
        intent.putExtra("contentType", "IDCardBack");
        startActivityForResult(intent, 1002);
    }

    private void submitCards() {
        mPresenter.uploadCards(buildUploadParams());
    }

    @Override
    public void initAction() {
        super.initAction();
        setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        frontImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPresenter.getInstance().trackEvent(getCurrentUser(), "app_credit_step2_idcard1");
                checkPermissionAndCapture(0);
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPresenter.getInstance().trackEvent(getCurrentUser(), "app_credit_step2_idcard2");
                checkPermissionAndCapture(1);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!frontDone) {
                    Toast.makeText(WalletCardScanActivity.this, "请添加身份证正面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!backDone) {
                    Toast.makeText(WalletCardScanActivity.this, "请添加身份证反面", Toast.LENGTH_SHORT).show();
                    return;
                }
                EventPresenter.getInstance().trackEvent(getCurrentUser(), "app_credit_step2_ocr_ok_btn");
                submitCards();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new CardScanPresenter(this);
    }


    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_wallet_card_scan);
        frontImageView = findViewById(R.id.iv_card01);
        backImageView = findViewById(R.id.iv_card02);
        submitButton = findViewById(R.id.bt_commit);
        setTitle("上传身份证照片");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the previous image and flag unchanged, and so does
        // a file that cannot be decoded.
        if (resultCode == RESULT_OK) {
            // Example: requestCode 1002 with RESULT_OK reads wallet_card02.jpg into the back view;
            // any code other than 1001 or 1002 is ignored.
            if (requestCode != 1001) {
                if (requestCode == 1002) {
                    Bitmap bitmap = BitmapFactory.decodeFile(tempImageFile("wallet_card02.jpg").getAbsolutePath(), null);
                    if (bitmap != null) {
                        backImageView.setImageBitmap(bitmap);
                        backDone = true;
                        backImageBase64 = DateUtils.encodeToString(DateUtils.compress(bitmap, 100));
                    }
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(tempImageFile("wallet_card01.jpg").getAbsolutePath(), null);
                if (bitmap != null) {
                    frontImageView.setImageBitmap(bitmap);
                    frontDone = true;
                    frontImageBase64 = DateUtils.encodeToString(DateUtils.compress(bitmap, 100));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes captured files left behind when the user leaves without submitting.
        deleteTempImages();
    }

    @Override
    public void onUploadSuccess() {
        // The url given to start is forwarded unchanged to the next screen.
        WalletLiveDetactDesActivity.start(this, getIntent().getStringExtra("bindCardUrl"));
        showShortToast("上传成功");
    }

}
