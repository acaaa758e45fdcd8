/*
 * Callback a TitleBar invokes when its left icon group is tapped.
 */
package com.unionpay.mobile.android.widgets;

public interface TitleBarListener {

    void onTitleClicked();

}
