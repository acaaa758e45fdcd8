package com.unionpay.mobile.android.upwidget;

/**
 * Nothing creates a RadiationHost; it keeps only what RadiationClickListener calls.
 */
final class RadiationHost {
    /**
     * Empty, so the click has no effect.
     */
    static void handleClick(RadiationHost host) {
    }
}
