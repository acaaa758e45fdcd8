/*
 * Gson TypeToken describing Map<String, ResultVo<UserInfo>>; ValidateCodeBtn passes its getType()
 * as the expected result type of its request.
 */
package com.garnorio.ccpay.view;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class UserInfoResultType extends TypeToken<Map<String, ResultVo<UserInfo>>> {

	final ValidateCodeBtn validateCodeBtn;

	UserInfoResultType(ValidateCodeBtn validateCodeBtn) {
		this.validateCodeBtn = validateCodeBtn;
	}

}
