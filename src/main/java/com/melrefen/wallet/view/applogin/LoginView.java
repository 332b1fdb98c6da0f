/*
 * Callbacks the login presenter uses to report results: a success callback for each flow and for
 * the captcha, one error for SMS, and one error shared by password and code login.
 */
package com.melrefen.wallet.view.applogin;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.AppCodePcBean;
import com.melrefen.wallet.models.bean.AppLoginByCodeBean;
import com.melrefen.wallet.models.bean.AppLoginSmsBean;
import com.melrefen.wallet.models.bean.LoginByPwdBean;

public interface LoginView extends BaseViewContract {
    void onSmsError();

    void onLoginError();

    void onPwdLoginSuccess(LoginByPwdBean data);

    void onCaptchaResult(AppCodePcBean data);

    void onSmsLoginSuccess(AppLoginSmsBean data);

    void onCodeLoginSuccess(AppLoginByCodeBean data);
}
