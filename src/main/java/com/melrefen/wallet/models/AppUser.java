package com.melrefen.wallet.models;

import java.io.Serializable;

/**
 * 这是一个APP的用户对象.<br/>
 * 一个用户包含着如下基本信息.<br/>
 * AppToken+H5Token 是做登录验证的.
 */
public class AppUser implements Serializable, Cloneable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     * <p/>
     * 特别注意，这里的userId并不是appToken
     */
    public String userId;
    /**
     * 用户的订单类型码. 外部客户 1 /内部客户 4 .
     */
    public Integer groupId;

    /**
     * 用户1级ID
     */
    public String provinceId;
    /**
     * 用户1级名称
     */
    public String provinceName;
    /**
     * 用户2级ID
     */
    public String cityId;
    /**
     * 用户2级名称
     */
    public String cityName;

    /**
     * APP上的用户的nickname.
     */
    public String nickname;
    /**
     * 用户的头像
     */
    public String headPortrait;
    /**
     * 验证类型的枚举<BR/>
     * USER_ENUM_AUTH_TYPE_BASE = 1; //基础认证 <br/>
     * USER_ENUM_AUTH_TYPE_BANK = 2; //银行卡认证 <br/>
     * 认证类型.
     */
    public Integer authType;
    /**
     * appToken.
     */
    public String appToken;
    /**
     * h5Token
     */
    public String h5Token;
    /**
     * 用户编码.
     */
    public String exclusiveCode;
    /**
     * 用户的英文名.
     */
    public String englishName;
    /**
     * 用户的真实姓名
     */
    public String realName;
    /**
     * 等级
     */
    public String grade;
    /**
     * 用户注册的手机
     */
    public String mobile;
    /**
     * 1：身份证<br/>
     * 证件类型
     */
    public Integer cardType;
    /**
     * 证件号
     */
    public String cardNumber;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 地址
     */
    public String address;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 性别
     */
    public Integer gender;
    /**
     * 用户等级
     */
    public Integer gradeCode;

    /**
     * 用户是否已实名认证
     */
    public Boolean isAuth;
    /**
     * 用户是否已开通预授信额度和动账卡
     */
    public Boolean isDepSign;
    /**
     * 用户是否已经开通交易密码
     */
    public Boolean hasTradePwd;
    /**
     * 外部用户的微信 openId.
     */
    public String openId;
    /**
     * 外部用户微信昵称
     */
    public String wechatNickName;
    /**
     * 外部用户微信头像URL
     */
    public String wechatProfilePhoto;

    /**
     * 是否已登录
     */
    public boolean isSignLogin = false;
    /**
     * 用户男性
     */
    public final static int USER_ENUM_GENDER_MAN = 1;
    /**
     * 用户女性
     */
    public final static int USER_ENUM_GENDER_WOMAN = 0;
    /**
     * 证件种类是身份证
     */
    public static final int USER_ENUM_CARD_TYPE_ID = 1;
    /**
     * 验证类型的枚举 基础认证.
     */
    public static final int USER_ENUM_AUTH_TYPE_BASE = 1; //基础认证
    /**
     * 验证类型的枚举 银行卡认证.
     */
    public static final int USER_ENUM_AUTH_TYPE_BANK = 2; //银行卡认证 

    /**
     * 用户的订单类型码. 外部客户 = 1.
     */
    public final static int USER_ENUM_GROUP_TYPE_OUTER = 1;

    /**
     * 用户的订单类型码. 内部客户 = 4.
     */
    public final static int USER_ENUM_GROUP_TYPE_INNER = 4;


    /**
     * @see Object#clone()
     */
    @Override
    public AppUser clone() {
        // The copy is shallow. Every field is a String, a boxed value or a primitive, all
        // immutable, so the clone shares no mutable state with the original.
        try {
            return (AppUser) super.clone();
        } catch (CloneNotSupportedException e) {
            // This is not reachable because the class implements Cloneable. Only in this case
            // would a caller receive null.
            return null;
        }
    }

    /**
     * 取用户身份部分
     */
    public AppUserIdentity getIdentity() {
        // Only the two tokens are copied, into a new object on each call. userId and the profile
        // fields are left out.
        AppUserIdentity res = new AppUserIdentity();
        res.appToken = this.appToken;
        res.h5Token = this.h5Token;
        return res;
    }
}
