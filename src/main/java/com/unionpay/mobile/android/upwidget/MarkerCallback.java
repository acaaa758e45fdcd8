/*
 * Interface with no methods, usable only as a type.
 */
package com.unionpay.mobile.android.upwidget;

public interface MarkerCallback
{
}
