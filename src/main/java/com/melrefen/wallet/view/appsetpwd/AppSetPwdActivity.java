/*
 * Screen where the user enters a new login password, submits it through AppSetPwdPresenter, then
 * sees a success state. The listeners added in initAction use views bound in initView and the
 * skipMode it reads, so initView must have run first; initData creates the presenter used on
 * submit. The text watcher enables the button only for input that CommonUtils.isValidPassword
 * accepts. The button sends an uppercase MD5 of the trimmed input, keyed by uid when skipMode is 0
 * or by the current user's app token when it is 1. onPasswordSet sets pwdSetDone, after which the
 * same button closes this screen and AppForgetPwdActivity.
 */
package com.melrefen.wallet.view.appsetpwd;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.net.rx.CryptoHelper;
import com.melrefen.wallet.models.bean.CommonEmptyBean;
import com.melrefen.wallet.view.appforgetpwd.AppForgetPwdActivity;

import java.util.HashMap;

public class AppSetPwdActivity extends AppBaseTitleActivity<AppSetPwdPresenter> implements AppSetPwdView {

    @BindView(R.id.et_changepwd_phone)
    EditText etChangepwdPhone;
    @BindView(R.id.ib_account_login_togglepwd)
    ImageButton ibAccountLoginTogglepwd;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.v_code_line)
    View vCodeLine;
    @BindView(R.id.bt_forgetpwd_next)
    Button btForgetpwdNext;
    @BindView(R.id.iv_pwdset_ss)
    ImageView ivPwdsetSs;
    @BindView(R.id.tv_pwdset_ss)
    TextView tvPwdsetSs;
    /**
     * Flipped after each toggle tap; false means the next tap reveals the text.
     */
    private boolean passwordVisible;
    /**
     * Read from the "isSkip" extra in initView. 0, which is also the default when the extra is
     * absent, submits by uid. 1 submits by app token and shows the skip text. Any other value
     * makes the button do nothing.
     */
    private int skipMode;

    /**
     * Set once the server reports success; from then on the button closes screens instead of
     * submitting.
     */
    private boolean pwdSetDone = false;


    @Override
    public void initAction() {
        super.initAction();
        setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right action is the skip text, shown only when skipMode is 1; skipping just finishes
        // the screen without setting a password.
        setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ibAccountLoginTogglepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap, with passwordVisible false, shows plain text and the
                // show icon, then sets the flag to true, so the second tap masks the text again.
                if (!passwordVisible) {
                    //密码可见
                    etChangepwdPhone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ibAccountLoginTogglepwd.setBackgroundResource(R.drawable.login_toggle_show_pwd);
                } else {
                    //密码不可见
                    etChangepwdPhone.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ibAccountLoginTogglepwd.setBackgroundResource(R.drawable.login_toggle_hide_pwd);
                }
                passwordVisible = !passwordVisible;
            }
        });
        etChangepwdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. The trimmed text is what gets validated, and the same
                // trimmed text is hashed on submit, so leading and trailing spaces never reach the
                // server.
                if (!CommonUtils.isValidPassword(etChangepwdPhone.getText().toString().trim())) {
                    btForgetpwdNext.setEnabled(false);
                    btForgetpwdNext.setText(R.string.setpwd_btn_invalid);
                } else {
                    btForgetpwdNext.setEnabled(true);
                    btForgetpwdNext.setText(R.string.setpwd_btn_confirm);
                }
            }
        });
        btForgetpwdNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After success the button never resubmits; it only closes this screen and the
                // forgot-password screen.
                if (pwdSetDone) {
                    AppApplication.getApplication().closeActivity(AppSetPwdActivity.class, AppForgetPwdActivity.class);
                } else {
                    switch (skipMode) {
                        case 0:
                            mPresenter.setPasswordByUid(buildUidParams());
                            break;
                        case 1:
                            mPresenter.setPasswordByToken(buildTokenParams());
                            break;
                    }
                }
            }
        });
    }

    private HashMap buildUidParams() {
        HashMap params = new HashMap();
        params.put("uid", getIntent().getStringExtra("uid"));
        // The server receives the uppercase MD5 digest from CryptoHelper, not the typed password.
        params.put("loginPassword", CryptoHelper.md5Hash32(etChangepwdPhone.getText().toString().trim()).toUpperCase());
        return params;
    }

    private HashMap buildTokenParams() {
        HashMap params = new HashMap();
        // Uses the signed-in user's token, so getCurrentUser must return a user whenever skipMode
        // is 1.
        params.put("Apptoken", getCurrentUser().appToken);
        params.put("loginPassword", CryptoHelper.md5Hash32(etChangepwdPhone.getText().toString().trim()).toUpperCase());
        return params;
    }

    /**
     * uid may be null when skipMode is 1, because only mode 0 reads it.
     */
    public static void start(Context context, String uid, int skipMode) {
        Intent intent = new Intent(context, AppSetPwdActivity.class);
        intent.putExtra("isSkip", skipMode);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new AppSetPwdPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_app_setpwd);
        ButterKnife.bind(this);
        setTitle(R.string.setpwd_title);
        // An absent extra yields 0, the uid flow.
        skipMode = getIntent().getIntExtra("isSkip", 0);
        if (skipMode == 1) {
            setRightText(R.string.setpwd_skip);
        }
    }

    @Override
    public void onPasswordSet(CommonEmptyBean response) {
        showResultView();
    }

    /**
     * Hides the input row and its divider, shows the success image and text, and hides the skip
     * action so it cannot be used after the password is set.
     */
    private void showResultView() {
        pwdSetDone = true;
        llPhone.setVisibility(View.GONE);
        vCodeLine.setVisibility(View.GONE);
        ivPwdsetSs.setVisibility(View.VISIBLE);
        tvPwdsetSs.setVisibility(View.VISIBLE);
        setRightVisible(false);
    }

}
