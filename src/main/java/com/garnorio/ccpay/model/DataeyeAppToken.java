/*
 * Gson type token for a response that maps each method name to a ResultVo carrying a DataeyeApp.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.DataeyeApp;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class DataeyeAppToken extends TypeToken<Map<String, ResultVo<DataeyeApp>>> {
}
