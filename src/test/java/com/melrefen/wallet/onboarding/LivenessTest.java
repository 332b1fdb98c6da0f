/*
 * Drives the face-check step end to end: the screen is started the way the ID-card step starts it,
 * the face button launches the liveness SDK, and the tests hand back a made-up SDK result through
 * Robolectric. A failing result must only show a toast. A passing one must upload the face to the
 * server record and then branch on that record's credit status: to the credit web page for
 * NOCREDIT, or through the agreement screen to a "提交成功" dialog for ENABLED. Each test must go
 * through openAndStartDetection, because that is where the controller that tearDown destroys is
 * set.
 */
package com.melrefen.wallet.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.livedetect.LiveDetectActivity;
import com.melrefen.wallet.R;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.models.WebViewSettingModel;
import com.melrefen.wallet.view.commonview.activity.common_web.UniversalJsWebViewActivity;
import com.melrefen.wallet.view.hengshengqianyi.HengShengWebViewActivity;
import com.melrefen.wallet.view.walletlivedetactdes.WalletLiveDetactDesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import walletserver.WalletServer;

/** 人脸识别：WalletLiveDetactDesActivity → 活体检测 → 上传 → 按授信状态的下一步 */
@RunWith(RobolectricTestRunner.class)
public class LivenessTest {

    /**
     * Phone number that TestServer.login maps to the server-side user record shared by setUp and
     * the assertions.
     */
    private static final String PHONE = "13800008003";

    /**
     * The server's record for the logged-in user. Tests set its fields before the screen loads and
     * read them afterwards to see what the app uploaded or signed.
     */
    private WalletServer.User user;
    /**
     * Credit page URL passed to start; it carries the placeholder token T9, which the pass path
     * must swap for the newly issued h5 token.
     */
    private String bindCardUrl;
    /**
     * Set only in openAndStartDetection, so tearDown relies on every test having called it.
     */
    private ActivityController<WalletLiveDetactDesActivity> controller;

    /**
     * Puts the user at the face step: both ID images present, no face photo, no credit and no
     * signed agreement. Tests that need another status overwrite these fields before opening the
     * screen.
     */
    @Before
    public void setUp() {
        user = TestServer.login(PHONE);
        // 身份证已在上一步上传
        user.idCardImages.put("ID_CARD_1", "front");
        user.idCardImages.put("ID_CARD_2", "back");
        // Starts at null so failureCodeShowsItsMessageAndUploadsNothing can tell that no upload
        // happened.
        user.facePhoto = null;
        user.cashCreditStatus = "NOCREDIT";
        user.agreementSigned = false;
        // Built from the live server base URL so the expected URL in the credit test matches
        // exactly after the token swap.
        bindCardUrl = TestServer.get().baseUrl() + "/cashLoan/creadit-granting/credit.html?token=T9&channel=cashLoanApp";
    }

    /**
     * Destroying the controller runs the activity's teardown, so state from one test does not
     * spill into the next.
     */
    @After
    public void tearDown() {
        controller.destroy();
    }

    /** 身份证上传成功后打开本页，点人脸按钮启动活体检测 */
    private WalletLiveDetactDesActivity openAndStartDetection(ShadowActivity.IntentForResult[] detection) {
        // A plain host activity stands in for the ID-card screen, so that start() records the
        // intent it fires on this activity's shadow.
        Activity cardScan = Robolectric.buildActivity(Activity.class).setup().get();
        WalletLiveDetactDesActivity.start(cardScan, bindCardUrl);
        // Builds the screen from the intent that start() actually fired, so the extras start puts
        // in (including bindCardUrl) reach the activity.
        controller = Robolectric.buildActivity(WalletLiveDetactDesActivity.class, shadowOf(cardScan).getNextStartedActivity()).setup();
        WalletLiveDetactDesActivity liveness = controller.get();
        liveness.findViewById(R.id.btn_face).performClick();
        // The one-element array acts as an out-parameter: the helper returns the activity and also
        // hands back the recorded request, which receiveResult later needs in order to match the
        // pending result.
        detection[0] = shadowOf(liveness).getNextStartedActivityForResult();
        return liveness;
    }

    /**
     * The SDK result bundle travels under the "result" extra, so both the failing and the passing
     * cases wrap their bundle the same way.
     */
    private static Intent detectionResult(Bundle result) {
        return new Intent().putExtra("result", result);
    }

    /**
     * Builds a passing SDK result: check_pass true plus real JPEG bytes in pic_result, so the
     * upload path has an actual image to encode and send.
     */
    private static Intent passed() {
        // Size and the quality of 90 only need to produce a valid, non-empty JPEG; any small
        // bitmap would do.
        Bitmap face = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Bundle result = new Bundle();
        result.putBoolean("check_pass", true);
        result.putByteArray("pic_result", jpeg.toByteArray());
        return detectionResult(result);
    }

