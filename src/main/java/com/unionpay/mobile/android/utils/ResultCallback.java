/*
 * Receives NetRequestTask's response code and body bytes on the handler's thread; the body may be
 * null.
 */
package com.unionpay.mobile.android.utils;

public interface ResultCallback {
    void onResult(int responseCode, byte[] responseBody);
}
