/*
 * Eagerly created singleton reached through getInstance; defaultPlatform returns the fixed name
 * "default".
 */
package com.melrefen.wallet.models.user;

/**
 * 登录平台的 token 管理。本地不保存平台 token，revokeToken 没有要清除的内容。
 */
public class UserManager {

    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public String defaultPlatform() {
        return "default";
    }

    /**
     * Has no effect for any platform value, null included.
     */
    public void revokeToken(String platform) {
    }
}
