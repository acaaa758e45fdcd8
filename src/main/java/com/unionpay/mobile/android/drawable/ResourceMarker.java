/*
 * Empty class whose class loader DrawableCache uses to open the data.bin asset.
 */
package com.unionpay.mobile.android.drawable;

public final class ResourceMarker {
}
