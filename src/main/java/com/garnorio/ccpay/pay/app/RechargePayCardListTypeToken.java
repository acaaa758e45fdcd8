/*
 * Gson TypeToken that holds the ArrayList<TopUpCardInfoVo> type so a JSON card list can be parsed
 * into that list. The activity field is unused here.
 */
package com.garnorio.ccpay.pay.app;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.pay.vo.TopUpCardInfoVo;

import java.util.ArrayList;

/**
 * 充值支付中json转换实例
 */
class RechargePayCardListTypeToken extends TypeToken<ArrayList<TopUpCardInfoVo>> {
    final RechargePayActivity activity;

    RechargePayCardListTypeToken(RechargePayActivity activity) {
        this.activity = activity;
    }
}
