/*
 * Gson type token. Because it is a subclass, it keeps the full generic type Map of String to
 * ResultVo of ArrayList of BillVo, so getType can pass that type to the bill list loader.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.BillVo;
import com.garnorio.component.vo.ResultVo;

import java.util.ArrayList;
import java.util.Map;

class BillListTypeToken extends TypeToken<Map<String, ResultVo<ArrayList<BillVo>>>> {
	final BillFragment fragment;
	BillListTypeToken(BillFragment fragment) {
		this.fragment = fragment;
	}
}
