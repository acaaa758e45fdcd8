/*
 * Serializable description of one payment channel, as listed in OrderPageVo.payWay. Its icon,
 * name, code, remark and card discount values are all kept as strings.
 */
package com.garnorio.ccpay.pay.vo;

import com.garnorio.component.vo.BaseVo;

import java.io.Serializable;

/**
 * 用户的支付方式
 */
public class PayWayVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    /**
     * 支付方式图标
     */
    public String icon;
    /**
     * 支付方式名称
     */
    public String name;
    /**
     * 支付方式编码
     */
    public String code;
    /**
     * 描述信息
     */
    public String remark;
    /**
     * 点卡充值的卡变现
     */
    public String discountValues;

}
