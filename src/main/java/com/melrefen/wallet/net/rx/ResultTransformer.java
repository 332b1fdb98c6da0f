/*
 * Builds a transformer that subscribes upstream on the IO scheduler, delivers on the main thread,
 * and unwraps each ApiResponse into its content. Failures become exceptions that
 * BaseResultObserver routes.
 */
package com.melrefen.wallet.net.rx;

import com.melrefen.wallet.network.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 *    后台实体的一个基本方法，主要方法是将无用的数据剥离
 */

public class ResultTransformer {

    public static <T> ObservableTransformer<ApiResponse<T>, T> resultTransformer() {

        return new ObservableTransformer<ApiResponse<T>, T>() {
            @Override
            public Observable<T> apply(Observable<ApiResponse<T>> upstream) {
               // The map sits after observeOn, so the checks run on the main thread.
               return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<ApiResponse<T>, T>() {
                            @Override
                            public T apply(ApiResponse<T> result) throws Exception {
                                // Checks run in order. A null response gives code "0001", and any
                                // code other than "200" gives that code with its description.
                                // Success with null content gives EmptyResultException, which also
                                // keeps null out of the stream, since RxJava 2 forbids null
                                // values.
                                if (result == null) {
                                    throw new ApiCodeException("0001", "EkResult为空!");
                                }
                                if (!result.getResponseCode().equals("200")) {
                                    throw new ApiCodeException(result.getResponseCode(), result.getResponseDesc());
                                }
                                if (result.getContent() == null) {
                                    throw new EmptyResultException("后台返回result为空！");
                                }
                                return result.getContent();
                            }

                        });
            }
        };
    }
}
