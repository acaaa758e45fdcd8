/*
 * Callback receiving a pair of strings when a selection is made.
 */
package com.garnorio.ccpay.view;

public interface StringPairCallback {
	void onSelected(String first, String second);
}
