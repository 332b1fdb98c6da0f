/*
 * Callbacks a screen gives presenters: loading and messages, page state views, its Context, the h5
 * token result and logout handling.
 */
package com.melrefen.wallet.base;

import android.content.Context;

import com.melrefen.wallet.models.bean.UpdateH5TokenBean;

public interface BaseViewContract {

    void showLoading();
    void showLoading(String msg);
    void cancelLoading();
    void showMsg(String msg);

    public Context getContext();

    void updateH5TokenSuccess(UpdateH5TokenBean bean, String mTag);

    void showNetErrorView();

    void showSystemErrorView();

    void showSuccessView();

    void logoutDeleteAct();
}
