/*
 * Callback that receives an input field's new focus state.
 */
package com.unionpay.mobile.android.widgets;

/**
 * 输入框焦点状态改变监听器
 */
public interface OnFocusStateListener {
    public void onFocusChanged(boolean hasFocus);
}
