/*
 * Tests the ID card capture screen in native graphics mode. openCardScan starts
 * WalletCardScanActivity the way a calling activity would. takeSide stands in for CameraActivity
 * by writing a JPEG to the requested outputFilePath and delivering RESULT_OK. setUp logs in a
 * fixed user and clears the server's card images, so the upload asserts see only this test's
 * uploads. The commit button checks front then back, uploads both sides, then opens the liveness
 * screen with the bind URL.
 */
package com.melrefen.wallet.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.view.cardscan.WalletCardScanActivity;
import com.melrefen.wallet.view.commonview.activity.CameraActivity;
import com.melrefen.wallet.view.walletlivedetactdes.WalletLiveDetactDesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import walletserver.WalletServer;

/** 身份证拍摄与上传：WalletCardScanActivity（H5 授信页 hna://webview?callback=card 打开），在启动所用的原生图形模式下 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CardScanTest {

    private static final String PHONE = "13800008001";

    private WalletServer.User user;
    private String bindCardUrl;

    @Before
    public void setUp() {
        user = TestServer.login(PHONE);
        // Clearing is needed because every test here logs in with the same phone.
        user.idCardImages.clear();
        bindCardUrl = TestServer.get().baseUrl() + "/cashLoan/creadit-granting/credit.html?token=T8&channel=cashLoanApp";
    }

    static WalletCardScanActivity openCardScan(String bindCardUrl) {
        // A plain activity calls start so that the intent built by start can be captured and
        // replayed into buildActivity.
        Activity creditPage = Robolectric.buildActivity(Activity.class).setup().get();
        WalletCardScanActivity.start(creditPage, bindCardUrl);
        return Robolectric.buildActivity(WalletCardScanActivity.class, shadowOf(creditPage).getNextStartedActivity()).setup().get();
    }

    static void grantCameraAndStorage() {
        // The permissions are granted on the application, so checks made from the card scan and
        // camera activities pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 点一面的图块：打开相机；相机把照片写进给它的文件后返回 RESULT_OK */
    static void takeSide(WalletCardScanActivity cardScan, int tileId, String contentType, int color) throws IOException {
        cardScan.findViewById(tileId).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(cardScan).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // Each tile sends its own contentType, IDCardFront or IDCardBack, and the camera intent
        // must carry it.
        assertEquals(contentType, camera.intent.getStringExtra("contentType"));
        Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // The file is written before receiveResult, so the activity can load it as the tile's
        // image.
        try (FileOutputStream out = new FileOutputStream(camera.intent.getStringExtra("outputFilePath"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(cardScan).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("contentType", contentType));
    }

    @Test
    public void submitWithoutPhotosAsksForFrontThenBack() throws IOException {
        WalletCardScanActivity cardScan = openCardScan(bindCardUrl);
        cardScan.findViewById(R.id.bt_commit).performClick();
        // With no photos taken, the first missing side reported is the front.
        assertEquals("请添加身份证正面", ShadowToast.getTextOfLatestToast());

        grantCameraAndStorage();
        takeSide(cardScan, R.id.iv_card01, "IDCardFront", Color.BLUE);
        cardScan.findViewById(R.id.bt_commit).performClick();
        assertEquals("请添加身份证反面", ShadowToast.getTextOfLatestToast());
        // A commit rejected for a missing side uploads nothing.
        assertTrue(user.idCardImages.isEmpty());
    }

    @Test
    public void bothSidesAreUploadedAndTheLivenessScreenOpens() throws IOException {
        WalletCardScanActivity cardScan = openCardScan(bindCardUrl);
        cardScan.findViewById(R.id.iv_card01).performClick();
        // Without permissions, the tile click requests them instead of opening the camera.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(cardScan).getNextStartedActivity().getAction());
        assertEquals("请允许相机和读写SD卡权限", ShadowToast.getTextOfLatestToast());

        grantCameraAndStorage();
        takeSide(cardScan, R.id.iv_card01, "IDCardFront", Color.BLUE);
        takeSide(cardScan, R.id.iv_card02, "IDCardBack", Color.GREEN);
        assertNotNull(((ImageView) cardScan.findViewById(R.id.iv_card01)).getDrawable());
        assertNotNull(((ImageView) cardScan.findViewById(R.id.iv_card02)).getDrawable());

        cardScan.findViewById(R.id.bt_commit).performClick();
        // Idling lets the upload answers arrive before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // ID_CARD_1 and ID_CARD_2 are the keys asserted here for the two uploaded sides, and the
        // stored ID_CARD_1 value contains no newline.
        assertFalse(user.idCardImages.get("ID_CARD_1").isEmpty());
        assertFalse(user.idCardImages.get("ID_CARD_2").isEmpty());
        assertFalse(user.idCardImages.get("ID_CARD_1").contains("\n"));
        Intent liveness = shadowOf(cardScan).getNextStartedActivity();
        assertEquals(WalletLiveDetactDesActivity.class.getName(), liveness.getComponent().getClassName());
        assertEquals(bindCardUrl, liveness.getStringExtra("bindCardUrl"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // After a successful upload, no wallet_card01.jpg file is left in the files directory.
        assertFalse(new File(cardScan.getFilesDir(), "wallet_card01.jpg").exists());
    }
}
