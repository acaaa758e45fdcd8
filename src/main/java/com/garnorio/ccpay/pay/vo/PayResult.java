package com.garnorio.ccpay.pay.vo;

import com.garnorio.component.vo.BaseVo;

/**
 * 支付结束之后结果回调的实体
 */
public class PayResult extends BaseVo {

    /**
     * 状态回调码
     */
    public String statusCode;

    /**
     * 游戏传递过来的产品名称
     */
    public String title;
    /**
     * 游戏传递的业务描述
     */
    public String body;
    /**
     * 订单价格
     */
    public String money;
    /**
     * 交易流水号
     */
    public String trade_no;
    /**
     * 支付状态描述
     */
    public String msg;

    /**
     * 结果回调的构造
     *
     * @param statusCode
     * @param productName
     * @param remark
     * @param payMoney
     * @param trasactionNo
     * @param msg
     */
    public PayResult(String statusCode, String productName, String remark,
                     String payMoney, String trasactionNo, String msg) {
        this.statusCode = statusCode;
        this.title = productName;
        this.body = remark;
        this.money = payMoney;
        this.trade_no = trasactionNo;
        this.msg = msg;
    }

}
