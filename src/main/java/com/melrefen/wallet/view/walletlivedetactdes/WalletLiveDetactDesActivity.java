/*
 * Face-verification step of a credit flow. The button launches LiveDetectActivity with a fixed
 * action setup. onActivityResult either converts a passing photo to Base64 and uploads it, or
 * shows a toast for the failure code. onLiveFaceInfo then picks the next move from the upload
 * result: reopen the bindCardUrl page with a fresh H5 token, launch HengShengWebViewActivity, or
 * submit through the presenter. Success ends in a confirm dialog, reached either from
 * onFaceVerified or from a sticky "live" EventBus message. The activity registers with EventBus in
 * initData and unregisters in onDestroy.
 */
package com.melrefen.wallet.view.walletlivedetactdes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.presenter.EventPresenter;
import com.melrefen.wallet.net.DateUtils;
import com.melrefen.wallet.net.PrefsHelper;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.models.bean.UpdateH5TokenBean;
import com.melrefen.wallet.models.bean.UploadLiveFaceBean;
import com.melrefen.wallet.view.cardscan.WalletCardScanActivity;
import com.melrefen.wallet.view.commonview.activity.common_web.UniversalJsWebViewActivity;
import com.melrefen.wallet.view.hengshengqianyi.HengShengWebViewActivity;
import com.livedetect.LiveDetectActivity;
import com.livedetect.utils.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletLiveDetactDesActivity extends AppBaseTitleActivity<LiveDetactDesPresenter> implements
        LiveDetactDesView {
    private Button btFace;
    private byte[] picBytes;//上传接口
    private String faceBase64;//上传接口的Base64
    /**
     * Kept from the detector's result so that showVerifyError can read the failure code from it.
     */
    private Bundle resultBundle;
    /**
     * Set by onLiveFaceInfo. onFaceVerified and the "live" event both read it, so they depend on
     * an upload having finished first.
     */
    private UploadLiveFaceBean liveFaceBean;
    /**
     * Request code for the detector launch; onActivityResult matches against it.
     */
    private int detectRequestCode =  0 ;

    @Override
    public void initAction() {
        super.initAction();
        setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the button tap for the current user before detection starts.
                EventPresenter.getInstance().trackEvent(
                        getCurrentUser(),
                        "app_credit_step2_face_ok_btn");
                startLiveDetect();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Because the subscriber is sticky, a "live" event posted before registration is delivered
        // right after this call. onDestroy unregisters only if registration is still in place.
        EventBus.getDefault().register(this);
        mPresenter = new LiveDetactDesPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_wallet_live_detact_layout);
        btFace = findViewById(R.id.btn_face);
        setTitle("人脸识别");
    }

    /**
     * All detector settings travel in one Bundle under the comprehensive_set extra. The result
     * comes back to onActivityResult under detectRequestCode.
     */
    private void startLiveDetect() {
        Intent intent = new Intent(this, LiveDetectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRandomable", true);//是否出现随机动作组合
        bundle.putString("actions", "01279");//显示动作
        bundle.putString("selectActionsNum", "3");//显示动作数量
        bundle.putString("singleActionDectTime", "8");//单个动作检测时间
        bundle.putBoolean("isWaterable", false);//设置是否需要盲水印
        bundle.putBoolean("openSound", true);//设置是否开启语音播放功能
        intent.putExtra("comprehensive_set", bundle);//传入检测配置
        startActivityForResult(intent, detectRequestCode);//启动综合验证方法
    }

    /**
     * Only bindCardUrl is set here; it later serves as the base of the page opened after the token
     * refresh. onLiveFaceInfo also checks for a prdtNo extra, which this launcher does not supply.
     */
    public static void start(Context context, String h5Url) {
        Intent intent = new Intent(context, WalletLiveDetactDesActivity.class);
        intent.putExtra("bindCardUrl", h5Url);
        context.startActivity(intent);
    }


    private void uploadFace() {
        mPresenter.uploadFaceImage(buildUploadParams());
    }

    /**
     * Upload body: the user's app token, plus the face image as Base64 after it passes through
     * DateUtils.formatBase64.
     */
    private HashMap buildUploadParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Apptoken", getCurrentUser().appToken);
        params.put("photoBase64", DateUtils.formatBase64(faceBase64));
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the detector is handled. Any other result code does nothing.
        if (requestCode == detectRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // When data is null, resultBundle keeps its earlier value. So the check below
                    // returns only if no result was ever received.
                    resultBundle = data.getBundleExtra("result");
                }
                if (resultBundle == null)
                    return;
                boolean checkPass = resultBundle.getBoolean("check_pass");
                if (checkPass) {
                    // A passing check decodes the returned photo bytes to a Bitmap, re-encodes it
                    // as Base64 and uploads it.
                    picBytes = resultBundle.getByteArray("pic_result");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(picBytes, 0, picBytes.length);
                    faceBase64 = DateUtils.bitmapToBase64(bitmap);
                    uploadFace();
                } else {
                    showVerifyError();
                }
            }

        }
    }


    /**
     * Maps the detector's mRezion code to a toast. Most codes use prefixed text plus a string
     * resource. A code outside the listed ones returns without showing anything.
     */
    private void showVerifyError() {
        String rezion = resultBundle.getString("mRezion");
        String errorMsg = "";
        if (StringUtils.isStrEqual(rezion, "-1012")) {
            errorMsg = "认证失败：初始化失败，请重试";
        } else if (StringUtils.isStrEqual(rezion, "-1002")) {
            errorMsg = "认证失败：" + getString(R.string.detect_low_light);
        } else if (StringUtils.isStrEqual(rezion, "-1003")) {
            errorMsg = "认证失败：" + getString(R.string.detect_face_in);
        } else if (StringUtils.isStrEqual(rezion, "-1004")) {
            errorMsg = "认证失败：" + getString(R.string.detect_face_too_close);
        } else if (StringUtils.isStrEqual(rezion, "-1005")) {
            errorMsg = "认证失败：" + getString(R.string.detect_challenge_timeout);
        } else if (StringUtils.isStrEqual(rezion, "-1006")) {
            errorMsg = "认证失败：" + getString(R.string.detect_face_complete_in);
        } else if (StringUtils.isStrEqual(rezion, "-1007")) {
            errorMsg = "认证失败：" + getString(R.string.detect_light_all);
        } else if (StringUtils.isStrEqual(rezion, "-1008")) {
            errorMsg = "认证失败：" + getString(R.string.detect_head_turn_left);
        } else if (StringUtils.isStrEqual(rezion, "-1009")) {
            errorMsg = "认证失败：" + getString(R.string.detect_head_turn_right);
        } else if (StringUtils.isStrEqual(rezion, "-1010")) {
            errorMsg = "认证失败：" + getString(R.string.detect_head_raise);
        } else if (StringUtils.isStrEqual(rezion, "-1011")) {
            errorMsg = "认证失败：" + getString(R.string.detect_lower_head);
        } else if (StringUtils.isStrEqual(rezion, "-1001")) {
            errorMsg = "认证失败：" + getString(R.string.detect_loading_error);

        } else if (StringUtils.isStrEqual(rezion, "-1013")) {
            errorMsg = "认证失败：授权过期，请联系客服";
        } else if (StringUtils.isStrEqual(rezion, "-1014")) {
            errorMsg = "认证失败：" + getString(R.string.modify_the_phone);
        } else if (StringUtils.isStrEqual(rezion, "-1015")) {
            errorMsg = "认证失败：" + getString(R.string.detect_unable_detect);
        } else {
            return;
        }
        showShortToast(errorMsg);

    }

    @Override
    public void onLiveFaceInfo(UploadLiveFaceBean bean) {
        this.liveFaceBean = bean;
        // A prdtNo extra skips the credit checks below. It refreshes the H5 token with tag "4",
        // which reopens the web page.
        if (getIntent().getStringExtra("prdtNo")!=null){
            updateH5Token("4",true, false);
            return;
        }
        // Worked paths: creditCash NO_CREDIT with creditHra NO_CREDIT refreshes the token and
        // opens the page, and so does NO_CREDIT with hraSync false. Otherwise, if need2Sign is set
        // and getPingTaiBianGengXieYi is false, the HengSheng web view opens. Every path that
        // breaks out of the switch submits via the presenter.
        switch (liveFaceBean.getCreditCash()) {
            case "NO_CREDIT":
                switch (liveFaceBean.getCreditHra()){
                    case "NO_CREDIT":
                        updateH5Token("4",true, false);
                        return;
                    default:
                        if (!liveFaceBean.isHraSync()) {
                            updateH5Token("4",true, false);
                            return;
                        }
                        if (liveFaceBean.isNeed2Sign()&& !AppApplication.getApplication().getPingTaiBianGengXieYi()) {
                            HengShengWebViewActivity.launch(this, false, liveFaceBean.isNeed2Sign(),false, "live");
                            return;
                        }

                        break;
                }
                break;
            default:
                if (liveFaceBean.isNeed2Sign()&& !AppApplication.getApplication().getPingTaiBianGengXieYi()) {
                    HengShengWebViewActivity.launch(this, false, liveFaceBean.isNeed2Sign(),false, "live");
                    return;
                }
                break;

        }

        mPresenter.submitLiveFace(buildParam());
    }

    private HashMap buildParam() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Apptoken", getCurrentUser().appToken);
        return params;
    }

    @Override
    public void onFaceVerified() {
        // NO_CREDIT shows the two-listener dialog from showSubmitSuccess. Any other value
        // refreshes page info, removes the IS_HENGSHENG preference and shows a dialog. That
        // dialog's listener posts message "0" and closes the four flow activities, this one
        // included.
        switch (liveFaceBean.getCreditCash()){
            case "NO_CREDIT":
                showSubmitSuccess();
                break;
            default:
                refreshAllPageInfo();
                PrefsHelper.remove("IS_HENGSHENG");
                showConfirm("提交成功", "已将您的授信额度关联到新版系统！", null, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelConfirm();
                        EventBus.getDefault().post(new MessageEvent("0"));
                        AppApplication.getApplication().closeActivity(UniversalJsWebViewActivity.class, WalletCardScanActivity.class,
                                WalletLiveDetactDesActivity.class, HengShengWebViewActivity.class);

                    }
                });

                break;
        }

    }

    @Override
    public void updateH5TokenSuccess(UpdateH5TokenBean body, String tag) {
        super.updateH5TokenSuccess(body, tag);
        AppApplication.getApplication().setH5Token(body.token);
        String pageUrl;
        if (tag.equals("4")){
            if (AppApplication.getApplication().getHaiDai()){
                 pageUrl = CommonUtils.buildTokenUrl(getIntent().getStringExtra("bindCardUrl"), getCurrentUser().h5Token) + "&prdtNo=PD003";
            }else {
                 pageUrl = CommonUtils.buildTokenUrl(getIntent().getStringExtra("bindCardUrl"), getCurrentUser().h5Token);
            }

            openWebPage(null, pageUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky subscriber that runs on the main thread. A "live" message runs the same completion
     * branches as onFaceVerified; other messages are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        switch (message) {
            case "live":
                switch (liveFaceBean.getCreditCash()) {
                    case "NO_CREDIT":
                        showSubmitSuccess();
                        break;
                    default:
                        refreshAllPageInfo();
                        PrefsHelper.remove("IS_HENGSHENG");
                        showConfirm("提交成功", "已将您的授信额度关联到新版系统！", null, null, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelConfirm();
                                EventBus.getDefault().post(new MessageEvent("0"));
                                AppApplication.getApplication().closeActivity(UniversalJsWebViewActivity.class, WalletCardScanActivity.class,
                                        WalletLiveDetactDesActivity.class, HengShengWebViewActivity.class);
                            }
                        });

                        break;
                }
                break;
        }
    }

    /**
     * Removes IS_HENGSHENG, then shows a dialog with two listeners. The first closes the flow
     * activities, refreshes page info and posts "0". The second dismisses the dialog and refreshes
     * the H5 token with tag "4", which reopens the web page.
     */
    private void showSubmitSuccess() {

        PrefsHelper.remove("IS_HENGSHENG");
        showConfirm("提交成功", "已将您的嗨贷授信额度关联到新版系统！", "继续现金贷授信", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.getApplication().closeActivity(UniversalJsWebViewActivity.class, WalletCardScanActivity.class,
                        WalletLiveDetactDesActivity.class, HengShengWebViewActivity.class);
                refreshAllPageInfo();
                EventBus.getDefault().post(new MessageEvent("0"));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelConfirm();
                updateH5Token("4",true, false);
            }
        });

    }
}
