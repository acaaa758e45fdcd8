/*
 * Serializable record of one coupon: ids, code and name, status and type, float amounts with an
 * int limit, expiry as a string, and packageId and plateform.
 */
package com.garnorio.ccpay.user.vo;

import com.garnorio.component.vo.BaseVo;

import java.io.Serializable;

public class UserCoupon extends BaseVo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String status;
    public float balance;
    public int id;
    public String couponCode;
    public float values;
    public int limitValues;
    public String expiryDatetime;
    public int packageId;
    public String plateform;
    public String couponType;
    public String name;
}
