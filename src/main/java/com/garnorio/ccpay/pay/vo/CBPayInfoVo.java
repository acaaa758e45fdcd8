/*
 * Serializable holder of the CBPay screen's data, with amounts kept as strings.
 * CBPayBalanceListener rewrites ccplayMoney from the user session, and the coupon picker reads
 * discountCouponList by position.
 */
package com.garnorio.ccpay.pay.vo;

import com.garnorio.ccpay.user.vo.UserCoupon;
import com.garnorio.component.vo.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 有点点支付相关数据
 */
public class CBPayInfoVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 充值的账户余额
     */
    public String ccplayMoney;

    /**
     * 支付的折扣金额
     */
    public String discountPrice;

    /**
     * 订单金额
     */
    public String orderPrice;

    // 代金券列表
    public ArrayList<UserCoupon> discountCouponList;
}
