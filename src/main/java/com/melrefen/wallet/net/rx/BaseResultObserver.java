/*
 * Base RxJava observer for network calls that drives a view contract's loading dialog,
 * pull-to-refresh spinner, messages and error views around one request. onStart shows loading and
 * schedules the refresh spinner. onComplete and onError both clear them through cancelLoading,
 * which also stops a spinner that is still pending by clearing the running flag. onError sorts
 * failures: HTTP status codes become fixed messages, ApiCodeException goes to onCodeError,
 * EmptyResultException goes to onNullResultExe, and anything else goes to onUnexpectedError.
 * Subclasses receive data in onNextCommonSubscriber.
 */
package com.melrefen.wallet.net.rx;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.net.CommonUtils;
import com.melrefen.wallet.network.ApiException;

import retrofit2.HttpException;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.ResourceObserver;

/**
 * 网络请求基类，可以根据自己自己需求写一个基类的RXJava请求;此基类对exrror网络div设置两种模式，
 * 一种是再errorview上显示，别一种是div上显示的
 */

public abstract class BaseResultObserver<T> extends ResourceObserver<T> {

  /**
   * May be null; every use in this class checks for null first.
   */
  private final BaseViewContract mView;
  private final boolean mIsShowProcess;
  private SwipeRefreshLayout mRefresh;
  /**
   * Cleared by cancelLoading, so the delayed task posted in onStart does not turn the spinner on
   * after the request has already finished.
   */
  private boolean isRunning = true;
  private String mLoadingMsg;
  /**
   * When true, failures also switch the view to its network or system error state through
   * showNetErrorView.
   */
  private boolean mIsShowError = false;

  private static final int INTERNAL_SERVER_ERROR = 500;
  private static final int NOT_FOUND = 404;
  private static final int FORBIDDEN = 403;
  private static final int REQUEST_TIMEOUT = 408;
  private static final int UNAUTHORIZED = 401;
  private static final int SERVICE_UNAVAILABLE = 503;
  private static final int BAD_GATEWAY = 502;
  private static final int GATEWAY_TIMEOUT = 504;

  /**
   * Shows the loading dialog, with no refresh layout and no error views.
   */
  public BaseResultObserver(BaseViewContract view) {
    this(view, true, null, false);
  }

  /**
   * Uses only the pull-to-refresh spinner for progress, and turns error views on.
   */
  public BaseResultObserver(BaseViewContract view, SwipeRefreshLayout refresh) {
    this(view, false, refresh, true);
  }

  /**
   * Works like the single-argument form, but the dialog shows the given text when that text is not
   * empty.
   */
  public BaseResultObserver(BaseViewContract view, String msg) {
    this(view, true, null, false);
    mLoadingMsg = msg;
  }

  public BaseResultObserver(BaseViewContract view, boolean isShowError) {
    this(view, true, null, isShowError);
  }

  /**
   * Leaves error views off, since mIsShowError keeps its default of false.
   */
  public BaseResultObserver(BaseViewContract view, boolean isShowProcess,
      SwipeRefreshLayout refresh) {
    this.mView = view;
    this.mIsShowProcess = isShowProcess;
    this.mRefresh = refresh;
  }

  public BaseResultObserver(BaseViewContract view, boolean isShowProcess,
      SwipeRefreshLayout refresh, boolean isShowError) {
    this.mView = view;
    this.mIsShowProcess = isShowProcess;
    this.mRefresh = refresh;
    this.mIsShowError = isShowError;
  }

  public BaseResultObserver(BaseViewContract view, boolean isShowProcess, boolean isShowError) {
    this(view, isShowProcess, null, isShowError);
  }


  /**
   * 取消加载提示及下拉刷新状态
   */
  public void cancelLoading() {
    isRunning = false;
    if (mIsShowProcess && mView != null) {
      mView.cancelLoading();
    }
    if (mRefresh != null) {
      mRefresh.setRefreshing(false);
    }
  }

  /**
   * 展示错误信息
   */
  private void showNetErrorMsg(String msg) {
    if (mView != null) {
      mView.showMsg(msg);
    }
  }

