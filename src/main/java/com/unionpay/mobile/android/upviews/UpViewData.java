package com.unionpay.mobile.android.upviews;

/**
 * The data an order panel shows or reports.
 */
public interface UpViewData {
}
