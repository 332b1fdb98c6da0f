/*
 * Exercises the network layer against TestServer. call() runs a WalletRepository request through
 * ResultTransformer, idles the main looper so the result is delivered there, and returns the
 * TestObserver for asserting. The cases are an ok answer unwrapped to its bean, a non-ok code
 * turned into ApiCodeException, a tracked event reaching the server, a refused connection, and a
 * body that is not a JSON object.
 */
package com.melrefen.wallet.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.melrefen.wallet.TestServer;
import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.models.AppUser;
import com.melrefen.wallet.models.bean.AppUserInfoBean;
import com.melrefen.wallet.models.bean.FeiLvJiSuanBean;
import com.melrefen.wallet.net.rx.ApiCodeException;
import com.melrefen.wallet.net.rx.ResultTransformer;
import com.melrefen.wallet.presenter.EventPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class NetworkPathTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    private static <T> TestObserver<T> call(Observable<ApiResponse<T>> request) {
        // ResultTransformer turns ApiResponse<T> into either T or an error. test() subscribes
        // before the looper is idled, so the delivered result is captured.
        TestObserver<T> observer = request.compose(ResultTransformer.<T>resultTransformer()).test();
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    @Test
    public void okAnswerReachesTheCallerAsItsBean() {
        Map<String, Object> params = new HashMap<>();
        params.put("loanAmount", "1200");
        params.put("loanTerm", "3");
        params.put("repayMethod", "EQUAL_P_PLUS_I");
        // A fee calculation for 1200 over 3 terms gives 3 rows, the last being period "3", and
        // their principals sum to 1200 within 0.001.
        List<FeiLvJiSuanBean.KeyBean> rows = call(new WalletRepository().calcFeiLv(params))
                .assertComplete().values().get(0).getKey();
        assertEquals(3, rows.size());
        assertEquals("3", rows.get(2).getPeriodNo());
        assertEquals(1200, rows.get(0).getPrincipal() + rows.get(1).getPrincipal() + rows.get(2).getPrincipal(), 0.001);
    }

    @Test
    public void otherCodesArriveAsApiCodeExceptionWithTheServersCodeAndMessage() {
        Map<String, Object> params = new HashMap<>();
        // An unknown Apptoken gets code 401, which arrives as the exception's code, with the
        // server's text as its message.
        params.put("Apptoken", "not-a-token");
        TestObserver<AppUserInfoBean> observer = call(new WalletRepository().getUserInfo(params));
        ApiCodeException error = (ApiCodeException) observer.assertError(ApiCodeException.class).errors().get(0);
        assertEquals("401", error.getCode());
        assertEquals("登录已失效，请重新登录", error.getMsg());
    }

    @Test
    public void trackedEventsReachTheServer() {
        TestServer.login("13700000061");
        AppUser user = AppApplication.getApplication().getAppUser();
        EventPresenter.getInstance().trackEvent(user, "app_home_now_repay_btn");
        shadowOf(Looper.getMainLooper()).idle();
        List<com.google.gson.JsonObject> events = TestServer.get().events();
        // Only the last recorded event is checked, so events recorded before this call do not
        // matter.
        assertEquals("app_home_now_repay_btn", events.get(events.size() - 1).get("event").getAsString());
    }

    @Test
    public void anUnreachableServerFailsTheCallWithItsConnectError() {
        Request request = new Request.Builder().url("http://127.0.0.1:1/api/getUserInfo")
                .post(new FormBody.Builder().add("content", "{}").build()).build();
        assertThrows(ConnectException.class, () -> HttpContractClient.forContract(ApiInterceptor.class)
                .getClient().newCall(request).execute());
    }

    @Test
    public void anAnswerThatIsNoJsonObjectFailsWithThatCause() {
        // A top-level JSON array fails conversion with an IllegalStateException whose message
        // quotes the body.
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> GsonConverterFactory.create(new Gson())
                .responseBodyConverter(ApiResponse.class, new Annotation[0], null).convert(ResponseBody.create(null, "[]")));
        assertEquals("Not a JSON Object: []", error.getMessage());
    }
}
