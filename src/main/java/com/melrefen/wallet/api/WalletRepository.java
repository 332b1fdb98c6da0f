/*
 * Turns the app's remote calls into requests on one RemoteApi service and hands back that
 * service's Observable of ApiResponse unchanged. The constructor builds the service once through
 * BaseRepository.createService. Each method then does one of three things with the caller's map:
 * nests it under a "body" or "header" key of a fresh map, splits it across both keys, or passes it
 * through as it is. Which key a call uses is fixed per method, so callers only fill in the inner
 * fields.
 */
package com.melrefen.wallet.api;

import com.melrefen.wallet.models.bean.AppBaseInfoBean;
import com.melrefen.wallet.models.bean.AppHelpDetailBean;
import com.melrefen.wallet.models.bean.AppHelpListBean;
import com.melrefen.wallet.models.bean.AppJiFenLiuShuiBean;
import com.melrefen.wallet.models.bean.AppLoginByCodeBean;
import com.melrefen.wallet.models.bean.AppLoginSmsBean;
import com.melrefen.wallet.models.bean.AppSignBean;
import com.melrefen.wallet.models.bean.AppUserInfoBean;
import com.melrefen.wallet.models.bean.AppUserInfoWithJIfenBean;
import com.melrefen.wallet.models.bean.CheckIdentityNoBean;
import com.melrefen.wallet.models.bean.CheckSmsBean;
import com.melrefen.wallet.models.bean.CommonEmptyBean;
import com.melrefen.wallet.models.bean.FeiLvJiSuanBean;
import com.melrefen.wallet.models.bean.LoginByPwdBean;
import com.melrefen.wallet.models.bean.UpdateAppBean;
import com.melrefen.wallet.models.bean.UpdateH5TokenBean;
import com.melrefen.wallet.models.bean.UploadLiveFaceBean;
import com.melrefen.wallet.network.ApiResponse;
import com.melrefen.wallet.network.service.RemoteApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class WalletRepository extends BaseRepository {
    /**
     * Built once per repository instance in the constructor and shared by every request method
     * below.
     */
    private final RemoteApi service;

    public WalletRepository() {
        this.service = createService(RemoteApi.class);
    }

    /**
     * Returns a new map on each call, so no two requests ever share an outer envelope; the
     * caller's own map is stored by reference inside it, not copied.
     */
    private HashMap<String, Object> newParams() {
        return new HashMap<>();
    }

    /**
     * Body-wrapped call: a caller map {a=1} is sent as {body={a=1}}. Every method below that puts
     * "body" follows the same shape.
     */
    public Observable<ApiResponse<FeiLvJiSuanBean>> calcFeiLv(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.calcFeiLv(p);
    }

    public Observable<ApiResponse<CheckIdentityNoBean>> checkIdentityNo(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.checkIdentityNo(p);
    }

    public Observable<ApiResponse<CheckSmsBean>> checkSms(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.checkSms(p);
    }

    public Observable<ApiResponse<AppBaseInfoBean>> getAppBaseInfo(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.getAppBaseInfo(p);
    }

    /**
     * No envelope is built here: the caller's map becomes the whole request map, so anything meant
     * for a body or header key has to be in it already.
     */
    public Observable<ApiResponse<AppHelpDetailBean>> getHelpDetail(Map<String, Object> params) {
        return service.getHelpDetail(params);
    }

    public Observable<ApiResponse<AppHelpListBean>> getHelpList(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.getHelpList(p);
    }

    /**
     * Header-wrapped: {a=1} is sent as {header={a=1}}. This method and getJiFenFlow build the same
     * envelope and differ only in the RemoteApi method they call.
     */
    public Observable<ApiResponse<AppJiFenLiuShuiBean>> getJiFenFlowByHeader(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("header", params);
        return service.getJiFenFlowByHeader(p);
    }

    /** 查询用户积分流水 */
    public Observable<ApiResponse<AppJiFenLiuShuiBean>> getJiFenFlow(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("header", params);
        return service.getJiFenFlow(p);
    }

    public Observable<ApiResponse<AppUserInfoBean>> getUserInfo(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.getUserInfo(p);
    }

    /**
     * Header-wrapped like getJiFenFlow, so the caller's entries are placed under "header" rather
     * than "body".
     */
    public Observable<ApiResponse<AppUserInfoWithJIfenBean>> getUserInfoWithJifen(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("header", params);
        return service.getUserInfoWithJifen(p);
    }

    public Observable<ApiResponse<AppLoginByCodeBean>> loginByCode(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.loginByCode(p);
    }

    public Observable<ApiResponse<LoginByPwdBean>> loginByPwd(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.loginByPwd(p);
    }

    public Observable<ApiResponse<CommonEmptyBean>> modifyPassword(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.modifyPassword(p);
    }

    public Observable<ApiResponse<CommonEmptyBean>> unbindDevice(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.unbindDevice(p);
    }

    public Observable<ApiResponse<AppLoginSmsBean>> sendLoginSms(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.sendLoginSms(p);
    }

    public Observable<ApiResponse<CommonEmptyBean>> sendResetSms(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.sendResetSms(p);
    }

    /**
     * The only method that splits one caller map across both envelope keys; entries other than the
     * two named ones are dropped.
     */
    public Observable<ApiResponse<CommonEmptyBean>> resetLoginPassword(Map<String, Object> params) {
        String apptokenKey = "Apptoken";
        String loginPasswordKey = "loginPassword";
        // Precondition: params must hold both "Apptoken" and "loginPassword"; a missing key makes
        // get return null and toString throw NullPointerException before any request is built.
        String apptoken = params.get(apptokenKey).toString();
        String loginPassword = params.get(loginPasswordKey).toString();
        HashMap<String, Object> p = newParams();
        HashMap<String, Object> header = newParams();
        header.put(apptokenKey, apptoken);
        HashMap<String, Object> body = newParams();
        body.put(loginPasswordKey, loginPassword);
        // Example: {Apptoken=t, loginPassword=p, x=1} is sent as {header={Apptoken="t"},
        // body={loginPassword="p"}}. Values are converted with toString, so non-string inputs
        // arrive as their string form.
        p.put("header", header);
        p.put("body", body);
        return service.resetLoginPassword(p);
    }

    public Observable<ApiResponse<CommonEmptyBean>> setPasswordByUid(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.setPasswordByUid(p);
    }

    /**
     * Header-wrapped, so sign info is requested with the caller's entries under "header".
     */
    public Observable<ApiResponse<AppSignBean>> getSignInfo(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("header", params);
        return service.getSignInfo(p);
    }

    public Observable<ApiResponse<UpdateAppBean>> checkAppUpdate(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.checkAppUpdate(p);
    }

    /**
     * Header-wrapped; the caller's entries travel under "header" just as in getUserInfoWithJifen.
     */
    public Observable<ApiResponse<UpdateH5TokenBean>> refreshH5Token(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("header", params);
        return service.refreshH5Token(p);
    }

    public Observable<ApiResponse<CommonEmptyBean>> reportEvent(Map<String, Object> params) {
        // Params go through unwrapped.
        return service.reportEvent(params);
    }

    public Observable<ApiResponse<CommonEmptyBean>> uploadIdCards(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.uploadIdCards(p);
    }

    public Observable<ApiResponse<UploadLiveFaceBean>> uploadLiveFace(Map<String, Object> params) {
        HashMap<String, Object> p = newParams();
        p.put("body", params);
        return service.uploadLiveFace(p);
    }
}
