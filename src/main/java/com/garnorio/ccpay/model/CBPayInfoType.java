/*
 * Gson type token giving the parsed shape of the pay-info reply: a map of ResultVo values wrapping
 * CBPayInfoVo.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.pay.vo.CBPayInfoVo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class CBPayInfoType extends TypeToken<Map<String, ResultVo<CBPayInfoVo>>> {
}
