/*
 * Gson type token for OrderPollThread's check-order response, a map from method name to a ResultVo
 * of string pairs.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class PollResultToken extends TypeToken<Map<String, ResultVo<Map<String, String>>>> {
    final OrderPollThread owner;

    PollResultToken(OrderPollThread thd) {
        super();
        owner = thd;
    }
}
