/*
 * Click listener that forwards every click to the static RadiationHost.handleClick with its stored
 * host, whichever view was clicked.
 */
package com.unionpay.mobile.android.upwidget;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * RadiationHost 的点击事件监听器。
 */
final class RadiationClickListener implements OnClickListener
{
	final RadiationHost host;

	RadiationClickListener(final RadiationHost host)
	{
		this.host = host;
	}

	@Override
	public final void onClick(final View view)
	{
		RadiationHost.handleClick(host);
	}
}
