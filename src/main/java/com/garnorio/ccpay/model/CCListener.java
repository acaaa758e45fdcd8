/*
 * Callback through which a finished request delivers its typed result.
 */
package com.garnorio.ccpay.model;

/**
 * 一般用于接收请求后回调的结果信息。
 */
public interface CCListener<T> {
    void onComplete(T result);
}
