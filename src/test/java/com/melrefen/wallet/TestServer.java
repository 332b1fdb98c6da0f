package com.melrefen.wallet;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.models.AppUser;
import com.melrefen.wallet.models.bean.AppLoginByCodeBean;
import com.melrefen.wallet.net.HttpClientHolder;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import walletserver.WalletServer;

/**
 * The stand-in server, started once per test sandbox on a free loopback port; the app is pointed
 * at it (DefaultEndpoint's wallet.baseUrl) and its io work runs on the calling thread, so a test
 * only has to idle the main looper to see an answer.
 */
public final class TestServer {

    private static WalletServer server;

    public static synchronized WalletServer get() {
        if (server == null) {
            try {
                server = WalletServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("wallet.baseUrl", server.baseUrl());
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
        return server;
    }

    /**
     * Logs the phone in as a user would by SMS code (captcha, SMS, code login; the server creates
     * the user on its first login) and saves the user in the app. Returns the server's record.
     */
    public static WalletServer.User login(String phone) {
        WalletServer server = get();
        HttpClientHolder.getInstance().get(server.baseUrl() + "/api/loginCaptcha?loginPhone=" + phone).close();
        WalletRepository repository = new WalletRepository();
        Map<String, Object> sms = new HashMap<>();
        sms.put("phone", phone);
        sms.put("captcha", server.lastCaptcha(phone));
        repository.sendLoginSms(sms).blockingFirst();
        Map<String, Object> login = new HashMap<>();
        login.put("phone", phone);
        login.put("smsCode", server.lastSmsCode(phone));
        AppLoginByCodeBean bean = repository.loginByCode(login).blockingFirst().getContent();
        AppUser user = new AppUser();
        user.appToken = bean.appToken;
        user.h5Token = bean.token;
        AppApplication.getApplication().saveLoginUser(user);
        return server.user(phone);
    }
}
