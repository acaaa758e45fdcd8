/*
 * Exposes a widget's current value and whether it is selectable or editable.
 */
package com.unionpay.mobile.android.widgets;

public interface SelectableValue {

    String getCurrentValue();

    boolean isSelectable();

    boolean isEditable();
}
