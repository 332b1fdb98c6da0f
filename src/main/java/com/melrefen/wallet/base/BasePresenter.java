/*
 * Lifecycle contract for presenters: a view is attached, then detached when done.
 */
package com.melrefen.wallet.base;

public interface BasePresenter <T extends BaseViewContract>{
    /**
     * 将View依附到presenter类中来
     * @param baseView
     */
    void attachView(T baseView);

    /**
     * 将view从presenter中删除
     */
    void detachView();
}
