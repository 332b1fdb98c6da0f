/*
 * Shows the security-settings screen: card number, masked phone and login-password state, all
 * taken from the intent extras that start puts in. The password row routes on the same
 * isSetPassword flag, going to AppSetPwdActivity when no password is set and to ModifyPwdActivity
 * otherwise.
 */
package com.melrefen.wallet.view.appmodifypwd;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.base.HnafqIntent;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.view.appsetpwd.AppSetPwdActivity;
import com.melrefen.wallet.view.commonview.widget.ListMenuItem;

public class SecuritySettingActivity extends AppBaseTitleActivity {
    @BindView(R.id.ls_app_id)
    ListMenuItem lsAppId;
    @BindView(R.id.ls_app_phone)
    ListMenuItem lsAppPhone;
    @BindView(R.id.ls_app_pwd_login)
    ListMenuItem lsAppPwdLogin;

    /**
     * The extra keys written here must match the ones read in initView and in the password row's
     * click handler; hasSetPassword decides both the row's label and where tapping it leads.
     */
    public static void start(Context context, String cardNum, String phone, boolean hasSetPassword) {
        Intent intent = new Intent(context, SecuritySettingActivity.class);
        intent.putExtra("cardnum", cardNum);
        intent.putExtra("mobile", phone);
        intent.putExtra("isSetPassword", hasSetPassword);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_security_setting);
        ButterKnife.bind(this);
        setTitle(R.string.xermsg_security_set);
        lsAppId.setInfo(getIntent().getStringExtra("cardnum"));
        // The phone is passed through maskPhone before it is displayed.
        lsAppPhone.setInfo(CommonUtils.maskPhone(getIntent().getStringExtra("mobile")));
        // An absent extra reads as false, so a launch without start shows the not-set label and
        // takes the set-password path.
        if (!getIntent().getBooleanExtra("isSetPassword", false)) {
            lsAppPwdLogin.setInfo("未设置");
            lsAppPwdLogin.setInfoTextColor(getResources().getColor(R.color.xc_pink));
        }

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
        lsAppPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getIntent().getBooleanExtra("isSetPassword", false)) {//未设置登录密码
                    AppSetPwdActivity.start(SecuritySettingActivity.this, null, 1);
                    return;
                }

                // Reached only when a password exists; ModifyPwdActivity later closes itself and
                // this screen after a successful change.
                HnafqIntent intent = new HnafqIntent(SecuritySettingActivity.this, ModifyPwdActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }
}
