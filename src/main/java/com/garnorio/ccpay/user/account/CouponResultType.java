/*
 * Subclassing Gson's TypeToken fixes the generic type Map<String, ResultVo<UserCoupon>>, which
 * getType() returns at run time to describe a redeem-code reply.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserCoupon;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

// 内部使用的兑换码请求结果构造类
class CouponResultType extends
		TypeToken<Map<String, ResultVo<UserCoupon>>> {
	
	final VoucherFragment fragment;
	
	CouponResultType(VoucherFragment voucherFragment){
		fragment = voucherFragment;
	}
	
}
