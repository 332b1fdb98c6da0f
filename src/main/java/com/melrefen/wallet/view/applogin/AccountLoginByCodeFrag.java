/*
 * Signs a user in with a phone number and an SMS code that is sent only after an image captcha.
 * Submit, before a code is sent, and the send-code button both call requestCaptchaImage, which
 * asks LoginPresenter for an image. onCaptchaResult shows the image in a ConfirmDialog and sends
 * the SMS request once four characters are typed. onSmsLoginSuccess switches the layout to code
 * entry and sets codeSent, so the next submit calls loginByCode. onCodeLoginSuccess saves the
 * user, posts position on EventBus, opens a follow-up screen and finishes the activity. The
 * callbacks share codeSent, protocolAgreed, loginActivity and the dialog returned by
 * ConfirmDialog.getCurrentDialog().
 */
package com.melrefen.wallet.view.applogin;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseFrag;
import com.melrefen.wallet.models.AppUser;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.models.bean.AppCodePcBean;
import com.melrefen.wallet.models.bean.AppLoginByCodeBean;
import com.melrefen.wallet.models.bean.AppLoginSmsBean;
import com.melrefen.wallet.models.bean.LoginByPwdBean;
import com.melrefen.wallet.endpoint.EndpointFactory;
import com.melrefen.wallet.net.PrefsHelper;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.view.appsetpwd.AppSetPwdActivity;
import com.melrefen.wallet.view.commonview.widget.ConfirmDialog;
import com.melrefen.wallet.view.commonview.widget.MyDialogFragment;
import com.melrefen.wallet.view.commonview.widget.SMSButton;
import com.melrefen.wallet.view.hengshengqianyi.HengShengWebViewActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Suppresses the lint check on fragments with a constructor that takes arguments; position is set
 * only through that constructor.
 */
