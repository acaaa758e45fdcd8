/*
 * Empty marker interface with no methods; ObjectStore implements it.
 */
package com.unionpay.mobile.android.model;

public abstract interface ExtraMarker {
}
