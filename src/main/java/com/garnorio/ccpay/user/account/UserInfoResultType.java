/*
 * Gson TypeToken subclass whose getType() gives Map<String, ResultVo<UserInfo>>, the reply type
 * that PhoneRegisterFragment passes when it builds the register request.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class UserInfoResultType extends TypeToken<Map<String, ResultVo<UserInfo>>>{
	
	final PhoneRegisterFragment fragment;
	
	UserInfoResultType(PhoneRegisterFragment fragment){
		this.fragment = fragment;
	}

}
