/*
 * Gson type token for the rechargecardPay response, a map from method name to a ResultVo of string
 * pairs.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class RechargeCardToken extends TypeToken<Map<String, ResultVo<Map<String, String>>>> {
	final RechargeCardPay owner;

	RechargeCardToken(RechargeCardPay pay) {
		super();
		owner = pay;
	}
}
