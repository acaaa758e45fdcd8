/*
 * One top-up card type. Its name fills typeView, and the "name" entry of each numberList map is
 * the face value text shown once that value is picked.
 */
package com.garnorio.ccpay.pay.vo;

import com.garnorio.component.vo.BaseVo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 用户充值卡的信息
 */
public class TopUpCardInfoVo extends BaseVo {

    public String code;
    /**
     * 支付的类型  在充值界面显示为支付类型
     * 在支付界面显示为充值卡的名称
     */
    public String name;

    public String notice;

    public ArrayList<Map<String, String>> numberList;
}
