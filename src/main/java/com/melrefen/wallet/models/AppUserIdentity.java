/*
 * Carries only the two login tokens, appToken and h5Token, as public serializable fields.
 */
package com.melrefen.wallet.models;

import java.io.Serializable;

/**
 * APP上的用户的身份部分
 */
public class AppUserIdentity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * App Token
     */
    public String appToken;

    /**
     * H5的Token
     */
    public String h5Token;
}
