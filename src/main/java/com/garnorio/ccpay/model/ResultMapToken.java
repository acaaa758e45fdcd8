/*
 * Gson type token for PayStatusChecker's responses, which map a method name to a ResultVo holding
 * string pairs.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class ResultMapToken extends TypeToken<Map<String, ResultVo<Map<String, String>>>> {
    final PayStatusChecker owner;

    ResultMapToken(PayStatusChecker checker) {
        super();
        owner = checker;
    }
}
