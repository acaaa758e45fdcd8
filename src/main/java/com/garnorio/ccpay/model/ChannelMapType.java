/*
 * Gson type token for a map of ResultVo values wrapping string-to-string maps, used by
 * chooseChannel.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class ChannelMapType extends TypeToken<Map<String, ResultVo<Map<String, String>>>> {
}
