/*
 * Password login tab of the login screen. Two text watchers keep a validity flag each, and the
 * submit button is enabled only while both flags hold. Submit shows the host activity's loading
 * dialog and hands a parameter map with the hashed password to LoginPresenter, which reports back
 * through the LoginView callbacks. On success the user is saved, an event carrying position is
 * posted, a web page may be opened, and the host activity finishes. mPresenter is created in
 * initFragData, and loginActivity is set only by the submit handler; the result callbacks rely on
 * both.
 */
package com.melrefen.wallet.view.applogin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseFrag;
import com.melrefen.wallet.base.HnafqIntent;
import com.melrefen.wallet.net.PrefsHelper;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.net.rx.CryptoHelper;
import com.melrefen.wallet.models.AppUser;
import com.melrefen.wallet.models.MessageEvent;
import com.melrefen.wallet.models.bean.AppCodePcBean;
import com.melrefen.wallet.models.bean.AppLoginByCodeBean;
import com.melrefen.wallet.models.bean.AppLoginSmsBean;
import com.melrefen.wallet.models.bean.LoginByPwdBean;
import com.melrefen.wallet.view.appforgetpwd.AppForgetPwdActivity;
import com.melrefen.wallet.view.hengshengqianyi.HengShengWebViewActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class AccountLoginByPwdFrag extends AppBaseFrag<LoginPresenter> implements LoginView {
    @BindView(R.id.et_account_login_mobile)
    EditText etAccountLoginMobile;
    @BindView(R.id.et_account_login_pwd)
    EditText etAccountLoginPwd;
    @BindView(R.id.ib_account_login_togglepwd)
    ImageButton ibAccountLoginTogglepwd;
    @BindView(R.id.btn_account_login_submit)
    Button btnAccountLoginSubmit;
    @BindView(R.id.tv_account_login_gopwd)
    TextView tvAccountLoginGopwd;
    @BindView(R.id.iv_deletecontent)
    ImageView ivDeleteContent;
    Unbinder unbinder;
    /**
     * mobileValid and pwdValid start false and are recomputed only by the text watchers, so
     * updateSubmitState runs only after the user edits a field.
     */
    private boolean mobileValid;
    private boolean pwdValid;
    /**
     * False means the password is masked; each click of the toggle button flips it.
     */
    private boolean passwordVisible;
    /**
     * Assigned only in the submit click handler, so onLoginError and onPwdLoginSuccess depend on a
     * submit having happened first.
     */
    private AppLoginActivity loginActivity;
    /**
     * Comes from the host activity's "position" extra; it is null when that extra is absent, and
     * it is sent unchanged in the MessageEvent after login.
     */
    private final String position;

    public AccountLoginByPwdFrag(String position) {
        this.position = position;
    }

    /**
     * Both fields are trimmed before use, so a password typed as " abc " is hashed as "abc", and
     * the mobile number is sent without spaces at its ends.
     */
    private HashMap buildLoginParams() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("loginName",etAccountLoginMobile.getText().toString().trim());
        params.put("loginIp", CommonUtils.getIpAddress(getActivity()));
        params.put("versionNo",CommonUtils.getVersionName(getActivity()));
        // The password is sent hashed, in upper case
        params.put("loginPassword",CryptoHelper.md5Hash32(etAccountLoginPwd.getText().toString().trim()).toUpperCase());
        return params;
    }

    /**
     * Example: a valid mobile with a password that fails isValidPassword leaves the button
     * disabled until the password passes too.
     */
    private void updateSubmitState() {
        if (mobileValid && pwdValid) {
            btnAccountLoginSubmit.setEnabled(true);
        } else {
            btnAccountLoginSubmit.setEnabled(false);
        }
    }

    @Override
    public void onSmsError() {
    }


    /**
     * Dismisses the dialog opened by the submit handler, for both server error codes and
     * unexpected errors.
     */
    @Override
    public void onLoginError() {
        loginActivity.hideLoading();
    }

    /**
     * The session is built from two tokens in the response: appToken, and token stored as h5Token.
     */
    @Override
    public void onPwdLoginSuccess(LoginByPwdBean data) {
        showShortToast(R.string.login_success);
        loginActivity.hideLoading();
        AppUser user = new AppUser();
        user.appToken = data.appToken;
        user.h5Token = data.token;
        handleLoginSuccess(user,data);
    }

    private void handleLoginSuccess(AppUser user,LoginByPwdBean data) {
        if (user == null) {
            return;
        }


        AppApplication.getApplication().saveLoginUser(user);
        // The user is saved before this event is posted and before pages are refreshed.
        EventBus.getDefault().post(new MessageEvent(position));
        refreshAllPageInfo();

        // If either flag is set, IS_HENGSHENG is stored as true and the web activity is launched
        // before the host finishes. In every case the login screen closes.
        if (data.isNeed2CreditPage || data.isNeed2Sign) {
            PrefsHelper.saveBoolean("IS_HENGSHENG",true);
            HengShengWebViewActivity.launch(getActivity(),data.isNeed2CreditPage,data.isNeed2Sign,data.isNeed2SignCustomerAuth,"login");
        }

        getActivity().finish();
    }


    @Override
    protected int getLayoutId() {
        // The layout is inflated directly in onCreateView, not through this id.
        return 0;
    }

    @Override
    protected void reloadInfo() {

    }

    @Override
    public void initFragAction() {
        ibAccountLoginTogglepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click shows the password as plain text with the show icon; the next
                // click masks it again. The flag flips after the branch, so the branch reads the
                // old state.
                if (!passwordVisible) {
                    etAccountLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ibAccountLoginTogglepwd.setBackgroundResource(R.drawable.login_toggle_show_pwd);
                } else {
                    etAccountLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ibAccountLoginTogglepwd.setBackgroundResource(R.drawable.login_toggle_hide_pwd);
                }

                passwordVisible = !passwordVisible;

            }
        });


        tvAccountLoginGopwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HnafqIntent intent = new HnafqIntent(getActivity(), AppForgetPwdActivity.class);
                startActivity(intent);
            }
        });

        btnAccountLoginSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the fragment to be hosted by AppLoginActivity; the reference
                // is kept for the later result callbacks.
                loginActivity = (AppLoginActivity) getActivity();
                loginActivity.showLoadingDialog();

                // The parameters are read at click time, so they always match the current field
                // contents.
                mPresenter.loginByPwd(buildLoginParams());
            }
        });

        etAccountLoginMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validity is recomputed from the whole trimmed text on every change, not from the
                // edited range.
                if (CommonUtils.isValidPhone(etAccountLoginMobile.getText().toString().trim())) {
                    mobileValid = true;
                } else {
                    mobileValid = false;
                }


                // The clear icon is shown only while the trimmed number is non-empty.
                if (CommonUtils.isEmpty(etAccountLoginMobile.getText().toString().trim())) {
                    ivDeleteContent.setVisibility(View.GONE);
                } else {
                    ivDeleteContent.setVisibility(View.VISIBLE);
                }


                updateSubmitState();
            }
        });

        etAccountLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (CommonUtils.isValidPassword(etAccountLoginPwd.getText().toString().trim())) {
                    pwdValid = true;
                } else {
                    pwdValid = false;
                }

                updateSubmitState();
            }
        });

        ivDeleteContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the mobile watcher, which hides the clear icon and
                // recomputes mobileValid and the button state.
                etAccountLoginMobile.setText("");
            }
        });



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_account_login_by_pwd, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    public void fillMobile(String phoneNumber) {
        // An empty number leaves the field as it is; a non-empty one replaces it and triggers the
        // mobile watcher.
        if (!CommonUtils.isEmpty(phoneNumber)){
            etAccountLoginMobile.setText(phoneNumber);
        }
    }

    @Override
    public void initFragData() {
        // Created here; the submit handler sends the login through it.
        mPresenter = new LoginPresenter(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields; a second call would throw from the binder's check.
        unbinder.unbind();
    }

    /**
     * The captcha, SMS and code login callbacks belong to the other flows; this tab does nothing
     * with them.
     */
    @Override
    public void onCaptchaResult(AppCodePcBean data) {

    }

    @Override
    public void onSmsLoginSuccess(AppLoginSmsBean data) {

    }

    @Override
    public void onCodeLoginSuccess(AppLoginByCodeBean data) {

    }
}
