/*
 * Captures the generic type Map of String to ResultVo of UserInfo, the parsed shape of the
 * registration response.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class RegisterResultTypeToken extends TypeToken<Map<String, ResultVo<UserInfo>>> {

	final RegisterFragment fragment;

	RegisterResultTypeToken(RegisterFragment fragment) {
		this.fragment = fragment;
	}
}