@SuppressLint("ValidFragment")
public class AccountLoginByCodeFrag extends AppBaseFrag<LoginPresenter> implements LoginView {
    /**
     * Not used for layout; after a successful login it is sent to EventBus subscribers inside a
     * MessageEvent.
     */
    private final String position;
    /**
     * Assigned on each bind and released in onDestroyView.
     */
    Unbinder unbinder;
    // 手机号输入
    @BindView(R.id.et_account_login_mobile)
    EditText etAccountLoginMobile;
    @BindView(R.id.iv_delete_content)
    ImageView ivDeleteContent;
    @BindView(R.id.btn_account_login_submit)
    Button btnAccountLoginSubmit;
    @BindView(R.id.btn_account_login_sendcode)
    SMSButton btnAccountLoginSendcode;
    @BindView(R.id.tv_sentcode_des)
    TextView tvSentcodeDes;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.v_phone_line)
    View vPhoneLine;
    @BindView(R.id.et_account_login_smscode)
    EditText etAccountLoginSmscode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.v_code_line)
    View vCodeLine;
    @BindView(R.id.credit_apply_checkBox)
    CheckBox creditApplyCheckBox;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.tv_protocol_1)
    TextView tvProtocol1;
    @BindView(R.id.tv_protocol_2)
    TextView tvProtocol2;
    /**
     * Stays false until onSmsLoginSuccess, and it decides whether submit logs in or fetches a
     * captcha.
     */
    private boolean codeSent = false;
    /**
     * Needed for submit in the code stage; it follows the checkbox, or showCodeInput forces it
     * true for returning users.
     */
    private boolean protocolAgreed;
    /**
     * Assigned only when submit is clicked with codeSent true. onCodeLoginSuccess and onLoginError
     * call it, so they assume that click happened first.
     */
    private AppLoginActivity loginActivity;

    public AccountLoginByCodeFrag(String position) {
        this.position = position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_applogin_by_code;
    }

    @Override
    public void initFragAction() {
        // 手机输入框
        etAccountLoginMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the trimmed phone text is non-empty.
                if (!CommonUtils.isEmpty(etAccountLoginMobile.getText().toString().trim())) {
                    ivDeleteContent.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteContent.setVisibility(View.GONE);
                }
                // 控制按钮可用状态
                btnAccountLoginSubmit.setEnabled(CommonUtils.isValidPhone(etAccountLoginMobile.getText().toString().trim()));
            }
        });
        // 验证码输入框
        etAccountLoginSmscode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In the code stage submit needs a non-empty trimmed code and protocolAgreed; a
                // new user who types "1234" with the box unticked stays disabled.
                btnAccountLoginSubmit.setEnabled(!CommonUtils.isEmpty(etAccountLoginSmscode.getText().toString().trim()) && protocolAgreed);
            }
        });
        // 删除手机号控件
        ivDeleteContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field runs the phone watcher, which hides this icon and disables
                // submit.
                etAccountLoginMobile.setText("");
            }
        });
        btnAccountLoginSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codeSent) {
                    // The cast throws ClassCastException if the host is another activity; the
                    // reference is kept so the login callbacks can hide the loading dialog.
                    loginActivity = (AppLoginActivity) getActivity();
                    loginActivity.showLoadingDialog();
                    mPresenter.loginByCode(buildCodeLoginParams());
                } else {
                    requestCaptchaImage();
                }
            }
        });
        // 验证码发送按钮
        btnAccountLoginSendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCaptchaImage();
            }
        });

        creditApplyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                protocolAgreed = isChecked;
                // Uses the same rule as the code watcher, so ticking the box after typing the code
                // enables submit without another keystroke.
                btnAccountLoginSubmit.setEnabled(!CommonUtils.isEmpty(etAccountLoginSmscode.getText().toString().trim()) && protocolAgreed);
            }
        });
        tvProtocol1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement page URL is the EndpointFactory base URL plus a fixed path, shown
                // in a dialog under the tag "dialog".
                MyDialogFragment fragment = new MyDialogFragment(getActivity(), EndpointFactory.create().getBaseUrl() + "/cashLoan/personalSettings/serviceAgreement.html?channel=cashLoanApp", "航旅分期服务协议");
                fragment.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        });
        tvProtocol2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDialogFragment fragment = new MyDialogFragment(getActivity(), EndpointFactory.create().getBaseUrl() + "/cashLoan/personalSettings/privacyAgreement.html?channel=cashLoanApp", "航旅分期隐私协议");
                fragment.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        });
    }

    @Override
    public void initFragData() {
        // mPresenter is created here, and every listener and callback that calls it depends on
        // this having run first.
        mPresenter = new LoginPresenter(this);

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super runs first; a second unbind would throw because the unbinder is already cleared.
        unbinder.unbind();
    }


    @Override
    protected void reloadInfo() {
    }

    public void prefillMobile(String phone) {
        // The field is written only when CommonUtils.isEmpty rejects the phone, so an empty value
        // leaves the current text.
        if (!CommonUtils.isEmpty(phone)) {
            etAccountLoginMobile.setText(phone);
        }
    }

    @Override
    public void onCaptchaResult(AppCodePcBean bean) {
        // The loading indicator is cancelled first, whatever the outcome.
        cancelLoading();
        String tips;
        // A null bean is taken as a failed request and only shows a toast.
        if (bean == null) {
            tips = "NetWork error!!!";
        } else {
            // Only the response code "200" counts as success; any other code shows the server's
            // description.
            if (bean.getResponseCode().equals("200")) {
                String mobile = etAccountLoginMobile.getText().toString().trim();
                // The image arrives as Base64 and is decoded with DEFAULT flags; BitmapFactory
                // returns null if the bytes are not an image.
                byte[] imageBytes = Base64.decode(bean.getContent().getImage(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

                // If a captcha dialog is already open (a refresh), the image is swapped and the
                // input cleared instead of opening a second dialog.
                if (ConfirmDialog.getCurrentDialog() == null) {
                    showConfirmCode(getActivity(), "即将给" + CommonUtils.maskPhone(mobile) + "发送短信验证码，", bitmap, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Refresh asks for a new image, and that answer reaches the reuse
                            // branch below.
                            requestCaptchaImage();
                        }
                    }, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The SMS request fires when the input reaches exactly four
                            // characters; typing "ab12" sends it, a fifth character does not, and
                            // clearInput resets the count.
                            if (ConfirmDialog.getCurrentDialog().getInputText().length() == 4) {
                                mPresenter.sendLoginSms(buildCaptchaParams());
                            }
                        }
                    });
                } else {
                    ConfirmDialog.getCurrentDialog().setImage(bitmap);
                    ConfirmDialog.getCurrentDialog().clearInput();
                }
                // Returning here skips the toast on success.
                return;
            } else {
                tips = bean.getResponseDesc();
            }
        }
        showShortToast(tips);

    }

    @Override
    public void onSmsLoginSuccess(AppLoginSmsBean bean) {
        showCodeInput(bean);
    }

    @Override
    public void onPwdLoginSuccess(LoginByPwdBean bean) {

    }

    @Override
    public void onCodeLoginSuccess(AppLoginByCodeBean bean) {
        showShortToast(R.string.toast_login_success);
        // loginActivity is assigned when submit is clicked in the code stage.
        loginActivity.hideLoading();
        AppUser userInfo = new AppUser();
        userInfo.appToken = bean.appToken;
        userInfo.h5Token = bean.token;
        // The user is saved and announced before any navigation.
        saveUserAndRefresh(userInfo);
        // Either flag opens HengShengWebViewActivity with all three flags and source "login";
        // otherwise password setup opens only when no login password is set.
        if (bean.isNeed2CreditPage || bean.isNeed2Sign) {
            // 跳转衡昇页面
            PrefsHelper.saveBoolean("IS_HENGSHENG", true);
            HengShengWebViewActivity.launch(getActivity(), bean.isNeed2CreditPage, bean.isNeed2Sign, bean.isNeed2SignCustomerAuth, "login");
        } else {
            // 是否设置密码
            if (!bean.setLoginPassword) {
                AppSetPwdActivity.start(getActivity(), null, 1);
            }
        }
        // The host activity finishes on every success path, after any launch.
        getActivity().finish();
    }


    @Override
    public void onSmsError() {
        // Clearing the captcha makes the user type it again, and the fourth character sends the
        // SMS request again.
        if (ConfirmDialog.getCurrentDialog() != null) {
            ConfirmDialog.getCurrentDialog().clearInput();
        }
    }

    @Override
    public void onLoginError() {
        loginActivity.hideLoading();
    }

    /**
     * 保存用户信息并刷新页面
     *
     * @param userInfo 登录用户
     */
    private void saveUserAndRefresh(AppUser userInfo) {
        // A null user is ignored: nothing is saved, posted or refreshed.
        if (userInfo == null) {
            return;
        }
        //保存用户信息
        AppApplication.getApplication().saveLoginUser(userInfo);
        // Subscribers receive this fragment's constructor position.
        EventBus.getDefault().post(new MessageEvent(position));
        refreshAllPageInfo();
    }


    private void showCodeInput(AppLoginSmsBean smsBean) {
        // New users must tick the protocol box; returning users get protocolAgreed set true and
        // the protocol row hidden.
        if (smsBean.newUser) {
            llProtocol.setVisibility(View.VISIBLE);
        } else {
            protocolAgreed = true;
            llProtocol.setVisibility(View.GONE);
        }
        startCountdown();

        // Closes the captcha dialog whose input started this SMS request.
        ConfirmDialog.getCurrentDialog().cancel();
        llPhone.setVisibility(View.GONE);
        vPhoneLine.setVisibility(View.GONE);
        llCode.setVisibility(View.VISIBLE);
        vCodeLine.setVisibility(View.VISIBLE);
        tvSentcodeDes.setVisibility(View.VISIBLE);
        btnAccountLoginSubmit.setText(R.string.base_login);
        // Submit is disabled until a code is typed, and codeSent switches its click to
        // loginByCode.
        btnAccountLoginSubmit.setEnabled(false);
        codeSent = true;
        // Clearing the code runs its watcher again, which keeps submit disabled.
        etAccountLoginSmscode.setText("");
        tvSentcodeDes.setText("验证码会发送至" + CommonUtils.maskPhone(etAccountLoginMobile.getText().toString().trim()));
    }

    private HashMap buildCodeLoginParams() {
        // The phone is trimmed but smsCode is sent exactly as typed.
        HashMap map = new HashMap();
        map.put("phone", etAccountLoginMobile.getText().toString().trim());
        map.put("loginIp", CommonUtils.getIpAddress(getActivity()));
        map.put("versionNo", CommonUtils.getVersionName(getActivity()));
        map.put("smsCode", etAccountLoginSmscode.getText().toString());
        return map;
    }

    private HashMap buildCaptchaParams() {
        HashMap map = new HashMap();
        map.put("phone", etAccountLoginMobile.getText().toString().trim());
        map.put("loginIp", CommonUtils.getIpAddress(getActivity()));
        // The captcha is read from the open dialog; this builder is called only from that dialog's
        // watcher.
        map.put("captcha", ConfirmDialog.getCurrentDialog().getInputText());
        return map;
    }

    private void startCountdown() {
        btnAccountLoginSendcode.startCountdown();
    }

    /**
     * 请求图片验证码
     */
    private void requestCaptchaImage() {
        // Each call starts a new thread that reads the current phone and asks the presenter for a
        // captcha, so repeated taps start repeated requests.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mPresenter.fetchCaptcha(getActivity(), etAccountLoginMobile.getText().toString().trim());
            }
        }).start();
    }
}
