/*
 * Handles the server reply to a redeem-code request from VoucherFragment. On success it shows a
 * toast, adds the returned coupon to the fragment's list loader, clears the code field, and saves
 * the adapter's new item count as the user's coupon count. A failed result shows the server
 * message in a toast, and a missing reply shows a generic toast.
 */
package com.garnorio.ccpay.user.account;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserCoupon;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

import java.util.ArrayList;

// 内部使用的兑换码请求回调
class CouponCallback implements ResultCallback {
	
	/**
	 * The owning screen; onResult reads and changes its loader, its couponEdit field and its
	 * activity.
	 */
	final VoucherFragment fragment;
	
	CouponCallback(VoucherFragment voucherFragment){
		fragment = voucherFragment;
	}

	@Override
	public void onResult(Object obj, int code) {

		if (obj != null) {
			@SuppressWarnings("unchecked")
			ResultVo<UserCoupon> result = (ResultVo<UserCoupon>) obj;
			if (result != null && result.isSuccess && result.results != null) {
				CustomToast.makeText(fragment.getActivity(),fragment.getActivity().getResources().getString(R.string.get_coupon), 1500).show();
				ArrayList<UserCoupon> coupons = new ArrayList<UserCoupon>();
				coupons.add(result.results);
				// The single returned coupon is wrapped in a one-item list because updateList
				// takes a list; its last argument is 1.
				fragment.loader.updateList(coupons, fragment.loader.getListView(), 1);
				fragment.couponEdit.setText("");
				UserInfo userInfo = UserSession.getUserInfo();
				// The count is read from the adapter after the update, so it includes the coupon
				// just added; it is then saved with the user info.
				userInfo.coupon_count = fragment.loader.getAdapter().getCount();
				UserSession.saveUserInfo(fragment.getActivity(), userInfo);
			} else {
				CustomToast.makeText(fragment.getActivity(), result.msg, 1500)
						.show();
			}
		} else {
			CustomToast.makeText(fragment.getActivity(), R.string.toast_2, 1500)
					.show();
		}

	}

}
