/*
 * Per-ring state for UPRadiationView: current radius, stroke width, alpha and the Paint built from
 * them.
 */
package com.unionpay.mobile.android.upwidget;

import android.graphics.Paint;

final class RadiationRing {
	Paint paint;
	int radius;
	float strokeWidth;
	int alpha;

	final UPRadiationView view;

	private RadiationRing(final UPRadiationView view) {
		this.view = view;
	}

	RadiationRing(final UPRadiationView view, final byte b) {
		this(view);
	}

}
