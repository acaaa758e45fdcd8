/*
 * Pairs an owning activity with an engine and hands the engine a new PaymentState, which this
 * binding exposes as the same shared object.
 */
package com.unionpay.mobile.android.engine;

import com.unionpay.mobile.android.model.PaymentState;
import com.unionpay.mobile.android.nocard.utils.UPPayEngine;

final class EngineBinding {
	public PaymentState state;
	public UPPayEngine engine;
	final BaseActivity owner;

	public EngineBinding(BaseActivity parent, UPPayEngine engine) {
		owner = parent;
		state = null;
		this.engine = null;
		state = new PaymentState();
		this.engine = engine;
		this.engine.setPaymentState(state);
	}
}
