/*
 * Gson TypeToken that captures the ArrayList<TopUpCardInfoVo> type so a JSON card list can be
 * parsed into it. The activity field is not read here.
 */
package com.garnorio.ccpay.pay.app;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.pay.vo.TopUpCardInfoVo;

import java.util.ArrayList;

/**
 * 点卡支付中json转换实例
 */
class DKPayCardListTypeToken extends TypeToken<ArrayList<TopUpCardInfoVo>> {
    final DKPayActivity activity;

    DKPayCardListTypeToken(DKPayActivity activity) {
        this.activity = activity;
    }
}
