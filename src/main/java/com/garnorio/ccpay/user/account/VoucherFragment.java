/*
 * Lists the user's coupons and lets them redeem a coupon code. initViews sets the title and the
 * confirm button, then initList creates a request for "activity.getUserCoupons", with its type
 * taken from CouponListTypeToken. initList attaches that request to the CarryLoadingListView as
 * its loading helper and starts the first load at once. Confirm checks the code field and, when it
 * is not blank, exchangeCoupon sends an "activity.couponExchange" task request whose reply goes to
 * CouponCallback. couponEdit and loader are package-visible, so other classes in this package can
 * reach them.
 */
package com.garnorio.ccpay.user.account;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetix.util.DisplayUtils;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.component.CarryLoadingListView;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 优惠券
 * 
 * 
 */
public class VoucherFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;

	/** 列表 */
	private CarryLoadingListView listView;
	/** 优惠券输入框 */
	EditText couponEdit;
	/** 请求组件 **/
	UserSessionRequest loader;

	private void initViews() {
		((TextView) rootView.findViewById(R.id.title)).setText(R.string.my_voucher);
		rootView.findViewById(R.id.confirm).setOnClickListener(this);
		couponEdit = (EditText) rootView.findViewById(R.id.edittext);
		initList();
	}

	/** 初始化列表 **/
	private void initList() {
		Type responseType = new CouponListTypeToken(this).getType();
		// The method name here matches the one createParams adds to the request parameters.
		loader = UserSession.newRequest(getActivity(), responseType, "activity.getUserCoupons");
		// Every coupon row is built from the one item layout given here.
		loader.setItemLayouts(new int[] { R.layout.gift_coupon_item_layout });
		listView = (CarryLoadingListView) rootView.findViewById(R.id.CarryLoadingListView);
		listView.setLoadingHelper(loader);

		final ListView actualListView = listView.getListView();
		actualListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		// Rows are separated by a transparent 10dp gap, and the list gets 20dp side padding, both
		// converted to pixels for the current screen density.
		actualListView.setDividerHeight(DisplayUtils.dipToPx(getActivity(), 10));
		actualListView.setPadding(DisplayUtils.dipToPx(getActivity(), 20), 0, DisplayUtils.dipToPx(getActivity(), 20), 0);

		// Parameters are set before execute, so the first load already carries the coupon-list
		// method.
		loader.setParams(createParams());
		loader.execute(1);
	}

	/** 列表加载参数 **/
	private PaymentParamsRequest createParams() {
		PaymentParamsRequest params = new PaymentParamsRequest(getActivity());
		params.addMethod("activity.getUserCoupons");
		return params;
	}

	// 兑换优惠券
	private void exchangeCoupon() {
		PaymentParamsRequest paramsRequest = new PaymentParamsRequest(getActivity());
		TreeMap map = paramsRequest.addMethod("activity.couponExchange");
		// The code is sent as typed. onClick only rejects it when it is blank after trimming, so
		// surrounding spaces are kept.
		map.put("couponCode", couponEdit.getText().toString());
		// 请求兑换
		Type responseType = new CouponResultType(this).getType();
		// The method name array matches the method added to the parameter map above.
		UserSessionTaskRequest taskRequest = PaymentRequests.newMultiRequest(getActivity(), responseType, true, null, new String[] { "activity.couponExchange" });
		taskRequest.setCallback(new CouponCallback(this));
		taskRequest.setParams(paramsRequest);
		taskRequest.execute(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.person_voucher_layout, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm) {
			// Whitespace-only input counts as blank and shows the print_coupon error instead of
			// sending a request.
			if (!couponEdit.getText().toString().trim().equals("")) {
				exchangeCoupon();
			} else {
				couponEdit.setError(Html.fromHtml("<font color = '#333333'>" + getActivity().getResources().getString(R.string.print_coupon) + "</font>"));
				couponEdit.requestFocus();
			}
		}
	}
}
