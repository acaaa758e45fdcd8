package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Full-screen rings over the page; a tap stops them and hides the view.
 */
final class RadiationHost extends FrameLayout {
    private final UPRadiationView radiation;

    RadiationHost(Context context) {
        super(context);
        radiation = new UPRadiationView(context, null);
        addView(radiation, new LayoutParams(-1, -1));
        setOnClickListener(new RadiationClickListener(this));
    }

    static void handleClick(RadiationHost host) {
        host.radiation.rings = null;
        host.setVisibility(GONE);
    }
}
