/*
 * Gson model of the recharge response, keyed by dotted names. CBPayRechargeCallback requires
 * rechargeRatio's success flag and non-null results before opening the top-up screen, and passes
 * this whole object to that screen as an extra.
 */
package com.garnorio.ccpay.pay.vo;

import com.google.gson.annotations.SerializedName;
import com.garnorio.component.vo.BaseVo;
import com.garnorio.component.vo.ResultVo;

import java.io.Serializable;
import java.util.Map;

/**
 * 封装充值相关的数据
 */
public class RechargePageVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 获取充值比例
     */
    @SerializedName("payment.getRechargeRatio")
    public ResultVo<Map<String, String>> rechargeRatio;


    /**
     * 返利规则
     */
    @SerializedName("activity.getRebateRule")
    public ResultVo<String> rebateRule;
}
