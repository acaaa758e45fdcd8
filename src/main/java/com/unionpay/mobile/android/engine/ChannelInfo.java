package com.unionpay.mobile.android.engine;

/**
 * The payment channel; PaymentState.getChannelType reads its type.
 */
public final class ChannelInfo {
	public int type;
}
