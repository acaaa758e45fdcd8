/*
 * Turns each user.orderList response into list updates for the bill screen. onDataLoaded works out
 * the loader state from the page numbers, adds the rows and remembers the current page. An empty
 * result clears the rows, while a failed one keeps them and marks the load as failed.
 */
package com.garnorio.ccpay.user.account;

import android.content.Context;

import com.garnorio.ccpay.request.UserSessionRequest;
import com.garnorio.ccpay.user.vo.BillVo;
import com.garnorio.component.LoadingState;
import com.garnorio.component.vo.ResultVo;

import java.lang.reflect.Type;
import java.util.ArrayList;

class BillListLoader extends UserSessionRequest {
	final BillFragment fragment;
	public BillListLoader(
			BillFragment fragment,
			Context context,
			Type type, String method) {
		super(context, type, method);
		this.fragment = fragment;
	}

	@Override
	public void onDataLoaded(ResultVo<?> data, int refreshType) {
		if (data.isSuccess) {
			if (data.count > 0) {
				ArrayList<BillVo> list = (ArrayList<BillVo>) data.results;
				// 判断是否可以加载更多，并保存
				int state = LoadingState.COMPLETE;
				// More pages remain only while curPage is below totalPages. Page 2 of 5 gives
				// LOADED, and page 5 of 5 gives COMPLETE.
				if (data.curPage < data.totalPages) {
					state = LoadingState.LOADED;
				}
				addItems(list, state, refreshType);
				currentPage = data.curPage;
			} else {
				// 清空适配器中的数据
				getAdapter().items.clear();
				getAdapter().notifyDataSetChanged();
				setLoadState(LoadingState.COMPLETE, getAdapter().getCount(), refreshType);
			}
		} else {
			// On failure the rows already shown stay in place, and the state becomes FAILED with
			// their count.
			setLoadState(LoadingState.FAILED, getAdapter().getCount(), refreshType);
		}
	}
}