  /**
   * 展示成功状态
   */
  private void showSuccessView() {
    if (mView != null) {
      mView.showSuccessView();
    }
  }

  /**
   * 显示错误状态的展示
   */
  public void showNetErrorView(int type) {

    // Type 0 is the network error view and 1 is the system error view; any other value, or error
    // views being off, does nothing.
    if (mView != null && mIsShowError) {
      switch (type) {
        case 0:
          mView.showNetErrorView();
          break;
        case 1:
          mView.showSystemErrorView();
          break;
      }
    }
  }

  /**
   * Hook for non-HTTP failures: returning true marks the error as handled and skips the default
   * handling in onError. HTTP errors never reach it.
   */
  protected boolean onAllError(Throwable e) {
    return false;
  }

  /**
   * 错误码不为200的异常处理
   */
  public void onCodeError(String code, String msg) {
    // The system error view comes first, and it only appears when error views are on.
    showNetErrorView(1);
    if (mView != null) {
      // A 401 code logs the user out; the message is shown only while the user is active, so an
      // inactive session is logged out silently.
      if (code.equals("401")) {
        if (AppApplication.isUserActive()) {
          mView.showMsg(msg);
        }
        mView.logoutDeleteAct();
      } else {
        mView.showMsg(msg);
      }
    }
  }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        showLoading();
        //等待500ms再显示SwipeRefreshLayout,如果请求比较快，就不需要显示
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefresh != null && isRunning) {
            mRefresh.setRefreshing(true);
        }
            }
        }, 500);
    }

    @Override
    public void onComplete() {
        cancelLoading();
    }

    /**
     * 请求中的异常统一处理
     */
    @Override
    public final void onError(Throwable e) {
        // Loading and refresh state are cleared before any message or error view is shown.
        onComplete();
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            ApiException apiException = new ApiException(e, httpException.code());
            switch (httpException.code()) {
                // 401 and 403 show nothing beyond clearing the loading state.
                case UNAUTHORIZED:
                    break;
                case FORBIDDEN:
                    break;
                case NOT_FOUND:
                    showNetErrorMsg("Server Not Found !!!");
                    break;
                case REQUEST_TIMEOUT:
                    showNetErrorMsg("NetWork error!!!");
                    break;
                case GATEWAY_TIMEOUT:
                    showNetErrorMsg("NetWork error!!!");
                    break;
                case INTERNAL_SERVER_ERROR:
                    showNetErrorMsg("Server Data error!!!");
                    break;
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    showNetErrorMsg("Server Unvailable !!!");
                    break;
                // Any other status, for example 400, shows the generic network message and is
                // passed back into onError wrapped in an ApiException.
                default:
                    showNetErrorMsg("NetWork error!!!");
                    apiException.appendCode("NetWork error!!!");
                    onError(apiException);
                    break;
            }
        } else if (!onAllError(e)) {
            if (e != null && e instanceof ApiCodeException) {
                ApiCodeException codeException = (ApiCodeException) e;
                onCodeError(codeException.getCode(), codeException.getMsg());
            } else if (e != null && e instanceof
                    EmptyResultException) {
                String emptyMsg = ((EmptyResultException) (e)).getMsg();
                onNullResultExe(emptyMsg);
            } else {
                onUnexpectedError(e);
                showNetErrorView(0);
            }
        }
    }

    /**
     * 结果为空的异常处理
     */
    protected void onNullResultExe(String emptyMsg) {


    }

    /**
     * With error views on, onError follows this call with the network error view, so the message
     * appears only when error views are off.
     */
    protected void onUnexpectedError(Throwable e) {
        if (!mIsShowError) {
            showNetErrorMsg("NetWork error!!!");
        }
        e.printStackTrace();
    }

    @Override
    public void onNext(@NonNull T t) {
        onNextCommonSubscriber(t);
        showSuccessView();
    }

    protected void onNextCommonSubscriber(T t) {

    }

    public void showLoading() {
        if (mIsShowProcess && mView != null) {
            // An empty or unset loading text falls back to the view's default loading display.
            if (!CommonUtils.isEmpty(mLoadingMsg)) {
                mView.showLoading(mLoadingMsg);
            } else {
                mView.showLoading();
            }
        }
    }
}
