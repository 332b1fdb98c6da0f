/*
 * Runs the change-login-password screen: the user types the current password, a new one and the
 * new one again, and submit sends both passwords hashed to ModifyPwdPresenter. Three text watchers
 * recompute the same rule after every edit, so the submit button reflects all fields whichever one
 * changed, and each watcher shows or hides only the clear icon beside its own field. The presenter
 * built in initData is used when submit is tapped. On success, onModifySuccess logs out,
 * broadcasts refresh events and closes this screen together with SecuritySettingActivity.
 */
package com.melrefen.wallet.view.appmodifypwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.net.rx.CryptoHelper;
import com.melrefen.wallet.models.MessageEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The field named etChangepwdPhone holds the repeated new password: submit compares it with
 * etNewPwd, and it never reaches the request.
 */
public class ModifyPwdActivity extends AppBaseTitleActivity<ModifyPwdPresenter> implements ModifyPwdView {

    @BindView(R.id.et_yuan_pwd)
    EditText etYuanPwd;
    @BindView(R.id.iv_delete_content_1)
    ImageView ivDeleteContent1;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.iv_delete_content_2)
    ImageView ivDeleteContent2;
    @BindView(R.id.et_changepwd_phone)
    EditText etChangepwdPhone;
    @BindView(R.id.iv_delete_content_3)
    ImageView ivDeleteContent3;
    @BindView(R.id.bt_commit_set)
    Button btCommitSet;

    @Override
    public void initView() {
        super.initView();
        // The layout has to be in place before ButterKnife.bind, which looks each annotated view
        // up in it and fails on any missing id.
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        setTitle(R.string.xermsg_modify_app_password);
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
        etYuanPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while all three trimmed fields pass isValidPassword.
                // Whitespace-only input counts as empty.
                if (CommonUtils.isValidPassword(etYuanPwd.getText().toString().trim()) && CommonUtils
                        .isValidPassword(etNewPwd.getText().toString().trim()) && CommonUtils
                        .isValidPassword(etChangepwdPhone.getText().toString().trim())) {
                    btCommitSet.setEnabled(true);
                } else {
                    btCommitSet.setEnabled(false);
                }
                if (ivDeleteContent1 != null) {
                    // Only this field's icon is toggled here; the other two icons change only when
                    // their own fields are edited.
                    ivDeleteContent1.setVisibility(CommonUtils.isEmpty(etYuanPwd.getText().toString().trim()) ? View.GONE : View.VISIBLE);
                }
            }
        });
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the first watcher, repeated so that editing the new password also
                // re-evaluates the button.
                if (CommonUtils.isValidPassword(etYuanPwd.getText().toString().trim()) && CommonUtils
                        .isValidPassword(etNewPwd.getText().toString().trim()) && CommonUtils
                        .isValidPassword(etChangepwdPhone.getText().toString().trim())) {
                    btCommitSet.setEnabled(true);
                } else {
                    btCommitSet.setEnabled(false);
                }
                if (ivDeleteContent2 != null) {
                    ivDeleteContent2.setVisibility(CommonUtils.isEmpty(etNewPwd.getText().toString().trim()) ? View.GONE : View.VISIBLE);
                }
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
                // Same check again for the repeated field; for example, deleting one character
                // here can disable the button if the shortened text no longer passes
                // isValidPassword.
                if (CommonUtils.isValidPassword(etYuanPwd.getText().toString().trim()) && CommonUtils
                        .isValidPassword(etNewPwd.getText().toString().trim()) && CommonUtils
                        .isValidPassword(etChangepwdPhone.getText().toString().trim())) {
                    btCommitSet.setEnabled(true);
                } else {
                    btCommitSet.setEnabled(false);
                }
                if (ivDeleteContent3 != null) {
                    ivDeleteContent3.setVisibility(CommonUtils.isEmpty(etChangepwdPhone.getText().toString().trim()) ? View.GONE : View.VISIBLE);
                }
            }
        });
        ivDeleteContent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing through setText fires this field's TextWatcher, which then re-runs the
                // button check and hides this icon.
                etYuanPwd.setText("");
            }
        });
        ivDeleteContent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNewPwd.setText("");
            }
        });
        ivDeleteContent3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etChangepwdPhone.setText("");
            }
        });
        btCommitSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newPwd = etNewPwd.getText().toString().trim();
                String confirmPwd = etChangepwdPhone.getText().toString().trim();
                // Comparison is on trimmed text, so "abc123 " and "abc123" count as equal; a
                // mismatch only shows a toast and sends nothing.
                if (newPwd.equals(confirmPwd)){
                    mPresenter.modifyPassword(buildPasswordParams());
                }else {
                    showShortToast("两次输入的密码不一致，请检查后重试!");
                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter receives this activity as its view, which is how onModifySuccess gets
        // called back.
        mPresenter = new ModifyPwdPresenter(this);
    }

    /**
     * Builds the request from the stored app token and the trimmed old and new passwords, each
     * hashed by md5Hash32 and then uppercased; the repeated field is not included. The raw HashMap
     * is passed where modifyPassword expects Map<String, Object>.
     */
    private HashMap buildPasswordParams() {
        HashMap params = new HashMap();
        String apptoken = getCurrentUser().appToken;
        String oldpwd = etYuanPwd.getText().toString().trim();
        String newpwd = etNewPwd.getText().toString().trim();
        params.put("Apptoken",apptoken);
        params.put("oldPassword", CryptoHelper.md5Hash32(oldpwd).toUpperCase());
        params.put("newPassword", CryptoHelper.md5Hash32(newpwd).toUpperCase());
        return params;
    }

    @Override
    public void onModifySuccess() {

        // Runs only after the presenter's onNext, so these steps happen once the server call has
        // succeeded: the session step first, then two events tagged "index" and "mine" for any
        // EventBus subscribers, then isUserActive with "2".
        logoutDeleteAct();
        EventBus.getDefault().post(new MessageEvent("index"));
        EventBus.getDefault().post(new MessageEvent("mine"));
        isUserActive("2");
        // 关闭ModifyPwdActivity和SecuritySettingActivity
        AppApplication.getApplication().closeActivity(ModifyPwdActivity.class,SecuritySettingActivity.class);
    }


}
