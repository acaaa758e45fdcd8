package com.unionpay.mobile.android.upviews;

/**
 * 供暂时显示的视图统一实现的回调结构。
 */
public interface StatusCallback
{
	/**
	 * 显示后
	 */
	void onShow();

	/**
	 * 隐藏后
	 */
	void onHide();
}
