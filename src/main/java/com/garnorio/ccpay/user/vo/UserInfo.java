/*
 * Profile of the logged-in user, stored as JSON by UserSession.
 */
package com.garnorio.ccpay.user.vo;

import com.garnorio.component.vo.BaseVo;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo extends BaseVo implements Serializable {

    // 用户ID
    public int id;
    // 绑定账号
    public String username;
    public int ccplay_coin;
    // 余额
    public float ccplay_money;
    // 显示账号
    public String display_name;
    // 昵称
    public String nick_name;
    // 手机号码
    public String phone;
    // email
    public String email;
    // token
    public String token;

    /**
     * A String, so UserSession.updateField can set it by name; SmsMessageFragment stores the
     * unread count here as text.
     */
    public String sdkMessage_count;

    //优惠券数量
    public int coupon_count;

    public String default_password;
}
