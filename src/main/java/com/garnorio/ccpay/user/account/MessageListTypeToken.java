/*
 * Captures the generic type Map of String to ResultVo of an ArrayList of MsgVo, so the message
 * list response can be parsed with its full parameterized type.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.component.vo.ResultVo;

import java.util.ArrayList;
import java.util.Map;

class MessageListTypeToken extends TypeToken<Map<String, ResultVo<ArrayList<MsgVo>>>> {

	final SmsMessageFragment fragment;
	
	MessageListTypeToken(SmsMessageFragment fragment) {
		this.fragment = fragment;
	}

}
