/*
 * Presenter for the face-verification step, with two requests. uploadFaceImage sends the captured
 * face and hands the returned bean to onLiveFaceInfo. submitLiveFace sends the follow-up request
 * and calls onFaceVerified on success. Both go through WalletRepository, unwrap their responses
 * with ResultTransformer and register their subscriptions with addSubscribe.
 */
package com.melrefen.wallet.view.walletlivedetactdes;

import com.melrefen.wallet.api.WalletRepository;
import com.melrefen.wallet.base.BaseRxPresenter;
import com.melrefen.wallet.models.bean.CommonEmptyBean;
import com.melrefen.wallet.models.bean.UploadLiveFaceBean;
import com.melrefen.wallet.net.rx.BaseResultObserver;
import com.melrefen.wallet.net.rx.ResultTransformer;

import java.util.Map;

public class LiveDetactDesPresenter extends BaseRxPresenter<LiveDetactDesView> {

    private final WalletRepository api;

    public LiveDetactDesPresenter(LiveDetactDesView view) {
        super(view);
        api = new WalletRepository();
    }

    /**
     * 上传人脸
     */
    public void uploadFaceImage(Map<String, Object> params) {
        addSubscribe(api.uploadLiveFace(params)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<UploadLiveFaceBean>(mView, "上传中...") {
                    @Override
                    public void onNext(UploadLiveFaceBean bean) {
                        mView.onLiveFaceInfo(bean);
                    }
                }));
    }



    public void submitLiveFace(Map<String, Object> params) {
        // Submits through the repository's unbindDevice call. The empty response body is ignored,
        // and only the success is reported to the view.
        addSubscribe(api.unbindDevice(params)
                .compose(ResultTransformer.resultTransformer())
                .subscribeWith(new BaseResultObserver<CommonEmptyBean>(mView, false) {
                    @Override
                    public void onNext(CommonEmptyBean bean) {
                        mView.onFaceVerified();
                    }
                }));
    }
}
