/*
 * Forwards each click to every listener in the owning adapter's clickListeners list, in the order
 * added; the adapter sets it on the title row's action text.
 */
package com.unionpay.mobile.android.upwidget;

import android.view.View;

import java.util.Iterator;

final class ItemClickDispatcher
  implements View.OnClickListener
{
  final ItemListAdapter owner;

  ItemClickDispatcher(ItemListAdapter adapter)
  {
    this.owner = adapter;
  }

  public final void onClick(View v)
  {
    Iterator iterator = this.owner.clickListeners.iterator();
    while (iterator.hasNext()) {
      View.OnClickListener l = (View.OnClickListener)iterator.next();
      l.onClick(v);
    }
  }
}
