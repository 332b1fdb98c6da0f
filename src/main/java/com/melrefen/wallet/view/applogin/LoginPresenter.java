/*
 * Sends the login requests for a LoginView and routes each outcome to a view callback. SMS,
 * password and code login each take a repository stream through ResultTransformer into a
 * BaseResultObserver, and addSubscribe registers it. The super calls let the base observer handle
 * an error before the view hears of it. fetchCaptcha works differently: it makes a plain HTTP GET,
 * parses the body with Gson, and posts the result to the UI thread of the given activity.
 */
package com.melrefen.wallet.view.applogin;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.net.HttpClientHolder;
import com.melrefen.wallet.endpoint.EndpointFactory;
import com.melrefen.wallet.models.bean.AppCodePcBean;
import com.melrefen.wallet.models.bean.AppLoginByCodeBean;
import com.melrefen.wallet.models.bean.AppLoginSmsBean;
import com.melrefen.wallet.models.bean.LoginByPwdBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;

public class LoginPresenter extends BaseRxPresenter<LoginView> {
    /**
     * Each presenter creates its own repository, used by all three stream requests.
     */
    private final WalletRepository api;

    public LoginPresenter(LoginView view) {
        super(view);
        api = new WalletRepository();
    }

    /**
     * Success is reported through onSmsLoginSuccess; only server error codes reach onSmsError,
     * while unexpected errors are left to the base observer.
     */
    public void sendLoginSms(Map<String,Object> params) { //发送手机验证码
        addSubscribe(api.sendLoginSms(params)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<AppLoginSmsBean>(mView, false, false) {
                    @Override
                    public void onNext(AppLoginSmsBean data) {
                        mView.onSmsLoginSuccess(data);
                    }

                    @Override
                    public void onCodeError(String statuscode, String statuscodeMsg) {
                        super.onCodeError(statuscode, statuscodeMsg);
                        mView.onSmsError();
                    }
                }));
    }

    /**
     * Both server error codes and unexpected errors call onLoginError, so the password fragment
     * dismisses its loading dialog on every failure path.
     */
    public void loginByPwd(final Map<String,Object> params) {
        addSubscribe(api.loginByPwd(params)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<LoginByPwdBean>(mView, false, false) {
                    @Override
                    public void onNext(LoginByPwdBean data) {
                        mView.onPwdLoginSuccess(data);
                    }

                    @Override
                    public void onCodeError(String statuscode, String statuscodeMsg) {
                        super.onCodeError(statuscode, statuscodeMsg);
                        mView.onLoginError();
                    }

                    @Override
                    protected void onUnexpectedError(Throwable t) {
                        super.onUnexpectedError(t);
                        mView.onLoginError();
                    }
                }));
    }

    /**
     * Same error routing as loginByPwd; success goes to onCodeLoginSuccess.
     */
    public void loginByCode(Map<String,Object> params) {
        addSubscribe(api.loginByCode(params)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<AppLoginByCodeBean>(mView, false, false) {
                    @Override
                    public void onNext(AppLoginByCodeBean data) {
                        mView.onCodeLoginSuccess(data);
                    }

                    @Override
                    public void onCodeError(String statuscode, String statuscodeMsg) {
                        super.onCodeError(statuscode, statuscodeMsg);
                        mView.onLoginError();
                    }

                    @Override
                    protected void onUnexpectedError(Throwable t) {
                        super.onUnexpectedError(t);
                        mView.onLoginError();
                    }
                }));
    }


    // Synchronous request; the parsed result is handed to the view on the UI thread
    public void fetchCaptcha(FragmentActivity activity,String phoneNumber){
        // body stays null when the request returns null or reading the body fails. Gson then
        // yields null, and onCaptchaResult receives null.
        String body = null;
        // Uri.encode escapes the number for the query string, for example "+86 138" becomes
        // "%2B86%20138".
        String url = EndpointFactory.create().getBaseUrl() + "/api/loginCaptcha?loginPhone=" + Uri.encode(phoneNumber);
        Response response = HttpClientHolder.getInstance().get(url);
        if (response != null) {
            try {
                body = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final AppCodePcBean captcha = new Gson().fromJson(body, AppCodePcBean.class);
        // The parsed result is final so the Runnable can capture it; the view callback runs on the
        // UI thread whatever thread called this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onCaptchaResult(captcha);
            }
        });
    }
}
