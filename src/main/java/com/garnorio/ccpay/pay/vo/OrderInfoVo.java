/*
 * Serializable order record for the payment screen, with every amount, quantity and status kept as
 * a string. PayOrderCancelClickListener reads productName, remark, payPrice and transactionNo from
 * it to build the cancel PayResult.
 */
package com.garnorio.ccpay.pay.vo;

import com.garnorio.component.vo.BaseVo;

import java.io.Serializable;

/**
 * 支付界面的数据
 */
public class OrderInfoVo extends BaseVo implements Serializable {
    /**
     * Kept fixed so serialized instances still read after fields are added. Changing a field's
     * type still breaks reading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户显示名称
     */
    public String displayUserName;
    /**
     * 用户Id
     */
    public String userId;
    /**
     * 用户手机号
     */
    public String userPhone;
    /**
     * 申请通知地址
     */
    public String globalNotification;
    /**
     * 预生成的交易流水号
     */
    public String preTransactionNo;
    /**
     * 平台生成的交易流水号
     */
    public String transactionNo;
    /**
     * 游戏传递的业务订单号
     */
    public String partnerTransactionNo;
    /**
     * 游戏传递的业务描述
     */
    public String remark;
    /**
     * 游戏传递过来的产品名称
     */
    public String productName;
    /**
     * 购买数量
     */
    public String quantity;
    /**
     * 订单价格
     */
    public String orderPrice;
    /**
     * 产品售价
     */
    public String sellPrice;
    /**
     * 用户支付金额
     */
    public String payPrice;
    /**
     * 用户获得点币
     */
    public String rebateCcplayMoney;
    /**
     * 用户获得优惠券
     */
    public String rebateCoupon;
    /**
     * 记录支付状态
     */
    public String status;

    public String packageName;

    public boolean paySuccess;

}
