/*
 * Supplies the UPPayEngine held by whoever implements it.
 */
package com.unionpay.mobile.android.engine;

import com.unionpay.mobile.android.nocard.utils.UPPayEngine;

public abstract interface EngineProvider {
	public abstract UPPayEngine getEngine();
}
