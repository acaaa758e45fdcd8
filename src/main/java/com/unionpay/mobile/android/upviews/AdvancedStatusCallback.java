/*
 * Marker interface adding nothing to StatusCallback; implementers still supply onShow and onHide.
 */
package com.unionpay.mobile.android.upviews;

public interface AdvancedStatusCallback extends StatusCallback
{
}
