/*
 * Gson type token that parses the createOrder batch reply into one OrderPageVo.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.pay.vo.OrderPageVo;

class OrderPageType extends TypeToken<OrderPageVo> {
}
