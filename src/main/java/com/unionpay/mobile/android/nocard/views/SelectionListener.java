package com.unionpay.mobile.android.nocard.views;

/**
 * Told the index of the item picked in a SelectorView.
 */
interface SelectionListener {
	/**
	 * Called with the index of the item the user picked.
	 */
	void onItemSelected(int index);
}
