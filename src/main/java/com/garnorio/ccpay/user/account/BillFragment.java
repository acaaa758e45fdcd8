/*
 * Shows the signed-in user's order list and lets the user narrow it by time range, order type and
 * search text. initViews wires the header buttons, the filter panel and the search box, and takes
 * the default filter values from the filter buttons' tags. It then calls initList, which builds a
 * BillListLoader, attaches it to the loading list and sends the first user.orderList request.
 * Later filter choices, searches and clears write into requestParams and re-run the same loader
 * instead of building a new request.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetix.util.DisplayUtils;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.view.BillSelectView;
import com.garnorio.ccpay.view.StringPairCallback;
import com.garnorio.component.CarryLoadingListView;

import java.util.TreeMap;

public class BillFragment extends BaseFragment implements OnClickListener,
		StringPairCallback {

	/**
	 * 被选择过滤的视图
	 */
	private BillSelectView billSelectView;
	/**
	 * 輸入框
	 */
	private EditText searchEdit;
	/**
	 * 清除输入框
	 */
	ImageView emptyButton;
	/**
	 * 时间过滤参数
	 */
	private String timeType;
	/**
	 * 订单类型过滤参数
	 */
	private String orderType;
	/**
	 * 加载视图
	 */
	private CarryLoadingListView listView;
	/**
	 * 默认请求数据
	 */
	private TreeMap<String, String> requestParams;
	/**
	 * 列表加载器
	 */
	private BillListLoader listLoader;

	/**
	 * 返回请求参数
	 */
	private PaymentParamsRequest createRequest() {
		// Called once, from initList. requestParams keeps the map returned by addMethod so that
		// onSelected and onClick can change filters and search keys later. timeType and orderType
		// must be set before this runs, or the first request carries null for both.
		PaymentParamsRequest request = new PaymentParamsRequest(getActivity());
		// 初始化请求
		requestParams = request.addMethod("user.orderList");
		// 设置默认参数
		requestParams.put("user_id", UserSession.getUserId());
		requestParams.put("time_type", timeType);
		requestParams.put("order_type", orderType);
		// 返回请求对象
		return request;
	}

	private void initList(View v) {
		// The loader gets the bill list type token, so each response is parsed as ResultVo lists
		// of BillVo, and every row is drawn with bill_item_layout.
		listLoader = new BillListLoader(this, getActivity(), new BillListTypeToken(this).getType(), "user.orderList");
		listLoader.setItemLayouts(new int[] { R.layout.bill_item_layout });

		listView = (CarryLoadingListView) v
				.findViewById(R.id.CarryLoadingListView);
		listView.setLoadingHelper(listLoader);
		// 设置分割线
		ListView list = listView.getListView();
		// The divider is a colour resource used as a drawable, with a height of half a dip
		// converted to pixels.
		list.setDivider(getResources().getDrawable(R.color.c_f9f7f7));
		list.setDividerHeight(DisplayUtils.dipToPx(getActivity(), 0.5f));
		// 设置请求对象
		listLoader.setParams(createRequest());
		listLoader.execute(1);
		((TextView) v.findViewById(R.id.title)).setText(getString(R.string.layout_bill));
	}

	/**
	 * The back slot shows the filter icon and the help slot shows the back icon. onClick follows
	 * the same swap: back toggles the filter panel and help leaves the screen.
	 */
	private void initViews(View v) {
		((ImageView) v.findViewById(R.id.back))
				.setImageResource(R.drawable.bill_selector_bg);
		((ImageView) v.findViewById(R.id.help))
				.setImageResource(R.drawable.back_bg);
		searchEdit = (EditText) v.findViewById(R.id.edit_search);
		v.findViewById(R.id.back).setOnClickListener(this);
		v.findViewById(R.id.help).setOnClickListener(this);
		v.findViewById(R.id.text_search).setOnClickListener(this);
		emptyButton = (ImageView) v.findViewById(R.id.empty);
		emptyButton.setOnClickListener(this);
		billSelectView = (BillSelectView) v
				.findViewById(R.id.bill_select_layout);
		billSelectView.setCallBackBill(this);
		// 赋值默认时间和类型
		timeType = (String) billSelectView.oneWeekButton.getTag();
		orderType = (String) billSelectView.allButton.getTag();
		// 搜索框改变的监听器
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		// 初始化列表
		initList(v);
	}

	/**
	 * Called by BillSelectView. The fields keep the choice so that the next show() opens with it,
	 * the live request map gets the same values, then the list reloads and the panel closes.
	 */
	@Override
	public void onSelected(String selectedTime, String selectedOrderType) {
		timeType = selectedTime;
		orderType = selectedOrderType;
		requestParams.put("time_type", selectedTime);
		requestParams.put("order_type", selectedOrderType);
		listLoader.execute(2);
		billSelectView.hide();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 點擊過濾選擇消費方式
		if (id == R.id.back) {
			// Toggles the filter panel, and opening it primes the panel with the current filters.
			if (billSelectView.getVisibility() == View.VISIBLE) {
				billSelectView.hide();
			} else {
				billSelectView.show(timeType, orderType);
			}
			// 返回上一個界面
		} else if (id == R.id.help) {
			getActivity().onBackPressed();
			// 清空搜索
		} else if (id == R.id.empty) {
			// Clearing also sets searchKeys to an empty string before the reload, so the list
			// stops filtering by the old text.
			searchEdit.setText("");
			requestParams.put("searchKeys", "");
			listLoader.execute(2);
			// 搜索
		} else if (id == R.id.text_search) {
			// The keyword is sent as typed, with no trimming, and the keyboard is hidden after the
			// reload starts.
			requestParams.put("searchKeys", searchEdit.getText().toString());
			listLoader.execute(2);
			((UserInfoActivity) getActivity()).hideKeyboard();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without attaching it. initViews then binds everything and starts
		// the first load before the view is returned.
		View view = inflater.inflate(R.layout.ccplay_person_bill_layout,
				container, false);
		initViews(view);
		return view;
	}

}
