/*
 * Forwards each list item click, with parent, view, position and id unchanged, to every listener
 * in the owning SelectorView's itemClickListeners, in the order they were added.
 */
package com.unionpay.mobile.android.upwidget;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

final class ItemSelectDispatcher
  implements AdapterView.OnItemClickListener
{
  final SelectorView owner;

  ItemSelectDispatcher(SelectorView selectorView)
  {
    this.owner = selectorView;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Iterator iterator = this.owner.itemClickListeners.iterator();
    while (iterator.hasNext()) {
      AdapterView.OnItemClickListener l = (AdapterView.OnItemClickListener)iterator.next();
      l.onItemClick(parent, view, position, id);
    }
  }
}
