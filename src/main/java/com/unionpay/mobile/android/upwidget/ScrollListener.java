package com.unionpay.mobile.android.upwidget;

/**
 * 用于监听滚动位置变化事件的回调接口
 */
public interface ScrollListener
{
	/**
	 * y is the view's getScrollY value in pixels.
	 */
	void onScrollChanged(int y);
}
