/*
 * Base for fragments whose page sits inside a loading view that is tied to a payment request.
 * Subclasses call createLoadingView while creating their view and then call load. The request is
 * attached to the loading view only when load first builds it, so createLoadingView must run
 * before the first load.
 */
package com.garnorio.ccpay.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;
import com.garnorio.component.CarryLoadingView;

import java.lang.reflect.Type;

/**
 * 默认显示加载视图的Fragment，适用于请求页面的加载
 */
public abstract class LoadingFragment extends BaseFragment {
	private CarryLoadingView	loadingView;
	public UserSessionTaskRequest		loadingHelper;

	public View createLoadingView(LayoutInflater inflater, ViewGroup container, int resId) {
		loadingView = (CarryLoadingView) inflater.inflate(R.layout.carry_loading_view, container, false);
		// Index 0 makes the inflated page the first child, ahead of the loading view's own
		// children.
		loadingView.addView(inflater.inflate(resId, loadingView, false), 0);
		return loadingView;
	}

	public void load(Type type, PaymentParamsRequest params,ResultCallback callback, String... methods) {
		// The request is built only once; later calls reuse it, so a new type, methods or callback is
		// ignored.
		if (loadingHelper == null) {
			loadingHelper = PaymentRequests.newRequestArray(getActivity(), type, methods);
			loadingHelper.setCallback(callback);
			if (loadingView != null && loadingHelper != null) {
				loadingView.setLoadingHelper(loadingHelper);
			}
		}
		// A null params keeps the params the request already holds. Every call executes the
		// request again, including repeat calls.
		if(params!=null){
			loadingHelper.setParams(params);
		}
		loadingHelper.execute(1);
	}
}