    @Test
    public void failureCodeShowsItsMessageAndUploadsNothing() {
        ShadowActivity.IntentForResult[] detection = new ShadowActivity.IntentForResult[1];
        WalletLiveDetactDesActivity liveness = openAndStartDetection(detection);
        // The face button must launch the SDK activity, and the settings bundle under
        // comprehensive_set must carry exactly these action and timing strings.
        assertEquals(LiveDetectActivity.class.getName(), detection[0].intent.getComponent().getClassName());
        Bundle set = detection[0].intent.getBundleExtra("comprehensive_set");
        assertEquals("01279", set.getString("actions"));
        assertEquals("3", set.getString("selectActionsNum"));
        assertEquals("8", set.getString("singleActionDectTime"));

        Bundle failed = new Bundle();
        failed.putBoolean("check_pass", false);
        // A failure is check_pass false with a code under mRezion. The screen must turn code -1003
        // into the exact toast text asserted below.
        failed.putString("mRezion", "-1003");
        // Delivered as RESULT_OK even though the check failed. Pass or fail is read from the
        // bundle, not from the result code.
        shadowOf(liveness).receiveResult(detection[0].intent, Activity.RESULT_OK, detectionResult(failed));
        assertEquals("认证失败：请把脸移入框内", ShadowToast.getTextOfLatestToast());
        // Still null, so the failing path never reached the upload.
        assertNull(user.facePhoto);
    }

    /** 未授信用户：上传人脸后以新的 H5 token 打开授信页 */
    @Test
    public void passUploadsTheFaceThenUncreditedUserGoesToTheCreditPageWithAFreshToken() {
        ShadowActivity.IntentForResult[] detection = new ShadowActivity.IntentForResult[1];
        WalletLiveDetactDesActivity liveness = openAndStartDetection(detection);
        // Saved before the result arrives, so the later comparison proves the pass path obtained a
        // new token.
        String loginToken = user.h5Token;

        shadowOf(liveness).receiveResult(detection[0].intent, Activity.RESULT_OK, passed());
        // Runs the queued upload response and whatever it posts, so the server record and the next
        // started activity are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(user.facePhoto.isEmpty());
        // The stored photo string must be a single line; a line break in the encoded image would
        // fail this check.
        assertFalse(user.facePhoto.contains("\n"));
        assertFalse(loginToken.equals(user.h5Token));
        Intent page = shadowOf(liveness).getNextStartedActivity();
        assertEquals(UniversalJsWebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewSettingModel model = (WebViewSettingModel) page.getSerializableExtra("INTENT_KEY_PARAM_COMMEN");
        // Only the token value changes: T9 is replaced by the user's current h5Token and the rest
        // of the URL stays as passed to start.
        assertEquals(bindCardUrl.replace("token=T9", "token=" + user.h5Token), model.url);
    }

    /** 已授信、未签平台变更协议的老用户：先签协议，签完显示"提交成功"，确定后关闭整个流程 */
    @Test
    public void passForACreditedUserLeadsThroughTheAgreementToTheSubmittedDialog() {
        // ENABLED with a limit sends the pass path to the agreement screen instead of the credit
        // page.
        user.cashCreditStatus = "ENABLED";
        user.cashLimit = 5000;
        ShadowActivity.IntentForResult[] detection = new ShadowActivity.IntentForResult[1];
        WalletLiveDetactDesActivity liveness = openAndStartDetection(detection);

        shadowOf(liveness).receiveResult(detection[0].intent, Activity.RESULT_OK, passed());
        shadowOf(Looper.getMainLooper()).idle();
        Intent sign = shadowOf(liveness).getNextStartedActivity();
        assertEquals(HengShengWebViewActivity.class.getName(), sign.getComponent().getClassName());
        // The agreement screen is told it was opened from the face step ("live"); AgreementTest
        // opens it as "login".
        assertEquals("live", sign.getStringExtra("page"));

        HengShengWebViewActivity agreement = Robolectric.buildActivity(HengShengWebViewActivity.class, sign).setup().get();
        // The agree button stays disabled during a countdown; four seconds of looper time is
        // enough for it to end, as AgreementTest also shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        agreement.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(user.agreementSigned);

        // After signing, the latest dialog must be the submitted notice, still showing, with the
        // title "提交成功".
        Dialog submitted = ShadowDialog.getLatestDialog();
        assertTrue(submitted.isShowing());
        assertEquals("提交成功", ((TextView) submitted.findViewById(R.id.title)).getText().toString());
        submitted.findViewById(R.id.right_button).performClick();
        // Confirming the dialog finishes the face-check screen itself, which ends the flow.
        assertTrue(liveness.isFinishing());
    }
}
