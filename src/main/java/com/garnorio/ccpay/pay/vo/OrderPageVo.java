/*
 * Gson model of a combined response. Each field is a ResultVo bound by @SerializedName to a dotted
 * key such as "payment.createOrder". This lets one reply carry payment channels, server info, the
 * created order, the cashier badge message and a recharge order.
 */
package com.garnorio.ccpay.pay.vo;

import com.google.gson.annotations.SerializedName;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.component.vo.BaseVo;
import com.garnorio.component.vo.ResultVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 封装订单相关的数据
 */
public class OrderPageVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 支付列表
     */
    @SerializedName("payment.paymentChannels")
    public ResultVo<ArrayList<PayWayVo>> payWay;

    /**
     * 支付服务器信息
     */
    @SerializedName("payment.serviceInfo")
    public ResultVo<Map<String, Map<String, String>>> serviceInfo;

    /**
     * 返回订单信息
     */
    @SerializedName("payment.createOrder")
    public ResultVo<OrderInfoVo> orderInfo;

    /**
     * 支付界面的角标消息
     */
    @SerializedName("sdkMessage.floatInCasher")
    public ResultVo<MsgVo> msgVo;

    /**
     * 充值订单信息
     */
    @SerializedName("payment.recharge")
    public ResultVo<OrderInfoVo> orderInfoRe;
}
