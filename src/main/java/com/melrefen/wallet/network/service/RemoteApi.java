/*
 * Retrofit interface in which each method becomes a POST to its relative path. The caller's
 * Map<String, Object> is the body, and the reply is parsed into ApiResponse around a per-endpoint
 * bean type. Every method has the same parameter shape, so the keys a request needs are set by the
 * caller and the server, not by the signature. The methods differ only in path and response type,
 * plus one annotation: only reportEvent carries EncryptedApi, with hlfqStatistics set to true.
 */
package com.melrefen.wallet.network.service;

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
import com.melrefen.wallet.network.EncryptedApi;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 钱包接口。每个方法都把参数 map 作为 @Body POST 出去：GsonConverterFactory 把它包成表单的 "content"，
 * ApiInterceptor 再读回来装进请求信封。路径相对于 ApiClient 的 baseUrl。
 */
public interface RemoteApi {

    /** 费率计算 */
    @POST("api/calcFeiLv")
    Observable<ApiResponse<FeiLvJiSuanBean>> calcFeiLv(@Body Map<String, Object> params);

    /** 校验身份证号 */
    @POST("api/checkIdentityNo")
    Observable<ApiResponse<CheckIdentityNoBean>> checkIdentityNo(@Body Map<String, Object> params);

    /** 校验短信验证码 */
    @POST("api/checkSms")
    Observable<ApiResponse<CheckSmsBean>> checkSms(@Body Map<String, Object> params);

    /** 首页信息 */
    @POST("api/getAppBaseInfo")
    Observable<ApiResponse<AppBaseInfoBean>> getAppBaseInfo(@Body Map<String, Object> params);

    /** 帮助详情，参数不包装，带 pathVar */
    @POST("api/getHelpDetail")
    Observable<ApiResponse<AppHelpDetailBean>> getHelpDetail(@Body Map<String, Object> params);

    /** 帮助列表 */
    @POST("api/getHelpList")
    Observable<ApiResponse<AppHelpListBean>> getHelpList(@Body Map<String, Object> params);

    /**
     * Parses into the same AppJiFenLiuShuiBean as getJiFenFlow, so one display path can serve
     * both. In this interface the two differ only in request path.
     */
    @POST("api/getJiFenFlowByHeader")
    Observable<ApiResponse<AppJiFenLiuShuiBean>> getJiFenFlowByHeader(@Body Map<String, Object> params);

    /** 积分流水 */
    @POST("api/getJiFenFlow")
    Observable<ApiResponse<AppJiFenLiuShuiBean>> getJiFenFlow(@Body Map<String, Object> params);

    /** 额度信息 */
    @POST("api/getUserInfo")
    Observable<ApiResponse<AppUserInfoBean>> getUserInfo(@Body Map<String, Object> params);

    /** 用户信息和积分 */
    @POST("api/getUserInfoWithJifen")
    Observable<ApiResponse<AppUserInfoWithJIfenBean>> getUserInfoWithJifen(@Body Map<String, Object> params);

    /** 验证码登录 */
    @POST("api/loginByCode")
    Observable<ApiResponse<AppLoginByCodeBean>> loginByCode(@Body Map<String, Object> params);

    /** 密码登录 */
    @POST("api/loginByPwd")
    Observable<ApiResponse<LoginByPwdBean>> loginByPwd(@Body Map<String, Object> params);

    /** 修改登录密码 */
    @POST("api/modifyPassword")
    Observable<ApiResponse<CommonEmptyBean>> modifyPassword(@Body Map<String, Object> params);

    /**
     * Declared like the other endpoints, with a map body POSTed to its path. The reply is parsed
     * as ApiResponse of CommonEmptyBean, the same type modifyPassword and the password-setting
     * calls use.
     */
    @POST("api/unbindDevice")
    Observable<ApiResponse<CommonEmptyBean>> unbindDevice(@Body Map<String, Object> params);

    /** 发送登录短信验证码 */
    @POST("api/sendLoginSms")
    Observable<ApiResponse<AppLoginSmsBean>> sendLoginSms(@Body Map<String, Object> params);

    /** 发送找回密码短信验证码 */
    @POST("api/sendResetSms")
    Observable<ApiResponse<CommonEmptyBean>> sendResetSms(@Body Map<String, Object> params);

    /** 设置登录密码，header 带 Apptoken，body 带 loginPassword */
    @POST("api/resetLoginPassword")
    Observable<ApiResponse<CommonEmptyBean>> resetLoginPassword(@Body Map<String, Object> params);

    /** 找回密码后按 uid 设置登录密码 */
    @POST("api/setPasswordByUid")
    Observable<ApiResponse<CommonEmptyBean>> setPasswordByUid(@Body Map<String, Object> params);

    /** 签到 */
    @POST("api/getSignInfo")
    Observable<ApiResponse<AppSignBean>> getSignInfo(@Body Map<String, Object> params);

    /** 检查更新 */
    @POST("api/checkAppUpdate")
    Observable<ApiResponse<UpdateAppBean>> checkAppUpdate(@Body Map<String, Object> params);

    /** 刷新 H5 token */
    @POST("api/refreshH5Token")
    Observable<ApiResponse<UpdateH5TokenBean>> refreshH5Token(@Body Map<String, Object> params);

    /** 埋点上报：统计接口，参数不经信封原样发送 */
    @EncryptedApi(hlfqStatistics = true)
    @POST("api/reportEvent")
    Observable<ApiResponse<CommonEmptyBean>> reportEvent(@Body Map<String, Object> params);

    /** 上传身份证照片 */
    @POST("api/uploadIdCards")
    Observable<ApiResponse<CommonEmptyBean>> uploadIdCards(@Body Map<String, Object> params);

    /** 上传人脸照片 */
    @POST("api/uploadLiveFace")
    Observable<ApiResponse<UploadLiveFaceBean>> uploadLiveFace(@Body Map<String, Object> params);
}
