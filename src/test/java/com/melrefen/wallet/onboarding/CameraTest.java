/*
 * Tests the camera screen and the crop view. ShadowPhotoCamera replaces Robolectric's camera, so
 * takePicture delivers a real 640x480 gray JPEG. takeAndConfirm starts CameraActivity with the
 * given intent, presses the shutter, waits for the photo layer, confirms, and waits for the
 * activity to finish; the tests then read the result code and the output file. Other tests cover a
 * gallery pick whose cursor has no file path, and CropView's mapping from view coordinates to
 * bitmap pixels before and after a 90-degree rotation.
 */
package com.melrefen.wallet.onboarding;

import static com.melrefen.wallet.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.orcameralib.CropView;
import com.melrefen.wallet.view.cardscan.WalletCardScanActivity;
import com.melrefen.wallet.view.commonview.activity.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLegacyBitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** 相机（CameraActivity 与 orcameralib）：拍照—确认写文件并返回；裁剪层的 CropView */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraTest.ShadowPhotoCamera.class)
public class CameraTest {

    /** Robolectric 的相机拍出的是空 JPEG；这台相机拍出一张 640x480 的照片 */
    @Implements(Camera.class)
    public static class ShadowPhotoCamera extends ShadowCamera {
        /**
         * Only the jpeg callback is invoked, with null as its Camera argument; the shutter and raw
         * callbacks are ignored.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Test
    public void takeThenConfirmWritesTheFileAndReturnsTheContentType() throws Exception {
        TestServer.login("13800008002");
        // Opening card scan and clicking the front tile yields the intent CameraActivity is
        // started with, so the test uses the app's own extras.
        WalletCardScanActivity cardScan = CardScanTest.openCardScan(TestServer.get().baseUrl() + "/cashLoan/creadit-granting/credit.html?token=T&channel=cashLoanApp");
        CardScanTest.grantCameraAndStorage();
        cardScan.findViewById(R.id.iv_card01).performClick();
        ShadowActivity.IntentForResult request = shadowOf(cardScan).getNextStartedActivityForResult();
        // The output path comes from that intent; the file is decoded after confirm to show that
        // it was written.
        File output = new File(request.intent.getStringExtra("outputFilePath"));

        CameraActivity camera = takeAndConfirm(request.intent);

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals("IDCardFront", shadowOf(camera).getResultIntent().getStringExtra("contentType"));
        Bitmap saved = BitmapFactory.decodeFile(output.getAbsolutePath());
        assertNotNull(saved);
    }

    private static CameraActivity takeAndConfirm(Intent intent) {
        final CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        final View photoLayer = camera.findViewById(R.id.photoLayer);
        camera.findViewById(R.id.shutter).performClick();
        // The capture does not finish inside the click, so waitFor polls until the photo layer
        // shows.
        waitFor(() -> photoLayer.getVisibility() == View.VISIBLE);
        // While the taken photo is shown, the overlay layer is hidden.
        assertEquals(View.GONE, camera.findViewById(R.id.overlayLayer).getVisibility());
        photoLayer.findViewById(R.id.confirm).performClick();
        // Confirm saves and finishes; waiting for isFinishing makes the result code readable.
        waitFor(camera::isFinishing);
        return camera;
    }

    @Test
    public void aPhotoThatCannotBeWrittenIsNotReturnedAsSaved() {
        CardScanTest.grantCameraAndStorage();
        // The missing directory does not exist, so the photo cannot be written and the activity
        // must return RESULT_CANCELED.
        File output = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing/card.jpg");
        CameraActivity camera = takeAndConfirm(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("outputFilePath", output.getAbsolutePath()).putExtra("contentType", "IDCardFront"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }

    /** 图库的图片没有文件路径（无 _data 列）：仍在预览，游标已关 */
    @Test
    public void galleryImageWithoutAFilePathLeavesThePreview() {
        CardScanTest.grantCameraAndStorage();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://photos.example/1");
        // The cursor has only a DISPLAY_NAME column, so no file path can be read from it.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME));
        row.setResults(new Object[][]{{"1.jpg"}});
        shadowOf(camera.getContentResolver()).setCursor(photo, row);

        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(row.isClosed());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.overlayLayer).getVisibility());
    }

    /** 图片经 Matrix 显示在 View 中；crop 取 View 上矩形下面的原图区域（Robolectric 记下它取自哪张图的哪一块） */
    @Test
    public void cropReturnsThePixelsUnderTheChosenRectangle() throws Exception {
        // 200x100 的图在 400x200 的 CropView 中放大 2 倍铺满
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropView cropView = new CropView(RuntimeEnvironment.getApplication());
        cropView.setFilePath(file.getAbsolutePath());
        // layout gives the view its 400x200 size, which is where the scale factor of 2 comes from.
        cropView.layout(0, 0, 400, 200);

        // The view rectangle (100,50)-(300,150) divided by 2 maps to x 50, y 25, width 100, height
        // 50 in the bitmap.
        ShadowLegacyBitmap cut = Shadow.extract(cropView.crop(new Rect(100, 50, 300, 150)));
        assertEquals(Arrays.asList(50, 25, 100, 50), Arrays.asList(cut.getCreatedFromX(), cut.getCreatedFromY(),
                cut.getCreatedFromWidth(), cut.getCreatedFromHeight()));
        // The source of the cut is the bitmap decoded from the file path.
        assertEquals(file.getAbsolutePath(), ((ShadowLegacyBitmap) Shadow.extract(cut.getCreatedFromBitmap())).getCreatedFromPath());

        // 顺时针转 90 度后是 100x200 的图，居中显示，左上角在 (150,0)
        cropView.rotate(90);
        // The rotated 100x200 image fits the view's 200 height at scale 1 and is centred at x =
        // (400-100)/2 = 150. So (150,0)-(250,100) maps to x 0, y 0, width 100, height 100.
        ShadowLegacyBitmap top = Shadow.extract(cropView.crop(new Rect(150, 0, 250, 100)));
        assertEquals(Arrays.asList(0, 0, 100, 100), Arrays.asList(top.getCreatedFromX(), top.getCreatedFromY(),
                top.getCreatedFromWidth(), top.getCreatedFromHeight()));
        // A source height of 200 shows the cut came from the rotated bitmap, not from the 100-high
        // original.
        assertEquals(200, top.getCreatedFromBitmap().getHeight());
    }
}
