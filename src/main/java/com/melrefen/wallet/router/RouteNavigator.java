/*
 * Turns a RouteRequest into an ARouter Postcard and starts navigation from a given Context,
 * through a single shared instance. The first getInstance call loads the holder class, which
 * builds the instance and so calls ARouter.init once with the application. navigate then runs
 * buildPostcard, which drops null requests and requests with no target, and skips navigation when
 * no Postcard results.
 */
package com.melrefen.wallet.router;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrefen.wallet.base.AppApplication;

/**
 * 自定义路由导航类 只允许外界加载和使用对象
 */

public class RouteNavigator {

    /**
     * 单例对象初始化 通过懒加载方式进行单例初始化
     */
    private static class InstanceHolder {
        /**
         * The JVM initialises this holder only on first access and does so thread-safely, so
         * ARouter.init happens once, on the first getInstance.
         */
        private static final RouteNavigator instance = new RouteNavigator(AppApplication.getApplication());
    }

    /**
     * @param application 用于初始化ARouter
     */
    private RouteNavigator(final Application application) {
        ARouter.init(application);
    }

    /**
     * 获取单例对象
     *
     * @return instance
     */
    public static RouteNavigator getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 根据路由构建Postcard
     *
     * @param routeRequest 路由请求
     * @return Postcard
     */
    @SuppressLint("WrongConstant")
    private Postcard buildPostcard(final RouteRequest routeRequest) {
        if (routeRequest == null) {
            return null;
        }
        if (routeRequest.path == null || "".equals(routeRequest.path)) {
            if (routeRequest.uri == null) {
                return null;
            }
        }
        Postcard postcard;
        // A uri wins over path when both are set.
        if (routeRequest.uri != null) {
            postcard = ARouter.getInstance().build(routeRequest.uri);
        } else {
            postcard = ARouter.getInstance().build(routeRequest.path);
        }

        if (routeRequest.tag != null) {
            postcard = postcard.setTag(routeRequest.tag);
        }

        // -1 for flags and 300 for timeout are the unset defaults that RouteRequest starts with,
        // so only changed values are passed on to the Postcard.
        if (-1 != routeRequest.flags) {
            postcard = postcard.withFlags(routeRequest.flags);
        }

        if (routeRequest.extras != null) {
            postcard = postcard.with(routeRequest.extras);
        }

        if (300 != routeRequest.timeout) {
            postcard = postcard.setTimeout(routeRequest.timeout);
        }

        if (routeRequest.greenChannel) {
            postcard = postcard.greenChannel();
        }
        return postcard;
    }

    /**
     * 执行跳转动作
     *
     * @param currentContext 当前上下文
     * @param routeRequest   包含路由信息的对象
     */
    public void navigate(final Context currentContext, final RouteRequest routeRequest) {
        final Postcard postcard = buildPostcard(routeRequest);
        if (postcard == null) {
            return;
        }
        postcard.navigation(currentContext);
    }

}
