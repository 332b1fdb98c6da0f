/*
 * Runs the forgot-password flow on one screen that swaps rows in place: phone entry, then SMS
 * code, then an ID card number only when the server asks for it. The Next button reads smsStep and
 * identityAuth to pick which presenter call to make, and the presenter's callbacks switch the
 * visible rows and those flags. A successful SMS check without identity auth, or a successful
 * identity check, opens the set-password screen with the returned uid. The send-code button
 * repeats the phone request, so each success rebuilds the SMS step and restarts its countdown.
 */
package com.melrefen.wallet.view.appforgetpwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.models.bean.CheckIdentityNoBean;
import com.melrefen.wallet.models.bean.CheckSmsBean;
import com.melrefen.wallet.models.bean.CommonEmptyBean;
import com.melrefen.wallet.view.appsetpwd.AppSetPwdActivity;
import com.melrefen.wallet.view.commonview.widget.SMSButton;

import java.util.HashMap;

public class AppForgetPwdActivity extends AppBaseTitleActivity<AppForgetPwdPresenter> implements AppForgetPwdView {

  @BindView(R.id.et_changepwd_phone) EditText etChangepwdPhone;
  @BindView(R.id.bt_forgetpwd_next) Button btForgetpwdNext;
  @BindView(R.id.tv_sentcode_des) TextView tvSentcodeDes;
  @BindView(R.id.iv_delete_content) ImageView ivDeleteContent;
  @BindView(R.id.ll_phone) LinearLayout llPhone;
  @BindView(R.id.v_phone_line) View vPhoneLine;
  @BindView(R.id.et_account_login_smscode) EditText etAccountLoginSmscode;
  @BindView(R.id.btn_account_login_sendcode) SMSButton btnAccountLoginSendcode;
  @BindView(R.id.ll_code) LinearLayout llCode;
  @BindView(R.id.v_code_line) View vCodeLine;
  @BindView(R.id.et_card) EditText etCard;
  @BindView(R.id.iv_delete_content_card) ImageView ivDeleteContentCard;
  @BindView(R.id.ll_card) LinearLayout llCard;
  @BindView(R.id.v_card_line) View vCardLine;
  private String phone;
  /**
   * Set from the SMS check response and sent back in the identity request, so it must be filled
   * before buildIdentityParams runs.
   */
  private String uid;
  /**
   * Checked before identityAuth in the Next handler, so while it is true the identity branch is
   * never taken.
   */
  private boolean smsStep = false;
  private boolean identityAuth = false;

  @Override
  public void initView() {
    super.initView();
    setContentView(R.layout.activity_app_forgetpwd);
    ButterKnife.bind(this);
    setTitle(R.string.btn_forget_pwd);
  }

  @Override
  public void initAction() {
    super.initAction();
    CommonUtils.bindInputWatcher(etChangepwdPhone, btForgetpwdNext, true, ivDeleteContent);
    CommonUtils.bindCardInputWatcher(etCard, btForgetpwdNext, true, ivDeleteContentCard);

    setLeftAction(v -> finish());

    ivDeleteContent.setOnClickListener(v -> {
      etChangepwdPhone.setText("");
    });

    ivDeleteContentCard.setOnClickListener(v -> {
      etCard.setText("");
    });
  }

  @Override
  public void initData() {
    super.initData();
    mPresenter = new AppForgetPwdPresenter(this);
    // The checks follow the flow: SMS step first, then identity step, and the phone request when
    // neither flag is set.
    btForgetpwdNext.setOnClickListener(v -> {
      if (smsStep) {
        mPresenter.checkSms(buildSmsParams());
      } else {
        if (identityAuth) {
          mPresenter.checkIdentityNo(buildIdentityParams());
        } else {
          mPresenter.checkPhone(buildPhoneParams());
        }
      }
    });
    // Resending repeats the phone step; its success restarts the countdown.
    btnAccountLoginSendcode.setOnClickListener(v -> {
      mPresenter.checkPhone(buildPhoneParams());
    });
  }

  /**
   * Sends the trimmed phone together with the fixed type value RESET_PWD and the trimmed code the
   * user typed.
   */
  private HashMap buildSmsParams() {
    phone = etChangepwdPhone.getText().toString().trim();
    HashMap map = new HashMap();
    map.put("phone", phone);
    map.put("type", "RESET_PWD");
    map.put("smsCode", etAccountLoginSmscode.getText().toString().trim());
    return map;
  }

  private HashMap buildIdentityParams() {
    phone = etChangepwdPhone.getText().toString().trim();
    HashMap map = new HashMap();
    map.put("uid", uid);
    map.put("identityNo", etCard.getText().toString().trim());
    return map;
  }

  private HashMap buildPhoneParams() {
    phone = etChangepwdPhone.getText().toString().trim();
    HashMap map = new HashMap();
    map.put("phone", phone);
    return map;
  }

  /**
   * The phone row was already hidden by the SMS step, so after this the card row and its line are
   * the only input rows shown.
   */
  private void showIdentityStep() {
    btForgetpwdNext.setEnabled(false);
    llCode.setVisibility(View.GONE);
    vCodeLine.setVisibility(View.GONE);
    tvSentcodeDes.setVisibility(View.GONE);
    llCard.setVisibility(View.VISIBLE);
    vCardLine.setVisibility(View.VISIBLE);
  }

  /**
   * Disables Next, starts the resend countdown, hides the phone row and shows the code row with a
   * masked copy of the phone. smsStep is set last so the following Next tap sends the code check.
   */
  private void showSmsCodeStep() {
    btForgetpwdNext.setEnabled(false);
    btnAccountLoginSendcode.startCountdown();
    llPhone.setVisibility(View.GONE);
    vPhoneLine.setVisibility(View.GONE);
    llCode.setVisibility(View.VISIBLE);
    vCodeLine.setVisibility(View.VISIBLE);
    tvSentcodeDes.setVisibility(View.VISIBLE);
    tvSentcodeDes.setText("验证码会发送至:" + CommonUtils.maskPhone(etChangepwdPhone.getText().toString().trim()));
    CommonUtils.bindInputWatcher(etAccountLoginSmscode, btForgetpwdNext, false, null);
    smsStep = true;
  }

  @Override public void onPhoneChecked(CommonEmptyBean bean) {
    showSmsCodeStep();
  }

  /**
   * Clearing smsStep hands the Next button to the identity branch when identityAuth is true. When
   * it is false, the flow leaves for the set-password screen with the saved uid.
   */
  @Override public void onSmsChecked(CheckSmsBean bean) {
    identityAuth = bean.identityAuth;
    smsStep = false;
    uid = bean.uid;
    if (!identityAuth) {
      AppSetPwdActivity.start(this,uid,0);
    } else {
      showIdentityStep();
    }
  }

  /**
   * Uses the uid carried in this response rather than the one saved from the SMS check.
   */
  @Override public void onIdentityChecked(CheckIdentityNoBean response) {
    AppSetPwdActivity.start(this,response.uid,0);
  }
}
