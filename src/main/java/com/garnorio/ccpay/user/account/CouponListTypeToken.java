/*
 * Captures the generic type Map of String to ResultVo of an ArrayList of UserCoupon, so
 * VoucherFragment can give Gson the full parameterized type of the coupon list response.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserCoupon;
import com.garnorio.component.vo.ResultVo;

import java.util.ArrayList;
import java.util.Map;

class CouponListTypeToken extends TypeToken<Map<String, ResultVo<ArrayList<UserCoupon>>>> {

	final VoucherFragment fragment;
	
	CouponListTypeToken(VoucherFragment fragment) {
		this.fragment = fragment;
	}

}
