package com.unionpay.mobile.android.upviews;

/**
 * A panel that can be filled with data and values and locked.
 */
public interface UpViewComponent {
	void setData(UpViewData data);

	void setValue(String value);

	void setPairValue(String ticket, String value);

	void setLocked(boolean locked);
}
