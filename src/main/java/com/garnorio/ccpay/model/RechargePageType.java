/*
 * Gson type token for the batched rebate rule and recharge ratio reply, as a RechargePageVo.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.pay.vo.RechargePageVo;

class RechargePageType extends TypeToken<RechargePageVo> {
}
