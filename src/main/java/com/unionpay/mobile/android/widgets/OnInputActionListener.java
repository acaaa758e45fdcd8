package com.unionpay.mobile.android.widgets;

/**
 * 输入区域操作监听器
 */
public interface OnInputActionListener extends OnFocusStateListener {

    /**
     * 当文本被清除时调用
     */
    public void onTextCleared();

    /**
     * 当输入框被点击时调用
     */
    public void onInputClicked();

}
