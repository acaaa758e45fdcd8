/*
 * Returns the NoCardBaseView page for a numeric page id.
 */
package com.unionpay.mobile.android.engine;

import com.unionpay.mobile.android.nocard.views.NoCardBaseView;

public abstract interface PageProvider {
	public abstract NoCardBaseView getPage(int pageId);
}
