/*
 * Fills a coupon list with recycled GiftCouponItem rows, each bound to its coupon, its position
 * and the owning dialog's adapter.
 */
package com.garnorio.ccpay.pay.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserCoupon;
import com.garnorio.ccpay.view.GiftCouponItem;
import com.garnorio.component.BaseListAdapter;

/**
 * 优惠券适配器
 *
 */
class CouponAdapter extends BaseListAdapter<UserCoupon> {

	/**控件填充器*/
	private LayoutInflater inflater;

	final CouponSelectDialog dialog;

	public CouponAdapter(CouponSelectDialog dialog) {
		this.dialog = dialog;
		inflater = dialog.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflated against parent without attaching, so the list view adds the row itself.
			convertView = inflater.inflate(R.layout.gift_coupon_item_layout, parent , false);
		}
		GiftCouponItem itemView = (GiftCouponItem) convertView;

		// dialog.adapter is this same adapter once the dialog constructor has assigned it.
		itemView.bindItem(getItem(position) , position , dialog.adapter);

		return itemView;
	}
}
