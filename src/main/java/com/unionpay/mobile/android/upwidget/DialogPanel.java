package com.unionpay.mobile.android.upwidget;

/**
 * Nothing creates a DialogPanel; it keeps only what First/SecondClickListener call.
 */
final class DialogPanel {
    /**
     * Both methods are empty, so these clicks change nothing.
     */
    void onFirstClick() {
    }

    void onSecondClick() {
    }
}
